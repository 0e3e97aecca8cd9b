/*
 * Shows the end-of-round results. It saves the score, then lays out lives, points and a letter
 * rank over a scrolling two-layer background, with a continue button and a leaderboard button. The
 * constructor reads the counters from the shared Score, computes the rank from them and opens a
 * Google Play Games client. When that client connects, onConnected unlocks a rank achievement and
 * then the stat-based ones in verifyAchievements. An interstitial ad is created and requested on
 * the UI thread, and a new one is requested after each close. Continuing resets the Score and
 * hands it to FinalScreen.
 */
package com.altelin.Scenes;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.altelin.R;
import com.altelin.Services.Assets;
import com.altelin.Services.Button;
import com.altelin.Services.ButtonDelegate;
import com.altelin.Services.DeviceSettings;
import com.altelin.Services.SoundEngine;
import com.altelin.Services.UtilTCM;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.cocos2d.types.CGPoint;

public class ScoreScreen extends CCLayer implements ButtonDelegate,
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	private CCSprite banner_score;
	/**
	 * Set by getRanking during construction and read later by onConnected to pick the rank
	 * achievement.
	 */
	public String rank = "";
	private int specialUsed;
	private int lostShots;
	private CCBitmapFontAtlas text;
	private CCBitmapFontAtlas textlife;
	private GoogleApiClient mGoogleApiClient;
	private Context ctx;
	private Activity act;
	private Button beginButton, trophyButton;
	private Score score;
	private CCBitmapFontAtlas txtRanking;
	private int pontos, life;
	private CCVerticalParallaxNode background;
	private InterstitialAd mInterstitialAd;

	public ScoreScreen(Score score) {

		SoundEngine.sharedEngine().pauseSound();

		act = CCDirector.sharedDirector().getActivity();
		ctx = act.getBaseContext();
		this.score = score;

		/** SALVA NO BANCO */
		this.score.insertRankDb();
		this.score.DisconnectPlayStore();
		// The connect started here is asynchronous, so achievements are unlocked from onConnected
		// rather than in the constructor.
		connectGooglePlay();

		background = CCVerticalParallaxNode.node(
				DeviceSettings.screenWidthBackground(),
				DeviceSettings.screenHeightBackground(), true);

		background.addEntity(3.5f, Assets.BACKGROUND2, 0);
		background.addEntity(1.5f, Assets.FUNDO03, 0);

		// Tela de score
		this.setIsTouchEnabled(true);
		banner_score = CCSprite.sprite(Assets.SCORE);
		banner_score.setPosition((DeviceSettings.screenWidth() / 2), // X
				(DeviceSettings.screenHeight() - 80)); // Y

		// Pega do score
		this.life = score.getLife();
		// These four fields must be filled before getRanking runs below, because it reads these
		// fields and not the Score.
		this.pontos = score.getScore();
		this.specialUsed = score.getPowerUpCont();
		this.lostShots = score.getLostShoot();

		textlife = CCBitmapFontAtlas.bitmapFontAtlas(
				life + " VIDAS", "jungle.fnt");
		// The three text lines sit 50 units apart (height - 150, - 200, - 250) in raw screen
		// coordinates, while the buttons below go through screenResolution.
		textlife.setPosition((DeviceSettings.screenWidth() / 2), // X
				(DeviceSettings.screenHeight() - 150)); // Y

		text = CCBitmapFontAtlas.bitmapFontAtlas(
				pontos + " PONTOS", "jungle.fnt");
		text.setScale(1.0f);
		text.setPosition((DeviceSettings.screenWidth() / 2), // X
				(DeviceSettings.screenHeight() - 200)); // Y

		txtRanking = CCBitmapFontAtlas.bitmapFontAtlas("RANK " + getRanking(),
				"jungle.fnt");
		txtRanking.setPosition((DeviceSettings.screenWidth() / 2), // X
				(DeviceSettings.screenHeight() - 250)); // Y

		// The background is added first so the banner and texts added after it draw over it.
		addChild(this.background);
		addChild(banner_score);
		addChild(textlife);
		addChild(text);
		addChild(txtRanking);

		trophyButton = new Button(Assets.TROPHY);
		trophyButton.setDelegate(this);
		// The trophy and continue buttons sit side by side, 35 units left and right of center, at
		// height - 310.
		trophyButton.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(
				(DeviceSettings.screenWidth() / 2) - 35,
				(DeviceSettings.screenHeight() - 310))));

		beginButton = new Button(Assets.RIGHT);
		beginButton.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(
				(DeviceSettings.screenWidth() / 2) + 35,
				(DeviceSettings.screenHeight() - 310))));
		beginButton.setDelegate(this);
		this.setIsTouchEnabled(true);

		loadAd();

		addChild(beginButton);
		addChild(trophyButton);
		// Calls setBackground every frame with that frame's delta time.
		schedule("setBackground");
	}

	public CCScene scene() {
		CCScene scene = CCScene.node();
		scene.addChild(this);
		return scene;
	}

	/**
	 * Each condition is checked on its own, so one call can unlock several achievements. The two
	 * aim-mode checks exclude each other because they need opposite getTargetMira values. In this
	 * class it is called only from onConnected, after isConnected.
	 */
	public void verifyAchievements() {
		if (score.getLife() >= 7) {
			Games.Achievements.unlock(mGoogleApiClient,
					ctx.getString(R.string.achievement_im_invencible));
		}
		// Example: 250 machine-gun shots with getChangedMira at 0 and getTargetMira false unlocks
		// this one and also the manual-aim achievement further down.
		if (score.getMachineGunShots() >= 200 && score.getChangedMira() == 0
				&& !score.getTargetMira()) {
			Games.Achievements
					.unlock(mGoogleApiClient,
							ctx.getString(R.string.achievement_supreme_lord_of_submachine_gun));
		}
		if (score.getShieldUse() >= 8) {
			Games.Achievements.unlock(mGoogleApiClient,
					ctx.getString(R.string.achievement_shield_master));
		}
		if (score.getScore() >= 10000) {
			Games.Achievements
					.unlock(mGoogleApiClient,
							ctx.getString(R.string.achievement_supreme_score_master));
		}
		if (score.getChangedMira() == 0 && !score.getTargetMira()) {
			Games.Achievements
					.unlock(mGoogleApiClient,
							ctx.getString(R.string.achievement_mira_mira_mode_manual));
		}
		if (score.getChangedMira() == 0 && score.getTargetMira()) {
			Games.Achievements.unlock(mGoogleApiClient,
					ctx.getString(R.string.achievement_mira_mode_on));
		}
	}

	/**
	 * Creation is posted to the UI thread with runOnUiThread, so mInterstitialAd may still be null
	 * when this method returns. The listener requests a new ad after every close.
	 */
	public void loadAd() {
		try {
			act.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mInterstitialAd = new InterstitialAd(ctx);
					mInterstitialAd.setAdUnitId(Assets.AD_ID);

					mInterstitialAd.setAdListener(new AdListener() {
						@Override
						public void onAdClosed() {
							requestNewInterstitial();
						}
					});
					requestNewInterstitial();
					// Ad loading is asynchronous, so right after the first request this is
					// normally false and nothing is shown on this call.
					if (mInterstitialAd.isLoaded()) {
						mInterstitialAd.show();
					}
				}
			});
		} catch (Exception e) {
			// Only exceptions from posting the runnable land here. Exceptions thrown inside it
			// happen later and are not caught by this block.
			Log.i("LOAD_ADD", e.toString());
		}

	}

	/**
	 * This does nothing without a connection. If no ad object exists yet, it goes through
	 * loadAd(), which creates one and calls back here.
	 */
	public void requestNewInterstitial() {
		try {
			if (UtilTCM.verifyConnection(ctx)) {
				act.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (mInterstitialAd != null) {
							AdRequest adRequest = new AdRequest.Builder()
									.build();
							mInterstitialAd.loadAd(adRequest);
							if (mInterstitialAd.isLoaded()) {
								mInterstitialAd.show();
							}
						} else {
							loadAd();
						}
					}
				});
			}
		} catch (Exception e) {
			Log.i("REQ_INTERS", e.toString());
		}
	}

	/**
	 * Checks tiers from best to worst and keeps the first whose thresholds all hold, with D as the
	 * fallback. Example: 7000 points, 4 lives, 650 lost shots and 9 specials fails SS on points
	 * but meets every S threshold, giving S.
	 */
	private String getRanking() {

		if (pontos >= 7500 && life > 3 && lostShots < 600
				&& specialUsed < 8) {
			rank = "SS";
		} else if (pontos >= 6500 && life > 3 && lostShots < 700
				&& specialUsed < 10) {
			rank = "S";
		} else if ((pontos >= 5000) && (life > 3)
				&& (lostShots < 1500)) {
			rank = "A";
		} else if ((pontos >= 3000) && (life > 2)) {
			// From B down, only points and lives count; lost shots and specials no longer matter.
			rank = "B";
		} else if ((pontos >= 2000) && life > 1) {
			rank = "C";
		} else {
			rank = "D";
		}

		return rank;
	}

	/**
	 * Builds and connects a client only when Play Services are available. Otherwise
	 * mGoogleApiClient stays null and no connection callbacks arrive. Game popups attach to the
	 * activity's content view.
	 */
	public void connectGooglePlay() {
		if (UtilTCM.checkPlayServices(ctx)) {
			mGoogleApiClient = new GoogleApiClient.Builder(ctx)
					.addConnectionCallbacks(this)
					.addOnConnectionFailedListener(this)
					.addApi(Games.API)
					.addScope(Games.SCOPE_GAMES)
					.setViewForPopups(act.findViewById(android.R.id.content))
					.build();

			mGoogleApiClient.connect();
		}

	}

	@Override
	public void buttonHolding(Button sender) {

	}

	@Override
	public void buttonReleased(Button sender) {

	}

	@Override
	public void buttonClicked(Button sender) {

		// Botão de continuar
		if (sender.equals(beginButton)) {

			SoundEngine.sharedEngine().pauseSound();
			// The Score is reset and its texts are refreshed before FinalScreen is built, so
			// FinalScreen gets the cleared counters rather than this round's.
			score.Reset();
			score.setTexts();
			requestNewInterstitial();
			if (mGoogleApiClient != null) mGoogleApiClient.disconnect();

			CCDirector.sharedDirector().replaceScene(
					new FinalScreen(score).scene());

		}

		// Botão de ir para o Trophy
		if (sender.equals(trophyButton)) {
			// The leaderboard opens only when Play Services and a network connection are both
			// present. 100 is the request code for startActivityForResult.
			if (UtilTCM.checkPlayServices(ctx)) {
				if (UtilTCM.verifyConnection(ctx)) {
					// show list of leaderboards
					act.startActivityForResult(
							Games.Leaderboards.getLeaderboardIntent(
									mGoogleApiClient, ctx.getString(R.string.trp)),
							100);
				}
			}
		}
	}

	/**
	 * dt is the time since the last frame in seconds. At 60 frames per second dt is about 0.0167,
	 * which gives a parallax value of about 0.83.
	 */
	public void setBackground(float dt) {
		background.setParallaxValue(dt * 50.0f);
	}

	@Override
	public void onConnected(@Nullable Bundle bundle) {

		// Network, Play Services and the client's state are checked again before unlocking. Rank
		// B, C, D or an empty rank unlocks no rank achievement but still reaches
		// verifyAchievements.
		if (UtilTCM.verifyConnection(ctx)) {
			if (UtilTCM.checkPlayServices(ctx)) {
				if (mGoogleApiClient.isConnected()) {
					switch (rank) {
					case "SS":
						Games.Achievements.unlock(mGoogleApiClient,
								ctx.getString(R.string.achievement_rank_ss));
						break;
					case "S":
						Games.Achievements.unlock(mGoogleApiClient,
								ctx.getString(R.string.achievement_rank_s));
						break;
					case "A":
						Games.Achievements.unlock(mGoogleApiClient,
								ctx.getString(R.string.achievement_rank_a));
					}

					verifyAchievements();
				}
			}
		}

	}

	@Override
	public void onConnectionSuspended(int i) {

	}

	@Override
	public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

	}

	@Override
	public void ClickOnTheScreen(Button sender) {

	}

	@Override
	public void MoveTheScreen(CGPoint sender) {

	}

	@Override
	public void ReleaseTheScreen() {

	}

}
