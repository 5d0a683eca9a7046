/*
 * Applies a color chosen in the AmbilWarna picker to the shared TextDialog by storing it in the
 * dialog's color field and repainting its edit text and color button; cancelling leaves all three
 * unchanged.
 */
package com.dalvaria.insta.pic.frame;

import yuku.ambilwarna.AmbilWarnaDialog;

class ColorPickerListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
	final TextDialog textDialog;

	ColorPickerListener(TextDialog textDialog) {
		this.textDialog = textDialog;
	}

	@Override
	public void onOk(AmbilWarnaDialog dialog, int color) {
		textDialog.color = color;
		textDialog.editText.setTextColor(color);
		textDialog.colorButton.setBackgroundColor(textDialog.color);
	}

	@Override
	public void onCancel(AmbilWarnaDialog dialog) {
	}
}
