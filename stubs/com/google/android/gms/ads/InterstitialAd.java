/* Stand-in for Google Mobile Ads' InterstitialAd: no ad server here, so no ad ever loads; load requests are counted. */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	/** Number of loadAd calls made by all instances. */
	public static int loadRequests;
	/** Number of show calls made by all instances. */
	public static int showCalls;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	/** No ad loads, so none is ever closed and the listener is never called. */
	public void setAdListener(AdListener listener) {
	}

	public void loadAd(AdRequest request) {
		loadRequests++;
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
		// Nothing is loaded, so there is nothing to show.
		showCalls++;
	}
}
