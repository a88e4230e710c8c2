/*
 * Contract for non-banner ad providers that AdPub loads by class name and that GoogleMedia
 * implements.
 */
package cmm.ani.ad;

import android.content.Context;

public interface MediaInterface {
	void initad(Context context);
	void startPushNotification(boolean testModel);	
	void startSmartWallAd();	
	void startLandingPageAd();	
	void startAppWall();	
	void startDialogAd();	
	void startIconAd();	
	void desdroidad();
	void setcontant(android.content.Context context);
	void exitsdesdroidad();
}
