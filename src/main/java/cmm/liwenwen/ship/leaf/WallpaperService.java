/*
 * Runs the live wallpaper. The engine loads every setting into V on create and then follows single
 * changes through the preference listener. Each surface size change stores the size in Var,
 * rescales the background and rebuilds Touch and SunshineMain. A Runnable posted to the
 * main-looper Handler draws a frame and reposts itself after V.getReflashFrame() ms while the
 * engine is visible; hiding or destroying it removes the pending post. Touches are recorded in
 * Var.myTouchEvent before the gesture detector sees them, so the effects read them on the next
 * frame.
 */
package cmm.liwenwen.ship.leaf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import cmm.config.V;
import cmm.config.Var;
import cmm.settings.Sc;
import cmm.sunshine.SunshineMain;

/**
 * The live wallpaper: a background that a horizontal fling pans, and the touch effects of
 * SunshineMain drawn over it every V.getReflashFrame() ms while it is visible.
 */
public class WallpaperService extends android.service.wallpaper.WallpaperService {

	@Override
	public Engine onCreateEngine() {
		return new LeafEngine();
	}

	public class LeafEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener {
		/**
		 * Frames are posted to the main looper, so drawFrame always runs on the main thread,
		 * whichever callback schedules it.
		 */
		private final Handler handler = new Handler(Looper.getMainLooper());
		private final Sc sc = new Sc();
		private SharedPreferences prefs;
		private SurfaceHolder holder;
		Touch touch;
		private SunshineMain sunshineMain;
		/**
		 * Decides whether drawFrame posts the next frame; setting it false ends the loop after any
		 * frame already running.
		 */
		private boolean visible;

		private final Runnable drawFrame = new Runnable() {
			public void run() {
				drawFrame();
			}
		};

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			setTouchEventsEnabled(true);
			// Made before the surface has a size; loadBitmap returns at once while Var.width or
			// Var.height is 0, and onSurfaceChanged calls it again.
			Var.BacBitmap = new BacBitmap(WallpaperService.this);
			prefs = getSharedPreferences(Var.Seting, Context.MODE_PRIVATE);
			// Loads every value first, then registers so that later edits update V one key at a
			// time; onDestroy unregisters the listener.
			sc.initSharedPreferenceValue(prefs);
			prefs.registerOnSharedPreferenceChangeListener(this);
		}

		@Override
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
			sc.onSharedPreferenceChanged(sharedPreferences, key);
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder surfaceHolder) {
			super.onSurfaceCreated(surfaceHolder);
			holder = surfaceHolder;
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
			super.onSurfaceChanged(surfaceHolder, format, width, height);
			holder = surfaceHolder;
			Var.width = width;
			Var.height = height;
			// The size must be in Var before this, since loadBitmap scales to (Var.width *
			// touchwidth) by Var.height; e.g. 1080 wide gives a 1620-wide background, 540 px of
			// slack, and the Touch below starts at -270.
			Var.BacBitmap.loadBitmap();
			// The pan starts in the middle of the background's slack.
			touch = new Touch((int) (-width * (Var.touchwidth - 1) / 2), WallpaperService.this);
			sunshineMain = new SunshineMain(WallpaperService.this, width, height);
			// The engine may already be visible when the size arrives, so the loop starts here at
			// once.
			if (visible) {
				scheduleFrame(0);
			}
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			this.visible = visible;
			if (visible) {
				scheduleFrame(0);
			} else {
				handler.removeCallbacks(drawFrame);
			}
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			Var.myTouchEvent.record(event);
			// A new press resets both hexagon effects; the null check covers touches before the
			// first surface size.
			if (sunshineMain != null && event.getAction() == MotionEvent.ACTION_DOWN) {
				sunshineMain.hexagonDown.initTouch();
				sunshineMain.hexagonDrag.initTouch();
			}
			if (touch != null) {
				touch.gestureDetector.onTouchEvent(event);
			}
			super.onTouchEvent(event);
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
			visible = false;
			// Removing the post alone could miss a frame already running, which would repost
			// itself without visible being false.
			handler.removeCallbacks(drawFrame);
			super.onSurfaceDestroyed(surfaceHolder);
		}

		@Override
		public void onDestroy() {
			visible = false;
			handler.removeCallbacks(drawFrame);
			prefs.unregisterOnSharedPreferenceChangeListener(this);
			super.onDestroy();
		}

		private void scheduleFrame(long delay) {
			// Removing first keeps a single loop even when visibility or size changes schedule it
			// several times.
			handler.removeCallbacks(drawFrame);
			handler.postDelayed(drawFrame, delay);
		}

		/** Draws one frame, background first, then the effects, and plans the next one. */
		void drawFrame() {
			// Before the first size there is nothing to draw, but the loop keeps going while
			// visible.
			if (holder != null && sunshineMain != null) {
				Canvas canvas = holder.lockCanvas();
				// lockCanvas may return null when the surface is not ready; the frame is then
				// skipped.
				if (canvas != null) {
					try {
						// Background first, so the effects are drawn over it.
						Var.BacBitmap.draw(canvas, touch.background_x);
						sunshineMain.draw(canvas, touch.background_x, 0);
					} finally {
						// Unlocking in finally posts the canvas even if drawing throws, so the
						// surface is not left locked.
						holder.unlockCanvasAndPost(canvas);
					}
				}
			}
			if (visible) {
				scheduleFrame(V.getReflashFrame());
			}
		}
	}
}
