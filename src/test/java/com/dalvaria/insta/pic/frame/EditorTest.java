/*
 * Drives the editor screen as a user would: opening each grid layout, leaving through back,
 * following the banner, saving, sharing and the first-run help. Every test builds a fresh editor
 * through Screens.editor, which passes the grid code and runs pending main-thread work. Results
 * are read from views, started intents, toasts, shared preferences, the shadowed external storage
 * and the media scanner's saved paths.
 */
package com.dalvaria.insta.pic.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;

import com.dalvaria.insta.pic.frame.help.FirstHelpDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

	@Test
	public void eachGridOpensWithItsFrameAndExactlyItsSlots() {
		// Each pair is a grid code and the number of photo slots it must create. Slots use view
		// ids from 1 upward, so id slots + 1 must not exist, which the last assertion in the loop
		// checks.
		int[][] gridsAndSlots = { { 1, 1 }, { 3, 2 }, { 7, 3 }, { 20, 4 }, { 21, 5 }, { 25, 5 } };
		for (int[] gridAndSlots : gridsAndSlots) {
			MainActivity editor = Screens.editor(gridAndSlots[0]);
			int frame = editor.getResources().getIdentifier("frame" + gridAndSlots[0], "drawable", editor.getPackageName());
			// The frame drawable is named frame plus the grid code. Its pixel at (48, 48) is
			// compared with the layout background 4 px below the top centre, to show that the
			// right frame was set.
			int frameColor = BitmapFactory.decodeResource(editor.getResources(), frame).getPixel(48, 48);
			View frameLayout = editor.findViewById(R.id.frameLayout);
			BitmapDrawable background = (BitmapDrawable) frameLayout.getBackground();
			assertEquals("grid " + gridAndSlots[0], frameColor, background.getBitmap().getPixel(frameLayout.getWidth() / 2, 4));
			for (int slot = 1; slot <= gridAndSlots[1]; slot++)
				assertNotNull("grid " + gridAndSlots[0] + " slot " + slot, editor.findViewById(slot));
			assertNull(editor.findViewById(gridAndSlots[1] + 1));
		}
	}

	@Test
	public void backLeavesStickerModeThenAsksBeforeLeaving() {
		MainActivity editor = Screens.editor(1);
		editor.findViewById(R.id.btn_sticker_layout).performClick();
		// The first back only closes the sticker toolbar and brings back the main one. The next
		// back warns with a toast, and only the press after that finishes the activity.
		editor.onBackPressed();
		assertEquals(View.VISIBLE, editor.findViewById(R.id.mainbtnLayout).getVisibility());
		assertEquals(View.GONE, editor.findViewById(R.id.stickerbtnLayout).getVisibility());
		assertFalse(editor.isFinishing());

		editor.onBackPressed();
		assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
		assertFalse(editor.isFinishing());
		editor.onBackPressed();
		assertTrue(editor.isFinishing());

		// The back button in the layout finishes the activity at once, with no warning toast.
		MainActivity other = Screens.editor(1);
		other.findViewById(R.id.btn_back).performClick();
		assertTrue(other.isFinishing());
	}

	@Test
	public void bannerOpensTheStoreLink() {
		MainActivity editor = Screens.editor(1);
		editor.findViewById(R.id.btn_collage_maker_banner).performClick();
		Intent link = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertTrue(link.getDataString().startsWith("https://play.google.com/store/apps/details"));
	}

	@Test
	public void saveWritesTheNumberedPictureAndHasItScanned() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity editor = Screens.editor(1);
		Screens.pick(editor, editor.findViewById(1), Color.RED);
		// The stored count is 2 and the file is expected as Insta_Frame_3.png, so the saved name
		// uses the stored count plus one. The file goes in a folder named after the app under the
		// external storage root.
		PreferenceManager.getDefaultSharedPreferences(editor).edit().putInt("count", 2).commit();
		editor.findViewById(R.id.btn_save).performClick();

		File root = Environment.getExternalStorageDirectory();
		File saved = new File(new File(root, editor.getString(R.string.app_name)), "Insta_Frame_3.png");
		assertNotNull(BitmapFactory.decodeFile(saved.getPath()));
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getPath()));
		assertEquals("Save to : " + root, ShadowToast.getTextOfLatestToast());

		// With storage removed, the picture goes to the app's files directory instead, under the
		// name with no number.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		editor.findViewById(R.id.btn_save).performClick();
		assertNotNull(BitmapFactory.decodeFile(new File(editor.getFilesDir(), "Insta_Frame_").getPath()));
	}

	@Test
	public void shareSendsTheSavedPictureOnlyAfterASave() {
		MainActivity editor = Screens.editor(1);
		editor.findViewById(R.id.btn_share).performClick();
		assertEquals("Save image first", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(editor).getNextStartedActivity());

		// Saving sets editor.savedFile. Share then wraps an ACTION_SEND carrying a file URI of
		// that path inside a chooser.
		editor.findViewById(R.id.btn_save).performClick();
		editor.findViewById(R.id.btn_share).performClick();
		Intent chooser = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("file", stream.getScheme());
		assertEquals(editor.savedFile.getAbsolutePath(), stream.getPath());
	}

	@Test
	public void helpShowsOnTheFirstTwoStartsOnly() {
		// Each pass is another start of the editor, and the start count must outlive each
		// activity: help shows on starts 1 and 2 but not on 3. ShadowDialog.reset stops an earlier
		// start's dialog from being read again.
		for (int start = 1; start <= 3; start++) {
			ShadowDialog.reset();
			Screens.editor(1);
			Dialog help = ShadowDialog.getLatestDialog();
			assertEquals("start " + start, start <= 2, help instanceof FirstHelpDialog && help.isShowing());
		}
	}
}
