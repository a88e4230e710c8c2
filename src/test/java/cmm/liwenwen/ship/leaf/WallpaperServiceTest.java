/*
 * Drives the wallpaper's LeafEngine through its surface lifecycle onto a 360x640 bitmap-backed
 * holder and checks what it draws. The engine is created, its surface is created and sized, and it
 * is made visible, in that order. HostLauncher.frames then advances a given number of frames into
 * holder.bitmap. The tests sample pixels to check the background, count changed pixels around a
 * touch, follow the pan offset engine.touch.background_x through flings, and check that edits to
 * the Var.Seting preferences reach later frames.
 */
package cmm.liwenwen.ship.leaf;

import static org.junit.Assert.*;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.SystemClock;
import android.preference.ListPreference;
import android.view.MotionEvent;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cmm.config.Var;
import cmm.download.AppHost;

@RunWith(RobolectricTestRunner.class)
public class WallpaperServiceTest {
	/**
	 * The touch point keeps the 60x60 window checked around it, x 220..279 and y 520..579, inside
	 * the 360x640 surface.
	 */
	static final int TOUCH_X = 250, TOUCH_Y = 550;
	private WallpaperService.LeafEngine engine;
	private BitmapSurfaceHolder holder = new BitmapSurfaceHolder(360, 640);
	private SharedPreferences prefs;

	@Before
	public void start() throws Exception {
		AppHost.reset();
		WallpaperService service = Robolectric.setupService(WallpaperService.class);
		prefs = service.getSharedPreferences(Var.Seting, Context.MODE_PRIVATE);
		engine = (WallpaperService.LeafEngine) service.onCreateEngine();
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 360, 640);
		engine.onVisibilityChanged(true);
		// One frame is drawn here so that every test starts with the background already in
		// holder.bitmap.
		HostLauncher.frames(1);
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		engine.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	private void fling(float fromX, float toX) {
		long now = SystemClock.uptimeMillis();
		// A fling is a down, a move halfway, and an up at y = 600, spaced 10 ms apart, followed by
		// one frame so that the pan is drawn.
		engine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 600, 0));
		engine.onTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 600, 0));
		engine.onTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, toX, 600, 0));
		HostLauncher.frames(1);
	}

	/** Each channel within 8 of the expected colour: backgrounds are decoded as RGB_565. */
	static void assertColor(int expected, int actual) {
		assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) <= 8
				&& Math.abs(Color.green(expected) - Color.green(actual)) <= 8
				&& Math.abs(Color.blue(expected) - Color.blue(actual)) <= 8);
	}

	/**
	 * This compares the 3600 pixels of the 60x60 square around the touch against a copy taken
	 * before the touch.
	 */
	private int changedPixelsNearTheTouch(Bitmap before) {
		int changed = 0;
		for (int x = TOUCH_X - 30; x < TOUCH_X + 30; x++) {
			for (int y = TOUCH_Y - 30; y < TOUCH_Y + 30; y++) {
				if (before.getPixel(x, y) != holder.bitmap.getPixel(x, y)) {
					changed++;
				}
			}
		}
		return changed;
	}

	@Test
	public void drawsTheBackgroundAndTheEffectsAfterATouch() {
		// bacground0, panned to the middle: its light leaf lands around x = 170 - 90.
		assertColor(0xFF1B5E20, holder.bitmap.getPixel(330, 600));
		assertColor(0xFF81C784, holder.bitmap.getPixel(80, 470));
		Bitmap before = holder.bitmap.copy(Bitmap.Config.ARGB_8888, false);
		touch(MotionEvent.ACTION_DOWN, TOUCH_X, TOUCH_Y);
		HostLauncher.frames(4);
		// More than 100 of the 3600 pixels must differ after four frames; with touch off the next
		// test expects 0.
		assertTrue(changedPixelsNearTheTouch(before) > 100);
	}

	@Test
	public void touchOffDrawsNoEffect() {
		prefs.edit().putBoolean("touch", false).commit();
		Bitmap before = holder.bitmap.copy(Bitmap.Config.ARGB_8888, false);
		touch(MotionEvent.ACTION_DOWN, TOUCH_X, TOUCH_Y);
		HostLauncher.frames(4);
		assertEquals(0, changedPixelsNearTheTouch(before));
	}

	@Test
	public void flingsPanTheBackgroundAndStopAtItsLimits() {
		prefs.edit().putBoolean("touch", false).commit(); // no effect covers the background
		// The pan starts at -90. Five flings to the right end at -10 and ten flings to the left
		// end at -170, each end 80 px from the start.
		assertEquals(-90, engine.touch.background_x);
		for (int i = 0; i < 5; i++) {
			fling(100, 300);
		}
		assertEquals(-10, engine.touch.background_x);
		// The light leaf's lower end has moved under x = 160.
		assertColor(0xFF81C784, holder.bitmap.getPixel(160, 480));
		for (int i = 0; i < 10; i++) {
			fling(300, 100);
		}
		assertEquals(-170, engine.touch.background_x);
	}

	@Test
	public void settingsChangesReachTheDrawing() throws Exception {
		int drawn = holder.frames;
		HostLauncher.frames(16);
		// At the default speed each of the 16 launcher frames draws once. After "speed" is set to
		// "80" and one frame applies it, the same 16 frames draw only 10.
		assertEquals(16, holder.frames - drawn);
		prefs.edit().putString("speed", "80").commit();
		HostLauncher.frames(1);
		drawn = holder.frames;
		HostLauncher.frames(16);
		assertEquals(10, holder.frames - drawn);

		Seting seting = Robolectric.buildActivity(Seting.class).setup().get();
		((ListPreference) seting.findPreference("bacground_order")).setValue("1");
		Robolectric.buildActivity(Seting.class).setup().stop();
		HostLauncher.frames(2);
		assertColor(0xFF4E342E, holder.bitmap.getPixel(80, 470));

		Bitmap picture = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.BLUE);
		File file = File.createTempFile("custom", ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// With "custom" on, the 20x20 blue picture at "custom_url" becomes the background, so the
		// leaf pixel reads blue.
		prefs.edit().putString("custom_url", file.getPath()).putBoolean("custom", true).commit();
		HostLauncher.frames(2);
		assertColor(Color.BLUE, holder.bitmap.getPixel(80, 470));
		file.delete();
	}
}
