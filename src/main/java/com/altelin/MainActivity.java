/*
 * Runs the game in a full-screen portrait window that stays on. It then swaps its content for a
 * cocos2d GL surface and starts the director with the first scene. A Play Games client is built,
 * connected and disconnected only while UtilTCM.checkPlayServices returns true. Lifecycle
 * callbacks pause and resume the director and the sound engine. Sign-in failures go through a
 * resolution flow guarded by flags, and its result returns in onActivityResult under RC_SIGN_IN.
 */
package com.altelin;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameUtils;
import com.altelin.Scenes.Logotipo;
import com.altelin.Services.Assets;
import com.altelin.Services.DeviceSettings;
import com.altelin.Services.SoundEngine;
import com.altelin.Services.UtilTCM;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MainActivity extends Activity implements GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener {

	/**
	 * This request code ties the resolution started in onConnectionFailed to its result in
	 * onActivityResult.
	 */
	private static int RC_SIGN_IN = 9001;

	public void setOrientation() {
		// onCreate calls this on the UI thread, so runOnUiThread runs the block at once, before
		// Init.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				// requestWindowFeature must come before setContentView, or Android throws.
				requestWindowFeature(Window.FEATURE_NO_TITLE);
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
				getWindow().setFlags(
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				// NewGame later replaces this layout with the GL surface.
				setContentView(R.layout.activity_main);
			}
		});
	}

	/**
	 * This is true while a resolution is in flight, so further failures do not start a second one.
	 */
	private boolean mResolvingConnectionFailure = false;

	/**
	 * It is cleared on the first handled failure, which allows only one automatic sign-in attempt.
	 */
	private boolean mAutoStartSignInflow = true;
	private boolean mSignInClicked = false;
	private GoogleApiClient mGoogleApiClient;
	private CCGLSurfaceView glSurfaceView;

	/**
	 * This is static so that it can be reached without a reference to the activity, and it points
	 * at the activity.
	 */
	public static Context ctx;
	private SensorManager sensorManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If setup throws, the activity closes instead of running half-built.
		try {
			setOrientation();

			this.Init();
		} catch (Exception e) {
			Log.i("ERROR ONCREATE", e.toString());
			finish();
		}
	}

	public void Init() {
		try {
			// The Play client and onStart read the static ctx, so it is set before them.
			ctx = this;
			// Metodo para ativar Google Play Game Service
			connectGooglePlay();
			NewGame();
		} catch (Exception e) {
			Log.i("ERROR INIT", e.toString());
		}
	}

	public void NewGame() {
		try {
			// The worker thread only posts back to the UI thread, so all view and director work
			// runs there.
			new Thread() {
				public void run() {

					runOnUiThread(new Runnable() {
						public void run() {
							ctx = MainActivity.this;
							glSurfaceView = new CCGLSurfaceView(ctx);
							setContentView(glSurfaceView);
							CCDirector.sharedDirector().attachInView(
									glSurfaceView);
							// An interval of 1.0 / 60 seconds per frame targets 60 frames per
							// second.
							CCDirector.sharedDirector().setAnimationInterval(
									1.0 / 60);
							configSensorManager();
							CCDirector.sharedDirector().setScreenSize(
									Assets.WINSIZE, Assets.WINHEIGHT);

							// The scene is built only after the director is attached and sized.
							CCScene scene = new Logotipo().scene();
							// Create scene...
							CCDirector.sharedDirector().runWithScene(scene);
						}
					});

				}

			}.start();

		} catch (Exception e) {
			Log.i("Erro Java", e.toString());
			// After a failure, the activity restarts with its own intent.
			reload();
		}
	}

	public void reload() {
		Intent intent = getIntent();
		// Calling overridePendingTransition(0, 0) around finish and startActivity suppresses both
		// transition animations.
		overridePendingTransition(0, 0);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		finish();

		overridePendingTransition(0, 0);
		startActivity(intent);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onConnected(@Nullable Bundle arg0) {

	}

	public void connectGooglePlay() {
		try {
			// The client is created only when the check passes, and every later use repeats the
			// same check before touching it.
			if (UtilTCM.checkPlayServices(ctx)) {
				// Create the Google Api Client with access to Play Games
				mGoogleApiClient = new GoogleApiClient.Builder(ctx).addConnectionCallbacks(this)
						.addOnConnectionFailedListener(this).addApi(Games.API)
						.addScope(Games.SCOPE_GAMES)
						.setViewForPopups(findViewById(android.R.id.content)).build();
			}
		} catch (Exception e) {
			Log.i("Erro Con. Google Play ", e.toString());
		}
	}

	private void configSensorManager() {
		try {
			// DeviceSettings receives the sensor manager for later use.
			sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

			DeviceSettings.setSensorManager(sensorManager);
		} catch (Exception e) {
			Log.i("ERROR CSM", e.toString());
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		try {
			// The client connects each time the activity becomes visible, and onStop disconnects
			// it.
			if (UtilTCM.checkPlayServices(ctx))
				mGoogleApiClient.connect();
		} catch (Exception e) {
			Log.i("ERROR ONSTART", e.toString());
		}

	}

	@Override
	public void onStop() {
		super.onStop();
		try {
			// The game and its sound are paused while the activity is hidden, and the cache is
			// trimmed.
			CCDirector.sharedDirector().pause();
			SoundEngine.sharedEngine().pauseSound();
			UtilTCM.trimCache(ctx);
			if (UtilTCM.checkPlayServices(ctx))
				mGoogleApiClient.disconnect();
		} catch (Exception e) {
			Log.i("ERROR ONSTOP", e.toString());
			finish();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			SoundEngine.sharedEngine().pauseSound();
			// The director is ended only when the activity is destroyed, not when it stops.
			CCDirector.sharedDirector().end();
			UtilTCM.trimCache(ctx);
		} catch (Exception e) {
			Log.i("ERROR ONDESTROY", e.toString());
			finish();
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// These calls are not wrapped in try, unlike the other lifecycle callbacks.
		SoundEngine.sharedEngine().pauseSound();
		CCDirector.sharedDirector().pause();

	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			SoundEngine.sharedEngine().resumeSound();
			CCDirector.sharedDirector().resume();
		} catch (Exception e) {
			Log.i("ERROR ONRESUME", e.toString());
		}

	}

	@Override
	public void onConnectionFailed(final ConnectionResult result) {
		try {
			Log.i("FAILED CONN ", result.toString());
			if (UtilTCM.checkPlayServices(ctx)) {
				// A failure that arrives while a resolution is pending is ignored.
				if (mResolvingConnectionFailure) {
					// ja resolvendo
					return;
				}

				// Launch the sign-in flow if the button was clicked or if
				// auto sign-in is enabled
				if (mSignInClicked || mAutoStartSignInflow) {
					// Clearing both triggers means any later failure starts a resolution only
					// after signInClicked sets the flag again.
					mAutoStartSignInflow = false;
					mSignInClicked = false;
					mResolvingConnectionFailure = true;

					// Tentativa de resolver a falha
					if (!BaseGameUtils.resolveConnectionFailure(this, mGoogleApiClient, result,
							RC_SIGN_IN, "Erro ao fazer login")) {
						// When no resolution could be started, the flag is reset so the next
						// failure can try again.
						mResolvingConnectionFailure = false;
					}
				}
			}
		} catch (Exception e) {
			Log.i("Error Fail Con GP", e.toString());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
		try {
			// se a true entra se false fica sem conectar
			if (UtilTCM.checkPlayServices(ctx)) {
				// Results for other request codes are ignored.
				if (requestCode == RC_SIGN_IN) {
					mSignInClicked = false;
					mResolvingConnectionFailure = false;
					// On success the client connects again; any other response shows the
					// signin_other_error message.
					if (responseCode == RESULT_OK) {
						mGoogleApiClient.connect();
					} else {

						BaseGameUtils.showActivityResultError(this, requestCode, responseCode,
								R.string.signin_other_error);
					}
				}
			}
		} catch (Exception e) {
			Log.i("ERROR ACT RESULT", e.toString());
		}

	}

	@Override
	public void onConnectionSuspended(int i) {
		// After a suspension the client tries to reconnect at once.
		if (UtilTCM.checkPlayServices(ctx))
			mGoogleApiClient.connect();
	}

	private void signInClicked() {
		if (UtilTCM.checkPlayServices(ctx)) {
			// Setting this flag lets the next onConnectionFailed start a resolution even after the
			// automatic attempt has been used.
			mSignInClicked = true;
			mGoogleApiClient.connect();
		}
	}

	private void signOutclicked() {
		if (UtilTCM.checkPlayServices(ctx)) {
			mSignInClicked = false;
			Games.signOut(mGoogleApiClient);
		}
	}

	@Override
	public void onBackPressed() {
		// Botao voltar desativado
	}

}
