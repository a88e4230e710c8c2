/*
 * Preference row that shows a standard banner ad when Var.parammap has a "bannercode" entry, and
 * otherwise an empty LinearLayout.
 */
package cmm.liwenwen.ship.leaf;

import android.app.Activity;
import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cmm.config.Var;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class SetAd extends Preference {

	public SetAd(Context context) {
		super(context, null);

	}

	public SetAd(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	protected View onCreateView(ViewGroup parent) {

		LinearLayout adlayout = new LinearLayout(getContext());
		if (Var.parammap != null) {
			if (Var.parammap.get("bannercode") != null) {
				float mDensity = getContext().getResources().getDisplayMetrics().density;
				// Converts dp to pixels; at density 2.0, height is 52·2+0.5 = 104.5, giving 104,
				// and width is 640.
				int AdHeight = (int) (52 * mDensity + 0.5f);
				int AdWidth = (int) (320 * mDensity);

				// Needs the preference's context to be an Activity; any other context throws
				// ClassCastException.
				AdView admobAdView = new AdView((Activity) getContext());
				// 服務提供商指定之廣告代碼
				admobAdView.setAdUnitId(Var.sadmob);
				// 設定廣告大小
				admobAdView.setAdSize(AdSize.BANNER);
				// The unit id comes from Var.sadmob; the "bannercode" value only decides whether
				// the banner appears.
				adlayout.addView(admobAdView);
				AdRequest.Builder request = new AdRequest.Builder();
				admobAdView.loadAd(request.build());
				adlayout.setMinimumHeight(AdHeight);
				adlayout.setMinimumWidth(AdWidth);

			}
		}

		return adlayout;
	}

}
