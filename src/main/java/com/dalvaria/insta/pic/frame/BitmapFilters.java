/*
 * Image filters built on two private engines: map applies a per-pixel function and convolve
 * applies a 3x3 kernel. Both only read the source, through getPixels, and write a fresh ARGB_8888
 * bitmap of the same size. Most channel results pass through argb, which rounds and clips each
 * channel to 0 to 255. The one shared state is the Random behind the noise and tint filters.
 */
package com.dalvaria.insta.pic.frame;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Random;

/**
 * The filters of the effect previews. Each returns a new bitmap of the input's size and leaves the
 * input as it was; alpha is kept unless the filter says otherwise.
 */
public class BitmapFilters {

	/**
	 * Unseeded and shared by addNoise and addRandomTint, so their output differs from call to
	 * call.
	 */
	private final Random random = new Random();

	/** Turns one ARGB pixel into another. */
	private interface PixelOp {
		int apply(int color);
	}

	/**
	 * getPixels fills row by row with stride w, so index i is pixel (i % w, i / w).
	 */
	private static Bitmap map(Bitmap src, PixelOp op) {
		int w = src.getWidth(), h = src.getHeight();
		int[] pixels = new int[w * h];
		src.getPixels(pixels, 0, w, 0, 0, w, h);
		for (int i = 0; i < pixels.length; i++)
			pixels[i] = op.apply(pixels[i]);
		return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
	}

	private static int clamp(double value) {
		// Rounds half up and clips: 127.5 gives 128, -3 gives 0, 300 gives 255.
		return value <= 0 ? 0 : value >= 255 ? 255 : (int) (value + 0.5);
	}

	private static int argb(int alpha, double red, double green, double blue) {
		return Color.argb(alpha, clamp(red), clamp(green), clamp(blue));
	}

	private static double luminance(int color) {
		// The weights sum to 1, so white stays 255 and a grey pixel keeps its value.
		return 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
	}

