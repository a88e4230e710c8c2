package com.ani.ad;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import cmm.ani.ad.AdAdapaderPub;

/** Test support: the adapter that AdPub loads by name for ad type 7; it places one view. */
public class GoogleAdapader implements AdAdapaderPub {
	/**
	 * One child view lets tests see that the adapter ran.
	 */
	public void initad(Context thiscontext, LinearLayout Adlayout) {
		Adlayout.addView(new View(thiscontext));
	}

	public void desdroidad() {
	}

	public void initsecad(Context thiscontext, LinearLayout Adlayout) {
	}
}
