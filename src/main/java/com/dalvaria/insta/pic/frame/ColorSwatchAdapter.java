/*
 * Reuses StickerAdapter with just a name prefix and a count; all item behaviour comes from the
 * superclass.
 */
package com.dalvaria.insta.pic.frame;

import android.content.Context;

/**
 * The background colours color_1 to color_30, in the order of MainActivity's colorIds.
 */
public class ColorSwatchAdapter extends StickerAdapter {

	public ColorSwatchAdapter(Context c) {
		super(c, "color_", 30);
	}
}
