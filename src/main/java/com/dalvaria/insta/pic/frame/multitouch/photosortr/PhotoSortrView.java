package com.dalvaria.insta.pic.frame.multitouch.photosortr;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.dalvaria.insta.pic.frame.MainActivity;
import com.dalvaria.insta.pic.frame.touch.BitmapItem;
import com.dalvaria.insta.pic.frame.touch.StickerItem;
import com.dalvaria.insta.pic.frame.touch.TouchController;

import java.util.ArrayList;

/**
 * Holds the stickers in draw order: the last entry is drawn last and so appears on top. Serves as
 * the TouchController callback for picking and moving them.
 */
public class PhotoSortrView extends View implements TouchController.Callback<StickerItem> {


    public ArrayList<StickerItem> photos = new ArrayList<StickerItem>();
    private TouchController<StickerItem> dragHelper = new TouchController<StickerItem>(this);
    TouchController.TouchPoint touchPoint = new TouchController.TouchPoint();
    private int mode = 1;
    private Paint paint = new Paint();
    private int screenWidth;
    private int screenHeight;
    GestureDetector gestureDetector;


    private class DoubleTapListener  extends GestureDetector.SimpleOnGestureListener {
        /**
         * Returning true makes the detector report the double tap, which is what opens the delete
         * dialog.
         */
        @Override
        public boolean onDoubleTap(MotionEvent e)
        {
            //its a dbltap
            return true;
        }
    }

    public PhotoSortrView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Resources res = context.getResources();
        paint.setColor(Color.YELLOW);
        paint.setStrokeWidth(5);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        DisplayMetrics metrics = res.getDisplayMetrics();
        // Screen size is fixed at construction, with width as the longer side in landscape: 1080 x
        // 1920 metrics give 1920 x 1080 there.
        screenWidth = (res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ?
                Math.max(metrics.widthPixels, metrics.heightPixels) : Math.min(metrics.widthPixels, metrics.heightPixels);
        screenHeight = (res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ?
                Math.min(metrics.widthPixels, metrics.heightPixels) : Math.max(metrics.widthPixels, metrics.heightPixels);
    }

    public PhotoSortrView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        // Only this constructor creates the detector that onTouchEvent relies on.
        gestureDetector = new GestureDetector(context, new DoubleTapListener());
    }

    /**
     * Find an object at the given touch point
     *
     * @param touchPoint The touch point
     * @return The object at the given touch point or null if there is none
     */
    @Override
    public StickerItem findItemAt(TouchController.TouchPoint touchPoint) {
        StickerItem resultImageInfo = null;
        float touchX = touchPoint.getX();
        float touchY = touchPoint.getY();
        // Walks from the end so the topmost item under the point wins. Every entry must be a
        // BitmapItem or the cast throws.
        for (int thisPhoto = photos.size() - 1; thisPhoto >= 0; thisPhoto--) {
            StickerItem imageInfo = (BitmapItem) this.photos.get(thisPhoto);
            if (imageInfo.containsPoint(touchX, touchY)) {
                resultImageInfo = imageInfo;
                break;
            }
        }
        return resultImageInfo;
    }

    /**
     * Fill in the current position and scale of the selected item so that it can be
     * modified: the x and y of the center of the image in screen coordinates,
     * and the scale and angle as floating point numbers.
     *
     * @param item The selected object
     * @param trans Pass in a trans object to be modified
     */
    @Override
    public void applyTransform(Object item, TouchController.Transform trans) {
        // cycleMode keeps mode in 0..2: mode 0 sets only the first flag, 1 the first and third, 2
        // only the second. The first value is the mean of both scales, e.g. 1.0 and 2.0 give 1.5.
        StickerItem dragItem = (StickerItem)item;
        float x = dragItem.getCenterX();//the center point of the image
        float y = dragItem.getCenterY();
        // the mode bits select which parts of the transform may change
        trans.set(x,y,
                (mode & 2) == 0, (dragItem.getScaleX() + dragItem.getScaleY()) / 2,
                (mode & 2) != 0, dragItem.getScaleX(), dragItem.getScaleY(),
                (mode & 1) != 0, dragItem.getAngle());
    }

