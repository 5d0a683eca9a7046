/*
 * Dims everything outside a fixed-size rectangle centered in the view and outlines that rectangle
 * with a dashed border. Both constructors load the sizes and paints from resources. onDraw works
 * out the rectangle and its four surrounding strips from the view's size at the first draw, then
 * reuses them on every later draw.
 */
package com.dalvaria.insta.pic.frame.multitouch.photosortr;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.dalvaria.insta.pic.frame.R;

public class CropOverlay extends View {

    /**
     * Size of the centered rectangle in pixels, read from dimension resources.
     */
    private float cropWidth;
    private float cropHeight;
    private int borderThickness;

    private Paint borderPaint;
    private Paint exteriorPaint;

    private Rect cropRect;
    private Rect[] outerRects;

    public CropOverlay(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    public CropOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * Runs in both constructors, so the paints exist before the first draw. The dash pattern uses
     * the border thickness for the drawn part and twice that for the gap, so a thickness of 4
     * gives 4 px dashes and 8 px gaps.
     */
    private void initPaints() {
        Resources res = getContext().getResources();

        cropWidth = res.getDimension(R.dimen.crop_width);
        cropHeight = res.getDimension(R.dimen.crop_height);
        borderThickness = Math.round(res.getDimension(R.dimen.crop_border_thickness));

        borderPaint = new Paint();
        borderPaint.setColor(res.getColor(R.color.crop_border));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setPathEffect(new DashPathEffect(new float[] {borderThickness, borderThickness * 2}, 0));
        borderPaint.setStrokeWidth(borderThickness);

        exteriorPaint = new Paint();
        exteriorPaint.setColor(res.getColor(R.color.crop_exterior));
        exteriorPaint.setStyle(Paint.Style.FILL);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // This runs only on the first draw. A 1080x1920 view with a 600x400 crop gives a rectangle
        // from (240,760) to (840,1160).
        if (cropRect == null) {
            cropRect = new Rect();
            cropRect.left   = Math.round((getWidth() / 2f)               - (cropWidth / 2f));
            cropRect.top    = Math.round((getHeight() / 2f)              - (cropHeight / 2f));
            cropRect.right  = cropRect.left + Math.round(cropWidth);
            cropRect.bottom = cropRect.top  + Math.round(cropHeight);

            Rect top = new Rect();
            top.left = 0;
            top.top = 0;
            top.right = getWidth();
            top.bottom = cropRect.top;

            Rect left = new Rect();
            left.left = 0;
            // The side strips cover only the crop's height, so the four strips fill the exterior
            // without overlapping.
            left.top = top.bottom;
            left.right = cropRect.left;
            left.bottom = cropRect.bottom;

            Rect right = new Rect();
            right.left = cropRect.right;
            right.top = top.bottom;
            right.right = getWidth();
            right.bottom = cropRect.bottom;

            Rect bottom = new Rect();
            bottom.top = cropRect.bottom;
            bottom.left = 0;
            bottom.right= getWidth();
            bottom.bottom = getHeight();

            outerRects = new Rect[] { top, left, right, bottom };
        }

        // The stroke straddles the rectangle's edge, and the strips drawn next paint over its
        // outer half.
        canvas.drawRect(cropRect, borderPaint);

        for (Rect r : outerRects) {
            canvas.drawRect(r, exteriorPaint);
        }
    }

}
