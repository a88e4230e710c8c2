package cmm.config;

import android.view.MotionEvent;

/**
 * The last down, move and up positions of a touch on the wallpaper, with the wall-clock time of
 * each, as the effects compare them with System.currentTimeMillis().
 */
public class MyTouchEvent {
	/**
	 * Every position and time is 0 until the first event of its kind arrives.
	 */
	private float downx, downy, movex, movey, upx, upy;
	private long downtouchTime, movetouchTime, uptouchTime;

	/**
	 * Only the latest down, move and up are kept. Other actions, such as a cancel or a second
	 * finger's down or up, change no field.
	 */
	public void record(MotionEvent event) {
		long now = System.currentTimeMillis();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downx = event.getX();
			downy = event.getY();
			// The wall-clock time is stored, not event.getEventTime(), so the effects can compare
			// it with System.currentTimeMillis().
			downtouchTime = now;
			break;
		case MotionEvent.ACTION_MOVE:
			movex = event.getX();
			movey = event.getY();
			movetouchTime = now;
			break;
		case MotionEvent.ACTION_UP:
			upx = event.getX();
			upy = event.getY();
			uptouchTime = now;
			break;
		}
	}

	public float getDOWNx() {
		return downx;
	}

	public float getDOWNy() {
		return downy;
	}

	public long getDowntouchTime() {
		return downtouchTime;
	}

	public float getMovex() {
		return movex;
	}

	public float getMovey() {
		return movey;
	}

	public long getMovetouchTime() {
		return movetouchTime;
	}

	public float getUpx() {
		return upx;
	}

	public float getUpy() {
		return upy;
	}

	public long getUptouchTime() {
		return uptouchTime;
	}
}
