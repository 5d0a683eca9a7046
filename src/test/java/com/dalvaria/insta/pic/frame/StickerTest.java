/*
 * Exercises stickers through the static MainActivity.photoSorter view and MainActivity.stickers
 * list. Tests cover adding from the gallery, moving, scaling and turning, deleting after a
 * confirmation, a key-selected mode that scales each axis alone, and hit testing. Because the list
 * is static, it is cleared before each editor is built, and each test starts on the sticker
 * toolbar.
 */
package com.dalvaria.insta.pic.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;

import com.dalvaria.insta.pic.frame.touch.BitmapItem;
import com.dalvaria.insta.pic.frame.touch.StickerItem;
import com.dalvaria.insta.pic.frame.touch.TouchController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerTest {

	private MainActivity editor;

	@Before
	public void openStickerToolbar() {
		// The list outlives activities, so without clearing it, stickers from an earlier test
		// would be counted.
		MainActivity.stickers.clear();
		editor = Screens.editor(1);
		editor.findViewById(R.id.btn_sticker_layout).performClick();
	}

	@Test
	public void tappedStickersAreAddedAndDrawn() {
		assertEquals(View.VISIBLE, editor.findViewById(R.id.stickerbtnLayout).getVisibility());
		StickerItem sticker = addSticker(0);
		assertEquals(View.VISIBLE, editor.findViewById(R.id.stickerGalleryLayout).getVisibility());
		assertEquals(R.drawable.sticker_btn_hover, shadowOf(editor.findViewById(R.id.btn_sticker).getBackground()).getCreatedFromResId());
		Bitmap drawn = Screens.draw(MainActivity.photoSorter);
		Bitmap art = BitmapFactory.decodeResource(editor.getResources(), R.drawable.cm_sticker_1);
		// Gallery position 0 is cm_sticker_1. The drawn view at the sticker's centre must match
		// that artwork's pixel (32, 32).
		assertEquals(art.getPixel(32, 32), drawn.getPixel((int) sticker.getCenterX(), (int) sticker.getCenterY()));

		addSticker(1);
		assertEquals(2, MainActivity.stickers.size());
	}

	@Test
	public void stickerToolbarTouchesMoveScaleAndTurnTheSticker() {
		StickerItem sticker = addSticker(0);
		float x = sticker.getCenterX(), y = sticker.getCenterY();
		Screens.touch(MainActivity.photoSorter, 0, MotionEvent.ACTION_DOWN, x, y);
		Screens.touch(MainActivity.photoSorter, 20, MotionEvent.ACTION_MOVE, x + 20, y + 10);
		Screens.touch(MainActivity.photoSorter, 30, MotionEvent.ACTION_UP, x + 20, y + 10);
		// A one-finger drag moves the centre by the finger's offset, 20 across and 10 down.
		assertEquals(x + 20, sticker.getCenterX(), 0.01);
		assertEquals(y + 10, sticker.getCenterY(), 0.01);

		// fingers 40 px apart, level; then 60 px apart, upright, their midpoint 10 px lower
		x += 20;
		y += 10;
		Screens.touch(MainActivity.photoSorter, 0, MotionEvent.ACTION_DOWN, x - 20, y);
		Screens.touch(MainActivity.photoSorter, 10, Screens.SECOND_DOWN, x - 20, y, x + 20, y);
		Screens.touch(MainActivity.photoSorter, 20, MotionEvent.ACTION_MOVE, x, y - 20, x, y + 40);
		// Scale is 60 / 40 = 1.5 on both axes. The finger line turns from level to vertical, π/2,
		// and the centre follows the midpoint from y to y + 10.
		assertEquals(1.5, sticker.getScaleX(), 0.01);
		assertEquals(1.5, sticker.getScaleY(), 0.01);
		assertEquals(Math.PI / 2, sticker.getAngle(), 0.01);
		assertEquals(y + 10, sticker.getCenterY(), 0.01);
	}

	@Test
	public void withTheMainToolbarTouchesGoToTheSlots() {
		StickerItem sticker = addSticker(0);
		// Back on the main toolbar, the same drag in window coordinates leaves the sticker in
		// place and instead shifts slot 1's picture 20 px across.
		editor.findViewById(R.id.btn_back_from_sticker_layout).performClick();
		int[] at = new int[2];
		MainActivity.photoSorter.getLocationInWindow(at);
		// getLocationInWindow gives the sticker view's offset, turning the sticker centre into
		// decor view coordinates.
		float x = at[0] + sticker.getCenterX(), y = at[1] + sticker.getCenterY();
		View window = editor.getWindow().getDecorView();
		Screens.touch(window, 0, MotionEvent.ACTION_DOWN, x, y);
		Screens.touch(window, 20, MotionEvent.ACTION_MOVE, x + 20, y);
		assertEquals(x - at[0], sticker.getCenterX(), 0.01);
		float[] values = new float[9];
		((ImageView) editor.findViewById(1)).getImageMatrix().getValues(values);
		assertEquals(20, values[Matrix.MTRANS_X], 0.01);
	}

	@Test
	public void doubleTapAsksBeforeDeletingTheSticker() {
		StickerItem sticker = addSticker(0);
		Screens.doubleTap(MainActivity.photoSorter, sticker.getCenterX(), sticker.getCenterY());
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Delete", shadowOf(ask).getTitle().toString());
		// The negative button keeps the sticker, and after idling 1000 ms the list still holds it.
		// The positive button then removes it.
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Screens.idleFor(1000);
		assertEquals(1, MainActivity.stickers.size());

		Screens.doubleTap(MainActivity.photoSorter, sticker.getCenterX(), sticker.getCenterY());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.idle();
		assertEquals(0, MainActivity.stickers.size());
	}

	@Test
	public void centreKeyLeadsToAModeThatScalesWithoutTurning() {
		StickerItem sticker = addSticker(0);
		// The centre key goes straight to onKeyDown, with no focused view involved.
		editor.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
		float x = sticker.getCenterX(), y = sticker.getCenterY();
		// spans 20 by 20, then 40 by 10: the line between the fingers turns too
		Screens.touch(MainActivity.photoSorter, 0, MotionEvent.ACTION_DOWN, x - 10, y - 10);
		Screens.touch(MainActivity.photoSorter, 10, Screens.SECOND_DOWN, x - 10, y - 10, x + 10, y + 10);
		Screens.touch(MainActivity.photoSorter, 20, MotionEvent.ACTION_MOVE, x - 10, y - 10, x + 30, y);
		// x scales 40 / 20 = 2 and y scales 10 / 20 = 0.5. The angle stays 0 even though the
		// finger line turned.
		assertEquals(2, sticker.getScaleX(), 0.01);
		assertEquals(0.5, sticker.getScaleY(), 0.01);
		assertEquals(0, sticker.getAngle(), 0.001);
	}

	@Test
	public void freeformViewTakesADragAndTouchPicksTheTopmostSticker() {
		// The view is built outside any layout. Items later in the list lie on top: the first
		// touch at x 110 falls inside both items, below spanning 80 to 120 and above spanning 100
		// to 140, yet it moves only above.
		com.dalvaria.insta.pic.frame.freeform.multitouch.photosortr.PhotoSortrView view =
				new com.dalvaria.insta.pic.frame.freeform.multitouch.photosortr.PhotoSortrView(editor, null);
		ArrayList<StickerItem> items = new ArrayList<StickerItem>();
		StickerItem below = new BitmapItem(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
		StickerItem above = new BitmapItem(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
		items.add(below);
		items.add(above);
		view.layoutPhotos(editor, items);
		below.load(editor, 100, 100);
		above.load(editor, 120, 100);

		Screens.touch(view, 0, MotionEvent.ACTION_DOWN, 110, 100);
		Screens.touch(view, 20, MotionEvent.ACTION_MOVE, 110, 130);
		Screens.touch(view, 30, MotionEvent.ACTION_UP, 110, 130);
		assertEquals(130, above.getCenterY(), 0.01);
		assertEquals(100, below.getCenterY(), 0.01);

		// a touch on the part of the lower one that shows brings it to the front
		Screens.touch(view, 40, MotionEvent.ACTION_DOWN, 85, 100);
		// At x 85 only the lower item is hit, and it moves to the end of photos, the top place.
		assertSame(below, view.photos.get(1));
	}

	@Test
	public void containsPointFollowsScaleAndAngle() {
		// A 40 by 20 item centred at (100, 100) covers x 80 to 120 and y 90 to 110, so 118 across
		// is inside and 118 down is not.
		BitmapItem item = new BitmapItem(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888));
		item.load(editor, 100, 100);
		assertTrue(item.containsPoint(118, 100));
		assertFalse(item.containsPoint(100, 118));

		// twice the size and upright: 40 wide, 80 high on screen
		TouchController.Transform turn = new TouchController.Transform();
		// Centre (100, 100), both scales 2 and angle π/2 make the item 40 wide and 80 high. It
		// reaches y 140 and x 120, so 138 and 118 hit while 142 and 121 miss.
		turn.set(100, 100, true, 2, false, 2, 2, true, (float) Math.PI / 2);
		item.setTransform(turn);
		assertTrue(item.containsPoint(100, 138));
		assertTrue(item.containsPoint(118, 100));
		assertFalse(item.containsPoint(100, 142));
		assertFalse(item.containsPoint(121, 100));
	}

	private StickerItem addSticker(int position) {
		editor.findViewById(R.id.btn_sticker).performClick();
		Gallery gallery = editor.findViewById(R.id.stickerGallery);
		// Clicking gallery position n adds one sticker, which is read back as the last entry of
		// the static list.
		gallery.performItemClick(null, position, position);
		return MainActivity.stickers.get(MainActivity.stickers.size() - 1);
	}
}
