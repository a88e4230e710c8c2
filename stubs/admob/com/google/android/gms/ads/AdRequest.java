// Stand-in for the AdMob SDK (no registry here serves it): a request carries nothing here.
package com.google.android.gms.ads;

public class AdRequest {
	/** The SDK's code for a request that the network answered with no ad. */
	public static final int ERROR_CODE_NO_FILL = 3;

	private AdRequest() {
	}

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