    /**
     * Places the photos: a single one in the middle of the screen, several at
     * random positions at least 100 px away from the screen edges.
     *
     * @param context
     * @param photos The photos to show
     */
    public void layoutPhotos(Context context, ArrayList<StickerItem> photos) {
        // Keeps the caller's list itself. Positions use the screen size from construction, not the
        // view size logged below.
        this.photos = photos;
        Log.d("PhotoSortrView", "Width: " + getWidth());
        Log.d("PhotoSortrView", "Height: " + getHeight());
        int imageCount = this.photos.size();
        final float PADDING = 100f;
        if (imageCount == 1) {
            StickerItem dragImage = this.photos.get(0);
            dragImage.load(context, (screenWidth/2),(screenHeight/2));
        } else {
            // Each photo lands in [100, size - 100): a 1080 px width gives x from 100 up to 980.
            // An empty list places nothing.
            for (int i = 0; i < imageCount; i++) {
                StickerItem dragImage = this.photos.get(i);
                double randVal1 = Math.random();
                float widthInterval = (screenWidth - 2 * PADDING);
                double randVal2 = Math.random();
                float heightInterval = (screenHeight - 2* PADDING);
                float newX = (float) (randVal1 * widthInterval) + PADDING;
                float newY = (float) (randVal2 * heightInterval) + PADDING;
                dragImage.load(context, newX, newY);
            }
        }

    }

    /**
     * Select an object. This object should be rendered selected (e.g. topmost)
     * until another is selected.
     *
     * @param item The object
     * @param touchPoint The initial touch point
     */
    @Override
    public void bringToFront(Object item, TouchController.TouchPoint touchPoint) {
        StickerItem dragItem = (StickerItem)item;
        // Saved for DeleteListener, which removes whatever lies under this point. A null item
        // still updates it and redraws.
        this.touchPoint.set(touchPoint);
        if (dragItem != null) {
            // Remove / Add simulates bringing it to the front
            photos.remove(dragItem);
            photos.add(dragItem);
        }
        invalidate();
    }

    @Override
    public boolean handleDrag(Object item, TouchController.Transform trans, TouchController.TouchPoint touchPoint) {
        // Needs a BitmapItem, like findItemAt.
        StickerItem dragItem = (StickerItem)item;
        this.touchPoint.set(touchPoint);
        ((BitmapItem) dragItem).setTransform(trans);
        invalidate();
        return true;
    }

    /**
     * Determines whether or not we're animating instead of just being touched or dragging
     */
    @Override
    public boolean isAnimating() {
        return false;
    }


    public void cycleMode() {
        // Cycles 1, 2, 0, starting from 1.
        mode = (mode + 1) % 3;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int c = photos.size();
        for (int i = 0; i < c; i++) {
            StickerItem photo = photos.get(i);
            photo.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // touches are only handled while the activity's control panel is shown
        if (MainActivity.stickerButtonLayout.getVisibility() == View.VISIBLE) {
            // The detector is fed only while the panel shows, so taps made while it is hidden
            // never count toward a double tap.
            if (gestureDetector.onTouchEvent(event)) {
                if (photos.size() > 0) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.getContext());
                    // set title
                    alertDialogBuilder.setTitle("Delete");
                    // set dialog message
                    alertDialogBuilder
                            .setMessage("Are you sure you want to delete")
                            .setCancelable(true)
                            .setPositiveButton("Yes", new DeleteListener(this))
                            .setNegativeButton("No", new CancelListener(this));
                    // Create alert dialog
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    // show it
                    alertDialog.show();
                }
            }

            // Runs for every handled event, double tap included, so drag handling and the saved
            // touch point keep updating.
            return dragHelper.onTouchEvent(event);
        }else{
            // An unconsumed event goes to other views; after an unconsumed down event this view
            // gets no more of that gesture.
            return false;
        }
    }

}
