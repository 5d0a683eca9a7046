/*
 * An AlertDialog with a title, a message and one OK button; the public constructor supplies the
 * editor's texts, and the protected one takes any others.
 */
package com.dalvaria.insta.pic.frame.help;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Help on the editor, shown on its first starts; OK closes it. The other help dialogs are this one
 * with their own words.
 */
public class FirstHelpDialog extends AlertDialog {

	public FirstHelpDialog(Activity activity) {
		this(activity, "How to use the editor",
				"Tap or long-press a slot to put a picture from the gallery into it, or use Gallery and "
				+ "Camera for the slot you touched last. Drag a picture with one finger; pinch and turn "
				+ "it with two. Color and Pattern fill the frame, Filter changes a picture, Stickers adds "
				+ "stickers and text. Save writes the collage, Share sends it.");
	}

	/**
	 * Protected, so only subclasses and this package choose their own texts.
	 */
	protected FirstHelpDialog(Activity activity, String title, String text) {
		super(activity);
		setTitle(title);
		setMessage(text);
		// A null listener is enough, because AlertDialog buttons close the dialog after their
		// click.
		setButton(BUTTON_POSITIVE, "OK", (DialogInterface.OnClickListener) null);
	}
}
