/*
 * Fills FirstHelpDialog's protected constructor with a title and text about stickers, adding
 * nothing else.
 */
package com.dalvaria.insta.pic.frame.help;

import android.app.Activity;

/**
 * Help on stickers, shown on the first visits to them.
 */
public class StickerHelpDialog extends FirstHelpDialog {

	public StickerHelpDialog(Activity activity) {
		super(activity, "Stickers", "Tap a sticker to add it. Drag it with one finger; pinch and turn it "
				+ "with two. Double-tap a sticker to delete it.");
	}
}
