/*
 * Checks the Google Play Games wiring. Both the activity's client and the title menu's client
 * connect. The fav and list buttons start the achievements and leaderboard screens for a result.
 * The activity reacts to a failed connection, a stop, and sign-in results.
 * BaseGameUtils.lastMessage holds the last message the helper showed, and it is reset first so an
 * earlier test's message cannot satisfy the checks.
 */
package com.altelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.altelin.Services.MenuButtons;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Play Games from the activity and the title menu. */
@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {

	@Test
	public void playGames() {
		BaseGameUtils.lastMessage = null;
		App app = App.title();
		MainActivity activity = app.activity;
		GoogleApiClient client = App.field(activity, "mGoogleApiClient");
		assertTrue(client.isConnected());
		MenuButtons menu = App.field(app.shown(), "menuLayer");
		assertTrue(((GoogleApiClient) App.field(menu, "mGoogleApiClient")).isConnected());

		app.tap(350, 450); // fav
		// Activities started for a result are taken in order, one per tap, each with its own
		// request code: 200 for achievements and 100 for the leaderboard.
		IntentForResult shown = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Games.Achievements.ACTION_SHOW_ACHIEVEMENTS, shown.intent.getAction());
		assertEquals(200, shown.requestCode);
		app.tap(30, 450); // list
		shown = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Games.Leaderboards.ACTION_SHOW_LEADERBOARD, shown.intent.getAction());
		assertEquals(activity.getString(R.string.trp),
				shown.intent.getStringExtra(Games.Leaderboards.EXTRA_LEADERBOARD_ID));
		assertEquals(100, shown.requestCode);

		// A connection failure needing sign-in shows the login error message.
		activity.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED));
		assertEquals("Erro ao fazer login", BaseGameUtils.lastMessage);
		// Stopping the activity disconnects the client. A result for request code 9001 with
		// RESULT_OK connects it again, while RESULT_CANCELED shows the other-error string.
		app.controller.pause().stop();
		assertFalse(client.isConnected());
		activity.onActivityResult(9001, Activity.RESULT_OK, null);
		assertTrue(client.isConnected());
		activity.onActivityResult(9001, Activity.RESULT_CANCELED, null);
		assertEquals(activity.getString(R.string.signin_other_error), BaseGameUtils.lastMessage);
	}
}
