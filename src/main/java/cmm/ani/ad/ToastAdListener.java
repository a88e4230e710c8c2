/*
 * AdMob AdListener base whose callbacks all do nothing, so subclasses override only load success
 * and failure, and their super calls have no effect.
 */
package cmm.ani.ad;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class ToastAdListener extends AdListener {
    private Context mContext;

    public ToastAdListener(Context context) {
        this.mContext = context;
    }

    @Override public void onAdLoaded() {
    }
    
    @Override
    public void onAdFailedToLoad(int errorCode) {
    }

    @Override 
    public void onAdOpened() {
    }

    @Override 
    public void onAdClosed() {
    }
    
    @Override 
    public void onAdLeftApplication() {
    }
}
