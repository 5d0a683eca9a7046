/*
 * Gesture engine for stickers: on the first finger down it asks the callback for the item under
 * it, then on each move rebuilds the item's transform from a snapshot taken when the current set
 * of fingers began. Every step starts from that snapshot rather than the previous step. When
 * fingers are added or lifted, the snapshot is taken again, so the item does not jump. The
 * callback decides which parts change through the flags it writes in applyTransform.
 */
package com.dalvaria.insta.pic.frame.touch;

import android.view.MotionEvent;

/**
 * Turns touches into changes of the item under the first finger: one finger drags it, two fingers
 * also scale it (evenly or per axis) and turn it, as far as the flags that the callback sets in
 * applyTransform allow. Each step goes to the callback's handleDrag.
 */
public class TouchController<T> {

	/** Finger spans shorter than this, in pixels, are too small to scale by. */
	private static final float MIN_SPAN = 10f;

	public interface Callback<T> {
		/** The item under the point, or null. */
		T findItemAt(TouchPoint touchPoint);

		/** Fills trans with the item's centre, scales and angle, and the flags of what may change. */
		void applyTransform(Object item, Transform trans);

		/** Called when a touch starts, with the item under it or null. */
		void bringToFront(Object item, TouchPoint touchPoint);

		/** Called at each step of a gesture with the item's new transform. */
		boolean handleDrag(Object item, Transform trans, TouchPoint touchPoint);

		/** While true, touches are taken but change nothing. */
		boolean isAnimating();
	}

	/** Where the first finger is. */
	public static class TouchPoint {
		private float x, y;

		public float getX() {
			return x;
		}

		public float getY() {
			return y;
		}

		public void set(TouchPoint other) {
			x = other.x;
			y = other.y;
		}
	}

	/** An item's centre, scales and angle (radians), and which of the scales and the angle may change. */
	public static class Transform {
		/**
		 * Written by the callback into start and by step into current; each controller has only
		 * these two instances.
		 */
		float centerX, centerY, scale, scaleX, scaleY, angle;
		boolean updateScale, updateScaleXY, updateAngle;

		public void set(float centerX, float centerY, boolean updateScale, float scale,
				boolean updateScaleXY, float scaleX, float scaleY, boolean updateAngle, float angle) {
			this.centerX = centerX;
			this.centerY = centerY;
			this.updateScale = updateScale;
			this.scale = scale;
			this.updateScaleXY = updateScaleXY;
			this.scaleX = scaleX;
			this.scaleY = scaleY;
			this.updateAngle = updateAngle;
			this.angle = angle;
		}
	}

	private final Callback<T> callback;
	private final TouchPoint touchPoint = new TouchPoint();
	private final Transform start = new Transform();
	private final Transform current = new Transform();
	/**
	 * Null while no item is under the gesture; moves are then ignored.
	 */
	private T item;
	private boolean restart;
	// the fingers when the current part of the gesture began: midpoint, spans, distance, angle
	private float startX, startY, startSpanX, startSpanY, startDistance, startAngle;

	public TouchController(Callback<T> callback) {
		this.callback = callback;
	}

	/**
	 * Always returns true, so the view keeps getting the rest of the gesture.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if (callback.isAnimating())
			return true;
		touchPoint.x = event.getX();
		touchPoint.y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			item = callback.findItemAt(touchPoint);
			// bringToFront is called even when item is null, with the touch point.
			callback.bringToFront(item, touchPoint);
			begin(event);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// A second finger retakes the snapshot, so scale and angle start from their current
			// values.
			begin(event);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// the lifted finger is still in this event, so the next move starts afresh
			restart = true;
			break;
		case MotionEvent.ACTION_MOVE:
			if (item == null)
				break;
			if (restart)
				begin(event);
			step(event);
			callback.handleDrag(item, current, touchPoint);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			item = null;
			break;
		}
		return true;
	}

	/**
	 * Snapshots the item's transform and the finger positions; with one finger down the two-finger
	 * fields keep their old values, but step only reads them when there are two fingers.
	 */
	private void begin(MotionEvent event) {
		restart = false;
		if (item == null)
			return;
		callback.applyTransform(item, start);
		startX = midX(event);
		startY = midY(event);
		if (event.getPointerCount() > 1) {
			// Only pointers 0 and 1 count; a third finger changes nothing.
			startSpanX = Math.abs(event.getX(1) - event.getX(0));
			startSpanY = Math.abs(event.getY(1) - event.getY(0));
			startDistance = (float) Math.hypot(startSpanX, startSpanY);
			startAngle = angle(event);
		}
	}

	private void step(MotionEvent event) {
		// Starts from the snapshot each time, so with one finger only the centre moves.
		float scale = start.scale, scaleX = start.scaleX, scaleY = start.scaleY, angle = start.angle;
		if (event.getPointerCount() > 1) {
			float spanX = Math.abs(event.getX(1) - event.getX(0));
			float spanY = Math.abs(event.getY(1) - event.getY(0));
			// With a start distance of 100 and a distance of 150 now, the scale grows by 1.5;
			// spans under MIN_SPAN keep their start value, which avoids huge ratios and division
			// by zero.
			if (startDistance > MIN_SPAN)
				scale *= (float) Math.hypot(spanX, spanY) / startDistance;
			if (startSpanX > MIN_SPAN)
				scaleX *= spanX / startSpanX;
			if (startSpanY > MIN_SPAN)
				scaleY *= spanY / startSpanY;
			// The angle changes by how far the line between the fingers has turned since the
			// snapshot.
			angle += angle(event) - startAngle;
		}
		// The centre follows the shift of the midpoint, and the flags pass through unchanged from
		// start.
		current.set(start.centerX + midX(event) - startX, start.centerY + midY(event) - startY,
				start.updateScale, scale, start.updateScaleXY, scaleX, scaleY, start.updateAngle, angle);
	}

	private static float midX(MotionEvent event) {
		return event.getPointerCount() > 1 ? (event.getX(0) + event.getX(1)) / 2 : event.getX();
	}

	private static float midY(MotionEvent event) {
		return event.getPointerCount() > 1 ? (event.getY(0) + event.getY(1)) / 2 : event.getY();
	}

	private static float angle(MotionEvent event) {
		return (float) Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0));
	}
}
