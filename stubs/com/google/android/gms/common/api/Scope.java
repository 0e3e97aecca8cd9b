/* Stand-in for Google Play services' Scope: an OAuth scope handed to GoogleApiClient.Builder.addScope. */
package com.google.android.gms.common.api;

public class Scope {

	public Scope(String uri) {
	}
}
