/*
 * Sets an activity's content view to a layout, then decodes a drawable resource into a bitmap and
 * returns it.
 */
package app.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Shows a grid's layout and hands back its frame picture.
 */
public class XmlBitmapUtil {

	/**
	 * Makes the layout the activity's content view and returns the drawable decoded as a bitmap.
	 */
	public static Bitmap decodeBitmapForLayout(Activity activity, int layoutId, int drawableId) {
		activity.setContentView(layoutId);
		// decodeResource gives null if the resource can't be decoded as an image.
		return BitmapFactory.decodeResource(activity.getResources(), drawableId);
	}
}
