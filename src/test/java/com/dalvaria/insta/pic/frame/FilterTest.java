/*
 * Checks the filter toolbar. Opening it shows the filter previews, their hover button state and a
 * help dialog. The previews follow the slot that was touched last, and choosing a preview filters
 * that slot behind a progress dialog.
 */
package com.dalvaria.insta.pic.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.dalvaria.insta.pic.frame.help.FilterHelpDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterTest {

	@Test
	public void previewOfTheTouchedSlotAppliesItsFilterToThatSlot() throws Exception {
		MainActivity editor = Screens.editor(1);
		View slot = editor.findViewById(1);
		Screens.pick(editor, slot, 0xFF336699);

		editor.findViewById(R.id.btn_filter).performClick();
		assertEquals(View.VISIBLE, editor.findViewById(R.id.filter_Layout).getVisibility());
		assertEquals(R.drawable.filter_btn_hover_new, shadowOf(editor.findViewById(R.id.btn_filter).getBackground()).getCreatedFromResId());
		assertTrue(ShadowDialog.getLatestDialog() instanceof FilterHelpDialog);
		ImageView invert = editor.findViewById(R.id.effect_invert);
		// Before any slot is touched, the invert preview is built from the default image. Its
		// corner is therefore that image's corner with the colour bits flipped by XOR with
		// 0xFFFFFF, and the alpha is kept.
		int corner = BitmapFactory.decodeResource(editor.getResources(), R.drawable.default_image).getPixel(0, 0);
		assertEquals(corner ^ 0xFFFFFF, shownCorner(invert));

		Screens.doubleTap(slot, 5, 5);
		// After a double tap on the slot, the preview shows the slot's own picture inverted, so
		// 0xFF336699 becomes 0xFFCC9966.
		assertEquals(0xFFCC9966, shownCorner(invert));

		invert.performClick();
		Dialog wait = ShadowDialog.getLatestDialog();
		assertTrue(wait instanceof ProgressDialog && wait.isShowing());
		assertEquals("please wait..", shadowOf((ProgressDialog) wait).getMessage().toString());
		// The filter finishes while the test sleeps. The loop waits up to 500 rounds of 10 ms,
		// running main-thread work each time, until the progress dialog is gone.
		for (int i = 0; i < 500 && wait.isShowing(); i++) {
			Thread.sleep(10);
			Screens.idle();
		}
		assertEquals(0xFFCC9966, Screens.shown(slot));
	}

	private static int shownCorner(ImageView preview) {
		return ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0);
	}
}
