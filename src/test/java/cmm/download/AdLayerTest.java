/*
 * Runs the ad configuration path against AppHost's local HTTP server, which answers Base64 configs
 * at "/ad" and "/bak" and 404 elsewhere. Each test starts from AppHost.reset, since all the state
 * under test lives in static Var fields. The first four tests run only Ad's thread and check the
 * Var fields taken from the config, including the fallback from primary to backup to the built-in
 * default and pgma for another package. The others start Main or an activity with views and check
 * which banner and full-page pictures reach the screen, what clicks open, and that AdPub splits
 * its entry list.
 */
package cmm.download;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cmm.ani.ad.AdPub;
import cmm.config.Var;
import cmm.liwenwen.ship.leaf.Main;
import cmm.liwenwen.ship.leaf.R;

@RunWith(RobolectricTestRunner.class)
public class AdLayerTest {
	/**
	 * Entries are "key-value" joined by "]]"; pgma names this app's package, so the effects stay
	 * on, and tests append more entries with "]]".
	 */
	static final String CONFIG = "pgma-cmm.liwenwen.ship.leaf]]marketdeveloper-ServerDev]]feepg-cmm.server.fee";

	@Before
	public void reset() throws Exception {
		// Clears the static Var fields and points both ad URLs at this run's server port.
		AppHost.reset();
	}

	/** Runs the ad thread as the app starts it, without views to attach. */
	private void loadConfig() throws Exception {
		// awaitAd joins the thread and then runs what it posted to the main looper, so the Var
		// fields are set when this returns.
		Var.ad = new Ad();
		Var.ad.startThread(2, RuntimeEnvironment.getApplication());
		AppHost.awaitAd();
	}

	/**
	 * Solid magenta PNG; a PNG's second byte is 'P', which makes AppHost send it as image/png.
	 */
	static byte[] png(int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.MAGENTA);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	@Test
	public void configComesFromTheServerAndTakesOverDeveloperAndFeeVersion() throws Exception {
		// Only the primary answers; "/bak" gets 404.
		AppHost.serveConfig("/ad", CONFIG);
		loadConfig();
		// AD_Code keeps the config as served, still encoded.
		assertEquals(AppHost.b64(CONFIG), Var.AD_Code);
		assertEquals("ServerDev", Var.marketdeveloper);
		assertEquals("cmm.server.fee", Var.feepg);
		assertEquals(0, Var.pgma);
	}

	@Test
	public void backupServerAnswersWhenThePrimaryFails() throws Exception {
		// "/ad" gets 404 here, so the value can only come from the backup.
		AppHost.serveConfig("/bak", CONFIG.replace("ServerDev", "BackupDev"));
		loadConfig();
		assertEquals("BackupDev", Var.marketdeveloper);
	}

	@Test
	public void builtInDefaultWhenBothServersFail() throws Exception {
		// No answers at all: both URLs get 404 and the built-in config is used, with its local
		// banner and full-page click URLs.
		loadConfig();
		assertEquals(Var.Default_AD_Code, Var.AD_Code);
		assertEquals(Var.localBannerRecommand, Var.parammap.get("adclickurl"));
		assertEquals(Var.localFullpageRecommand, Var.fulladclickurl);
		assertEquals(0, Var.pgma);
		for (String value : Var.parammap.values()) {
			assertFalse(value.isEmpty());
		}
	}

	@Test
	public void configForAnotherPackageTurnsTheEffectsOff() throws Exception {
		// Only the pgma entry differs from CONFIG, and that alone sets pgma to -1.
		AppHost.serveConfig("/ad", CONFIG.replace("pgma-cmm.liwenwen.ship.leaf", "pgma-cmm.other.app"));
		loadConfig();
		assertEquals(-1, Var.pgma);
	}

	/**
	 * Fails unless the layout holds exactly one view, and that view must be an ImageView.
	 */
	private static ImageView imageBanner(Main main, int layout) {
		ViewGroup group = (ViewGroup) main.findViewById(layout);
		assertEquals(1, group.getChildCount());
		return (ImageView) group.getChildAt(0);
	}

