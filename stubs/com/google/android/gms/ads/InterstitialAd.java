/* Stand-in for Google Mobile Ads' InterstitialAd: no ad server here, so no ad ever loads; load requests are counted. */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	/** Number of loadAd calls made by all instances. */
	public static int loadRequests;
	/** Number of show calls made by all instances. */
	public static int showCalls;

	private final Context context;
	private String adUnitId;
	private AdListener adListener;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public String getAdUnitId() {
		return adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.adListener = listener;
	}

	public AdListener getAdListener() {
		return adListener;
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
