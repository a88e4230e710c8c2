/*
 * Robolectric tests for the Seting preference activity and for what it writes into the shared
 * preferences file named Var.Seting. The custom-picture tests enable picking through the "custom"
 * checkbox and then feed a picked content URI back through onActivityResult. They check that only
 * a readable MediaStore DATA path is stored as "custom_url". The other tests cover the open
 * counter "rateing", which drives the landing ad and the review dialog, the store links, and
 * startad, which reads the Base64 ad config.
 */
package cmm.liwenwen.ship.leaf;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;

import cmm.ani.ad.GoogleMedia;
import cmm.config.Var;
import cmm.download.Ad;
import cmm.download.AppHost;

@RunWith(RobolectricTestRunner.class)
public class SetingTest {
	private SharedPreferences prefs;

	@Before
	public void reset() throws Exception {
		AppHost.reset();
		// This opens the same preferences file the activity writes, so each test can read back
		// what the activity stored.
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences(Var.Seting, Context.MODE_PRIVATE);
	}

	private static Seting open() {
		return Robolectric.buildActivity(Seting.class).setup().get();
	}

	/**
	 * The preference's click listener is called directly, because the activity is never laid out
	 * and tapped here.
	 */
	private static void click(Seting seting, String key) {
		Preference preference = seting.findPreference(key);
		preference.getOnPreferenceClickListener().onPreferenceClick(preference);
	}

	@Test
	public void customCheckboxEnablesPickingAndThePickedPathIsStored() {
		Seting seting = open();
		Preference pick = seting.findPreference("load_custom");
		// "load_custom" stays disabled until the "custom" checkbox is checked, so a picture can be
		// picked only once custom is on.
		assertFalse(pick.isEnabled());
		((CheckBoxPreference) seting.findPreference("custom")).setChecked(true);
		assertTrue(pick.isEnabled());

		click(seting, "load_custom");
		Intent asked = shadowOf(seting).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, asked.getAction());
		Uri picked = Uri.parse("content://gallery.test/images/7");
		// The fake cursor answers the picked URI with one row whose DATA column is
		// "/sdcard/leaf.jpg". receiveResult then sends RESULT_OK for the intent that was asked
		// for, and that path ends up as "custom_url".
		RoboCursor cursor = new RoboCursor();
		cursor.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
		cursor.setResults(new Object[][] { { "/sdcard/leaf.jpg" } });
		shadowOf(seting.getContentResolver()).setCursor(picked, cursor);
		shadowOf(seting).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(picked));
		assertEquals("/sdcard/leaf.jpg", prefs.getString("custom_url", "-"));
	}

	@Test
	public void pickWithoutAPathKeepsTheStoredPicture() {
		Seting seting = open();
		Uri none = Uri.parse("content://gallery.test/images/none");
		Uri empty = Uri.parse("content://gallery.test/images/empty");
		Uri other = Uri.parse("content://gallery.test/images/other");
		RoboCursor emptyCursor = new RoboCursor();
		emptyCursor.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
		RoboCursor otherCursor = new RoboCursor();
		otherCursor.setColumnNames(Arrays.asList("title"));
		otherCursor.setResults(new Object[][] { { "leaf" } });
		shadowOf(seting.getContentResolver()).setCursor(empty, emptyCursor);
		shadowOf(seting.getContentResolver()).setCursor(other, otherCursor);
		// Three pick results fail in different ways: "none" has no cursor registered, "empty" has
		// the DATA column but no rows, and "other" has a row but no DATA column. None of them may
		// store a path, and the activity must close both cursors it was given.
		for (Uri picked : new Uri[] { none, empty, other }) {
			seting.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(picked));
		}
		assertEquals("-", prefs.getString("custom_url", "-"));
		assertTrue(emptyCursor.isClosed());
		assertTrue(otherCursor.isClosed());
	}

	@Test
	public void reviewDialogOnTheFifthVisitAndLandingAdOnOddVisits() {
		final List<String> asked = new ArrayList<String>();
		Var.ad = new Ad();
		Var.ad.mediaInterface = new GoogleMedia() {
			@Override
			public void startLandingPageAd() {
				asked.add("landing " + prefs.getInt("rateing", 0));
			}
		};
		// The recorder logs "rateing" at the moment each landing ad is asked for. Over five opens
		// it sees only 1 and 3, and no review dialog has appeared yet.
		for (int visit = 0; visit < 5; visit++) {
			open();
		}
		assertEquals("[landing 1, landing 3]", asked.toString());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// The next open shows the review dialog; its positive button opens the app's store page
		// and leaves "rateing" at 1.
		open();
		AlertDialog review = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(review.isShowing());
		review.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("market://details?id=cmm.liwenwen.ship.leaf", AppHost.viewed());
		assertEquals(1, prefs.getInt("rateing", 0));
	}

	@Test
	public void rateDeveloperPageAndShareOpenTheStore() {
		Seting seting = open();
		click(seting, "starapp");
		assertEquals("market://details?id=cmm.liwenwen.ship.leaf", AppHost.viewed());
		click(seting, "app_wall");
		assertEquals("market://search?q=pub:" + Var.marketdeveloper, AppHost.viewed());
		click(seting, "share_app");
		Intent send = AppHost.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("https://play.google.com/store/apps/details?id=cmm.liwenwen.ship.leaf",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void startadLoadsThePageAdClassThatTheConfigNames() {
		// The config is the Base64 of "key-value" pairs joined by "]]". "pageadclassname" names
		// the class that Var.adpub loads. In "adcode" the entries are split on ";", and the first
		// entry, "7:banner", split on ":", gives adinfo {"7", "banner"}.
		Var.AD_Code = AppHost.b64("pageadclassname-cmm.ani.ad.GoogleMedia]]adcode-7:banner;13:whirl");
		open().startad();
		assertTrue(Var.adpub.getAirpushInterface() instanceof GoogleMedia);
		assertArrayEquals(new String[] { "7", "banner" }, Var.adinfo);
	}
}
