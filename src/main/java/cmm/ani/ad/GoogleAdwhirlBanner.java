/*
 * Banner adapter. When the bannercode entry exists, it adds an AdMob banner for the Var.sadmob
 * unit; if that banner fails to load, initsecad puts in a clickable image built from
 * Var.bannerbitmap. Both paths reserve a 320 by 52 dp area. The listener captures the layout and
 * context, so the fallback fills the same layout the banner was added to.
 */
package cmm.ani.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cmm.config.Var;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class GoogleAdwhirlBanner implements AdAdapaderPub {
	Context context;					
	final int dipWIDTH = 320;	
	final int dipHEIGHT = 52;

	@Override
	public void initad(Context thiscontext, LinearLayout Adlayout) {
		if (Var.parammap.get("bannercode") != null) {
			float mDensity = thiscontext.getResources().getDisplayMetrics().density;
			// Converts dp to pixels: at density 1.5 the height is (int)(52*1.5+0.5)=78 and the
			// width is (int)(320*1.5)=480; only the height is rounded.
			int scaledHeight = (int) (dipHEIGHT * mDensity + 0.5f);
			int scaledWidth = (int) (dipWIDTH * mDensity);
			final LinearLayout layout = Adlayout;
			final Context context = thiscontext;
			// The cast requires thiscontext to be an Activity.
			AdView adView = new AdView((Activity) thiscontext);
			adView.setAdUnitId(Var.sadmob);
			adView.setAdSize(AdSize.BANNER);
			adView.setAdListener(new ToastAdListener(context){
				@Override 
				  public void onAdLoaded() {
					super.onAdLoaded();
					
			    }
				@Override
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
					// Removes the failed banner before the fallback image is added to the same
					// layout.
					layout.removeAllViews();
					initsecad(context, layout);
				}
			});
			
			Adlayout.addView(adView);
		    AdRequest adRequest = new AdRequest.Builder().build();
		    adView.loadAd(adRequest);
			
			// These minimums keep the space reserved while the ad loads.
			Adlayout.setMinimumHeight(scaledHeight);
			Adlayout.setMinimumWidth(scaledWidth);
		}
		

	}

	@Override
	public void desdroidad() {

	}

	public void smartmadad() {
		Log.i("kafei", "smartmadadbanner");
	}

	public void airpush() {
	}

	@Override
	public void initsecad(final Context thiscontext, LinearLayout Adlayout) {
		context = thiscontext;
		// Without an adpicurl entry nothing is added, so after a failed banner the layout stays
		// empty.
		if (Var.parammap.get("adpicurl") != null) {
			float mDensity = thiscontext.getResources().getDisplayMetrics().density;
			int scaledHeight = (int) (dipHEIGHT * mDensity + 0.5f);
			int scaledWidth = (int) (dipWIDTH * mDensity);
			Adlayout.setMinimumHeight(scaledHeight);
			Adlayout.setMinimumWidth(scaledWidth);
			ImageView imgAdPic = new ImageView(thiscontext);
			try {
				// With no bitmap the image view is still added, empty but clickable.
				if (Var.bannerbitmap != null)
					imgAdPic.setImageBitmap(Var.bannerbitmap);

				imgAdPic.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The click URL is read when the tap happens, so later changes to
						// Var.parammap take effect.
						if (Var.parammap.get("adclickurl") != null) {
							Uri uri = Uri.parse(Var.parammap.get("adclickurl"));
							Intent it = new Intent(Intent.ACTION_VIEW, uri);
							thiscontext.startActivity(it);
						}
					}
				});
				imgAdPic.setMinimumHeight(scaledHeight);
				imgAdPic.setMinimumWidth(scaledWidth);
				// FIT_XY stretches the bitmap to fill the view and ignores its aspect ratio.
				imgAdPic.setScaleType(ImageView.ScaleType.FIT_XY);
				Adlayout.addView(imgAdPic);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

}
