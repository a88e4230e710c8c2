/*
 * Settings screen whose preferences are stored in the Var.Seting file. onCreate binds the XML
 * preferences to that file and registers this screen as the change listener, removing it in
 * onDestroy. It also advances the visit counter through startReview, wires the share, rate and
 * app-wall rows, and syncs the custom-picture row. Picking an image writes "custom_url", which
 * fires onSharedPreferenceChanged and so setcustompic, keeping that row enabled exactly when
 * "custom" is true. onStop asks Var.BacBitmap to reload so the wallpaper picks up changes.
 */
package cmm.liwenwen.ship.leaf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cmm.ani.ad.AdPub;
import cmm.settings.Sc;
import android.util.Base64;
import cmm.config.Var;

public class Seting extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before addPreferencesFromResource so the preferences read and write the same
		// file that getSharedPreferences(Var.Seting) opens.
		getPreferenceManager().setSharedPreferencesName(Var.Seting);
		addPreferencesFromResource(R.xml.xsetting_preference);

		getPreferenceManager().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);

		// Runs on every onCreate, including re-creation after rotation, so each one advances the
		// counter.
		startReview();

		// findPreference returns null for a key that is not in the XML, which would throw at the
		// next line.
		PreferenceScreen shareapp = (PreferenceScreen) findPreference("share_app");
	
		shareapp.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			public boolean onPreferenceClick(Preference preference) {
				sharethis();
				return false;
			}
		});
		
		PreferenceScreen startapp = (PreferenceScreen) findPreference("starapp");
		
		startapp.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			public boolean onPreferenceClick(Preference preference) {
				Uri marketUri = Uri.parse("market://details?id="
						+ getPackageName());
				Intent startMainActivity = new Intent(
						android.content.Intent.ACTION_VIEW, marketUri);
				startActivity(startMainActivity);
				return false;
			}
		});

		PreferenceScreen appwall = (PreferenceScreen) findPreference("app_wall");
		appwall.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			public boolean onPreferenceClick(Preference preference) {
				Uri marketUri = Uri.parse("market://search?q=pub:"+ Var.marketdeveloper);
				Intent startMainActivity = new Intent(
						android.content.Intent.ACTION_VIEW, marketUri);
				startActivity(startMainActivity);
				return false;
			}
		});
    
		setcustompic();

	}

	/**
	 * Called from onCreate and on every preference change; it re-attaches the click listener and
	 * sets the row's enabled state from "custom", which defaults to false.
	 */
	public void setcustompic() {
		mPrefs = getSharedPreferences(Var.Seting, Context.MODE_PRIVATE);

		PreferenceScreen loadcustomer = (PreferenceScreen) findPreference("load_custom");

		loadcustomer.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			public boolean onPreferenceClick(Preference preference) {

				Intent i = new Intent(
						Intent.ACTION_PICK,
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

				startActivityForResult(i, RESULT_LOAD_IMAGE);

				return false;
			}
		});

		boolean enabled = mPrefs.getBoolean("custom", false);
		loadcustomer.setEnabled(enabled);
	}

	@Override
	public void onBackPressed() {

		finish();

	}

	@Override
	protected void onDestroy() {
		getPreferenceManager().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	SharedPreferences mPrefs;
	/**
	 * The request code for the image picker; onActivityResult accepts only this value.
	 */
	private static int RESULT_LOAD_IMAGE = 1;

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		setcustompic();
	}

	/**
	 * On the first call, creates Var.adpub, fills Var.parammap from Var.AD_Code, splits "adcode"
	 * by Var.AdArraySplit and splits the first entry on ":" into Var.adinfo. CreatePageAd runs on
	 * every call. A missing "adcode" throws NullPointerException, which is printed and swallowed.
	 */
	public void startad() {

		try {

			if (Var.adpub == null) {
				Var.adpub = new AdPub();
				initParaMap(Var.AD_Code);
				Var.AdArray = Var.parammap.get("adcode").split(Var.AdArraySplit);
				Var.adinfo = Var.AdArray[0].split(":");
			}
			Var.adpub.CreatePageAd(this, Var.parammap);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Stores the file path of the picked image under "custom_url", which triggers
	 * onSharedPreferenceChanged. Works only with providers that expose the DATA column; with no
	 * row or no such column nothing is stored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK
				&& null != data) {
			Uri selectedImage = data.getData();
			String[] filePathColumn = { MediaStore.Images.Media.DATA };

			Cursor cursor = getContentResolver().query(selectedImage,
					filePathColumn, null, null, null);
			if (cursor == null)
				return;
			String picturePath;
			try {
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				if (!cursor.moveToFirst() || columnIndex < 0)
					return;
				picturePath = cursor.getString(columnIndex);
			} finally {
				cursor.close();
			}

			// mPrefs is already set, because onCreate assigns it before any picker result can
			// arrive.
			Sc.WriteUserinfo("custom_url", picturePath, mPrefs);
		}
	}

	/**
	 * Uses the same format and failure cases as Main.initParaMap.
	 */
	public void initParaMap(String AD_Code) {

		String[] adstr = new String(Base64.decode(AD_Code.getBytes(), 0,
				AD_Code.length(), Base64.DEFAULT)).split("]]");

		String[] mapstr;

		for (String str : adstr) {
			mapstr = str.split("-");
			Var.parammap.put(mapstr[0], mapstr[1]);
		}

	}

	public void sharethis() {
		Intent share = new Intent(android.content.Intent.ACTION_SEND);
		share.setType("text/plain");
		// Unlike Main.sharethis, the subject here is fixed text, not a string resource.
		share.putExtra(android.content.Intent.EXTRA_SUBJECT,
				"Check out Dandelion Water Live Wallpaper");
		share.putExtra(android.content.Intent.EXTRA_TEXT,
				"https://play.google.com/store/apps/details?id="
						+ getPackageName());
		share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		startActivity(Intent.createChooser(share, getTitle()));

	}

	/**
	 * Traces the counter: a stored 0 is neither 5 nor odd, so nothing shows and 1 is written.
	 * Stored 1 and 3 request a landing-page ad, and stored 5 shows the review dialog instead.
	 * After that the counter keeps rising past 5, so the dialog does not return unless the OK
	 * button resets it.
	 */
	public void startReview() {
		mPrefs = getSharedPreferences(Var.Seting, Context.MODE_PRIVATE);
		ifrating = Sc.getUserInfo("rateing", 0, mPrefs);

		if (ifrating == 5) {
			showDialogReview(this);
		} else {

			if (Var.ad != null) {
				if (Var.ad.mediaInterface != null) {
					if (ifrating % 2 == 1) {
						Var.ad.mediaInterface.startLandingPageAd();
					}
				}
			}

		}

		ifrating++;
		Sc.WriteUserinfo("rateing", ifrating, mPrefs);
	}

	/**
	 * Shows the rating drawable in a view of at least 80×320 dp; at density 2.0 that is 160 px by
	 * 640 px.
	 */
	public void showDialogReview(Context context) {

		RelativeLayout relativeLayout = new RelativeLayout(Seting.this);
		ImageView imgAdPic = new ImageView(this);
		imgAdPic.setScaleType(ImageView.ScaleType.FIT_XY);
		imgAdPic.setBackgroundResource(R.drawable.rating);
		RelativeLayout.LayoutParams imgAdPicLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		imgAdPic.setLayoutParams(imgAdPicLayoutParams);
		relativeLayout.addView(imgAdPic);

		float mDensity = this.getResources().getDisplayMetrics().density;

		int desiredAdHeight = (int) (80.0f * mDensity + 0.5f);
		int desiredAdWidth = (int) (320.0f * mDensity);
		relativeLayout.setMinimumHeight(desiredAdHeight);
		relativeLayout.setMinimumWidth(desiredAdWidth);

		AlertDialog dialog = new AlertDialog.Builder(context).setTitle(
				R.string.Plz_review).setView(relativeLayout).setPositiveButton(
				context.getResources().getString(R.string.ok_title_label),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						try {
							Uri marketUri = Uri.parse("market://details?id="
									+ context.getPackageName());
							Intent startMainActivity = new Intent(
									android.content.Intent.ACTION_VIEW,
									marketUri);
							context.startActivity(startMainActivity);
							// This runs after startReview has already written 6, and resets the
							// counter to 1. The dialog then comes back after four more visits; any
							// exception here is swallowed.
							Sc.WriteUserinfo("rateing", 1, mPrefs);
						} catch (Exception e) {
						}
					}
				})
				.setNegativeButton(
						context.getResources().getString(
								R.string.skip_title_label),
						new DialogInterface.OnClickListener() {
							// Skip leaves the counter above 5, so the dialog is not shown again.
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						}).create();
		dialog.show();
	}

	int ifrating = 0;

	@Override
	protected void onStop() {
		super.onStop();

		// Reloads the shared background bitmap each time settings leave the screen, so changed
		// values take effect.
		if (Var.BacBitmap != null) {
			reloadbitmap();
		}

	}

	public void reloadbitmap() {
		Var.BacBitmap.loadBitmap();
	}
}
