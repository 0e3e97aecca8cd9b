/*
 * Builds the main menu layer: five buttons at the screen centre and corners, each reporting back
 * to this layer as its delegate, then an interstitial ad and a Google Play Games client set up
 * once the buttons exist. Play, ranking and options clicks replace the running scene with one
 * built from the same Score, while the two top corner buttons open Play Games screens through the
 * host activity. Ad work is posted to the Android UI thread, and the Play Games client reconnects
 * when its connection is suspended.
 */
package com.altelin.Services;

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
import com.altelin.Scenes.Configurations;
import com.altelin.Scenes.Internal_Ranking;
import com.altelin.Scenes.Score;
import com.altelin.Scenes.SelectScreen;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;

public class MenuButtons extends CCLayer implements ButtonDelegate, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener  {
	
	private Button playButton;
	private Button rankingButton;
	private Button optionsButton;
	private Button conquistButton;
	private Button trophyButton;
	/**
	 * Score handed on to each scene this menu opens; the no-argument constructor starts from a
	 * fresh one.
	 */
	private Score config;
	private GoogleApiClient mGoogleApiClient;
	private Context ctx;
	private Activity act;
	public MenuButtons(Score score) {
		config = score;
		setConfs();
	}
	
	public MenuButtons(){
		config = new Score();
		setConfs();
	}
	/**
	 * Touch is enabled so the buttons receive input, and background sound is paused on entry.
	 */
	private void setConfs(){
		this.setIsTouchEnabled(true);
		SoundEngine.sharedEngine().pauseSound();
		
		playButton = new Button(Assets.PLAY);
		rankingButton = new Button(Assets.INFO);
		optionsButton = new Button(Assets.CONFIG);
		conquistButton = new Button(Assets.FAV);
		trophyButton = new Button(Assets.LIST);

		/*Setar a posição dos botões*/
		playButton.setPosition( DeviceSettings.screenResolution( CGPoint.ccp( DeviceSettings.screenWidth()/2 , DeviceSettings.screenHeight() - 270 ) ) );
		
		// Corner buttons sit 30 units in from both edges before scaling; with cocos2d's
		// bottom-left origin, (30, height-30) puts the trophy button top-left.
		trophyButton.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(30, DeviceSettings.screenHeight()-30)));

		optionsButton.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(30, 30)));

		conquistButton.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(DeviceSettings.screenWidth()-30, DeviceSettings.screenHeight()-30)));

		rankingButton.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(DeviceSettings.screenWidth()-30, 30)));

		
		/*Adicionar os botões*/
		this.addChild( playButton );
		this.addChild( rankingButton );
		this.addChild(optionsButton);
		this.addChild(conquistButton);
		this.addChild(trophyButton);
		
		playButton.setDelegate(this);
		rankingButton.setDelegate(this);
		optionsButton.setDelegate(this);
		conquistButton.setDelegate(this);
		trophyButton.setDelegate(this);
		
		
		// act and ctx must be set before loadAd and connectGooglePlay, which both use them.
		act = CCDirector.sharedDirector().getActivity();
		ctx = act.getBaseContext();
		loadAd();
		connectGooglePlay();
		
	}
	/**
	 * Created on the UI thread by loadAd and checked by requestNewInterstitial to choose between
	 * creating and reloading.
	 */
	private InterstitialAd mInterstitialAd;
	/**
	 * Posts ad creation to the UI thread, then requests the first ad; exceptions thrown while
	 * posting are only logged.
	 */
	public void loadAd(){
		try {
			  act.runOnUiThread(new Runnable() {
	              public void run() {
	            	  	mInterstitialAd = new InterstitialAd(ctx);
	            	  	mInterstitialAd.setAdUnitId(Assets.AD_ID);
	            	  	// Each close of the ad starts a fresh request, so a loaded ad can be shown
	            	  	// on a later call.
	            	  	mInterstitialAd.setAdListener(new AdListener(){
				  			@Override
				  			public void onAdClosed() {
				  				requestNewInterstitial();
				  			}
				  			
				  		});
				  		requestNewInterstitial();
	    				if (mInterstitialAd.isLoaded()) {
	    		      	    mInterstitialAd.show();
	    		      	}
			     }
			 });
			   
	    	}
	    	catch(Exception e){
	    		 Log.i("LOAD_ADD1",e.toString());
	    	}
	}
	public void requestNewInterstitial() {
		try {
			// Nothing is requested unless UtilTCM.verifyConnection reports a connection.
			if(UtilTCM.verifyConnection(ctx)){
				   act.runOnUiThread(new Runnable() {
	                   public void run() {
	                	   // If the ad does not exist yet, loadAd creates it. loadAd then calls
	                	   // back here and finds it non-null.
	                	   if(mInterstitialAd!=null){
	               		   AdRequest adRequest = new AdRequest.Builder()
	                     .build();

	               		  	mInterstitialAd.loadAd(adRequest);
	               		  	// Shows the ad only if one has already finished loading.
	               		  	if (mInterstitialAd.isLoaded()) {
	                     	    mInterstitialAd.show();

	               		  	}
	               	  }else{
	               		  loadAd();
	               	  }
	                             
	                   }
	               });
			}		
    	}
    	catch(Exception e){
    		 Log.i("REQ_INTERS1",e.toString());

    	}
	}
	public void connectGooglePlay(){
		if(UtilTCM.checkPlayServices(ctx)){
			// Registers this layer for connection success and failure, and anchors Play Games
			// popups to the activity's content view.
			mGoogleApiClient = new GoogleApiClient.Builder(ctx).addConnectionCallbacks(this)
					.addOnConnectionFailedListener(this)
					.addApi(Games.API)
					.addScope(Games.SCOPE_GAMES)
					.setViewForPopups(act.findViewById(android.R.id.content))
					.build();
			mGoogleApiClient.connect();
				
		}
	}
	@Override
	public void ClickOnTheScreen(Button didButton) {
		
	}

	@Override
	public void MoveTheScreen(CGPoint location) {
		
	}

	@Override
	public void ReleaseTheScreen() {
	
	}

	@Override
	public void buttonHolding(Button button) {


	}

	@Override
	public void buttonClicked(Button button) {
		if( button.equals(this.playButton) ) {
		    // Asks for an interstitial before leaving, then fades over one second to the selection
		    // scene.
		    requestNewInterstitial();
			CCDirector.sharedDirector().replaceScene( CCFadeTransition.transition(1.0F, new SelectScreen(this.config).scene()));
		}
		if( button.equals(this.rankingButton) ){
			SoundEngine.sharedEngine().pauseSound();
			CCDirector.sharedDirector().replaceScene(new Internal_Ranking(config).scene());
		}
		if (button.equals(this.optionsButton)){
			CCDirector.sharedDirector().replaceScene(new Configurations(config).scene());
		}
		if (button.equals(this.conquistButton)){
			showConquists();
		}
		if (button.equals(this.trophyButton)){
			
			showLeaderboard();
			
		}
		
	}

	public void showLeaderboard(){
		if(UtilTCM.checkPlayServices(ctx)){
			// The leaderboard and achievements screens are started with request codes 100 and 200.
			act.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient, ctx.getString(R.string.trp)), 100);
		}
	}
	
	public void showConquists(){
		if(UtilTCM.checkPlayServices(ctx)){
			act.startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleApiClient), 200);
		}
	}
	
	@Override
	public void onConnected(@Nullable Bundle connectionHint) {
		
		
	}



	@Override
	public void onConnectionFailed(@NonNull ConnectionResult result) {
		
		
	}



	@Override
	public void onConnectionSuspended(int cause) {
		// Reconnects only while Play Services is still reported available.
		if(UtilTCM.checkPlayServices(ctx)){
			mGoogleApiClient.connect();
		}
	}

	@Override
	public void buttonReleased(Button button) {
		
		
	}

}
