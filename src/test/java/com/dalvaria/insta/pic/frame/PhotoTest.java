/*
 * Covers how a slot gets its picture and how touches move it. A tap or a long press on a slot
 * opens the gallery picker for request 1, and the camera button asks for request 2. Either result
 * shows in the slot touched last. Drag and two-finger gestures change the slot's image matrix.
 * Pictures come from Screens.picture or from PNGs written where the camera intent points.
 */
package com.dalvaria.insta.pic.frame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.FileOutputStream;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTest {

	@Test
	public void tapOrLongPressPicksAPictureForTheTouchedSlot() {
		MainActivity editor = Screens.editor(3);
		View first = editor.findViewById(1), second = editor.findViewById(2);
		Screens.tap(first);
		// The looper runs 400 ms ahead before the started activity is read, as Screens.pick also
		// does.
		Screens.idleFor(400);
		ShadowActivity.IntentForResult picker = shadowOf(editor).getNextStartedActivityForResult();
		assertPicker(picker);
		shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Screens.picture(Color.RED)));
		assertEquals(Color.RED, Screens.shown(first));

		// Here the finger stays down for 1000 ms before lifting, a long press. The picker is
		// answered for the second slot, while the first slot keeps its red.
		Screens.touch(second, 0, MotionEvent.ACTION_DOWN, 5, 5);
		Screens.idleFor(1000);
		Screens.touch(second, 1000, MotionEvent.ACTION_UP, 5, 5);
		picker = shadowOf(editor).getNextStartedActivityForResult();
		assertPicker(picker);
		shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Screens.picture(Color.BLUE)));
		assertEquals(Color.BLUE, Screens.shown(second));
		assertEquals(Color.RED, Screens.shown(first));

		// A cancelled result with no data leaves the slot's picture unchanged.
		shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
		assertEquals(Color.BLUE, Screens.shown(second));
	}

	@Test
	public void galleryButtonOpensThePicker() {
		MainActivity editor = Screens.editor(1);
		editor.findViewById(R.id.fromgallery).performClick();
		assertPicker(shadowOf(editor).getNextStartedActivityForResult());
	}

	@Test
	public void cameraPhotoWrittenToTempFileShowsInTheSlot() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity editor = Screens.editor(1);
		Intent camera = startCamera(editor);
		// With storage mounted, the camera writes to editor.tempFile. The test writes the photo
		// there itself before delivering RESULT_OK with no data.
		assertEquals(Uri.fromFile(editor.tempFile), camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		writePhoto(new FileOutputStream(editor.tempFile), Color.GREEN);
		shadowOf(editor).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals(Color.GREEN, Screens.shown(editor.findViewById(1)));
	}

	@Test
	public void withoutExternalStorageTheCameraWritesThroughTheProvider() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		MainActivity editor = Screens.editor(1);
		Intent camera = startCamera(editor);
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Without external storage, the output URI is the provider's CONTENT_URI. The photo
		// written through the content resolver is read back from there.
		assertEquals(InternalStorageProvider.CONTENT_URI, output);
		writePhoto(editor.getContentResolver().openOutputStream(output), Color.YELLOW);
		shadowOf(editor).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals(Color.YELLOW, Screens.shown(editor.findViewById(1)));
	}

	@Test
	public void dragMovesAndPinchScalesAndTurnsTheSlotPicture() {
		MainActivity editor = Screens.editor(3);
		ImageView first = editor.findViewById(1), second = editor.findViewById(2);
		Screens.touch(first, 0, MotionEvent.ACTION_DOWN, 20, 20);
		// Moving from (20, 20) to (50, 35) shifts the picture 30 across and 15 down, which the
		// image matrix translation must show.
		Screens.touch(first, 50, MotionEvent.ACTION_MOVE, 50, 35);
		float[] values = new float[9];
		first.getImageMatrix().getValues(values);
		assertEquals(30, values[Matrix.MTRANS_X], 0.01);
		assertEquals(15, values[Matrix.MTRANS_Y], 0.01);

		// fingers 40 px apart, level; then 60 px apart, turned by 30 degrees
		Screens.touch(second, 0, MotionEvent.ACTION_DOWN, 10, 10);
		Screens.touch(second, 10, Screens.SECOND_DOWN, 10, 10, 50, 10);
		Screens.touch(second, 50, MotionEvent.ACTION_MOVE, 10, 10, 10 + 60 * (float) Math.cos(Math.PI / 6), 40);
		// Mapping the unit vector through the matrix gives the scale times the turned direction. A
		// span growing from 40 to 60 is scale 1.5. The second finger ends 60 cos 30° across and 30
		// down from the first, a 30° turn, so the result is (1.5 cos 30°, 1.5 sin 30°).
		float[] unit = { 1, 0 };
		second.getImageMatrix().mapVectors(unit);
		assertEquals(1.5 * Math.cos(Math.PI / 6), unit[0], 0.01);
		assertEquals(1.5 * Math.sin(Math.PI / 6), unit[1], 0.01);
	}

	/**
	 * Every picker is ACTION_PICK for images with request code 1, however it was opened.
	 */
	private static void assertPicker(ShadowActivity.IntentForResult picker) {
		assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
		assertEquals("image/*", picker.intent.getType());
		assertEquals(1, picker.requestCode);
	}

	/** Touches slot 1 and presses Camera: the camera is asked for request 2. */
	private static Intent startCamera(MainActivity editor) {
		Screens.tap(editor.findViewById(1));
		editor.findViewById(R.id.fromcamera).performClick();
		ShadowActivity.IntentForResult camera = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		assertEquals(2, camera.requestCode);
		return camera.intent;
	}

	/**
	 * Writes a 20 by 20 PNG of one colour and closes the stream, so the editor reads a complete
	 * file when the result arrives.
	 */
	private static void writePhoto(OutputStream out, int color) throws Exception {
		Bitmap photo = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		photo.eraseColor(color);
		photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
