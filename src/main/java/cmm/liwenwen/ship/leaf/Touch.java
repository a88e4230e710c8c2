/*
 * Turns horizontal flings into a background offset that moves in 40-pixel steps, and records each
 * touch-down position and time in V. The constructor compares the app's package name with the
 * Base64-decoded Var.pkg and sets iscrack when they differ.
 */
package cmm.liwenwen.ship.leaf;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import android.util.Base64;
import cmm.config.V;
import cmm.config.Var;

public class Touch {
	GestureDetector gestureDetector;
	private int touchx, touchy;
	public int background_x = -100;
	double maxWidth;

	final int RIGHT = 0;
	final int LEFT = 1;

	private boolean iscrack = false;

	public Touch(int intbackground, Context context) {

		background_x = intbackground;
		
		
		gestureDetector = new GestureDetector(context, onGestureListener);

		String pp = new String(Base64.decode(Var.pkg.getBytes(), 0,
				Var.pkg.length(), 0));
		if (!(context.getPackageName().equals(pp))) {
			setIscrack(true);
		}
	}

	public void doResult(int action) {
		switch (action) {
		case RIGHT:
			// Moves right only if the result stays at or below 0: -40 becomes 0, but -20 stays
			// -20.
			if ((background_x + 40) <= 0) {
				background_x = background_x + 40;
			}
			break;
		case LEFT:
			doleft();

			break;
		}
	}

	public void doleft() {

		maxWidth = (float) Math.floor(Var.width * Var.touchwidth);

		// Moves left while |x−40| ≤ |width·(1−touchwidth)|. With width 1000 and touchwidth 1.5 the
		// bound is 500, so -440 becomes -480, and -480 stays because 520 exceeds 500.
		if (Math.abs(background_x - 40) <= Math
				.abs((Var.width * -1 * (Var.touchwidth - 1)))) {
			background_x = background_x - 40;
		}

	}

	private GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {

		@Override
		public boolean onDown(MotionEvent e) {

			V.setTouchx((int) e.getX());
			V.setTouchy((int) e.getY());
			V.setTouchTime(System.currentTimeMillis());

			// GestureDetector delivers onFling only if onDown returns true.
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			float x = e2.getX() - e1.getX();
			float y = e2.getY() - e1.getY();

			// Only the horizontal distance is used, and a distance of exactly 0 changes nothing.
			if (x > 0) {// right

				doResult(RIGHT);

			} else if (x < 0) {// left

				doResult(LEFT);

			}

			return true;
		}

	};

	public int getTouchx() {
		return touchx;
	}

	public void setTouchx(int touchx) {
		this.touchx = touchx;
	}

	public int getTouchy() {
		return touchy;
	}

	public void setTouchy(int touchy) {
		this.touchy = touchy;
	}

	public boolean isIscrack() {
		return iscrack;
	}

	public void setIscrack(boolean iscrack) {
		this.iscrack = iscrack;
	}

}
