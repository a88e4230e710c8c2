// Stand-in for the AdMob SDK (no registry here serves it): a banner view that never fills,
// since there is no ad network here; its listener hears onAdFailedToLoad.
package com.google.android.gms.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	private AdListener adListener;

	public AdView(Activity activity) {
		super(activity);
	}

	/**
	 * Ignored here. AdMob needs it set before loadAd.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		NoFill.answer(adListener);
	}
}
