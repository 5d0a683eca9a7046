package image.io;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Reads pictures from files.
 */
public class BitmapLoader {

	/**
	 * Returns the bitmap in the file at path, or null when it holds no picture.
	 */
	public static Bitmap load(String path) {
		return BitmapFactory.decodeFile(path);
	}
}
