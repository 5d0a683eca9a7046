/*
 * Checks the text dialog that the sticker toolbar opens for request 4. The typed text, a colour
 * from the ambilwarna picker and a font come back in the result, which the editor turns into a
 * text sticker. Setup clears the static sticker list, opens the toolbar and captures the started
 * request. It then builds TextDialog from that same intent, so results can be handed back with
 * receiveResult.
 */
package com.dalvaria.insta.pic.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;

import com.dalvaria.insta.pic.frame.touch.StickerItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextDialogTest {

	private MainActivity editor;
	private ShadowActivity.IntentForResult request;
	private TextDialog dialog;

	@Before
	public void openTextDialog() {
		MainActivity.stickers.clear();
		editor = Screens.editor(1);
		editor.findViewById(R.id.btn_sticker_layout).performClick();
		editor.findViewById(R.id.btn_text).performClick();
		// The request is kept because receiveResult needs the exact intent that was started.
		request = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(TextDialog.class.getName(), request.intent.getComponent().getClassName());
		assertEquals(4, request.requestCode);
		dialog = Robolectric.buildActivity(TextDialog.class, request.intent).setup().get();
	}

	@Test
	public void helloInAPickedColourAndFontBecomesATextSticker() {
		dialog.editText.setText("Hello");
		pickColour(1, 0, AlertDialog.BUTTON_POSITIVE);
		dialog.findViewById(R.id.font_serif).performClick();
		Intent result = answer();
		// The serif font button puts its asset path in the textTypeface extra.
		assertEquals("fonts/DejaVuSerif.ttf", result.getStringExtra("textTypeface"));
		shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, result);

		assertEquals(1, MainActivity.stickers.size());
		StickerItem sticker = MainActivity.stickers.get(0);
		float x = sticker.getCenterX(), y = sticker.getCenterY();
		// The text sticker reaches 174 but not 176 px right of its centre, and 74 but not 76 px
		// down, so it is about 350 by 150 px.
		assertTrue(sticker.containsPoint(x + 174, y) && sticker.containsPoint(x, y + 74));
		assertFalse(sticker.containsPoint(x + 176, y) || sticker.containsPoint(x, y + 76));
		Bitmap drawn = Screens.draw(MainActivity.photoSorter);
		int red = 0;
		// Counts exactly red pixels over the whole sticker view. More than 100 shows the text
		// itself was drawn in the picked colour.
		for (int row = 0; row < drawn.getHeight(); row++)
			for (int column = 0; column < drawn.getWidth(); column++)
				red += drawn.getPixel(column, row) == Color.RED ? 1 : 0;
		assertTrue("text pixels drawn in red: " + red, red > 100);
	}

	@Test
	public void colourPickerOkSetsTheColourAndCancelKeepsIt() {
		// the top right of the saturation and brightness square, at the black start's hue: red
		pickColour(1, 0, AlertDialog.BUTTON_POSITIVE);
		assertEquals(Color.RED, dialog.color);
		assertEquals(Color.RED, dialog.editText.getCurrentTextColor());
		assertEquals(Color.RED, ((ColorDrawable) dialog.colorButton.getBackground()).getColor());

		// Touching the bottom left and cancelling must leave the earlier red in dialog.color and
		// on the text.
		pickColour(0, 1, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(Color.RED, dialog.color);
		assertEquals(Color.RED, dialog.editText.getCurrentTextColor());
	}

	@Test
	public void okOnEmptyTextAddsNoSticker() {
		// With nothing typed, OK still returns RESULT_OK, yet the editor adds no sticker and stays
		// open.
		shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, answer());
		assertEquals(0, MainActivity.stickers.size());
		assertFalse(editor.isFinishing());
	}

	/**
	 * Pressing OK must both set RESULT_OK and finish the dialog. The returned intent is what the
	 * editor receives.
	 */
	private Intent answer() {
		dialog.findViewById(R.id.btn_ok).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
		assertTrue(dialog.isFinishing());
		return shadowOf(dialog).getResultIntent();
	}

	/** Opens the picker, touches its colour square at the fractions given, and presses a button. */
	private void pickColour(float across, float down, int button) {
		dialog.colorButton.performClick();
		// Idling lets the picker dialog lay out, so its square has a measured size.
		Screens.idle();
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		View square = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
		// Fractions become pixels of the square's measured size, so (1, 0) is its top right corner
		// and (0, 1) its bottom left.
		float x = across * square.getMeasuredWidth(), y = down * square.getMeasuredHeight();
		Screens.touch(square, 0, MotionEvent.ACTION_DOWN, x, y);
		Screens.touch(square, 10, MotionEvent.ACTION_UP, x, y);
		picker.getButton(button).performClick();
		Screens.idle();
	}
}