	/**
	 * Applies a 3x3 kernel (row by row) to each colour channel: the weighted sum is divided by
	 * divisor and offset is added. Pixels beyond the edges repeat the border.
	 */
	private static Bitmap convolve(Bitmap src, double[] kernel, double divisor, double offset) {
		int w = src.getWidth(), h = src.getHeight();
		int[] in = new int[w * h], out = new int[w * h];
		src.getPixels(in, 0, w, 0, 0, w, h);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				double red = 0, green = 0, blue = 0;
				for (int k = 0; k < 9; k++) {
					// k / 3 - 1 and k % 3 - 1 give row and column offsets from -1 to 1, so k runs
					// through the kernel row by row.
					int row = Math.min(h - 1, Math.max(0, y + k / 3 - 1));
					int column = Math.min(w - 1, Math.max(0, x + k % 3 - 1));
					int color = in[row * w + column];
					red += kernel[k] * Color.red(color);
					green += kernel[k] * Color.green(color);
					blue += kernel[k] * Color.blue(color);
				}
				// Alpha is the centre pixel's, untouched by the kernel.
				out[y * w + x] = argb(Color.alpha(in[y * w + x]), red / divisor + offset,
						green / divisor + offset, blue / divisor + offset);
			}
		}
		return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
	}

	/**
	 * Unsharp mask: each pixel moves away from the mean of its 3x3 neighbourhood by strength
	 * percent of the difference.
	 */
	public Bitmap sharpenWithStrength(Bitmap src, double strength) {
		// With a = strength / 100, the kernel divided by 9 equals p + a * (p - mean of the 3x3
		// block); at 100, a pixel of 90 whose block averages 120 becomes 60.
		double a = strength / 100;
		return convolve(src, new double[] { -a, -a, -a, -a, 9 + 8 * a, -a, -a, -a, -a }, 9, 0);
	}

	/** Mean removal: nine times the pixel less the sum of its neighbourhood. */
	public Bitmap sharpen(Bitmap src) {
		return convolve(src, new double[] { -1, -1, -1, -1, 9, -1, -1, -1, -1 }, 1, 0);
	}

	/** Laplacian: flat areas turn black, edges light up. */
	public Bitmap detectEdges(Bitmap src) {
		// The weights sum to 0, so flat areas give 0 and a step gives a bright line on its
		// brighter side.
		return convolve(src, new double[] { -1, -1, -1, -1, 8, -1, -1, -1, -1 }, 1, 0);
	}

	/** Relief lit from the top left: flat areas turn mid-grey. */
	public Bitmap emboss(Bitmap src) {
		// The weights sum to 0, so the 128 offset leaves flat areas mid-grey; each pixel adds its
		// lower-right brightness and takes away its upper-left.
		return convolve(src, new double[] { -1, -1, 0, -1, 0, 1, 0, 1, 1 }, 1, 128);
	}

	/** Each channel c becomes 255 * (c / 255) ^ (1 / gamma); gammas above 1 lighten. */
	public Bitmap adjustGamma(Bitmap src, final double red, final double green, final double blue) {
		return map(src, c -> argb(Color.alpha(c), 255 * Math.pow(Color.red(c) / 255.0, 1 / red),
				255 * Math.pow(Color.green(c) / 255.0, 1 / green), 255 * Math.pow(Color.blue(c) / 255.0, 1 / blue)));
	}

	public Bitmap toGrayscale(Bitmap src) {
		return map(src, c -> {
			double grey = luminance(c);
			return argb(Color.alpha(c), grey, grey, grey);
		});
	}

	/** Sepia tones: the grey of each pixel plus depth times the factor of each channel. */
	public Bitmap mixChannels(Bitmap src, final int depth, final double red, final double green, final double blue) {
		return map(src, c -> {
			double grey = luminance(c);
			return argb(Color.alpha(c), grey + depth * red, grey + depth * green, grey + depth * blue);
		});
	}

	/** Turns each pixel's hue by degrees. */
	public Bitmap adjustHue(Bitmap src, final int degrees) {
		return map(src, c -> {
			float[] hsv = new float[3];
			Color.colorToHSV(c, hsv);
			// Wrapping twice keeps the hue in 0 to 360 for negative turns too: 30 - 100 = -70
			// becomes 290.
			hsv[0] = ((hsv[0] + degrees) % 360 + 360) % 360;
			return Color.HSVToColor(Color.alpha(c), hsv);
		});
	}

	/** Multiplies each pixel's saturation by 1 + level, up to full. */
	public Bitmap adjustSaturation(Bitmap src, final int level) {
		return map(src, c -> {
			float[] hsv = new float[3];
			Color.colorToHSV(c, hsv);
			// For example, saturation 0.25 at level 1 becomes 0.5; level -1 makes every pixel
			// grey.
			hsv[1] = Math.min(1f, hsv[1] * (1 + level));
			return Color.HSVToColor(Color.alpha(c), hsv);
		});
	}

	/** Makes the pixels outside corner arcs of the radius (at most half a side) transparent. */
	public Bitmap roundCorners(Bitmap src, float radius) {
		final int w = src.getWidth(), h = src.getHeight();
		final float r = Math.min(radius, Math.min(w, h) / 2f);
		int[] pixels = new int[w * h];
		src.getPixels(pixels, 0, w, 0, 0, w, h);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				// the nearest point of the rectangle that the corner arcs are drawn around
				float dx = x + 0.5f - Math.max(r, Math.min(w - r, x + 0.5f));
				float dy = y + 0.5f - Math.max(r, Math.min(h - r, y + 0.5f));
				// Only pixels farther than r from the nearest corner centre are cleared; pixels
				// inside the straight bands have dx or dy equal to 0.
				if (dx * dx + dy * dy > r * r)
					pixels[y * w + x] = Color.TRANSPARENT;
			}
		}
		return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
	}

	/** Keeps the bits that the mask keeps: 0xFFFFFF00 keeps alpha, red and green. */
	public Bitmap applyMask(Bitmap src, final int mask) {
		// A bit AND without clipping; a mask that clears the top byte also clears alpha.
		return map(src, c -> c & mask);
	}

	/** Adds value to each channel. */
	public Bitmap adjustBrightness(Bitmap src, final int value) {
		return map(src, c -> argb(Color.alpha(c), Color.red(c) + value, Color.green(c) + value, Color.blue(c) + value));
	}

	/** Spreads the channels away from mid-grey by ((100 + value) / 100) squared. */
	public Bitmap adjustContrast(Bitmap src, double value) {
		// Value 0 keeps the image, -100 flattens every channel to 128, and positive values push
		// channels away from mid-grey.
		final double factor = Math.pow((100 + value) / 100, 2);
		return map(src, c -> argb(Color.alpha(c), (Color.red(c) - 127.5) * factor + 127.5,
				(Color.green(c) - 127.5) * factor + 127.5, (Color.blue(c) - 127.5) * factor + 127.5));
	}

	public Bitmap invertColors(Bitmap src) {
		// XOR flips the three colour bytes and leaves alpha: 200 becomes 55.
		return map(src, c -> c ^ 0x00FFFFFF);
	}

	/** Blends every pixel half and half with one colour picked at random. */
	public Bitmap addRandomTint(Bitmap src) {
		// One colour per call, shared by every pixel; only its channels are read.
		final int tint = random.nextInt(0x1000000);
		return map(src, c -> argb(Color.alpha(c), (Color.red(c) + Color.red(tint)) / 2.0,
				(Color.green(c) + Color.green(tint)) / 2.0, (Color.blue(c) + Color.blue(tint)) / 2.0));
	}

	/** Lightens or darkens each pixel by a random amount of up to 64. */
	public Bitmap addNoise(Bitmap src) {
		return map(src, c -> {
			// One draw per pixel, added alike to all three channels.
			int noise = random.nextInt(129) - 64;
			return argb(Color.alpha(c), Color.red(c) + noise, Color.green(c) + noise, Color.blue(c) + noise);
		});
	}

	/** Rounds each channel down to a multiple of step. */
	public Bitmap posterize(Bitmap src, final int step) {
		// Step must be above 0, or the integer division throws.
		return map(src, c -> Color.argb(Color.alpha(c), Color.red(c) / step * step,
				Color.green(c) / step * step, Color.blue(c) / step * step));
	}
}