	@Test
	public void noFillLeavesTheBundledImageBanner() throws Exception {
		// Main's own startup creates Var.ad and starts its thread; with no answers the built-in
		// config applies.
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		AppHost.awaitAd();
		ImageView banner = imageBanner(main, R.id.adadmob);
		assertSame(Var.bannerbitmap, ((BitmapDrawable) banner.getDrawable()).getBitmap());
		// 640 wide is the bundled b640 banner.
		assertEquals(640, Var.bannerbitmap.getWidth());
		assertNotNull(imageBanner(main, R.id.lyadwhirl).getDrawable());
		banner.performClick();
		assertEquals(Var.localBannerRecommand, AppHost.viewed());
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void noFillLeavesTheDownloadedBannerForTheScreenWidth() throws Exception {
		// The picture URL ends in "livewallpaper", so a width suffix and ".jpg" are added; at
		// xhdpi the screen width lands in the range that picks 640.
		AppHost.serveConfig("/ad", CONFIG + "]]adpicurl-" + AppHost.url("/livewallpaper") + "]]adclickurl-market://details?id=cmm.server.banner");
		AppHost.answers.put("/livewallpaper640.jpg", png(32, 5));
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		AppHost.awaitAd();
		ImageView banner = imageBanner(main, R.id.adadmob);
		// 32 px wide proves the downloaded picture replaced the bundled one.
		assertEquals(32, ((BitmapDrawable) banner.getDrawable()).getBitmap().getWidth());
		banner.performClick();
		assertEquals("market://details?id=cmm.server.banner", AppHost.viewed());
	}

	@Test
	public void noFillInterstitialShowsTheFullPageDialogThatExitsWhenClosed() throws Exception {
		// "full.png" has no "livewallpaper" ending, so the URL is fetched as written.
		AppHost.serveConfig("/ad", CONFIG + "]]mediaadclass-GoogleMedia]]fulladpicurl-" + AppHost.url("/full.png")
				+ "]]fulladclickurl-market://details?id=cmm.server.full");
		AppHost.answers.put("/full.png", png(48, 80));
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		AppHost.awaitAd();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(48, Var.showfullad.getWidth());

		// A click on the picture opens its click URL and closes the dialog, but Main keeps
		// running.
		Var.imgAdPic.performClick();
		assertEquals("market://details?id=cmm.server.full", AppHost.viewed());
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());

		// The exit call shows the dialog again, now with an exit path.
		Var.ad.mediaInterface.exitsdesdroidad();
		assertTrue(dialog.isShowing());
		ViewGroup content = (ViewGroup) Var.imgAdPic.getParent();
		// The second view beside the picture finishes Main, and the ad state in Var is cleared.
		content.getChildAt(1).performClick();
		assertTrue(main.isFinishing());
		assertNull(Var.ad);
		assertNull(Var.AD_Code);
		assertNull(Var.showfullad);
		assertNull(Var.imgAdPic);
		assertNull(Var.bannerbitmap);
	}

	@Test
	public void fullPagePictureReachesAnImageViewOnScreen() throws Exception {
		AppHost.serveConfig("/ad", CONFIG + "]]fulladpicurl-" + AppHost.url("/full.png"));
		AppHost.answers.put("/full.png", png(48, 80));
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		// The ImageView is on screen before the thread starts, so the downloaded picture can be
		// set into it.
		Var.imgAdPic = new ImageView(screen);
		screen.setContentView(Var.imgAdPic);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // laid out on screen
		Var.ad = new Ad(screen, new LinearLayout(screen), new LinearLayout(screen));
		Var.ad.startThread(1, screen);
		AppHost.awaitAd();
		assertNotNull(Var.ad.mediaInterface);
		assertSame(Var.showfullad, ((BitmapDrawable) Var.imgAdPic.getDrawable()).getBitmap());
	}

	@Test
	public void adPubHandsOnTheAdArrayAndPlacesTheAdapter() throws Exception {
		// Two entries separated by ";", each "number:name".
		AppHost.answers.put("/pub", "7:served;13:whirl".getBytes());
		AdPub adPub = new AdPub();
		// Takes the list from "/pub", splits it on ";" and splits the first entry on ":".
		adPub.initAdParams(RuntimeEnvironment.getApplication(), null, AppHost.url("/pub"), "7:default", "x", ";", null, null);
		assertArrayEquals(new String[] { "7:served", "13:whirl" }, Var.AdArray);
		assertArrayEquals(new String[] { "7", "served" }, Var.adinfo);
		// "/none" gets 404, so the passed default "7:default" is used.
		adPub.initAdParams(RuntimeEnvironment.getApplication(), null, AppHost.url("/none"), "7:default", "x", ";", null, null);
		assertArrayEquals(new String[] { "7", "default" }, Var.adinfo);
		LinearLayout layout = new LinearLayout(RuntimeEnvironment.getApplication());
		adPub.startAd(layout, RuntimeEnvironment.getApplication(), Var.adinfo);
		assertEquals(1, layout.getChildCount());
	}
}
