/*
 * Fills FirstHelpDialog's protected constructor with a title and text about filters; it adds no
 * behaviour of its own.
 */
package com.dalvaria.insta.pic.frame.help;

import android.app.Activity;

/**
 * Help on filters, shown on the first visits to them.
 */
public class FilterHelpDialog extends FirstHelpDialog {

	public FilterHelpDialog(Activity activity) {
		super(activity, "Filters", "Touch a slot to take its picture, then tap a preview to apply that "
				+ "filter to it. Each filter starts again from the picture loaded into the slot.");
	}
}
