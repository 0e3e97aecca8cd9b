/* Stand-in for Google Mobile Ads' AdListener: no ad server here, so these are never called by the stand-in. */
package com.google.android.gms.ads;

public class AdListener {

	public void onAdClosed() {
	}
}
