/*
 * Wraps one AdMob interstitial for the Var.sadmob unit, with FullPageAd as the fallback. initad
 * creates the interstitial only when the mediaadclass entry exists and starts loading it. A
 * successful load shows it through startLandingPageAd; a failure opens the full-page dialog. On
 * teardown, showFullPageAd shows the full-page ad, and exits decides whether the app closes
 * afterwards. The context stored by initad is reused by later calls.
 */
package cmm.ani.ad;

import android.content.Context;

import cmm.config.Var;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class GoogleMedia implements MediaInterface {
	Context context;
	private InterstitialAd mInterstitial;
	FullPageAd fullPageAd;

	@Override
	public void initad(Context context) {
		if (context != null) {
			this.context = context;
			if (Var.parammap.get("mediaadclass") != null) {
				mInterstitial = new InterstitialAd(this.context);
				mInterstitial.setAdUnitId(Var.sadmob);
				mInterstitial.setAdListener(new ToastAdListener(this.context) {

					@Override
					public void onAdLoaded() {
						super.onAdLoaded();
						startLandingPageAd();
					}

					@Override
					public void onAdFailedToLoad(int errorCode) {
						super.onAdFailedToLoad(errorCode);
						startDialogAd();
					}
				});

			}
			// An interstitial from an earlier initad call is loaded again even when mediaadclass
			// is now missing, because the field is never cleared.
			if (mInterstitial != null) {
				AdRequest adRequest = new AdRequest.Builder().build();
				mInterstitial.loadAd(adRequest);
			}
		}
	}

	@Override
	public void startPushNotification(boolean testModel) {

	}

	@Override
	public void startSmartWallAd() {

	}

	@Override
	public void startLandingPageAd() {// 游离插屏
		// With no interstitial yet, this call only creates one and starts loading it; its listener
		// does not show it, so a later call is needed to display it.
		if (mInterstitial == null) {
			mInterstitial = new InterstitialAd(context);
			mInterstitial.setAdUnitId(Var.sadmob);
			mInterstitial.setAdListener(new ToastAdListener(context) {

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
				}
			});
			AdRequest adRequest = new AdRequest.Builder().build();
			mInterstitial.loadAd(adRequest);
		} else {
			// Shows only an ad that has finished loading; otherwise the call does nothing.
			if (mInterstitial.isLoaded()) {
				mInterstitial.show();
			}
		}
	}

	@Override
	public void startAppWall() {

	}

	@Override
	public void startDialogAd() {
		if (fullPageAd == null)
			fullPageAd = new FullPageAd(getContext(), false);
		// A FullPageAd whose first build found no image gets another try, since the shared image
		// may be set by now.
		if (fullPageAd.getDialog() == null)
			fullPageAd.initDialog();

		if (Var.showfullad != null)
			fullPageAd.getDialog().show();
	}

	@Override
	public void startIconAd() {// 图标
		startLandingPageAd();
	}

	@Override
	public void desdroidad() {
		// 退出时调用
		showFullPageAd(false);
	}

	@Override
	public void setcontant(Context context) {

	}

	@Override
	public void exitsdesdroidad() {
		showFullPageAd(true);
	}

	public void showFullPageAd(boolean exits) {
		// Without a full-page picture URL no dialog is tried, and exits alone decides whether the
		// app closes.
		if (Var.parammap.get("fulladpicurl") == null) {
			if (exits)
				FullPageAd.exitClient(getContext());
		} else {
			if (fullPageAd == null) {
				// A new FullPageAd builds and shows its dialog in its constructor.
				fullPageAd = new FullPageAd(getContext(), exits);
			} else {
				// The existing instance is updated instead of rebuilt; its listeners read exits
				// when they fire, so they see the new value.
				fullPageAd.setExits(exits);
				fullPageAd.setContext(getContext());
				if (fullPageAd.getDialog() == null)
					fullPageAd.initDialog();
				else {
					if (Var.showfullad != null)
						fullPageAd.getDialog().show();
					else if (exits)
						FullPageAd.exitClient(getContext());
				}
			}
		}
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}
}
