/* Stand-in for the Play Games samples' BaseGameUtils: no sign-in resolution here; errors are shown as a Toast. */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public class BaseGameUtils {

	/** The last message shown, or null if none was shown. */
	public static String lastMessage;

	public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client,
			ConnectionResult result, int requestCode, String fallbackErrorMessage) {
		// No resolution can be started here, so the fallback message is shown.
		showMessage(activity, fallbackErrorMessage);
		return false;
	}

	public static void showActivityResultError(Activity activity, int requestCode, int actResp,
			int errorDescription) {
		showMessage(activity, activity.getString(errorDescription));
	}

	private static void showMessage(Activity activity, String message) {
		lastMessage = message;
		Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
	}
}
