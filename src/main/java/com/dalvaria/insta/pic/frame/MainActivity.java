/*
 * Runs the photo frame editor: the grid code passed in the launching intent chooses the overlay
 * drawn over the frame and how many of the five slot image views get wired up. Touching a slot
 * makes it the selected one. A confirmed tap or a long press there opens the gallery picker. The
 * picked or camera image then goes through the shared tempFile into that slot's bitmap. Stickers
 * and text become bitmaps in the static stickers list that photoSorter draws, and filters run on a
 * copy of the touched slot's bitmap. Saving renders the background layout to JPEG bytes in
 * tempFile and copies them to a numbered file that share can send.
 */
package com.dalvaria.insta.pic.frame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.util.XmlBitmapUtil;

import com.dalvaria.insta.pic.frame.help.FilterHelpDialog;
import com.dalvaria.insta.pic.frame.help.FirstHelpDialog;
import com.dalvaria.insta.pic.frame.help.StickerHelpDialog;
import com.dalvaria.insta.pic.frame.multitouch.photosortr.PhotoSortrView;
import com.dalvaria.insta.pic.frame.touch.BitmapItem;
import com.dalvaria.insta.pic.frame.touch.StickerItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * One activity handles every toolbar button through onClick, and the sticker, colour and pattern
 * galleries through onItemClick. The int field mode decides which gallery a click goes to.
 */
