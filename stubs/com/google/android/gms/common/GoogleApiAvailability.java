/* Stand-in for Google Play services' GoogleApiAvailability: answers as a device that has Play services. */
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {

	private static final GoogleApiAvailability instance = new GoogleApiAvailability();

	public static GoogleApiAvailability getInstance() {
		return instance;
	}

	public int isGooglePlayServicesAvailable(Context context) {
		// Reads the context like the real check does, so a null context throws.
		context.getPackageManager();
		return ConnectionResult.SUCCESS;
	}
}
