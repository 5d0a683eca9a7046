/*
 * Like the colour swatches, a StickerAdapter set up only with a name prefix and a count.
 */
package com.dalvaria.insta.pic.frame;

import android.content.Context;

/**
 * The background patterns background_1 to background_85, in the order of MainActivity's patternIds.
 */
public class PatternAdapter extends StickerAdapter {

	public PatternAdapter(Context c) {
		super(c, "background_", 85);
	}
}