public class MainActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Holds the last return of gestureDetector.onTouchEvent. When it is true, the filter preview
	 * tiles are rebuilt from currentBitmap.
	 */
	private boolean gestureConsumed;
	private GestureDetector gestureDetector;

	/**
	 * Static, so the static addSticker can pass a Context to photoSorter. Set in onCreate, so
	 * addSticker works only after an instance has been created.
	 */
	static MainActivity instance; 
	/**
	 * Values this class uses: 0 idle, 2 sticker gallery, 3 background colour gallery, 4 background
	 * pattern gallery, 5 sticker button bar, 13 filter panel. The touch listener's own field named
	 * mode is a different variable.
	 */
	private int mode = 0;
	private RelativeLayout backgroundLayout;
	public static RelativeLayout frameLayout;
	private Uri cameraUri;
	/**
	 * true means the next back press only warns. It flips to false after the warning, and the
	 * press after that exits and sets it back to true.
	 */
	private boolean exitPending = true;
	private String overlayText = null;
	/**
	 * One scratch file used for the picked image copy, the camera output, the saved JPEG bytes and
	 * captureFrame's PNG, so each of these overwrites what the others left there.
	 */
	public File tempFile;
	/**
	 * Stays null until a save has run in this activity instance; the share button checks this
	 * before building its intent.
	 */
	public File savedFile = null;
	private Gallery stickerGallery, colorGallery, patternGallery;
	private Display display;
	private Point screenSize;
	private Animation slideUpAnimation;
	private int screenWidth;
	/**
	 * currentBitmap is the image that filters work on. slotBitmap1 to slotBitmap5 hold the last
	 * image loaded into each slot, and gridOverlay is the frame artwork scaled to the screen
	 * width.
	 */
	private Bitmap currentBitmap = null, slotBitmap1 = null, slotBitmap2 = null, slotBitmap3 = null, slotBitmap4 = null, slotBitmap5 = null,gridOverlay = null;

	/**
	 * Static list shared with photoSorter, which receives the whole list each time a sticker is
	 * added. Because it is static, its contents live as long as the process, not just one activity
	 * instance.
	 */
	public static ArrayList<StickerItem> stickers = new ArrayList<StickerItem>(); 
	
	private ImageView frameSlotView1, frameSlotView2, frameSlotView3, frameSlotView4, frameSlotView5;
	SharedPreferences prefs;
	public static RelativeLayout stickerButtonLayout;
	SharedPreferences.Editor prefsEditor;
	/**
	 * Copies of the "Help1", "Help2" and "Help3" preference counters, which limit each help dialog
	 * to its first two showings.
	 */
	private int help1Count = 0;
	private int help2Count = 0;
	private int help3Count = 0;
	

	
	/**
	 * The view id of the last touched slot; onCreate assigns ids 1 to 5 to the slot views with
	 * setId.
	 */
	private int touchedSlotId;
	/**
	 * The slot that picker, camera and filter results go to. 0 until a slot is touched, and in
	 * that state results reach no slot.
	 */
	private int selectedSlot = 0;
	/**
	 * Read from the "GridSelectorCode" extra. It selects the overlay drawable and how many slots
	 * get touch listeners.
	 */
	private int gridCode = 0;
	
	/**
	 * Static so that the static addSticker can reach it.
	 */
	static PhotoSortrView photoSorter;
	
 
	/**
	 * Cuts bitmap to the frame shape. The shape is scaled and center-cropped to a screenWidth
	 * square, so the result is that size whatever the input size is. bitmap is drawn unscaled at
	 * the top-left, and any of it beyond the square is dropped.
	 */
	private Bitmap applyShapeMask(Bitmap bitmap, Bitmap shape) {

		Log.i("", "orignalbitmap=" + bitmap.getWidth());

		Log.i("", "shape=" + shape.getWidth());
		// extractThumbnail scales and center-crops to exactly screenWidth x screenWidth. On a 1080
		// px wide screen the mask is 1080 x 1080.
		Bitmap scaledShape = ThumbnailUtils.extractThumbnail(shape, screenWidth, screenWidth);
		// returns transparent bitmap
		Bitmap result = Bitmap.createBitmap(scaledShape.getWidth(), scaledShape.getHeight(),Bitmap.Config.ARGB_8888);

		Log.i("", "bitmapUtil=" + scaledShape.getWidth());

		Canvas canvas = new Canvas(result);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// With DST_IN, the second draw keeps what is already in result only where the shape is
		// opaque and scales its alpha by the shape's alpha. A shape pixel of alpha 0 clears that
		// result pixel, and alpha 255 leaves it unchanged.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		// The photo has to be drawn first because DST_IN treats what is already on the canvas as
		// the destination it masks.
		canvas.drawBitmap(bitmap, 0, 0, null);
		canvas.drawBitmap(scaledShape, 0, 0, paint);
		paint.setXfermode(null);
		Log.i("", "result=" + result.getWidth());
		return result;
	}
	/**
	 * Adds the bitmap as a BitmapItem, gives photoSorter the whole list to lay out, and
	 * invalidates it so the new sticker is drawn at once. It needs instance and photoSorter, which
	 * onCreate sets.
	 */
	static void addSticker(Bitmap bmp){
		stickers.add(new BitmapItem(bmp));
		photoSorter.layoutPhotos(instance, stickers);
		photoSorter.invalidate();
	}

	// renders a small preview of every filter from the given bitmap
	private void updateEffectPreviews(Bitmap bitmap) {
		// Each tile is given the same filter arguments as the matching branch of
		// EffectTask.doInBackground, so a tile shows what tapping it will do to the full image.
		BitmapFilters bitmapFilters = new BitmapFilters();
		// Center-cropped to 60 x 60 so that all 21 filters stay fast enough to run on the UI
		// thread.
		Bitmap thumbnail = ThumbnailUtils.extractThumbnail(bitmap, 60, 60);
		smoothView.setImageBitmap(bitmapFilters.sharpenWithStrength(thumbnail, 100.0));
		gammaView.setImageBitmap(bitmapFilters.adjustGamma(thumbnail, 1.8, 1.8, 1.8));
		grayscaleView.setImageBitmap(bitmapFilters.toGrayscale(thumbnail));
		meanRemoveView.setImageBitmap(bitmapFilters.sharpen(thumbnail));
		sepiaView.setImageBitmap(bitmapFilters.mixChannels(thumbnail, 10, 1.5, 0.6, 0.12));
		sepiaBlueView.setImageBitmap(bitmapFilters.mixChannels(thumbnail, 10, 1.2, 0.87, 2.1));
		tintView.setImageBitmap(bitmapFilters.adjustHue(thumbnail, 100));
		roundCornerView.setImageBitmap(bitmapFilters.roundCorners(thumbnail, 45.0f));
		embossView.setImageBitmap(bitmapFilters.detectEdges(thumbnail));
		sheddingYellowView.setImageBitmap(bitmapFilters.applyMask(thumbnail, 0xFFFFFF00));
		sheddingCyanView.setImageBitmap(bitmapFilters.applyMask(thumbnail, 0xFF00FFFF));
		sepiaGreenView.setImageBitmap(bitmapFilters.mixChannels(thumbnail, 10, 0.88, 2.45, 1.43));
		brightnessView.setImageBitmap(bitmapFilters.adjustBrightness(thumbnail, 80));
		saturationView.setImageBitmap(bitmapFilters.adjustSaturation(thumbnail, 1));
		contrastView.setImageBitmap(bitmapFilters.adjustContrast(thumbnail, 70.0));
		invertView.setImageBitmap(bitmapFilters.invertColors(thumbnail));
		sheddingGreenView.setImageBitmap(bitmapFilters.applyMask(thumbnail, 0xFF00FF00));
		engraveView.setImageBitmap(bitmapFilters.emboss(thumbnail));
		fleaView.setImageBitmap(bitmapFilters.addRandomTint(thumbnail));
		blackView.setImageBitmap(bitmapFilters.addNoise(thumbnail));
		colorDepth32View.setImageBitmap(bitmapFilters.posterize(thumbnail, 32));
		// The thumbnail is recycled only after every filter has read it.
		thumbnail.recycle();
	}

	/**
	 * Attached through gestureDetector to each slot's touch listener. A confirmed single tap and a
	 * long press both open the image picker with request code 1.
	 */
	private class TapListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public void onLongPress(MotionEvent e) {
			Intent gallery = new Intent(Intent.ACTION_PICK);
			gallery.setType("image/*");
			startActivityForResult(gallery, 1);
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			// Returning true reports the double tap as handled, which makes onTouch refresh the
			// preview tiles. No picker opens, because GestureDetector does not confirm a single
			// tap that turns into a double tap.
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			// Same picker request as the long press. onActivityResult places the result into
			// whichever slot selectedSlot names.
			Intent gallery = new Intent(Intent.ACTION_PICK);
			gallery.setType("image/*");
			startActivityForResult(gallery, 1);
			return false;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results leave every bitmap as it was, and the super call at the end
		// is skipped.
		if (resultCode != Activity.RESULT_OK)
			return;
		// Request 1 is the gallery pick. The picked content is streamed in 1 KB chunks into
		// tempFile, and the bitmap is decoded from that path.
		if (requestCode == 1) {
			try {
				// The picked content is copied to tempFile first because decodeFile loads from a
				// file path. tempFile is overwritten on every pick.
				InputStream inputStream = this.getContentResolver().openInputStream(data.getData());
				OutputStream fileOS = new FileOutputStream(tempFile);
				byte[] buffer = new byte[1024];
				int read;
				while ((read = inputStream.read(buffer)) != -1)
					fileOS.write(buffer, 0, read);
				fileOS.close();
				inputStream.close();
				// currentBitmap is replaced before the slot check, so the new image becomes the
				// filter source even when no slot is selected.
				currentBitmap = BitmapFactory.decodeFile(tempFile.getPath());
				
				// The slot gets a mutable copy instead of currentBitmap itself, so later changes
				// to currentBitmap do not reach the slot's stored image.
				if(selectedSlot == 1)
				{					
					slotBitmap1 = currentBitmap.copy(currentBitmap.getConfig(), true);
					frameSlotView1.setImageBitmap(slotBitmap1);
				}
				else if(selectedSlot == 2)
				{					
					slotBitmap2 = currentBitmap.copy(currentBitmap.getConfig(), true);
					frameSlotView2.setImageBitmap(slotBitmap2);
				}
				else if(selectedSlot == 3)
				{					
					slotBitmap3 = currentBitmap.copy(currentBitmap.getConfig(), true);
					frameSlotView3.setImageBitmap(slotBitmap3);
				}
				else if(selectedSlot == 4)
				{					
					slotBitmap4 = currentBitmap.copy(currentBitmap.getConfig(), true);
					frameSlotView4.setImageBitmap(slotBitmap4);
				}
				else if(selectedSlot == 5)
				{					
					slotBitmap5 = currentBitmap.copy(currentBitmap.getConfig(), true);
					frameSlotView5.setImageBitmap(slotBitmap5);
				}
			} catch (Exception e) {
				// Any failure in the copy, decode or slot update ends here with a short toast; the
				// slots keep their earlier images.
				Toast.makeText(MainActivity.this, "Could not open this picture", Toast.LENGTH_SHORT).show();
			}
		}
		else if (requestCode == 2)
		{
			// Request 2 is the camera. The capture intent was given tempFile's Uri as output when
			// storage was mounted, so the photo is read back from that path.
			currentBitmap = BitmapFactory.decodeFile(tempFile.getPath());
			
			if(selectedSlot == 1)
			{
				slotBitmap1 = currentBitmap.copy(currentBitmap.getConfig(), true);
				frameSlotView1.setImageBitmap(slotBitmap1);
			}
			else if(selectedSlot == 2)
			{
				slotBitmap2 = currentBitmap.copy(currentBitmap.getConfig(), true);
				frameSlotView2.setImageBitmap(slotBitmap2);
			}
			else if(selectedSlot == 3)
			{
				slotBitmap3 = currentBitmap.copy(currentBitmap.getConfig(), true);
				frameSlotView3.setImageBitmap(slotBitmap3);
			}
			else if(selectedSlot == 4)
			{
				slotBitmap4 = currentBitmap.copy(currentBitmap.getConfig(), true);
				frameSlotView4.setImageBitmap(slotBitmap4);
			}
			else if(selectedSlot == 5)
			{
				slotBitmap5 = currentBitmap.copy(currentBitmap.getConfig(), true);
				frameSlotView5.setImageBitmap(slotBitmap5);
			}
		}
		else if (requestCode == 4)
		{
			try
			{
				// TextDialog returns the text, the font asset path in "textTypeface" and the
				// colour in "textColor".
				overlayText = data.getStringExtra("text");
				int length = overlayText.length();
				Typeface font = Typeface.createFromAsset(this.getAssets(), data.getExtras().getString("textTypeface"));

				Paint textPaint = new Paint();
				textPaint.setTextSize(70f);
				textPaint.setColor(data.getExtras().getInt("textColor"));
				textPaint.setTextAlign(Paint.Align.LEFT);
				textPaint.setTypeface(font);
				// ascent() is negative, so its negation is the height above the baseline. Adding
				// 0.5 and casting rounds it: an ascent of -64.9 gives a baseline at y = 65.
				float baseline = (int) (-textPaint.ascent() + 0.5f);
				// The width allows 70 px per character at text size 70, and the height is a fixed
				// 150 px. "Hello" gives a 350 x 150 transparent bitmap.
				Bitmap textBitmap = Bitmap.createBitmap(length * 70, 150, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(textBitmap);
				canvas.drawText(overlayText, 0, baseline, textPaint);
				// The rendered text becomes a sticker, so it can be moved like any other sticker.
				addSticker(textBitmap);
			}
			catch (Exception e)
			{}
		}
		
		// Reached for every accepted result code, after the request-specific handling.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// In the sticker gallery or sticker button bar, back closes that panel and brings the main
		// button bar back instead of leaving.
		if (mode == 2 || mode == 5)
		{
			mode = 0;
			resetToolbar();
			photoSorter.setEnabled(false);
			findViewById(R.id.mainbtnLayout).setVisibility(View.VISIBLE);
			findViewById(R.id.stickerbtnLayout).setVisibility(View.GONE);
			findViewById(R.id.mainbtnLayout).startAnimation(slideUpAnimation);
		}
		else if (exitPending)
		{
			// The first press outside those modes only warns. No timer resets exitPending, so the
			// next press exits however much later it comes.
			Toast.makeText(getApplicationContext(), "Press again to exit", Toast.LENGTH_SHORT).show();
			exitPending = false;
		}
		else
		{
			exitPending = true;
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatch on the clicked view's id. Every panel-opening case calls resetToolbar first, so
		// only one panel and one hover background show at a time.
		switch (v.getId()) {
		case R.id.fromgallery:
			Intent gallery = new Intent(Intent.ACTION_PICK);
			gallery.setType("image/*");
			startActivityForResult(gallery, 1);
			break;
		case R.id.fromcamera:

			Intent cam = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			try
			{
				cameraUri = null;
				// With external storage mounted, the camera writes straight into tempFile.
				// Otherwise the Uri comes from InternalStorageProvider.CONTENT_URI.
				if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
				{
					cameraUri = Uri.fromFile(tempFile);
				}
				else
				{
					cameraUri = InternalStorageProvider.CONTENT_URI;
				}

				cam.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
				cam.putExtra("return-data", true);
				// Request code 2 makes onActivityResult read the capture back from tempFile. If no
				// camera app exists, the exception is swallowed and nothing happens.
				startActivityForResult(cam, 2);
			}
			catch (ActivityNotFoundException e)
			{}
			break;
			
		case R.id.btn_back:
			finish();
			break;

		case R.id.btn_back_from_sticker_layout:
			// Returns from the sticker bar to the main bar, with the same effect as pressing back
			// in mode 5.
			resetToolbar();
			mode = 0;
			findViewById(R.id.stickerbtnLayout).setVisibility(View.GONE);
			findViewById(R.id.mainbtnLayout).setVisibility(View.VISIBLE);
			findViewById(R.id.mainbtnLayout).startAnimation(slideUpAnimation);
			break;
		

		case R.id.btn_collage_maker_banner:
			// Opens a store listing in whatever app handles ACTION_VIEW for that Uri.
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=YOUR_APP_ID"));
			startActivity(browserIntent);
			break;
		case R.id.btn_background_color:
			// The hover background is set after resetToolbar, because resetToolbar puts every
			// toolbar button back to its normal background.
			resetToolbar();
			mode = 3;
			findViewById(R.id.btn_background_color).setBackgroundResource(R.drawable.btn_bg_color_hover);
			findViewById(R.id.backgroundColorGalleryLayout).setVisibility(View.VISIBLE);
			break;
		case R.id.btn_background_pattern:
			resetToolbar();
			mode = 4;
			findViewById(R.id.btn_background_pattern).setBackgroundResource(R.drawable.btn_bg_pattern_hover);
			findViewById(R.id.backgroundPatternGalleryLayout).setVisibility(View.VISIBLE);
			break;
			
			
		case R.id.btn_filter:
			resetToolbar();
			findViewById(R.id.btn_filter).setBackgroundResource(R.drawable.filter_btn_hover_new);
			// The preview tiles are first built from the default image. Touching a slot in this
			// mode later rebuilds them from that slot's picture.
			updateEffectPreviews(BitmapFactory.decodeResource(getResources(), R.drawable.default_image));
			findViewById(R.id.filter_Layout).setVisibility(View.VISIBLE);
			// Mode 13 makes the slot touch listener copy the touched slot's bitmap into
			// currentBitmap, so EffectTask filters that slot.
			mode = 13;
			help2Count = prefs.getInt("Help2", 0); 
			// Shown while the stored counter is below 2, which means on the first two visits only.
			// The incremented counter is committed at once so that it survives a restart.
			if (help2Count < 2) {
				final FilterHelpDialog helpDialog = new FilterHelpDialog(
						MainActivity.this);
				helpDialog.setCancelable(true);
				helpDialog.show();
				help2Count++;
				prefsEditor.putInt("Help2", help2Count);
				prefsEditor.commit();

			}
			
			break;
			
		case R.id.btn_sticker:
			resetToolbar();
			findViewById(R.id.stickerGalleryLayout).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_sticker).setBackgroundResource(R.drawable.sticker_btn_hover);
			// Mode 2 routes gallery clicks to addSticker and makes back close this panel.
			mode = 2;
			
			help3Count = prefs.getInt("Help3", 0);
			if (help3Count < 2) {
				final StickerHelpDialog helpDialog = new StickerHelpDialog(
						MainActivity.this);
				helpDialog.setCancelable(true);
				helpDialog.show();
				help3Count++;
				prefsEditor.putInt("Help3", help3Count);
				prefsEditor.commit();
			}
			
			break;
			
		case R.id.btn_text:
			resetToolbar();
			findViewById(R.id.btn_text).setBackgroundResource(R.drawable.text_btn_hover);
			// Request code 4 makes onActivityResult render the returned text into a sticker
			// bitmap.
			startActivityForResult(new Intent(this, TextDialog.class), 4);
			break;
			
			
			
		case R.id.btn_save:

			// Save renders backgroundLayout, whose child is the frame. Caching is switched on only
			// for it and is turned off again after the copy.
			frameLayout.setDrawingCacheEnabled(false);

			backgroundLayout.setDrawingCacheEnabled(true);
			int width = backgroundLayout.getMeasuredWidth();
			int height = backgroundLayout.getMeasuredHeight();
			// Lays the view out at its measured size so the drawing cache matches what is on
			// screen.
			backgroundLayout.layout(0, 0, width, height);
			Bitmap bitmap = backgroundLayout.getDrawingCache(true);
			FileOutputStream out;

			try {
				out = new FileOutputStream(tempFile);
				// JPEG at quality 90 goes into tempFile first. The final file is then filled by
				// copying tempFile.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
			// A per-install counter in the default preferences, raised on every save, so that each
			// saved file gets a new name.
			int count = settings.getInt("count", 0);
			SharedPreferences.Editor editor = settings.edit();
			count++;
			editor.putInt("count", count);
			editor.commit();

			String rootDir = Environment.getExternalStorageDirectory().toString();
			// The app-named folder is created before the mount check, so mkdir can fail silently
			// when storage is absent.
			File dir = new File(rootDir, "/" + getString(R.string.app_name));
			dir.mkdir();
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
			{
				// The name comes from the counter: a stored count of 4 becomes 5 and gives
				// Insta_Frame_5.png.
				savedFile = new File(rootDir + "/" + getString(R.string.app_name), "Insta_Frame_" + count + ".png");
				
				try
				{
					// Creates or empties the target file before copyFile writes into it.
					new FileOutputStream(savedFile).close();
				}	
				
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				// The fallback name carries no count, so each save without external storage
				// replaces the same internal file.
				savedFile = new File(getFilesDir(), "Insta_Frame_");
			}
			try
			{ 
				// copyFile streams tempFile's JPEG bytes into savedFile unchanged.
				copyFile(tempFile, savedFile);
				
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}

			// Puts the background layout back to the centered screenWidth square that onCreate
			// set, after layout() was called on it for the capture.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
			params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			backgroundLayout.setLayoutParams(params);
			backgroundLayout.setDrawingCacheEnabled(false);
			
			Toast.makeText(MainActivity.this, "Save to : " + rootDir, Toast.LENGTH_SHORT).show();
			try
			{
				// Asks the media scanner to index the new file so that gallery apps can list it.
				// Any exception is only logged.
				MediaScannerConnection.scanFile(MainActivity.this, new String[] { savedFile.getPath() }, null, new MediaScanListener(this));

			}
			catch (Exception e)
			{
				Log.i("MainActivity", "error" + e);
			}

			break;
		case R.id.btn_share:
			// Sharing works only after a save, since savedFile is null until then.
			if (savedFile != null)
			{
				Uri uri = Uri.fromFile(savedFile);
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/*");
				share.putExtra(Intent.EXTRA_STREAM, uri);
				startActivity(Intent.createChooser(share, "Share image using"));
			}
			else
			{
				Toast.makeText(MainActivity.this, "Save image first", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btn_sticker_layout:
			// Setting mode before resetToolbar is harmless, because resetToolbar does not touch
			// mode.
			mode = 5;
			resetToolbar();
			findViewById(R.id.mainbtnLayout).setVisibility(View.GONE);
			findViewById(R.id.stickerbtnLayout).setVisibility(View.VISIBLE);
			findViewById(R.id.stickerbtnLayout).startAnimation(slideUpAnimation);
			break;

		}

	}
	
	
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before the window content is created, and the flags make
		// the window fullscreen.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		Intent intent = getIntent();
		// 0 when the extra is missing. Codes 1 to 45 each pick the grid layout and frame drawable
		// with the same number.
		gridCode = intent.getIntExtra("GridSelectorCode", 0);
		if (gridCode == 1)
		{
			gridOverlay = XmlBitmapUtil.decodeBitmapForLayout(MainActivity.this, R.layout.grid1, R.drawable.frame1);
		}
		else if (gridCode == 2)
		{
			gridOverlay = XmlBitmapUtil.decodeBitmapForLayout(MainActivity.this, R.layout.grid2, R.drawable.frame2);
		}
		else if (gridCode == 3)
		{
			gridOverlay = XmlBitmapUtil.decodeBitmapForLayout(MainActivity.this, R.layout.grid3, R.drawable.frame3);
		}
		else if (gridCode == 4)
		{
			gridOverlay = XmlBitmapUtil.decodeBitmapForLayout(MainActivity.this, R.layout.grid4, R.drawable.frame4);
		}
		else if (gridCode == 5)
		{
			gridOverlay = XmlBitmapUtil.decodeBitmapForLayout(MainActivity.this, R.layout.grid5, R.drawable.frame5);
		}
		else if (gridCode == 6)
		{
			gridOverlay = XmlBitmapUtil.decodeBitmapForLayout(MainActivity.this, R.layout.grid6, R.drawable.frame6);
		}
		else if (gridCode == 7)
		{
			gridOverlay = XmlBitmapUtil.decodeBitmapForLayout(MainActivity.this, R.layout.grid7, R.drawable.frame7);
		}
		else if (gridCode == 8)
		{
			gridOverlay = XmlBitmapUtil.decodeBitmapForLayout(MainActivity.this, R.layout.grid8, R.drawable.frame8);
		}
		else if (gridCode == 9)
		{
			gridOverlay = XmlBitmapUtil.decodeBitmapForLayout(MainActivity.this, R.layout.grid9, R.drawable.frame9);
		}
		else if (gridCode == 10)
		{
			gridOverlay = XmlBitmapUtil.decodeBitmapForLayout(MainActivity.this, R.layout.grid10, R.drawable.frame10);
		}
		else if (gridCode == 11)
		{
			gridOverlay = XmlBitmapUtil.decodeBitmapForLayout(MainActivity.this, R.layout.grid11, R.drawable.frame11);
		}
		else if (gridCode == 12)
		{
			gridOverlay = XmlBitmapUtil.decodeBitmapForLayout(MainActivity.this, R.layout.grid12, R.drawable.frame12);
		}
		else if (gridCode == 13)
		{
			gridOverlay = XmlBitmapUtil.decodeBitmapForLayout(MainActivity.this, R.layout.grid13, R.drawable.frame13);
		}
		else if (gridCode == 14)
		{
			gridOverlay = XmlBitmapUtil.decodeBitmapForLayout(MainActivity.this, R.layout.grid14, R.drawable.frame14);
		}
		else if (gridCode == 15)
		{
			gridOverlay = XmlBitmapUtil.decodeBitmapForLayout(MainActivity.this, R.layout.grid15, R.drawable.frame15);
		}
		else if (gridCode == 16)
		{
			gridOverlay = XmlBitmapUtil.decodeBitmapForLayout(MainActivity.this, R.layout.grid16, R.drawable.frame16);
		}
		else if (gridCode == 17)
		{
			gridOverlay = XmlBitmapUtil.decodeBitmapForLayout(MainActivity.this, R.layout.grid17, R.drawable.frame17);
		}
		else if (gridCode == 18)
		{
			gridOverlay = XmlBitmapUtil.decodeBitmapForLayout(MainActivity.this, R.layout.grid18, R.drawable.frame18);
		}
		else if (gridCode == 19)
		{
			gridOverlay = XmlBitmapUtil.decodeBitmapForLayout(MainActivity.this, R.layout.grid19, R.drawable.frame19);
		}
		else if (gridCode == 20)
		{
			gridOverlay = XmlBitmapUtil.decodeBitmapForLayout(MainActivity.this, R.layout.grid20, R.drawable.frame20);
		}
		else if (gridCode == 21)
		{
			gridOverlay = XmlBitmapUtil.decodeBitmapForLayout(MainActivity.this, R.layout.grid21, R.drawable.frame21);
		}
		else if (gridCode == 22)
		{
			gridOverlay = XmlBitmapUtil.decodeBitmapForLayout(MainActivity.this, R.layout.grid22, R.drawable.frame22);
		}
		else if (gridCode == 23)
		{
			gridOverlay = XmlBitmapUtil.decodeBitmapForLayout(MainActivity.this, R.layout.grid23, R.drawable.frame23);
		}
		else if (gridCode == 24)
		{
			gridOverlay = XmlBitmapUtil.decodeBitmapForLayout(MainActivity.this, R.layout.grid24, R.drawable.frame24);
		}
		else if (gridCode == 25)
		{
			gridOverlay = XmlBitmapUtil.decodeBitmapForLayout(MainActivity.this, R.layout.grid25, R.drawable.frame25);
		}
		else if (gridCode == 26)
		{
			gridOverlay = XmlBitmapUtil.decodeBitmapForLayout(MainActivity.this, R.layout.grid26, R.drawable.frame26);
		}
		else if (gridCode == 27)
		{
			gridOverlay = XmlBitmapUtil.decodeBitmapForLayout(MainActivity.this, R.layout.grid27, R.drawable.frame27);
		}
		else if (gridCode == 28)
		{
			gridOverlay = XmlBitmapUtil.decodeBitmapForLayout(MainActivity.this, R.layout.grid28, R.drawable.frame28);
		}
		else if (gridCode == 29)
		{
			gridOverlay = XmlBitmapUtil.decodeBitmapForLayout(MainActivity.this, R.layout.grid29, R.drawable.frame29);
		}
		else if (gridCode == 30)
		{
			gridOverlay = XmlBitmapUtil.decodeBitmapForLayout(MainActivity.this, R.layout.grid30, R.drawable.frame30);
		}
		else if (gridCode == 31)
		{
			gridOverlay = XmlBitmapUtil.decodeBitmapForLayout(MainActivity.this, R.layout.grid31, R.drawable.frame31);
		}
		else if (gridCode == 32)
		{
			gridOverlay = XmlBitmapUtil.decodeBitmapForLayout(MainActivity.this, R.layout.grid32, R.drawable.frame32);
		}
		else if (gridCode == 33)
		{
			gridOverlay = XmlBitmapUtil.decodeBitmapForLayout(MainActivity.this, R.layout.grid33, R.drawable.frame33);
		}
		else if (gridCode == 34)
		{
			gridOverlay = XmlBitmapUtil.decodeBitmapForLayout(MainActivity.this, R.layout.grid34, R.drawable.frame34);
		}
		else if (gridCode == 35)
		{
			gridOverlay = XmlBitmapUtil.decodeBitmapForLayout(MainActivity.this, R.layout.grid35, R.drawable.frame35);
		}
		else if (gridCode == 36)
		{
			gridOverlay = XmlBitmapUtil.decodeBitmapForLayout(MainActivity.this, R.layout.grid36, R.drawable.frame36);
		}
		else if (gridCode == 37)
		{
			gridOverlay = XmlBitmapUtil.decodeBitmapForLayout(MainActivity.this, R.layout.grid37, R.drawable.frame37);
		}
		else if (gridCode == 38)
		{
			gridOverlay = XmlBitmapUtil.decodeBitmapForLayout(MainActivity.this, R.layout.grid38, R.drawable.frame38);
		}
		else if (gridCode == 39)
		{
			gridOverlay = XmlBitmapUtil.decodeBitmapForLayout(MainActivity.this, R.layout.grid39, R.drawable.frame39);
		}
		else if (gridCode == 40)
		{
			gridOverlay = XmlBitmapUtil.decodeBitmapForLayout(MainActivity.this, R.layout.grid40, R.drawable.frame40);
		}
		else if (gridCode == 41)
		{
			gridOverlay = XmlBitmapUtil.decodeBitmapForLayout(MainActivity.this, R.layout.grid41, R.drawable.frame41);
		}
		else if (gridCode == 42)
		{
			gridOverlay = XmlBitmapUtil.decodeBitmapForLayout(MainActivity.this, R.layout.grid42, R.drawable.frame42);
		}
		else if (gridCode == 43)
		{
			gridOverlay = XmlBitmapUtil.decodeBitmapForLayout(MainActivity.this, R.layout.grid43, R.drawable.frame43);
		}
		else if (gridCode == 44)
		{
			gridOverlay = XmlBitmapUtil.decodeBitmapForLayout(MainActivity.this, R.layout.grid44, R.drawable.frame44);
		}
		else if (gridCode == 45)
		{
			gridOverlay = XmlBitmapUtil.decodeBitmapForLayout(MainActivity.this, R.layout.grid45, R.drawable.frame45);
		}
		
		
		// Each slot starts with its own decoded copy of the default image, including slots whose
		// views the chosen grid does not wire up.
		slotBitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.default_image);				
		slotBitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.default_image);				
		slotBitmap3 = BitmapFactory.decodeResource(getResources(), R.drawable.default_image);				
		slotBitmap4 = BitmapFactory.decodeResource(getResources(), R.drawable.default_image);				
		slotBitmap5 = BitmapFactory.decodeResource(getResources(), R.drawable.default_image);
			
		
		
		// One detector is shared by all slot touch listeners, so gestures from every slot reach
		// the same TapListener.
		gestureDetector = new GestureDetector(this, new TapListener());

		photoSorter = (PhotoSortrView) findViewById(R.id.photoSorter);
		photoSorter.setVisibility(View.VISIBLE);
		stickerButtonLayout = (RelativeLayout)findViewById(R.id.stickerbtnLayout);
		findViewById(R.id.frameLayout).setEnabled(false);

		slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.slideup_animation);
		// From here on addSticker can be used, because instance is set.
		instance = this;
		// add listener
		findViewById(R.id.btn_background_color).setOnClickListener(this);
		findViewById(R.id.btn_background_pattern).setOnClickListener(this);
		findViewById(R.id.btn_filter).setOnClickListener(this);
		findViewById(R.id.btn_sticker).setOnClickListener(this);
		findViewById(R.id.btn_text).setOnClickListener(this);
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_save).setOnClickListener(this);
		findViewById(R.id.btn_share).setOnClickListener(this);
		findViewById(R.id.btn_sticker_layout).setOnClickListener(this);
		findViewById(R.id.btn_back_from_sticker_layout).setOnClickListener(this);
		findViewById(R.id.fromgallery).setOnClickListener(this);
		findViewById(R.id.fromcamera).setOnClickListener(this);
		
		findViewById(R.id.btn_collage_maker_banner).setOnClickListener(this);

		backgroundLayout = (RelativeLayout) findViewById(R.id.bgLayout);
		frameLayout = (RelativeLayout) findViewById(R.id.frameLayout); 
		
		
		frameSlotView1 = (ImageView) findViewById(R.id.image1);	
		// The ids 1 to 5 set here are what MatrixTouchListener reads to decide which slot was
		// touched. They replace the layout ids of these views.
		frameSlotView1.setId(1);
		frameSlotView1.setOnTouchListener(new MatrixTouchListener());
		

		
		// Codes 2 to 45 have a second slot. Code 1 wires only slot 1.
		if(gridCode == 2 || gridCode == 3 || gridCode == 4 || gridCode == 5 || gridCode == 6 || gridCode == 7 || gridCode == 8 || gridCode == 9 || gridCode == 10 || gridCode == 11 || gridCode == 12 || gridCode == 13 || gridCode == 14 || gridCode == 15 || gridCode == 16
				|| gridCode == 17 || gridCode == 18 || gridCode == 19 || gridCode == 20 || gridCode == 21 || gridCode == 22 || gridCode == 23 || gridCode == 24 || gridCode == 25 || gridCode == 26 || gridCode == 27 || gridCode == 28 || gridCode == 29 || gridCode == 30 
				|| gridCode == 31 || gridCode == 32 || gridCode == 33 || gridCode == 34 || gridCode == 35 || gridCode == 36 || gridCode == 37 || gridCode == 38 || gridCode == 39 || gridCode == 40 || gridCode == 41 || gridCode == 42 || gridCode == 43  || gridCode == 44 || gridCode == 45)
		{
			frameSlotView2 = (ImageView) findViewById(R.id.image2);
			frameSlotView2.setId(2);
			frameSlotView2.setOnTouchListener(new MatrixTouchListener());
		}
		
		// Codes 4 to 45 have a third slot, so codes 2 and 3 wire two slots.
		if(gridCode == 4 || gridCode == 5 || gridCode == 6 || gridCode == 7 || gridCode == 8 || gridCode == 9 || gridCode == 10 || gridCode == 11 || gridCode == 12 || gridCode == 13 || gridCode == 14 || gridCode == 15 || gridCode == 16 || gridCode == 17
				|| gridCode == 18 || gridCode == 19 || gridCode == 20 || gridCode == 21 || gridCode == 22 || gridCode == 23 || gridCode == 24 || gridCode == 25 || gridCode == 26 || gridCode == 27 || gridCode == 28 || gridCode == 29 || gridCode == 30 || gridCode == 31 
				|| gridCode == 32 || gridCode == 33 || gridCode == 34 || gridCode == 35 || gridCode == 36 || gridCode == 37 || gridCode == 38 || gridCode == 39 || gridCode == 40 || gridCode == 41 || gridCode == 42 || gridCode == 43 || gridCode == 44 || gridCode == 45)
		{
			frameSlotView3 = (ImageView) findViewById(R.id.image3);
			frameSlotView3.setId(3);
			frameSlotView3.setOnTouchListener(new MatrixTouchListener());
		}
		
		// Codes 8 to 45 have a fourth slot, so codes 4 to 7 wire three.
		if(gridCode == 8 || gridCode == 9 || gridCode == 10 || gridCode == 11 || gridCode == 12 || gridCode == 13 || gridCode == 14 || gridCode == 15 || gridCode == 16 || gridCode == 17 || gridCode == 18 || gridCode == 19 || gridCode == 20 || gridCode == 21
				|| gridCode == 22 || gridCode == 23 || gridCode == 24 || gridCode == 25 || gridCode == 26 || gridCode == 27 || gridCode == 28 || gridCode == 29 || gridCode == 30 || gridCode == 31 || gridCode == 32 || gridCode == 33 || gridCode == 34 || gridCode == 35
				|| gridCode == 36 || gridCode == 37 || gridCode == 38|| gridCode == 39 || gridCode == 40 || gridCode == 41 || gridCode == 42 || gridCode == 43 || gridCode == 44 || gridCode == 45)
		{
			frameSlotView4 = (ImageView) findViewById(R.id.image4);
			frameSlotView4.setId(4);
			frameSlotView4.setOnTouchListener(new MatrixTouchListener());
		}
		
		// Codes 21 to 45 have a fifth slot, so codes 8 to 20 wire four. Code 30, for example,
		// wires all five.
		if(gridCode == 21 || gridCode == 22|| gridCode == 23 || gridCode == 24 || gridCode == 25 || gridCode == 26 || gridCode == 27 || gridCode == 28 || gridCode == 29 || gridCode == 30 || gridCode == 31 || gridCode == 32 || gridCode == 33 || gridCode == 34 || gridCode == 35 ||
				gridCode == 36 || gridCode == 37|| gridCode == 38 || gridCode == 39|| gridCode == 40 || gridCode == 41 || gridCode == 42 || gridCode == 43 || gridCode == 44 || gridCode == 45)
		{
			frameSlotView5 = (ImageView) findViewById(R.id.image5);
			frameSlotView5.setId(5);
			frameSlotView5.setOnTouchListener(new MatrixTouchListener());
		}


		// All three galleries report to this activity's onItemClick, which tells them apart only
		// by the current mode.
		stickerGallery = (Gallery) findViewById(R.id.stickerGallery);
		stickerGallery.setAdapter(new StickerAdapter(this));
		stickerGallery.setOnItemClickListener(this);

		colorGallery = (Gallery) findViewById(R.id.backgroundColorGallery);
		colorGallery.setAdapter(new ColorSwatchAdapter(this));
		colorGallery.setOnItemClickListener(this);

		patternGallery = (Gallery) findViewById(R.id.backgroundPatternGallery);
		patternGallery.setAdapter(new PatternAdapter(this));
		patternGallery.setOnItemClickListener(this);
		
		

		

		// The 21 preview tiles that updateEffectPreviews fills and whose clicks reach
		// buttonClicked.
		smoothView = (ImageView) findViewById(R.id.effect_smooth);
		gammaView = (ImageView) findViewById(R.id.effect_gamma);
		grayscaleView = (ImageView) findViewById(R.id.effect_grayscale);
		meanRemoveView = (ImageView) findViewById(R.id.effect_mean_remove);
		sepiaView = (ImageView) findViewById(R.id.effect_sepia);
		sepiaBlueView = (ImageView) findViewById(R.id.effect_sepia_blue);
		tintView = (ImageView) findViewById(R.id.effect_tint);
		roundCornerView = (ImageView) findViewById(R.id.effect_round_corner);
		embossView = (ImageView) findViewById(R.id.effect_emboss);
		sheddingYellowView = (ImageView) findViewById(R.id.effect_sheding_yellow);
		sheddingCyanView = (ImageView) findViewById(R.id.effect_sheding_cyan);
		sepiaGreenView = (ImageView) findViewById(R.id.effect_sepia_green);
		brightnessView = (ImageView) findViewById(R.id.effect_brightness);
		saturationView = (ImageView) findViewById(R.id.effect_saturation);
		contrastView = (ImageView) findViewById(R.id.effect_contrast);
		invertView = (ImageView) findViewById(R.id.effect_invert);
		sheddingGreenView = (ImageView) findViewById(R.id.effect_sheding_green);
		engraveView = (ImageView) findViewById(R.id.effect_engrave);
		fleaView = (ImageView) findViewById(R.id.effect_flea);
		blackView = (ImageView) findViewById(R.id.effect_black);
		colorDepth32View = (ImageView) findViewById(R.id.effect_color_depth_32);



		display = ((WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		screenSize = new Point();
		display.getSize(screenSize);
		// Only the width is used: the working area is a square as wide as the screen, centered in
		// its parent.
		screenWidth = screenSize.x;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		backgroundLayout.setLayoutParams(params);
		String rootDir = Environment.getExternalStorageDirectory().toString();

		// The temp folder is created on external storage even when the check below then picks
		// internal storage.
		new File(rootDir + "/" + getString(R.string.app_name) + "/temp").mkdirs();
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
		{
			// External storage gives a path other apps can open, which the camera output Uri
			// needs.
			tempFile = new File(rootDir + "/" + getString(R.string.app_name) + "/temp/", "Image_1.jpg");
		}
		else
		{
			tempFile = new File(getFilesDir(), "Image_1.jpg");
		}

		// Filters have a source image even before any slot has been touched or loaded.
		currentBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_image);

		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		prefsEditor = prefs.edit();

		
		help1Count = prefs.getInt("Help1", 0);

		// Same two-showing rule as the filter and sticker help, using the "Help1" counter.
		if (help1Count < 2) {

			final FirstHelpDialog dialog = new FirstHelpDialog(MainActivity.this);
			dialog.setCancelable(true);
			dialog.show();
			help1Count++;
			prefsEditor.putInt("Help1", help1Count);
			prefsEditor.commit();

		}
		
		// The overlay is scaled and center-cropped to the screen-width square so it lines up with
		// the background layout.
		gridOverlay = ThumbnailUtils.extractThumbnail(gridOverlay, screenWidth, screenWidth);
		frameLayout.setBackgroundDrawable(new BitmapDrawable(gridOverlay));
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the id array that belongs to the mode: stickers in mode 2, colours in
		// 3, patterns in 4. Clicks in other modes do nothing.
		if (mode == 2)
		{
			addSticker(BitmapFactory.decodeResource(getResources(), stickerIds[position]));	
		}
		else if (mode == 3)
		{
			// The colour resource is set first so that captureFrame renders it. The capture is
			// then cut to the grid shape and replaces the background, so the colour shows only
			// inside the frame shape.
			frameLayout.setBackgroundResource(colorIds[position]);
			
			// mask the captured frame with the grid shape
			frameLayout.setBackgroundDrawable(new BitmapDrawable(applyShapeMask(captureFrame(), gridOverlay)));

		}
		else if (mode == 4)
		{
			// Same steps as the colour case, with a pattern drawable rendered and then masked.
			frameLayout.setBackgroundResource(patternIds[position]);
			frameLayout.setBackgroundDrawable(new BitmapDrawable(applyShapeMask(captureFrame(), gridOverlay)));
		
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The centre D-pad key cycles photoSorter's mode and is consumed. Other keys go to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
			photoSorter.cycleMode();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void resetToolbar() {
		// Turns off the background layout's drawing cache, hides every option panel and seek bar,
		// and returns the toolbar buttons to their normal backgrounds. It does not change mode.
		backgroundLayout.setDrawingCacheEnabled(false);
		findViewById(R.id.btn_filter).setBackgroundResource(R.drawable.filter_btn_normal);
		findViewById(R.id.btn_sticker).setBackgroundResource(R.drawable.sticker_btn_normal);
		findViewById(R.id.btn_text).setBackgroundResource(R.drawable.text_btn_normal);
		findViewById(R.id.seekbarLayout).setVisibility(View.GONE);
		findViewById(R.id.stickerGalleryLayout).setVisibility(View.GONE);
		findViewById(R.id.frameGalleryLayout).setVisibility(View.GONE);
		findViewById(R.id.filter_Layout).setVisibility(View.GONE);

		findViewById(R.id.frames_multi_option_layout).setVisibility(View.GONE);

		findViewById(R.id.stickerSeekbarLayout).setVisibility(View.GONE);
		findViewById(R.id.backgroundColorGalleryLayout).setVisibility(View.GONE);
		findViewById(R.id.backgroundPatternGalleryLayout).setVisibility(View.GONE);
		findViewById(R.id.btn_background_pattern).setBackgroundResource(R.drawable.btn_bg_pattern_normal);
		findViewById(R.id.btn_background_color).setBackgroundResource(R.drawable.btn_bg_color_normal);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	private void copyFile(File oldLocation, File newLocation) throws IOException {
		InputStream in = new FileInputStream(oldLocation);
		OutputStream out = new FileOutputStream(newLocation);
		int length;

		/* Read from the InputStream and write into the OutputStream */
		byte[] buffer = new byte[1024];
		// read returns -1 at the end of the stream, which ends the loop, and each chunk of up to
		// 1024 bytes is written exactly as read.
		while ((length = in.read(buffer)) > 0) {
			out.write(buffer, 0, length);
		}

		/* Close the streams */
		in.close();
		out.close();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Applies one filter to the full currentBitmap off the UI thread, choosing the filter by the
	 * clicked tile's id. A cancelable progress dialog shows while it runs.
	 */
	private class EffectTask extends AsyncTask {

		Bitmap result;
		View targetView;

		public EffectTask(View view) {
			targetView = view;
		}
		/**
		 * Created in onPreExecute, so onPostExecute can rely on it being non-null.
		 */
		private ProgressDialog progressDialog;

		@Override
		protected Object doInBackground(Object... params) {
			// Runs on a worker thread. currentBitmap is read when the task starts work, so it
			// holds the slot copy made by the last touch in filter mode.
			BitmapFilters bitmapFilters = new BitmapFilters();
			if (targetView.getId() == R.id.effect_black) {
				result = bitmapFilters.addNoise(currentBitmap);
			} else if (targetView.getId() == R.id.effect_sheding_yellow) {
				result = bitmapFilters.applyMask(currentBitmap, 0xFFFFFF00);
			} else if (targetView.getId() == R.id.effect_sheding_cyan) {
				result = bitmapFilters.applyMask(currentBitmap, 0xFF00FFFF);
			} else if (targetView.getId() == R.id.effect_sepia_green) {
				result = bitmapFilters.mixChannels(currentBitmap, 10, 0.88, 2.45, 1.43);
			} else if (targetView.getId() == R.id.effect_contrast) {
				result = bitmapFilters.adjustContrast(currentBitmap, 70.0);
			} else if (targetView.getId() == R.id.effect_sepia_green) {
				result = bitmapFilters.mixChannels(currentBitmap, 10, 0.88, 2.45, 1.43);
			} else if (targetView.getId() == R.id.effect_sheding_cyan) {
				result = bitmapFilters.applyMask(currentBitmap, 0xFF00FFFF);
			} else if (targetView.getId() == R.id.effect_sheding_yellow) {
				result = bitmapFilters.applyMask(currentBitmap, 0xFFFFFF00);
			} else if (targetView.getId() == R.id.effect_brightness) {
				result = bitmapFilters.adjustBrightness(currentBitmap, 80);
			} else if (targetView.getId() == R.id.effect_color_depth_32) {
				result = bitmapFilters.posterize(currentBitmap, 32);
			} else if (targetView.getId() == R.id.effect_emboss) {
				result = bitmapFilters.detectEdges(currentBitmap);
			} else if (targetView.getId() == R.id.effect_engrave) {
				result = bitmapFilters.emboss(currentBitmap);
			} else if (targetView.getId() == R.id.effect_flea) {
				result = bitmapFilters.addRandomTint(currentBitmap);
			} else if (targetView.getId() == R.id.effect_gamma) {
				result = bitmapFilters.adjustGamma(currentBitmap, 1.8, 1.8, 1.8);
			} else if (targetView.getId() == R.id.effect_grayscale) {
				result = bitmapFilters.toGrayscale(currentBitmap);
			} else if (targetView.getId() == R.id.effect_invert) {
				result = bitmapFilters.invertColors(currentBitmap);
			} else if (targetView.getId() == R.id.effect_mean_remove) {
				result = bitmapFilters.sharpen(currentBitmap);
			} else if (targetView.getId() == R.id.effect_round_corner) {
				result = bitmapFilters.roundCorners(currentBitmap, 45.0f);
			} else if (targetView.getId() == R.id.effect_saturation) {
				result = bitmapFilters.adjustSaturation(currentBitmap, 1);
			} else if (targetView.getId() == R.id.effect_sepia) {
				result = bitmapFilters.mixChannels(currentBitmap, 10, 1.5, 0.6, 0.12);
			} else if (targetView.getId() == R.id.effect_sepia_blue) {
				result = bitmapFilters.mixChannels(currentBitmap, 10, 1.2, 0.87, 2.1);
			} else if (targetView.getId() == R.id.effect_smooth) {
				result = bitmapFilters.sharpenWithStrength(currentBitmap, 100.0);
			} else if (targetView.getId() == R.id.effect_sheding_green) {
				result = bitmapFilters.applyMask(currentBitmap, 0xFF00FF00);
			} else if (targetView.getId() == R.id.effect_tint) {
				result = bitmapFilters.adjustHue(currentBitmap, 100);
			}
			// Stays null for an id that matches no branch. The slot view then gets a null image.
			return result;
		}

		@Override
		protected void onPostExecute(Object bmp) {
			 
			super.onPostExecute(bmp);
			// The user may already have cancelled the dialog, so it is cancelled only if still
			// showing.
			if (progressDialog.isShowing()) {

				progressDialog.cancel();

			}
			try
			{
					// selectedSlot is read when the task finishes, so touching another slot while
					// it runs sends the result there. Only the view changes: the slot bitmap keeps
					// its unfiltered image, so each new filter starts again from it.
					if(selectedSlot == 1)
					{					
						frameSlotView1.setImageBitmap((Bitmap) bmp);
					}
					else if(selectedSlot == 2)
					{					
						frameSlotView2.setImageBitmap((Bitmap) bmp);
					}
					else if(selectedSlot == 3)
					{					
						frameSlotView3.setImageBitmap((Bitmap) bmp);
					}
					else if(selectedSlot == 4)
					{					
						frameSlotView4.setImageBitmap((Bitmap) bmp);
					}
					else if(selectedSlot == 5)
					{					
						frameSlotView5.setImageBitmap((Bitmap) bmp);
					}
			}
			catch(Exception ex){
				ex.printStackTrace();
			}

		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

			// Indeterminate and cancelable. Cancelling only closes the dialog and does not stop
			// the task.
			progressDialog = ProgressDialog.show(MainActivity.this, "", "please wait..", true, true, new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {

					dialog.cancel();
				}
			});
			

		}
	}
	
	
	
	/**
	 * One instance per slot view, so each slot keeps its own matrix: one finger pans the image and
	 * two fingers scale and rotate it. Each move rebuilds the matrix from savedMatrix, so changes
	 * do not pile up within one gesture.
	 */
	class MatrixTouchListener implements View.OnTouchListener {
		// these matrices will be used to move and zoom image
		Matrix matrix = new Matrix();
		Matrix savedMatrix = new Matrix();

		// we can be in one of these 3 states
		static final int NONE = 0;
		static final int DRAG = 1;
		static final int ZOOM = 2;
		/**
		 * This field hides the activity's mode, so onTouch reaches the activity's value through
		 * MainActivity.this.mode.
		 */
		int mode = NONE;

		// remember some things for zooming
		PointF startPoint = new PointF();
		PointF midPoint = new PointF();
		float oldDistance = 1f;
		private float startAngle;

		float startX, startY, lastX, lastY;

		ImageView targetView;

		/**
		 * The angle in degrees, from -180 to 180, of the line from pointer 1 to pointer 0. It
		 * needs two pointers, which holds because it is called only on a second-finger down or
		 * while in ZOOM.
		 */
		private float angleBetween(MotionEvent event) {
            double deltaX = (event.getX(0) - event.getX(1));
            double deltaY = (event.getY(0) - event.getY(1));
            double radians = Math.atan2(deltaY, deltaX);
            return (float) Math.toDegrees(radians);
    }
		
		/**
		 * The straight-line gap between the first two pointers, for example 300 for points 0,0 and
		 * 180,240.
		 */
		private float distanceBetween(MotionEvent event) {
			float x = event.getX(0) - event.getX(1);
			float y = event.getY(0) - event.getY(1);
			return (float) Math.sqrt(x * x + y * y);
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
                // The touch both selects the slot and moves its image. Picker, camera and filter
                // results go to the last slot touched.
                touchedSlotId = v.getId();
                
                targetView = (ImageView) v;
                                
                if(touchedSlotId == 1)
                {                
                        selectedSlot = 1;
                }
                else if(touchedSlotId == 2)
                {                
                        selectedSlot = 2;
                }
                else if(touchedSlotId == 3)
                {                
                        selectedSlot = 3;
                }
                else if(touchedSlotId == 4)
                {                
                        selectedSlot = 4;
                }
                else if(touchedSlotId == 5)
                {                
                        selectedSlot = 5;
                }
                
                // In filter mode, a mutable copy of the touched slot's bitmap becomes
                // currentBitmap, the source for EffectTask and for the preview refresh below.
                if(MainActivity.this.mode == 13)
                {
                        if(touchedSlotId == 1)
                        {                                
                                currentBitmap = slotBitmap1.copy(slotBitmap1.getConfig(), true);
                        }
                        else if(touchedSlotId == 2)
                        {                                
                                currentBitmap = slotBitmap2.copy(slotBitmap2.getConfig(), true);
                        }
                        else if(touchedSlotId == 3)
                        {                                
                                currentBitmap = slotBitmap3.copy(slotBitmap3.getConfig(), true);
                        }
                        else if(touchedSlotId == 4)
                        {                                
                                currentBitmap = slotBitmap4.copy(slotBitmap4.getConfig(), true);
                        }
                        else if(touchedSlotId == 5)
                        {                                
                                currentBitmap = slotBitmap5.copy(slotBitmap5.getConfig(), true);
                        }                        
                }
                
                // true when a TapListener callback reports the event handled, as onDoubleTap does.
                // The preview tiles are then rebuilt from currentBitmap.
                gestureConsumed = gestureDetector.onTouchEvent(event);
                if (gestureConsumed)
                {
                        updateEffectPreviews(currentBitmap);
                }
                // Handle touch events here...
                switch (event.getAction() & MotionEvent.ACTION_MASK)
                {
                case MotionEvent.ACTION_DOWN:
                        // The matrix is saved and the start point recorded so that each move can
                        // be applied to the saved state.
                        savedMatrix.set(matrix);
                        startPoint.set(event.getX(), event.getY());
                        startX = event.getX();
                        startY = event.getY();
    					mode = DRAG;
                        break;
                case MotionEvent.ACTION_POINTER_DOWN:

                		// A second finger switches to ZOOM and records the starting angle,
                		// distance and midpoint that moves are measured against.
                		startAngle = angleBetween(event);                                        
    					oldDistance = distanceBetween(event);
                        savedMatrix.set(matrix);
       					midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
       					mode = ZOOM;

                break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                        // Lifting any finger ends the gesture, so leaving one finger down after a
                        // pinch does not pan until a new touch starts.
                        mode = NONE;
                        break;
                case MotionEvent.ACTION_MOVE:
					lastX = event.getX();
					lastY = event.getY();
					if (Math.abs(Math.abs(startX) - Math.abs(lastX)) > 10f)
					{
					}
					else if (Math.abs(Math.abs(startY) - Math.abs(lastY)) > 10.f)
					{
					}
					// The translation is the total offset from the down point: down at 100,200 and
					// now at 130,180 moves the image by 30,-20.
					if (mode == DRAG)
					{
						matrix.set(savedMatrix);
						matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
					}
					else if (mode == ZOOM)
					{
						// The rotation is the change in finger angle, so 10 degrees at start and
						// 40 now turns the image 30 degrees.
						float rotation = angleBetween(event) - startAngle;
						
						float newDistance = distanceBetween(event);
						matrix.set(savedMatrix);
						// Below 10 px, scaling is skipped so the ratio cannot blow up when the
						// fingers nearly meet. Fingers that were 200 apart and are now 300 scale
						// by 1.5 about the starting midpoint.
						if (newDistance > 10f)
						{
							float scale = newDistance / oldDistance;
							matrix.postScale(scale, scale, midPoint.x, midPoint.y);
						}
						// Rotation is around the view's centre, not the finger midpoint, and is
						// applied after scaling.
						matrix.postRotate(rotation, targetView.getMeasuredWidth() / 2, targetView.getMeasuredHeight() / 2);
					}

                        break;

                }    
                
                // Runs for every event type, so the view always shows the current matrix.
                targetView.setImageMatrix(matrix);
                
                return true;
}

	}	

	
	/**
	 * The filter preview tiles, looked up in onCreate and filled by updateEffectPreviews.
	 */
	private ImageView smoothView, gammaView, grayscaleView, meanRemoveView, sepiaView, sepiaBlueView, tintView, roundCornerView, embossView, sheddingYellowView, sheddingCyanView,
					sepiaGreenView, brightnessView, saturationView, contrastView, invertView, sheddingGreenView, engraveView, fleaView, blackView, colorDepth32View;


	/**
	 * Renders frameLayout with its children into its drawing cache and writes a full-quality PNG
	 * to tempFile, replacing what was there. It returns the cache bitmap itself, which onItemClick
	 * masks with the frame shape.
	 */
	protected Bitmap captureFrame() {

		frameLayout.setDrawingCacheEnabled(true);
		int width = frameLayout.getMeasuredWidth();
		int height = frameLayout.getMeasuredHeight();
		// The view is laid out at its measured size first so the cache covers the whole frame.
		frameLayout.layout(0, 0, width, height);

		Bitmap bm = frameLayout.getDrawingCache(true);
		FileOutputStream out = null;
		try
		{
			out = new FileOutputStream(tempFile);
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		frameLayout.setDrawingCacheEnabled(true);

		return bm;
	}

  
  
		/**
		 * Has the public void (View) form that Android requires for onClick handlers named in
		 * layout XML. Every click starts a new EffectTask for the clicked tile.
		 */
		public void buttonClicked(View view){
			new EffectTask(view).execute();
		}

	/**
	 * 71 sticker drawables. In mode 2 the gallery position picks one directly, so position 0 is
	 * the first sticker.
	 */
	private Integer[] stickerIds = {

	R.drawable.cm_sticker_1, R.drawable.cm_sticker_2, R.drawable.cm_sticker_3,

	R.drawable.cm_sticker_4, R.drawable.cm_sticker_5, R.drawable.cm_sticker_6, R.drawable.cm_sticker_7, R.drawable.cm_sticker_8,

	R.drawable.cm_sticker_9, R.drawable.cm_sticker_10, R.drawable.cm_sticker_11, R.drawable.cm_sticker_12,

	R.drawable.cm_sticker_13, R.drawable.cm_sticker_14, R.drawable.cm_sticker_15, R.drawable.cm_sticker_16,

	R.drawable.cm_sticker_17, R.drawable.cm_sticker_18, R.drawable.cm_sticker_19, R.drawable.cm_sticker_20,

	R.drawable.cm_sticker_21, R.drawable.cm_sticker_22, R.drawable.cm_sticker_23, R.drawable.cm_sticker_24,

	R.drawable.cm_sticker_25, R.drawable.cm_sticker_26, R.drawable.cm_sticker_27, R.drawable.cm_sticker_28,

	R.drawable.cm_sticker_29, R.drawable.cm_sticker_30, R.drawable.cm_sticker_31, R.drawable.cm_sticker_32,

	R.drawable.cm_sticker_33, R.drawable.cm_sticker_34, R.drawable.cm_sticker_35, R.drawable.cm_sticker_36,

	R.drawable.cm_sticker_37, R.drawable.cm_sticker_38, R.drawable.cm_sticker_39, R.drawable.cm_sticker_40,

	R.drawable.cm_sticker_41, R.drawable.cm_sticker_42, R.drawable.cm_sticker_43, R.drawable.cm_sticker_44,
	R.drawable.cm_sticker_45, R.drawable.cm_sticker_46, R.drawable.cm_sticker_47, R.drawable.cm_sticker_48,
	R.drawable.cm_sticker_49, R.drawable.cm_sticker_50,
	R.drawable.cm_sticker_51, R.drawable.cm_sticker_52, R.drawable.cm_sticker_53, R.drawable.cm_sticker_54,
	R.drawable.cm_sticker_55, R.drawable.cm_sticker_56,
	R.drawable.cm_sticker_57, R.drawable.cm_sticker_58, R.drawable.cm_sticker_59,
	R.drawable.cm_sticker_60, R.drawable.cm_sticker_61, R.drawable.cm_sticker_62,
	R.drawable.cm_sticker_63, R.drawable.cm_sticker_64, R.drawable.cm_sticker_65,
	R.drawable.cm_sticker_66, R.drawable.cm_sticker_67, R.drawable.cm_sticker_68,
	R.drawable.cm_sticker_69, R.drawable.cm_sticker_70, R.drawable.cm_sticker_71};

	/**
	 * 30 colour drawables, indexed by the colour gallery position in mode 3.
	 */
	private Integer[] colorIds = {
	R.drawable.color_1, R.drawable.color_2, R.drawable.color_3, R.drawable.color_4, R.drawable.color_5,
	R.drawable.color_6, R.drawable.color_7,R.drawable.color_8, R.drawable.color_9,
	R.drawable.color_10, R.drawable.color_11, R.drawable.color_12, R.drawable.color_13,
	R.drawable.color_14, R.drawable.color_15, R.drawable.color_16,
	R.drawable.color_17, R.drawable.color_18, R.drawable.color_19,
	R.drawable.color_20, R.drawable.color_21, R.drawable.color_22,
	R.drawable.color_23, R.drawable.color_24, R.drawable.color_25,
	R.drawable.color_26, R.drawable.color_27, R.drawable.color_28, R.drawable.color_29, R.drawable.color_30
		};

	/**
	 * 85 pattern drawables, indexed by the pattern gallery position in mode 4.
	 */
	private Integer[] patternIds = {
	R.drawable.background_1, R.drawable.background_2, R.drawable.background_3, R.drawable.background_4,
	R.drawable.background_5, R.drawable.background_6, R.drawable.background_7, R.drawable.background_8,
	R.drawable.background_9, R.drawable.background_10, R.drawable.background_11, R.drawable.background_12,
	R.drawable.background_13, R.drawable.background_14, R.drawable.background_15, R.drawable.background_16,
	R.drawable.background_17, R.drawable.background_18, R.drawable.background_19, R.drawable.background_20,
	R.drawable.background_21, R.drawable.background_22, R.drawable.background_23, R.drawable.background_24,
	R.drawable.background_25, R.drawable.background_26, R.drawable.background_27, R.drawable.background_28,
	R.drawable.background_29, R.drawable.background_30, R.drawable.background_31, R.drawable.background_32,
	R.drawable.background_33, R.drawable.background_34, R.drawable.background_35, R.drawable.background_36,
	R.drawable.background_37, R.drawable.background_38, R.drawable.background_39, R.drawable.background_40,
	R.drawable.background_41, R.drawable.background_42, R.drawable.background_43, R.drawable.background_44,
	R.drawable.background_45, R.drawable.background_46, R.drawable.background_47, R.drawable.background_48,
	R.drawable.background_49, R.drawable.background_50, R.drawable.background_51, R.drawable.background_52,
	R.drawable.background_53, R.drawable.background_54, R.drawable.background_55, R.drawable.background_56,
	R.drawable.background_57, R.drawable.background_58, R.drawable.background_59, R.drawable.background_60,
	R.drawable.background_61, R.drawable.background_62, R.drawable.background_63, R.drawable.background_64, 
	R.drawable.background_65, R.drawable.background_66, R.drawable.background_67, R.drawable.background_68,
	R.drawable.background_69, R.drawable.background_70, R.drawable.background_71, R.drawable.background_72,
	R.drawable.background_73, R.drawable.background_74, R.drawable.background_75, R.drawable.background_76,
	R.drawable.background_77, R.drawable.background_78, R.drawable.background_79, R.drawable.background_80,
	R.drawable.background_81, R.drawable.background_82, R.drawable.background_83, R.drawable.background_84,
	R.drawable.background_85
	};
	

}
