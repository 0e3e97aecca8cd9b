package com.altelin.Services;

import java.io.File;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Small static helpers for Play services, network, cache, store page and sharing. None of them
 * checks for a null context: callers catch what a null context throws.
 */
public class UtilTCM {

	private static final String STORE_URL = "https://play.google.com/store/apps/details?id=";

////////////////////////////////////////////////////////////////////////////

	/**
	 * True when Google Play services are available on this device.
	 */
	public static boolean checkPlayServices(Context ctx) {
		return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(ctx) == ConnectionResult.SUCCESS;
	}

	/**
	 * True when there is an active network and it is connected.
	 */
	public static boolean verifyConnection(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

////////////////////////////////////////////////////////////////////////////

	/**
	 * Empties the app's cache folder. The folder itself stays.
	 */
	public static void trimCache(Context ctx) {
		File dir = ctx.getCacheDir();
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			if (children != null) {
				for (String child : children) {
					deleteDir(new File(dir, child));
				}
			}
		}
	}

	private static boolean deleteDir(File file) {
		if (file.isDirectory()) {
			String[] children = file.list();
			if (children != null) {
				for (String child : children) {
					deleteDir(new File(file, child));
				}
			}
		}
		return file.delete();
	}

////////////////////////////////////////////////////////////////////////////

	/**
	 * Opens the store page of the given package. Callers may hand in a non-activity context,
	 * so the intent starts a new task.
	 */
	public static void startGamesNews(Context ctx, String packageName) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_URL + packageName));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
	}

	/**
	 * Opens a share chooser with one line inviting to play, plus this app's store link.
	 */
	public static void Share(Context ctx) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, "Come play Altelin with me! " + STORE_URL + ctx.getPackageName());

		Intent chooser = Intent.createChooser(send, "Share");
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(chooser);
	}
}
