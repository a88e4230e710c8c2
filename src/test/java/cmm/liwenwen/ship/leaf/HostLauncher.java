/*
 * Runs the app's screens as a phone would and saves what they show. Main starts and its ad thread
 * is awaited, then the settings button's intent starts Seting. The wallpaper engine is then driven
 * by hand in host order: create, surface created, size, visible. A down, move and up touch follow,
 * each with 50 ms main-looper steps in between so the frame loop runs. The console shows where the
 * ad config came from, the frames drawn and the pan offset, and each screen is saved as a PNG.
 */
package cmm.liwenwen.ship.leaf;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cmm.config.Var;
import cmm.download.AppHost;

/**
 * Plays the phone's part (README: "Run the app"): starts the launcher screen, opens the settings
 * from it and runs the live wallpaper on a phone-sized bitmap surface, saving a screenshot of
 * each in target/screens. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HostLauncher {

	@Test
	public void run() throws Exception {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		// awaitAd needs Var.ad, which Main's startup creates.
		AppHost.awaitAd();
		// A config equal to the built-in one means neither server answered.
		System.out.println("Main: ad config from " + (Var.Default_AD_Code.equals(Var.AD_Code) ? "the built-in default" : "the server") + ": " + Var.parammap);
		System.out.println("Main: banner " + (Var.bannerbitmap == null ? "none" : Var.bannerbitmap.getWidth() + "x" + Var.bannerbitmap.getHeight())
				+ ", full-page picture " + (Var.showfullad == null ? "none" : Var.showfullad.getWidth() + "x" + Var.showfullad.getHeight()));
		save(main.getWindow().getDecorView(), "main.png");

		main.findViewById(R.id.SetingWallpaperBtn).performClick();
		// The click only queues an intent; Robolectric does not start the activity, so it is built
		// from that intent below.
		Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		System.out.println("Settings button asked for " + asked.getComponent().getClassName());
		Seting seting = Robolectric.buildActivity(Seting.class, asked).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Seting: " + seting.getPreferenceScreen().getPreferenceCount() + " rows");
		save(seting.getWindow().getDecorView(), "settings.png");

		WallpaperService service = Robolectric.setupService(WallpaperService.class);
		// The engine's lifecycle is called directly. onCreate must come first, since
		// onSurfaceChanged uses the Var.BacBitmap it makes.
		WallpaperService.LeafEngine engine = (WallpaperService.LeafEngine) service.onCreateEngine();
		BitmapSurfaceHolder holder = new BitmapSurfaceHolder(1080, 1920);
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		// For 1080 px the background is 1620 wide and the pan starts at -270.
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 1080, 1920);
		// Coming after the size, this schedules the first frame at once, with SunshineMain already
		// built.
		engine.onVisibilityChanged(true);
		long t = SystemClock.uptimeMillis();
		engine.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 900, 0));
		// With the default 50 ms refresh, each 50 ms step lets about one more frame run.
		frames(3);
		engine.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 600, 1100, 0));
		frames(3);
		engine.onTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 700, 1200, 0));
		frames(3);
		System.out.println("Wallpaper: " + holder.frames + " frames drawn, background at x=" + engine.touch.background_x);
		File file = save(holder.bitmap, "wallpaper.png");
		// The loop stops before the engine is destroyed, and onDestroy unregisters the preference
		// listener.
		engine.onVisibilityChanged(false);
		engine.onDestroy();
		System.out.println("Screens saved in " + file.getParent());
	}

	static void frames(int count) {
		for (int i = 0; i < count; i++) {
			// Moves the main looper's clock forward and runs the drawFrame posts that fall due in
			// that time.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	static File save(View view, String name) throws Exception {
		// The view must be laid out already; a zero width or height makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return save(bitmap, name);
	}

	static File save(Bitmap bitmap, String name) throws Exception {
		File file = new File("target/screens", name);
		// The folder is relative to the working directory and created if missing.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getAbsoluteFile();
	}
}
