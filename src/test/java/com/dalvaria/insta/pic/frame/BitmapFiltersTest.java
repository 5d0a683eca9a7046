/*
 * Robolectric tests that pin filter results to hand-worked pixels: one-pixel colours for the point
 * filters, one-row steps for the kernels, plus checks on corners, on randomness and on inputs
 * staying unchanged.
 */
package com.dalvaria.insta.pic.frame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapFiltersTest {

	private final BitmapFilters filters = new BitmapFilters();

	@Test
	public void pointFiltersMapKnownPixels() {
		Bitmap orange = pixels(1, Color.rgb(200, 100, 50));
		// Grey is 0.299 * 200 + 0.587 * 100 + 0.114 * 50 = 124.2, rounded to 124.
		assertEquals(Color.rgb(124, 124, 124), first(filters.toGrayscale(orange)));
		assertEquals(Color.rgb(55, 155, 205), first(filters.invertColors(orange)));
		assertEquals(Color.rgb(200, 100, 0), first(filters.applyMask(orange, 0xFFFFFF00)));
		assertEquals(Color.rgb(0, 100, 50), first(filters.applyMask(orange, 0xFF00FFFF)));
		assertEquals(Color.rgb(192, 96, 32), first(filters.posterize(orange, 32)));
		// 200 + 80 = 280 clips to 255.
		assertEquals(Color.rgb(255, 180, 130), first(filters.adjustBrightness(orange, 80)));
		// The factor is 1.7 squared, 2.89: red 337 clips to 255, green 48.0 rounds to 48, and blue
		// -96 clips to 0.
		assertEquals(Color.rgb(255, 48, 0), first(filters.adjustContrast(orange, 70.0)));
		// 124.2 plus 10 times 1.5, 0.6 and 0.12 gives 139.2, 130.2 and 125.4.
		assertEquals(Color.rgb(139, 130, 125), first(filters.mixChannels(orange, 10, 1.5, 0.6, 0.12)));
		// 64 / 255 raised to 1 / 1.8 is about 0.464, which times 255 is 118.
		assertEquals(Color.rgb(118, 174, 223), first(filters.adjustGamma(pixels(1, Color.rgb(64, 128, 200)), 1.8, 1.8, 1.8)));
		// Red's hue 0 turns to 100, between yellow at 60 and green at 120, which gives red (120 -
		// 100) / 60 * 255 = 85.
		assertEquals(Color.rgb(85, 255, 0), first(filters.adjustHue(pixels(1, Color.RED), 100)));
		// Saturation 0.25 doubles to 0.5, so the smaller channels drop to 200 * (1 - 0.5) = 100.
		assertEquals(Color.rgb(200, 100, 100), first(filters.adjustSaturation(pixels(1, Color.rgb(200, 150, 150)), 1)));
	}

	@Test
	public void kernelsAnswerAStepEdge() {
		// two dark columns, then two grey ones
		Bitmap step = pixels(4, Color.BLACK, Color.BLACK, Color.rgb(200, 200, 200), Color.rgb(200, 200, 200));
		// In a single row every kernel row sees the same pixels, so the Laplacian weights the
		// columns -3, 6, -3: the third pixel gets 1200 - 600 = 600, clipped to 255.
		assertArrayEquals(new int[] { 0, 0, 255, 0 }, reds(filters.detectEdges(step)));
		// Emboss weights the columns -2, 0, 2 and adds 128, so the inner pixels clip to 255 while
		// the outer ones see equal neighbours on both sides.
		assertArrayEquals(new int[] { 128, 255, 255, 128 }, reds(filters.emboss(step)));
		assertArrayEquals(new int[] { 0, 0, 255, 200 }, reds(filters.sharpen(step)));
		// unsharp mask at 100 %: twice the pixel less the mean of its 3x3 neighbourhood
		assertArrayEquals(new int[] { 0, 0, 255, 200 }, reds(filters.sharpenWithStrength(step, 100.0)));
		Bitmap soft = pixels(3, Color.rgb(90, 90, 90), Color.rgb(90, 90, 90), Color.rgb(180, 180, 180));
		assertArrayEquals(new int[] { 90, 60, 210 }, reds(filters.sharpenWithStrength(soft, 100.0)));
	}

	@Test
	public void roundCornersClearsTheCornersOnly() {
		Bitmap square = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		square.eraseColor(Color.BLUE);
		// Radius 45 is capped at 10, half the side, so the corners round into a full circle.
		Bitmap round = filters.roundCorners(square, 45.0f);
		assertEquals(Color.TRANSPARENT, round.getPixel(0, 0));
		assertEquals(Color.TRANSPARENT, round.getPixel(19, 19));
		assertEquals(Color.BLUE, round.getPixel(10, 0));
		assertEquals(Color.BLUE, round.getPixel(10, 10));
	}

	@Test
	public void randomFiltersChangePixelsAndKeepTheSize() {
		Bitmap grey = Bitmap.createBitmap(16, 8, Bitmap.Config.ARGB_8888);
		grey.eraseColor(Color.GRAY);
		for (Bitmap result : new Bitmap[] { filters.addNoise(grey), filters.addRandomTint(grey) }) {
			assertEquals(16, result.getWidth());
			assertEquals(8, result.getHeight());
			assertFalse(result.sameAs(grey));
		}
	}

	@Test
	public void noFilterChangesItsInput() {
		Bitmap input = pixels(3, Color.rgb(200, 100, 50), Color.rgb(10, 20, 30), Color.WHITE);
		Bitmap copy = input.copy(input.getConfig(), false);
		Bitmap[] results = { filters.sharpenWithStrength(input, 100.0), filters.adjustGamma(input, 1.8, 1.8, 1.8),
				filters.toGrayscale(input), filters.sharpen(input), filters.mixChannels(input, 10, 1.5, 0.6, 0.12),
				filters.adjustHue(input, 100), filters.roundCorners(input, 45.0f), filters.detectEdges(input),
				filters.applyMask(input, 0xFFFFFF00), filters.adjustBrightness(input, 80), filters.adjustSaturation(input, 1),
				filters.adjustContrast(input, 70.0), filters.invertColors(input), filters.emboss(input),
				filters.addRandomTint(input), filters.addNoise(input), filters.posterize(input, 32) };
		assertEquals(true, input.sameAs(copy));
		for (Bitmap result : results)
			assertNotEquals(input, result);
	}

	private static Bitmap pixels(int width, int... colors) {
		// The height is colors.length / width, so the colours fill the rows left to right.
		return Bitmap.createBitmap(colors, width, colors.length / width, Bitmap.Config.ARGB_8888);
	}

	private static int first(Bitmap bitmap) {
		return bitmap.getPixel(0, 0);
	}

	private static int[] reds(Bitmap bitmap) {
		int[] reds = new int[bitmap.getWidth()];
		for (int x = 0; x < reds.length; x++)
			reds[x] = Color.red(bitmap.getPixel(x, 0));
		return reds;
	}
}
