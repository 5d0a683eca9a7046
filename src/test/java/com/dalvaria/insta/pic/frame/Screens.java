/*
 * Shared helpers for the tests. editor starts MainActivity as the grid chooser would, and touch
 * builds multi-finger MotionEvents that tap and doubleTap time. picture serves a one-colour PNG
 * behind a content URI, and pick chains a tap, the picker and its answer. idle and idleFor run the
 * paused main looper, which tests must call before posted work takes effect.
 */
package com.dalvaria.insta.pic.frame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;

/**
 * Starts screens as the app does and drives them with touches and pictures.
 */
final class Screens {

	/**
	 * This is the action for a second finger going down: ACTION_POINTER_DOWN with pointer index 1
	 * packed into the bits above ACTION_POINTER_INDEX_SHIFT.
	 */
	static final int SECOND_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
	/**
	 * Counter that gives each picture a new URI, so registered streams never share a key within a
	 * run.
	 */
	private static int pictures;

	/** The editor, as grid button number grid starts it. */
	static MainActivity editor(int grid) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("GridSelectorCode", grid);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		// Runs whatever the activity posted during setup before the test reads its views.
		idle();
		return activity;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Dispatches one event to the view at ms after now, with a finger at each x, y pair. */
	static boolean touch(View view, long ms, int action, float... xy) {
		// The down time is now and the event time is now + ms, so ms only orders the events of one
		// gesture; the clock itself is not advanced.
		long now = SystemClock.uptimeMillis();
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
		// Pointer ids follow their index: 0 for the first x, y pair, 1 for the second. An odd
		// trailing value is ignored, since the count is xy.length / 2.
		for (int i = 0; i < coords.length; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// Meta state, button state, device, edge flags, source and flags are all 0, and both
		// precisions are 1.
		MotionEvent event = MotionEvent.obtain(now, now + ms, action, coords.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		return view.dispatchTouchEvent(event);
	}

	static void tap(View view) {
		touch(view, 0, MotionEvent.ACTION_DOWN, 5, 5);
		touch(view, 20, MotionEvent.ACTION_UP, 5, 5);
	}

	/**
	 * Two taps at the same spot, 100 ms apart and each lasting 20 ms, so the view can read them as
	 * a double tap.
	 */
	static void doubleTap(View view, float x, float y) {
		touch(view, 0, MotionEvent.ACTION_DOWN, x, y);
		touch(view, 20, MotionEvent.ACTION_UP, x, y);
		touch(view, 100, MotionEvent.ACTION_DOWN, x, y);
		touch(view, 120, MotionEvent.ACTION_UP, x, y);
	}

	/** A square picture of one colour behind a content URI, as a gallery hands it on. */
	static Uri picture(int color) {
		Bitmap bitmap = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		// The counter is raised before use, so the first URI ends in 1.
		Uri uri = Uri.parse("content://gallery/" + ++pictures);
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
		return uri;
	}

	/** Taps the slot, waits for the picker and answers it with a picture of the colour. */
	static void pick(Activity activity, View slot, int color) {
		tap(slot);
		idleFor(400);
		Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picture(color)));
	}

	/** The top left pixel of the picture that the slot shows. */
	static int shown(View slot) {
		// Reads pixel (0, 0) of the slot's bitmap. Test pictures are one colour, so this pixel
		// names the picture.
		return ((BitmapDrawable) ((ImageView) slot).getDrawable()).getBitmap().getPixel(0, 0);
	}

	static Bitmap draw(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}
