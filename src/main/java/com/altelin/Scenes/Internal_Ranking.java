/*
 * Shows locally stored scores over the same scrolling parallax background as the other scenes,
 * with a return button and an about button. The constructor opens Db_Services with the director's
 * activity and reads every row through selectData. It lays out one three-column line per row: the
 * position, a name text taken from the shared Score, and the value from get_rank. Clicks replace
 * the scene with the title or about screen and pass the Score on.
 */
package com.altelin.Scenes;

import android.content.Context;

import com.altelin.Databases.Db_Services;
import com.altelin.Databases.Scores;
import com.altelin.Services.Assets;
import com.altelin.Services.Button;
import com.altelin.Services.ButtonDelegate;
import com.altelin.Services.DeviceSettings;
import com.altelin.Services.SoundEngine;

import java.util.ArrayList;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.cocos2d.types.CGPoint;

public class Internal_Ranking extends CCLayer implements ButtonDelegate
{
    private Context ctx;

    /**
     * The three label fields are reassigned on each pass of the loop. After construction they
     * point only at the last row's labels; earlier labels stay on screen as children of the layer.
     */
    private CCBitmapFontAtlas textName;
    private CCBitmapFontAtlas textRank;
    private CCBitmapFontAtlas textScore;

    // Create Button
    private Button back;
    private Button about_screen;

    private CCSprite banner;
    private CCVerticalParallaxNode background;


    private Score data;
    private Db_Services databases;

    public CCScene scene()
    {
        CCScene scene = CCScene.node();
        scene.addChild(this);

        return scene;
    }

    public Internal_Ranking(Score data)
    {
        this.data = data;

        // The activity itself serves as the Context for the database helper.
        ctx = CCDirector.sharedDirector().getActivity();
        databases = new Db_Services(ctx);
        SoundEngine.sharedEngine().pauseSound();

        background = CCVerticalParallaxNode.node(DeviceSettings.screenWidthBackground(), DeviceSettings.screenHeightBackground(), true);
        background.addEntity(3.5f, Assets.BACKGROUND2 , 0);
        background.addEntity(1.5f, Assets.FUNDO03 , 0);
        addChild(background);
        schedule("setBackground");

        back = new Button(Assets.RETURN);
        back.setDelegate(this);
        // Back sits in the top-left corner; the about button sits at the bottom, 110 units right
        // of centre.
        back.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(20 ,DeviceSettings.screenHeight()-20)));

        about_screen = new Button(Assets.MINI_ABOUT);
        about_screen.setDelegate(this);
        about_screen.setPosition(DeviceSettings.screenResolution(CGPoint.ccp((DeviceSettings.screenWidth()/2)+110 , 20)));

        banner = CCSprite.sprite(Assets.MY_SCORES);
        banner.setPosition(DeviceSettings.screenResolution(CGPoint.ccp((DeviceSettings.screenWidth()/2)+10 , DeviceSettings.screenHeight()-50)));

        addChild(banner);
        addChild(back);
        addChild(about_screen);

        // One row per stored score: position, name and score
        ArrayList<Scores> topScores = databases.selectData();

        // With an empty result list, no rows are added and only the banner and the two buttons
        // appear.
        for(int i = 0; i<topScores.size();i++)
        {
            Scores localScores = topScores.get(i);

            // Positions are 1-based: the row at index 0 shows "1".
            textRank = CCBitmapFontAtlas.bitmapFontAtlas(Integer.toString(i + 1),"jungle.fnt");
            // The name comes from the shared Score rather than from localScores, so every row
            // shows the same text.
            textName = CCBitmapFontAtlas.bitmapFontAtlas(data.getUserLetter(),"jungle.fnt");
            textScore = CCBitmapFontAtlas.bitmapFontAtlas(Integer.toString(localScores.get_rank()),"jungle.fnt");

            // Rows start 90 units below the top and step down 30 each. With a height of 320, rows
            // sit at y 230, 200, 170, and so on.
            textRank.setPosition(50 , DeviceSettings.screenHeight()-90-(i*30));
            textName.setPosition(DeviceSettings.screenWidth()/2 , DeviceSettings.screenHeight()-90-(i*30));
            textScore.setPosition(DeviceSettings.screenWidth()-50 , DeviceSettings.screenHeight()-90-(i*30));

            addChild(textRank);
            addChild(textName);
            addChild(textScore);
        }
    }


    public void setBackground(float dt)
    {
        background.setParallaxValue(50 * dt);
    }

    @Override
    public void buttonHolding(Button b) {

    }

    @Override
    public void buttonReleased(Button b)
    {

    }

    @Override
    public void buttonClicked(Button b)
    {
        // Unlike the other scenes' handlers, neither branch pauses sound before switching.
        if(b.equals(back))
        {
            CCDirector.sharedDirector().replaceScene(new TitleScreen(data).scene());
        }

        if(b.equals(about_screen))
        {
            CCDirector.sharedDirector().replaceScene(new AboutScreen(data).scene());
        }
    }

    @Override
    public void ClickOnTheScreen(Button b) {

    }

    @Override
    public void MoveTheScreen(CGPoint cggPoint) {

    }

    @Override
    public void ReleaseTheScreen() {

    }
}
