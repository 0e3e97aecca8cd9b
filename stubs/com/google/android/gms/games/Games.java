/* Stand-in for Google Play services' Games: no Play Games server here; scores and achievements are kept in memory. */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class Games {

	public static final Api API = new Api("Games.API");
	public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");

	/** Number of signOut calls made. */
	public static int signOutCount;

	private Games() {
	}

	static void requireConnected(GoogleApiClient client) {
		if (!client.isConnected())
			throw new IllegalStateException("GoogleApiClient is not connected yet.");
	}

	public static void signOut(GoogleApiClient client) {
		requireConnected(client);
		signOutCount++;
	}

	public static final class Leaderboards {

		public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
		public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";

		/** Every submitted score, in order; submittedIds holds the leaderboard id at the same index. */
		public static final List<String> submittedIds = new ArrayList<String>();
		public static final List<Long> submittedScores = new ArrayList<Long>();

		private Leaderboards() {
		}

		public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			requireConnected(client);
			Intent intent = new Intent(ACTION_SHOW_LEADERBOARD);
			intent.putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
			return intent;
		}

		public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			requireConnected(client);
			submittedIds.add(leaderboardId);
			submittedScores.add(score);
		}
	}

	public static final class Achievements {

		public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

		/** Ids of the achievements unlocked so far, in unlock order. */
		public static final Set<String> unlocked = new LinkedHashSet<String>();

		private Achievements() {
		}

		public static void unlock(GoogleApiClient client, String id) {
			requireConnected(client);
			unlocked.add(id);
		}

		public static Intent getAchievementsIntent(GoogleApiClient client) {
			requireConnected(client);
			return new Intent(ACTION_SHOW_ACHIEVEMENTS);
		}
	}
}
