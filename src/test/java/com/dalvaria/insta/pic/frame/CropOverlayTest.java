/*
 * Checks that two crop overlay views, drawn over a plain blue bitmap, darken everything outside a
 * centred square box and outline that box with a white dashed line. Both classes run the same
 * assertions, so they must draw alike.
 */
package com.dalvaria.insta.pic.frame;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.dalvaria.insta.pic.frame.multitouch.photosortr.CropOverlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropOverlayTest {

	@Test
	public void bothOverlaysDimTheOutsideAndDashTheBoxEdge() {
		Context context = RuntimeEnvironment.getApplication();
		AttributeSet attributes = Robolectric.buildAttributeSet().build();
		for (View overlay : new View[] { new CropOverlay(context, attributes),
				new com.dalvaria.insta.pic.frame.freeform.multitouch.photosortr.CropOverlay(context, attributes) }) {
			// a 300 px box (300dp at mdpi) in the middle of 400 px: from 50 to 350
			overlay.layout(0, 0, 400, 400);
			Bitmap canvas = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
			canvas.eraseColor(Color.BLUE);
			overlay.draw(new Canvas(canvas));

			// A blue channel of 255 outside the box reads back as 127, so the dimming roughly
			// halves each channel. Pixel (10, 10) lies beyond a corner and (200, 30) lies above
			// the box's top edge.
			assertEquals(Color.rgb(0, 0, 127), canvas.getPixel(10, 10));
			assertEquals(Color.rgb(0, 0, 127), canvas.getPixel(200, 30));
			assertEquals(Color.BLUE, canvas.getPixel(200, 200));
			// the top edge from the left corner: 3 px dashes, 6 px gaps
			assertEquals(Color.WHITE, canvas.getPixel(51, 50));
			// With dashes starting at x 50, pixels 50 to 52 are white, 53 to 58 form a gap and 59
			// to 61 are the next dash. So 56 stays blue and 60 is white.
			assertEquals(Color.BLUE, canvas.getPixel(56, 50));
			assertEquals(Color.WHITE, canvas.getPixel(60, 50));
		}
	}
}
