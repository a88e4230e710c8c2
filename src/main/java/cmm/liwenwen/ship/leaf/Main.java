/*
 * Builds the app's launcher screen. onCreate finds the buttons in the main layout and wires each
 * one to an intent: the live-wallpaper picker, the settings screen, the share chooser or store
 * pages. It then prepares the process-wide ad object held in Var.ad, creating it only if it is
 * absent, then giving it this activity, the two ad containers and the hidden paid-version button
 * before starting it. Later handlers reach the ad layer only through Var.ad.mediaInterface and
 * skip it when that is null; these are the app-wall button, onRestart and the quit menu. Back
 * press opens a five-item quit menu instead of closing the screen.
 */
package cmm.liwenwen.ship.leaf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cmm.ani.ad.FullPageAd;
import cmm.ani.ad.GoogleAdwhirlBanner;
import cmm.download.Ad;
import cmm.settings.Sc;
import android.util.Base64;
import cmm.config.Var;

public class Main extends PubActivity {
	/**
	 * Holds the "rateing" counter that startReview loads from the Var.Seting preferences.
	 */
	private int ifrating = 0;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// PubActivity.onCreate also adds this activity to Var.appContent, so it runs before any
		// view lookup.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		Button freappBtn = (Button) findViewById(R.id.moreFreeapp);
		freappBtn.setText(getRs(R.string.app_wall_title_label));

		freappBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Var.ad and its mediaInterface can each be null, and either one makes this button
				// do nothing.
				if (Var.ad != null) {
					if (Var.ad.mediaInterface != null) {
						Var.ad.mediaInterface.startIconAd();
					}
				}

			}
		});

		Button setwallpaper = (Button) findViewById(R.id.setWallpaper);

		setwallpaper.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				chooseWallpaper();
			}
		});

		Button setingBtn = (Button) findViewById(R.id.SetingWallpaperBtn);
		setingBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent startResume = new Intent(getApplicationContext(),
						Seting.class);
				// The application context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is
				// required here; without it startActivity throws.
				startResume.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getApplicationContext().startActivity(startResume);
			}
		});

		Button share = (Button) findViewById(R.id.shareButton);
		share.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					// Any failure in starting the chooser is printed and swallowed, so the button
					// simply does nothing.
					sharethis();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		share.setBackgroundResource(android.R.drawable.ic_menu_share);

		Button viewmoreapp = (Button) findViewById(R.id.viewMoreGame);
		viewmoreapp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					// While Var.fulladclickurl is null this button has no effect.
					if (Var.fulladclickurl != null) {
						Uri marketUri = Uri.parse(Var.fulladclickurl);
						Intent startMainActivity = new Intent(
								android.content.Intent.ACTION_VIEW, marketUri);
						startActivity(startMainActivity);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		Button feeVersion = (Button) findViewById(R.id.FeeVersion);

		// The paid-version button starts hidden; its reference is handed to Var.ad.FeeVersion
		// below.
		feeVersion.setVisibility(View.GONE);

		feeVersion.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					// Var.feepg is appended as the package id; if no app handles market URIs, the
					// exception is caught below.
					Uri marketUri = Uri.parse("market://details?id="
							+ Var.feepg);
					Intent startMainActivity = new Intent(
							android.content.Intent.ACTION_VIEW, marketUri);
					startActivity(startMainActivity);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		Button viewmoreapp2 = (Button) findViewById(R.id.MyTopApps);
		viewmoreapp2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					Uri marketUri = Uri.parse("market://search?q=pub:"
							+ Var.marketdeveloper);
					Intent startMainActivity = new Intent(
							android.content.Intent.ACTION_VIEW, marketUri);
					startActivity(startMainActivity);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		viewmoreapp2.setVisibility(View.GONE);

		LinearLayout adlayout = (LinearLayout) findViewById(R.id.adadmob);
		LinearLayout lyadwhirl = (LinearLayout) findViewById(R.id.lyadwhirl);
		// The new instance is not kept, so anything it does happens in its constructor.
		new GoogleAdwhirlBanner();

		// Var.imgAdPic is replaced on every onCreate and is bound to this activity; it is not
		// added to a layout here.
		Var.imgAdPic = new ImageView(this);
		Var.imgAdPic.setScaleType(ImageView.ScaleType.FIT_XY);

		RelativeLayout.LayoutParams imgAdPicLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

		Var.imgAdPic.setLayoutParams(imgAdPicLayoutParams);

		// The ad object is created once per process and reused by later onCreate calls.
		if (Var.ad == null) {
			Var.ad = new Ad();
		}

		if (Var.ad != null) {
			// initad has to run before startThread because it receives the containers the ad is
			// shown in.
			Var.ad.initad(Main.this, adlayout, lyadwhirl);
			Var.ad.FeeVersion = feeVersion;
			Var.ad.startThread(1, Main.this);
		}

	}

	/**
	 * Throws Resources.NotFoundException for an unknown id.
	 */
	public String getRs(int resId) {
		return getResources().getString(resId);
	}

	SharedPreferences mPrefs;

	/**
	 * Only loads the counter, defaulting to 0; unlike Seting.startReview it neither increments it
	 * nor shows anything.
	 */
	public void startReview() {
		mPrefs = getSharedPreferences(Var.Seting, Context.MODE_PRIVATE);
		ifrating = Sc.getUserInfo("rateing", 0, mPrefs);
	}

	/**
	 * Base64-decodes AD_Code, splits it on "]]" into entries and splits each entry on "-" into key
	 * and value in Var.parammap. For example, a decoded "a-1]]b-2" stores a→1 and b→2. An entry
	 * without "-" throws ArrayIndexOutOfBoundsException, text after a second "-" is dropped, and a
	 * repeated key keeps its last value.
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

	/**
	 * Sends a plain-text store link built from this app's package name, with a subject taken from
	 * R.string.review, through a chooser titled with the activity title.
	 */
	public void sharethis() {
		Intent share = new Intent(android.content.Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(android.content.Intent.EXTRA_SUBJECT, "Check out "
				+ this.getResources().getString(R.string.review));
		share.putExtra(android.content.Intent.EXTRA_TEXT,
				"https://play.google.com/store/apps/details?id="
						+ getPackageName());
		share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		startActivity(Intent.createChooser(share, getTitle()));
	}

	/**
	 * super is not called, so back never closes the screen directly; leaving goes through quit
	 * item 1.
	 */
	@Override
	public void onBackPressed() {
		showDialog(this, Var.ad);
	}

	/**
	 * The switch indexes must match the order of choices below: 0 review, 1 quit, 2 and 3 social
	 * pages, 4 developer apps. Quit reads ad.mediaInterface, so ad must be non-null when item 1 is
	 * chosen. The store intents are not wrapped in try, so a device with no market handler throws
	 * ActivityNotFoundException.
	 */
	public void showDialog(final Context context, final Ad ad) {

		DialogInterface.OnClickListener onselect = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					Uri reviewUri = Uri.parse("market://details?id="
							+ context.getPackageName());
					Intent reviewActivity = new Intent(
							android.content.Intent.ACTION_VIEW, reviewUri);
					context.startActivity(reviewActivity);
					break;
				case 1:
					dialog.dismiss();
					if (ad.mediaInterface != null) {
						ad.mediaInterface
								.setcontant(getApplicationContext());
						ad.mediaInterface.exitsdesdroidad();
					} else {
						FullPageAd.exitClient(Main.this);
					}
					break;
				case 2:
					goFaceBook();
					break;
				case 3:
					goTwitter();
					break;
				case 4:
					Uri marketUri = Uri.parse("market://search?q=pub:"
							+ Var.marketdeveloper);
					Intent startMainActivity = new Intent(
							android.content.Intent.ACTION_VIEW, marketUri);
					context.startActivity(startMainActivity);
					break;
				}
			}
		};

		// Changing this order without changing the switch cases above would send the user to the
		// wrong action.
		String[] choices = new String[5];
		choices[0] = context.getResources().getString(R.string.review);
		choices[1] = context.getResources().getString(R.string.ok_title_label);
		choices[2] = context.getResources().getString(R.string.facebook);
		choices[3] = context.getResources().getString(R.string.twitter);
		choices[4] = context.getResources().getString(R.string.my_top_apps);
		final AlertDialog menuDialog = new AlertDialog.Builder(context)
				.setIcon(android.R.drawable.btn_star).setTitle("Quit")
				.setItems(choices, onselect).create();

		menuDialog.show();
	}

	/**
	 * Opens a fixed social-media profile through ACTION_VIEW with no exception handling.
	 */
	public void goTwitter() {

		Uri viewWebUri = Uri.parse("https://twitter.com/example_account");
		Intent startADLinkActivity = new Intent(
				android.content.Intent.ACTION_VIEW, viewWebUri);
		startActivity(startADLinkActivity);

	}

	public void goFaceBook() {

		Uri viewWebUri = Uri
				.parse("https://www.facebook.com/pages/Example-Page/100000000000000");
		Intent startADLinkActivity = new Intent(
				android.content.Intent.ACTION_VIEW, viewWebUri);
		startActivity(startADLinkActivity);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Runs when the user comes back after this screen was stopped, for example from the store or
	 * the share sheet, and requests a landing-page ad before the superclass restart.
	 */
	@Override
	protected void onRestart() {

		if (Var.ad != null) {
			if (Var.ad.mediaInterface != null) {
				Var.ad.mediaInterface.startLandingPageAd();
			}
		}
		Log.d("kafei", "restart");
		super.onRestart();
	}

	/**
	 * On API 16 and up, opens the preview for this app's WallpaperService directly. Older devices
	 * get the generic live-wallpaper chooser plus a toast asking the user to pick this app. A
	 * missing picker activity is ignored, so the button then does nothing.
	 */
	public void chooseWallpaper() {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				android.content.Intent chooserIntent = new android.content.Intent();
				ComponentName componentName = new ComponentName(Main.this,
						WallpaperService.class);
				chooserIntent
						.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
				chooserIntent
						.putExtra(
								WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
								componentName);
				startActivity(chooserIntent);
			} else {
				Intent intent = new Intent();
				intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
				startActivityForResult(intent, 0);
				Toast.makeText(Main.this, getResources().getString(R.string.choose_app),
						Toast.LENGTH_LONG).show();

			}
		} catch (ActivityNotFoundException e) {
		}
	}

}
