/*
 * Sticker that draws a bitmap centred on its position, sized from the bitmap and moved by
 * transforms from the touch controller.
 */
package com.dalvaria.insta.pic.frame.touch;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * A sticker showing a bitmap, at first at its own size.
 */
public class BitmapItem extends StickerItem {

	private Bitmap bitmap;

	public BitmapItem(Bitmap bitmap) {
		this.bitmap = bitmap;
		width = bitmap.getWidth();
		height = bitmap.getHeight();
	}

	/**
	 * Takes the centre from the transform, and the scale and angle as far as its flags let them
	 * change: one even scale keeps the item's proportions, per-axis scales replace both.
	 */
	public void setTransform(TouchController.Transform trans) {
		centerX = trans.centerX;
		centerY = trans.centerY;
		if (trans.updateScaleXY) {
			scaleX = trans.scaleX;
			scaleY = trans.scaleY;
		} else if (trans.updateScale) {
			// Rescales both axes by the same ratio so their average becomes trans.scale: scales 2
			// and 1 with a scale of 3 give a ratio of 2, so 4 and 2.
			float ratio = trans.scale / ((scaleX + scaleY) / 2);
			scaleX *= ratio;
			scaleY *= ratio;
		}
		if (trans.updateAngle)
			angle = trans.angle;
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.save();
		canvas.translate(centerX, centerY);
		// rotate wants degrees, while angle is in radians.
		canvas.rotate((float) Math.toDegrees(angle));
		canvas.scale(scaleX, scaleY);
		canvas.drawBitmap(bitmap, -width / 2f, -height / 2f, null);
		canvas.restore();
	}
}
