/*
 * Tests the rules the app's jobs rest on, each case built from plain values. Sc's string settings
 * are parsed into V, with fallback to its defaults, and a null key changes nothing. The three
 * initParaMap variants differ on entries without a dash. Pic.getPicName adds a width suffix only
 * for livewallpaper URLs, and the package checks flag a context of another package. The effects
 * show only within their time or distance windows. The effect tests feed MotionEvents straight
 * into Var.myTouchEvent, which is where the effects read the last touch.
 */
package cmm.download;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cmm.config.V;
import cmm.config.Var;
import cmm.liwenwen.ship.leaf.Main;
import cmm.liwenwen.ship.leaf.Seting;
import cmm.liwenwen.ship.leaf.Touch;
import cmm.settings.Sc;
import cmm.sunshine.Bitlong;
import cmm.sunshine.HexagonDown;
import cmm.sunshine.HexagonDrag;
import cmm.sunshine.Hoverlight;
import cmm.sunshine.Particle;
import cmm.sunshine.Pointer;
import cmm.sunshine.Rainbow;
import cmm.sunshine.Ring;
import cmm.sunshine.SunshineMain;

/** The rules the jobs rest on: settings parsing, config parsing, picture names, package checks, effect windows. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private SharedPreferences prefs;

	@Before
	public void reset() throws Exception {
		// Resets Var and reruns Sc on the stored preferences, so V starts from them.
		AppHost.reset();
		prefs = app.getSharedPreferences(Var.Seting, Context.MODE_PRIVATE);
	}

	@Test
	public void scParsesStoredSettingsAndFallsBackToItsDefaults() {
		Sc sc = new Sc();
		// Numbers are stored as strings, as the settings screen writes them, and Sc parses them.
		prefs.edit().putString("speed", "80").putString("bacground_order", "1").putBoolean("touch", false).commit();
		sc.initSharedPreferenceValue(prefs);
		assertEquals(80, V.getReflashFrame());
		assertEquals(1, V.getBacground_order());
		assertFalse(V.isTouch());
		prefs.edit().clear().commit();
		sc.initSharedPreferenceValue(prefs);
		assertEquals(50, V.getReflashFrame());
		assertEquals(0, V.getBacground_order());
		assertTrue(V.isTouch());
		assertFalse(V.isCustomIf());
		assertEquals("-", V.getCustom_url());

		prefs.edit().putString("speed", "30").commit();
		// A null key updates nothing, so the stored 30 is not yet read and 50 stays.
		sc.onSharedPreferenceChanged(prefs, null);
		assertEquals(50, V.getReflashFrame());
		sc.onSharedPreferenceChanged(prefs, "speed");
		assertEquals(30, V.getReflashFrame());
		prefs.edit().putString("speed", "fast").commit();
		try {
			// On the change path a non-numeric speed throws NumberFormatException.
			sc.onSharedPreferenceChanged(prefs, "speed");
			fail();
		} catch (NumberFormatException expected) {
		}
		prefs.edit().putString("rateing", "x").commit();
		// getUserInfo, by contrast, returns the given default 3 for a non-numeric value.
		assertEquals(3, Sc.getUserInfo("rateing", 3, prefs));
	}

	@Test
	public void adhttpParamapSkipsEntriesWithoutADashAndFixesTheBanner() {
		// "broken" has no dash and is dropped; "b-2-3" keeps only "2", the text between the first
		// two dashes; bannerclass is overwritten and bannercode set to sadmob whatever the config
		// says.
		new Adhttp().initParaMap(AppHost.b64("a-1]]broken]]b-2-3]]bannerclass-x]]fulladclickurl-market://x"));
		assertEquals("1", Var.parammap.get("a"));
		assertEquals("2", Var.parammap.get("b"));
		assertFalse(Var.parammap.containsKey("broken"));
		assertEquals("cmm.ani.ad.GoogleAdwhirlBanner", Var.parammap.get("bannerclass"));
		assertEquals(Var.sadmob, Var.parammap.get("bannercode"));
		assertEquals("market://x", Var.fulladclickurl);
	}

	@Test
	public void mainAndSetingParamapsRejectEntriesWithoutADash() {
		// Main keeps "2" from "b-2-3" too, but Seting and Main both throw on an entry without a
		// dash.
		new Main().initParaMap(AppHost.b64("a-1]]b-2-3"));
		assertEquals("2", Var.parammap.get("b"));
		try {
			new Seting().initParaMap(AppHost.b64("a-1]]broken"));
			fail();
		} catch (ArrayIndexOutOfBoundsException expected) {
		}
		try {
			new Main().initParaMap(AppHost.b64("broken"));
			fail();
		} catch (ArrayIndexOutOfBoundsException expected) {
		}
	}

	@Test
	public void picNameAddsTheSizeForLivewallpaperUrlsOnly() {
		// Width thresholds: up to 350 picks 320, 351 to 510 picks 480, from 511 on picks 640.
		assertEquals("h/livewallpaper320.jpg", Pic.getPicName("h/livewallpaper", 350));
		assertEquals("h/livewallpaper480.jpg", Pic.getPicName("h/livewallpaper", 351));
		assertEquals("h/livewallpaper480.jpg", Pic.getPicName("h/livewallpaper", 510));
		assertEquals("h/livewallpaper640.jpg", Pic.getPicName("h/livewallpaper", 511));
		// A name that only contains "livewallpaper", such as "livewallpaper1.png", is left as it
		// is.
		assertEquals("h/livewallpaper1.png", Pic.getPicName("h/livewallpaper1.png", 640));
		assertEquals("h/banner", Pic.getPicName("h/banner", 640));
	}

	@Test
	public void packageChecksMarkAnotherPackage() {
		// Differs from the app only in the package name it reports.
		Context other = new ContextWrapper(app) {
			@Override
			public String getPackageName() {
				return "cmm.other.app";
			}
		};
		// A phone size in Var, as onSurfaceChanged would set it.
		Var.width = 360;
		Var.height = 640;
		// isIscrack is true only for the other package; checkfile answers the other way round.
		assertFalse(new Touch(0, app).isIscrack());
		assertTrue(new Touch(0, other).isIscrack());
		assertTrue(new SunshineMain(app, 360, 640).checkfile());
		assertFalse(new SunshineMain(other, 360, 640).checkfile());
	}

	private static void touch(int action, float x, float y) {
		// Both event times are 0, but record stamps System.currentTimeMillis(), so the windows
		// count from now.
		Var.myTouchEvent.record(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void downEffectsShowWithinTheirWindows() {
		Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		Particle particle = new Particle(bitmap, 360, 640);
		Ring ring = new Ring(bitmap, 360, 640);
		assertFalse(particle.show(0)); // the first frame of a new press only records it
		assertFalse(ring.show(0));
		// 1000 is the last value inside the window of Particle and Ring; 1001 is outside.
		assertTrue(particle.show(1000));
		assertTrue(ring.show(1000));
		assertFalse(particle.show(1001));
		assertFalse(ring.show(1001));
		HexagonDown hexagonDown = new HexagonDown(bitmap, bitmap, bitmap, 360, 640);
		// Reset as onTouchEvent does on ACTION_DOWN; HexagonDown's window ends at 1500.
		hexagonDown.initTouch();
		assertTrue(hexagonDown.show(1500));
		assertFalse(hexagonDown.show(1501));
	}

	@Test
	public void moveEffectsShowWithinTheirWindows() {
		Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		// The move is exactly longDrag (60 px) from the press, enough for the hexagon trail.
		touch(MotionEvent.ACTION_MOVE, 100 + Var.longDrag, 100);
		// Window ends are 2000 for Bitlong and Hoverlight, 3000 for Pointer and 1500 for
		// HexagonDrag; Pointer, like Particle, hides on its first call.
		assertTrue(new Bitlong(bitmap, 360, 640).show(2000));
		assertFalse(new Bitlong(bitmap, 360, 640).show(2001));
		assertTrue(new Hoverlight(bitmap, 360, 640).show(2000));
		assertFalse(new Hoverlight(bitmap, 360, 640).show(2001));
		Pointer pointer = new Pointer(bitmap, 360, 640);
		assertFalse(pointer.show(0));
		assertTrue(pointer.show(3000));
		assertFalse(pointer.show(3001));
		HexagonDrag drag = new HexagonDrag(bitmap, bitmap, bitmap, 360, 640);
		assertTrue(drag.show(1500));
		assertFalse(drag.show(1501));
		// One pixel short of longDrag (59 px) and the trail is not drawn.
		touch(MotionEvent.ACTION_MOVE, 99 + Var.longDrag, 100);
		assertFalse(drag.show(0));
	}

	@Test
	public void rainbowShowsAfterASwipeForSixHundredMillis() throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		// The release is exactly longTouch (30 px) from the press, which counts as a tap.
		touch(MotionEvent.ACTION_UP, 100 + Var.longTouch, 100);
		Rainbow tap = new Rainbow(bitmap);
		assertFalse(tap.show()); // the first frame of a new release only records it
		assertFalse(tap.show()); // not farther than longTouch: a tap
		// 31 px is farther than longTouch, so this release is a swipe.
		touch(MotionEvent.ACTION_UP, 101 + Var.longTouch, 100);
		Rainbow swipe = new Rainbow(bitmap);
		assertFalse(swipe.show());
		assertTrue(swipe.show());
		// 650 ms of wall-clock time passes the 600 ms window counted from the release.
		Thread.sleep(650);
		assertFalse(swipe.show());
	}
}
