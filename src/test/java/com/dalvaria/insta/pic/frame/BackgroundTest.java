/*
 * Robolectric tests with native graphics for the editor's backgrounds: tapping a colour or a
 * pattern paints the frame with that drawable, and the private shape mask crops a picture to the
 * frame size and keeps it only where the shape is opaque.
 */
package com.dalvaria.insta.pic.frame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Gallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundTest {

	@Test
	public void fifteenthColourFillsTheFrameBetweenTheSlots() {
		// Gallery positions are zero-based, so 14 picks color_15.
		assertTappedBackground(R.id.btn_background_color, R.drawable.btn_bg_color_hover,
				R.id.backgroundColorGalleryLayout, R.id.backgroundColorGallery, 14, R.drawable.color_15);
	}

	@Test
	public void patternFillsTheFrameBetweenTheSlots() {
		assertTappedBackground(R.id.btn_background_pattern, R.drawable.btn_bg_pattern_hover,
				R.id.backgroundPatternGalleryLayout, R.id.backgroundPatternGallery, 40, R.drawable.background_41);
	}

	@Test
	public void circleMaskKeepsThePictureWhereTheShapeIsOpaque() throws Exception {
		MainActivity editor = Screens.editor(1);
		int size = editor.findViewById(R.id.bgLayout).getWidth();
		// Wider than the frame and half as tall, so the result must show both cropping and empty
		// space below.
		Bitmap picture = Bitmap.createBitmap(size + 50, size / 2, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		Bitmap shape = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		// A new ARGB_8888 bitmap starts transparent, so only the left half of the shape is opaque.
		for (int y = 0; y < 20; y++)
			for (int x = 0; x < 10; x++)
				shape.setPixel(x, y, Color.BLACK);
		// Reflection, since applyShapeMask is private.
		Method mask = MainActivity.class.getDeclaredMethod("applyShapeMask", Bitmap.class, Bitmap.class);
		mask.setAccessible(true);
		Bitmap result = (Bitmap) mask.invoke(editor, picture, shape);

		assertEquals(size, result.getWidth());
		assertEquals(size, result.getHeight());
		assertEquals(Color.RED, result.getPixel(size / 4, size / 4));
		assertEquals(Color.TRANSPARENT, result.getPixel(size * 3 / 4, size / 4));
		// opaque shape, but below the picture
		assertEquals(Color.TRANSPARENT, result.getPixel(size / 4, size * 3 / 4));
	}

	private static void assertTappedBackground(int button, int hover, int panel, int gallery, int position, int drawable) {
		MainActivity editor = Screens.editor(1);
		editor.findViewById(button).performClick();
		// The tapped button's background must be the hover drawable, read back through the
		// Robolectric shadow.
		assertEquals(hover, shadowOf(editor.findViewById(button).getBackground()).getCreatedFromResId());
		assertEquals(View.VISIBLE, editor.findViewById(panel).getVisibility());
		Screens.idle();
		Gallery items = editor.findViewById(gallery);
		// No child view is passed; only the position and id reach the listener.
		items.performItemClick(null, position, position);

		View frame = editor.findViewById(R.id.frameLayout);
		Bitmap background = ((BitmapDrawable) frame.getBackground()).getBitmap();
		Bitmap tapped = BitmapFactory.decodeResource(editor.getResources(), drawable);
		// Compares the drawable's top-centre pixel with the frame's background four pixels below
		// its top edge, at its centre.
		assertEquals(tapped.getPixel(tapped.getWidth() / 2, 0), background.getPixel(frame.getWidth() / 2, 4));
	}
}
