/*
 * Robolectric tests for the Main activity. Before every test the shared state in AppHost and Var
 * is reset, a fresh Main is built through its full setup, and the test then waits on
 * AppHost.awaitAd. Most tests click a view by id and then read what the activity asked for:
 * nextStarted gives the next intent it started, and viewed gives the next URI it opened. The
 * back-button tests go through the quit menu, whose Quit choice shows a full-page dialog first and
 * finishes the activity only when that dialog closes.
 */
package cmm.liwenwen.ship.leaf;

import static cmm.download.AppHost.nextStarted;
import static cmm.download.AppHost.viewed;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import cmm.ani.ad.GoogleMedia;
import cmm.config.Var;
import cmm.download.AppHost;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	private Main main;

	/**
	 * Both quit tests end with Var.ad null and the activity finishing, so the reset has to run
	 * before Main is built and not after it.
	 */
	@Before
	public void start() throws Exception {
		AppHost.reset();
		main = Robolectric.buildActivity(Main.class).setup().get();
		AppHost.awaitAd();
	}

	/**
	 * performClick runs the view's click listener synchronously, so a test can check the started
	 * intent straight after the click.
	 */
	private void click(int id) {
		main.findViewById(id).performClick();
	}

	@Test
	public void opensWithItsButtonsAndBanners() {
		assertEquals("More Free Apps", ((Button) main.findViewById(R.id.moreFreeapp)).getText().toString());
		assertEquals(View.VISIBLE, main.findViewById(R.id.setWallpaper).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.FeeVersion).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.MyTopApps).getVisibility());
		assertTrue(Var.appContent.contains(main));
		assertTrue(Var.ad.mediaInterface instanceof GoogleMedia);
	}

	@Test
	public void setWallpaperAsksForThisLiveWallpaperPreview() {
		click(R.id.setWallpaper);
		Intent intent = nextStarted();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
		assertEquals(new ComponentName(main, WallpaperService.class),
				intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
	}

	@Test
	public void settingsButtonOpensSeting() {
		click(R.id.SetingWallpaperBtn);
		Intent intent = nextStarted();
		assertEquals(Seting.class.getName(), intent.getComponent().getClassName());
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void shareSendsTheStoreLink() {
		click(R.id.shareButton);
		// The share button starts a wrapper intent that carries the real send intent in
		// EXTRA_INTENT, as a chooser does, so the test unwraps it before checking the text.
		Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=cmm.liwenwen.ship.leaf",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void viewMoreGamesOpensTheFullPageClickUrl() {
		click(R.id.viewMoreGame);
		assertEquals(Var.localFullpageRecommand, viewed());
	}

	@Test
	public void moreFreeAppsAsksTheMediaAd() {
		final List<String> asked = new ArrayList<String>();
		// This replaces the media interface that setup installed with a recorder, so the click is
		// seen without any ad code running.
		Var.ad.mediaInterface = new GoogleMedia() {
			@Override
			public void startIconAd() {
				asked.add("icon");
			}
		};
		click(R.id.moreFreeapp);
		assertEquals("[icon]", asked.toString());
	}

	/**
	 * This presses back and checks that it opens a menu without finishing the activity; each
	 * choice is made on a freshly opened menu.
	 */
	private AlertDialog quitMenu() {
		main.onBackPressed();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(menu.isShowing());
		assertFalse(main.isFinishing());
		return menu;
	}

	@Test
	public void backShowsTheQuitMenuAndEachChoiceDoesItsPart() {
		// The array is indexed by menu position. Position 1 is Quit, which opens nothing, so the
		// loop skips it and its null entry is never compared.
		String[] expected = { "market://details?id=cmm.liwenwen.ship.leaf", null,
				"https://www.facebook.com/pages/Example-Page/100000000000000",
				"https://twitter.com/example_account", "market://search?q=pub:ExampleDeveloper" };
		for (int which : new int[] { 0, 2, 3, 4 }) {
			shadowOf(quitMenu()).clickOnItem(which);
			assertEquals(expected[which], viewed());
		}
		// Quit: the config has a full-page picture, so its dialog comes first; closing it exits.
		shadowOf(quitMenu()).clickOnItem(1);
		Dialog fullPage = ShadowDialog.getLatestDialog();
		assertFalse(fullPage instanceof AlertDialog);
		assertTrue(fullPage.isShowing());
		assertFalse(main.isFinishing());
		fullPage.dismiss();
		// The finish that follows the dismissal runs only after the main looper is idled, so
		// isFinishing is checked after the idle call.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
		assertNull(Var.ad);
	}

	@Test
	public void quitWithoutAFullPagePictureExitsAtOnce() {
		// With no "fulladpicurl" entry in the config there is no picture dialog, so Quit finishes
		// the activity at once and Var.showfullad stays null.
		Var.parammap.remove("fulladpicurl");
		shadowOf(quitMenu()).clickOnItem(1);
		assertTrue(main.isFinishing());
		assertNull(Var.showfullad);
	}
}
