// Stand-in for the AdMob SDK (no registry here serves it). There is no ad network here, so
// every load is answered on the main thread, as the SDK answers, with "no fill".
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

class NoFill {
	static void answer(final AdListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
				}
			}
		});
	}
}
