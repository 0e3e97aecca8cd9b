/*
 * Shows the game-over layer and ties it to Google Play Games and interstitial ads. On construction
 * it saves the rank through the shared Score, disconnects that object's Play Store session and
 * resets it. It then builds the parallax background, a game-over image and three buttons for
 * retry, home and leaderboard. It ends by connecting its own GoogleApiClient when Play Services
 * are present and by creating an interstitial; loadAd and requestNewInterstitial call each other
 * and share mInterstitialAd. Clicks disconnect the client before switching scenes, or open the
 * leaderboard activity.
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
import org.cocos2d.types.CGPoint;

public class GameOverScreen extends CCLayer implements ButtonDelegate, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    // Google API
    private GoogleApiClient mGoogleApiClient;

    /**
     * Null until the Runnable posted by loadAd has run on the UI thread. requestNewInterstitial
     * relies on this null check to know whether it must call loadAd first.
     */
    private InterstitialAd mInterstitialAd;

    private Score config;
    private Context ctx;

    private CCVerticalParallaxNode background;
    private Button beginButton;
    private Button titleButton;
    private Button rankingButton;
    /**
     * Activity taken from the director. It is used to post work to the UI thread, to supply the
     * popup view for Play Games and to start the leaderboard activity.
     */
    private Activity act;
    private ScreenBackground logobackground;

    public CCScene scene()
    {
        CCScene scene = CCScene.node();
        scene.addChild(this);

        return scene;
    }

    public GameOverScreen(Score config)
    {

        this.config = config;

        // The rank is saved and the Play Store session closed before Reset and setTexts are called
        // on the same Score, so those first calls act on the state left by the game that just
        // ended.
        this.config.insertRankDb();
        this.config.DisconnectPlayStore();

        this.config.Reset();
        this.config.setTexts();

        background = CCVerticalParallaxNode.node(DeviceSettings.screenWidthBackground(), DeviceSettings.screenHeightBackground(), true);
        background.addEntity(3.5f, Assets.BACKGROUND2 , 0);
        background.addEntity(1.5f, Assets.FUNDO03 , 0);
        addChild(background);
        // Calls setBackground by name every frame. The method name and this string must match.
        schedule("setBackground");

        // act and ctx must be set before connectGooglePlay and loadAd at the end of the
        // constructor, because both use them.
        act = CCDirector.sharedDirector().getActivity();
        ctx = act.getBaseContext();

        logobackground = new ScreenBackground(Assets.GAMEOVER);
        // Centred horizontally, 10 units above the vertical centre, before screenResolution
        // scaling.
        logobackground.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(DeviceSettings.screenWidth()/2,(DeviceSettings.screenHeight()/2)+10)));
        addChild(logobackground);

        this.setIsTouchEnabled(true);

        beginButton = new Button(Assets.UNDO);
        // All three buttons share the row screenHeight-300, spaced 70 apart: retry on the right,
        // trophy in the middle, home on the left. For a width of 480 their x values are 310, 240
        // and 170.
        beginButton.setPosition(DeviceSettings.screenResolution(CGPoint.ccp((DeviceSettings.screenWidth()/2)+70,DeviceSettings.screenHeight()-300)));
        beginButton.setDelegate(this);

        rankingButton = new Button(Assets.TROPHY);
        rankingButton.setDelegate(this);
        rankingButton.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(DeviceSettings.screenWidth()/2,DeviceSettings.screenHeight()-300)));

        titleButton = new Button(Assets.HOME);
        titleButton.setPosition(DeviceSettings.screenResolution(CGPoint.ccp((DeviceSettings.screenWidth()/2)-70,DeviceSettings.screenHeight()-300)));
        titleButton.setDelegate(this);

        addChild(beginButton);
        addChild(titleButton);
        addChild(rankingButton);

        SoundEngine.sharedEngine().pauseSound();

        this.setIsTouchEnabled(true);

        connectGooglePlay();
        loadAd();
    }

    public void loadAd()
    {
        try
        {
            // Ad objects must be created on the UI thread
            act.runOnUiThread(new Runnable(){
                public void run()
                {
                    // The ad is built with the base context of the director's activity, stored in
                    // the constructor.
                    mInterstitialAd = new InterstitialAd(ctx);
                    mInterstitialAd.setAdUnitId(Assets.AD_ID);
                    mInterstitialAd.setAdListener(new AdListener()
                    {
                        // Requests a fresh ad each time one is dismissed, so another is loading
                        // for the next show.
                        public void onAdClosed()
                        {
                            requestNewInterstitial();
                        }
                    });
                    requestNewInterstitial();

                    // Loading is asynchronous, so right after the first request isLoaded is
                    // normally false. The ad is shown here only if one happens to be ready
                    // already.
                    if (mInterstitialAd.isLoaded())
                    {
                        mInterstitialAd.show();
                    }

                }
            });
        }

        catch(Exception ex)
        {
            // Only exceptions thrown while posting the Runnable land here. Exceptions inside run()
            // occur later on the UI thread, outside this try.
            Log.i("LOAD_ADDG",ex.toString());
        }
    }

    /**
     * Does nothing without a network connection. If the interstitial does not exist yet, it falls
     * back to loadAd, which creates it and calls back here.
     */
    public void requestNewInterstitial()
    {
        try
        {
            // Without a network connection nothing is posted, and the ad state is left unchanged.
            if(UtilTCM.verifyConnection(ctx))
            {
                act.runOnUiThread(new Runnable(){
                    public void run()
                    {
                        if(mInterstitialAd!=null)
                        {
                            AdRequest adRequest = new AdRequest.Builder().build();

                            mInterstitialAd.loadAd(adRequest);

                            if (mInterstitialAd.isLoaded())
                            {
                                mInterstitialAd.show();
                            }
                        }

                        else
                        {
                            loadAd();
                        }
                    }
                });
            }
        }

        catch(Exception ex){Log.i("REQ_INTERSG",ex.toString());}
    }

    public void setBackground(float dt)
    {
        background.setParallaxValue(50 * dt);
    }

    @Override
    public void buttonHolding(Button b) {

    }

    @Override
    public void buttonReleased(Button b) {

    }

    @Override
    public void buttonClicked(Button b)
    {
        if(b.equals(beginButton))
        {
            SoundEngine.sharedEngine().pauseSound();
            if(mGoogleApiClient != null) mGoogleApiClient.disconnect();
            CCDirector.sharedDirector().replaceScene(GameScene.createGame(config));
        }

        if(b.equals(titleButton))
        {
            SoundEngine.sharedEngine().pauseSound();
            // The request is only posted to the UI thread, so it runs after the scene replacement
            // below has been requested.
            requestNewInterstitial();
            if(mGoogleApiClient != null) mGoogleApiClient.disconnect();
            CCDirector.sharedDirector().replaceScene(new TitleScreen(config).scene());
        }

        // The client only exists when Play Services are available
        if(b.equals(rankingButton) && mGoogleApiClient != null) {
            // Opens the Play Games leaderboard whose ID is the string resource trp, using request
            // code 100, in the current activity.
            act.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,ctx.getString(R.string.trp)),100);
        }
    }

    @Override
    public void ClickOnTheScreen(Button b)
    {

    }

    @Override
    public void MoveTheScreen(CGPoint cggPoint) {

    }

    @Override
    public void ReleaseTheScreen() {

    }

    /**
     * The three connection callbacks are registered in connectGooglePlay but do nothing, so
     * connection success, suspension and failure all go unhandled.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    public void connectGooglePlay()
    {
        // When Play Services are unavailable, mGoogleApiClient stays null. buttonClicked checks
        // for null before disconnecting or opening the leaderboard.
        if(UtilTCM.checkPlayServices(ctx))
        {
            mGoogleApiClient = new GoogleApiClient.Builder(ctx)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(Games.API)
                    .addScope(Games.SCOPE_GAMES)
                    .setViewForPopups(act.findViewById(android.R.id.content))
                    .build();

            // connect() returns at once; its outcome arrives later through onConnected or
            // onConnectionFailed.
            mGoogleApiClient.connect();
        }
    }
}
