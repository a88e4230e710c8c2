// Stand-in for the AdMob SDK (no registry here serves it): the banner size the app asks for.
package com.google.android.gms.ads;

public class AdSize {
	/**
	 * Carries no size here, unlike AdMob's BANNER, which is 320x50.
	 */
	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
