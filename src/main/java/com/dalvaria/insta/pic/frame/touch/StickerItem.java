/*
 * Base for stickers: it holds the centre, per-axis scales, angle and size that subclasses draw
 * with, and tests whether a screen point falls on the turned, scaled box.
 */
package com.dalvaria.insta.pic.frame.touch;

import android.content.Context;
import android.graphics.Canvas;

/**
 * Something placed on the picture: a box of width by height pixels around its centre, scaled
 * per axis and turned by angle (radians) about that centre.
 */
public abstract class StickerItem {

	protected float centerX, centerY;
	protected float scaleX = 1, scaleY = 1;
	protected float angle;
	protected int width, height;

	public float getCenterX() {
		return centerX;
	}

	public float getCenterY() {
		return centerY;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public float getAngle() {
		return angle;
	}

	/**
	 * Places the item with its centre at x, y; scale and angle stay as they were.
	 */
	public void load(Context context, float x, float y) {
		centerX = x;
		centerY = y;
	}

	/**
	 * Turns the point back by the angle and divides out the scale, so a turned or stretched item
	 * answers for the area it covers on screen.
	 */
	public boolean containsPoint(float x, float y) {
		double dx = x - centerX, dy = y - centerY;
		double cos = Math.cos(angle), sin = Math.sin(angle);
		// With an angle of pi/2, a point 10 below the centre gives localX 10 and localY 0, so it
		// lies on the item's right half.
		double localX = (dx * cos + dy * sin) / scaleX;
		double localY = (dy * cos - dx * sin) / scaleY;
		// Points on the edges count as inside.
		return Math.abs(localX) <= width / 2.0 && Math.abs(localY) <= height / 2.0;
	}

	/**
	 * Draws the item at its centre, scale and angle.
	 */
	public abstract void draw(Canvas canvas);
}
