/*
 * Preference row for a picture banner: when Var.parammap has "adpicurl", it reserves 320×52 dp and
 * shows Var.bannerbitmap, and a tap opens the "adclickurl" value.
 */
package cmm.liwenwen.ship.leaf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cmm.config.Var;

public class SetAdwhirl extends Preference {

	public SetAdwhirl(Context context) {
		super(context, null);

	}

	public SetAdwhirl(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	protected View onCreateView(ViewGroup parent) {

		LinearLayout adlayout = new LinearLayout(getContext());

		if (Var.parammap != null) {
			if (Var.parammap.get("adpicurl") != null) {
				float mDensity = getContext().getResources().getDisplayMetrics().density;
				// At density 1.5, 52·1.5+0.5 = 78.5, giving 78 px; the width is 480 px.
				int AdHeight = (int) (52 * mDensity + 0.5f);
				int AdWidth = (int) (320 * mDensity);
				adlayout.setMinimumHeight(AdHeight);
				adlayout.setMinimumWidth(AdWidth);
				ImageView imgAdPic = new ImageView(getContext());
				try {

					// The bitmap is read once, when the view is built; if it is not loaded yet,
					// the row stays blank at its minimum size.
					if (Var.bannerbitmap != null) {
						imgAdPic.setImageBitmap(Var.bannerbitmap);
					}

					imgAdPic.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// The URL is read when the tap happens, not when the view is built.
							// This click runs outside the surrounding try, so a failing
							// startActivity is not caught.
							if (Var.parammap.get("adclickurl") != null) {
								Uri marketUri = Uri.parse(Var.parammap
										.get("adclickurl"));
								Intent startMainActivity = new Intent(
										android.content.Intent.ACTION_VIEW,
										marketUri);
								getContext().startActivity(startMainActivity);

							}
						}
					});

					imgAdPic.setMinimumHeight(AdHeight);
					imgAdPic.setMinimumWidth(AdWidth);

					imgAdPic.setScaleType(ImageView.ScaleType.FIT_XY);
					adlayout.addView(imgAdPic);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}

		return adlayout;

	}

}
