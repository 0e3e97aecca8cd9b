/*
 * Builds the end-of-game layer: a two-layer vertical parallax background, a centred ending-text
 * sprite and a home button. On entry it resets the shared Score and rebuilds its texts. The
 * constructor does all the setup through setFinalScreen, and scene() wraps the layer in a new
 * CCScene for the director. A scheduled per-frame callback scrolls the background, and clicking
 * the home button stops the sound and replaces the scene with the logo screen, passing the same
 * Score along.
 */
package com.altelin.Scenes;

import com.altelin.Services.Assets;
import com.altelin.Services.Button;
import com.altelin.Services.ButtonDelegate;
import com.altelin.Services.DeviceSettings;
import com.altelin.Services.SoundEngine;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class FinalScreen extends CCLayer implements ButtonDelegate
{
    /**
     * Score shared across scenes. It is reset here and handed on unchanged to Logotipo when the
     * player leaves.
     */
    private Score config;
    private Button beginButton;
    private CCVerticalParallaxNode background;
    private CCSprite ending_text;

    public CCScene scene()
    {
        CCScene scene = CCScene.node();
        scene.addChild(this);

        return scene;
    }

    public FinalScreen(Score config)
    {
        this.config = config;
        setFinalScreen();
    }

    public void setFinalScreen()
    {
        SoundEngine.sharedEngine().pauseSound();

        background = CCVerticalParallaxNode.node(DeviceSettings.screenWidthBackground(), DeviceSettings.screenHeightBackground(), true);
        background.addEntity(3.5f, Assets.BACKGROUND2 , 0);
        background.addEntity(1.5f, Assets.FUNDO03 , 0);

        ending_text = CCSprite.sprite(Assets.ENDING_TEXT);
        ending_text.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(DeviceSettings.screenWidth()/2,DeviceSettings.screenHeight()/2)));

        // Reset runs before setTexts on the same object, so the texts are rebuilt after the reset.
        config.Reset();
        config.setTexts();

        this.setIsTouchEnabled(true);

        beginButton = new Button(Assets.HOME);
        // The y value of 30 goes through screenResolution like the other positions, which keeps
        // the button at bottom centre on any screen size.
        beginButton.setPosition(DeviceSettings.screenResolution(CGPoint.ccp(DeviceSettings.screenWidth()/2,30)));
        beginButton.setDelegate(this);

        this.setIsTouchEnabled(true);

        addChild(background);
        addChild(ending_text);
        addChild(beginButton);

        // Scrolls the parallax background every frame
        schedule("setBackground");
    }

    /**
     * Must keep the name given to schedule, because cocos2d looks the callback up by that string;
     * renaming it silently stops the scrolling. The offset grows with frame time: at 60 fps dt is
     * about 0.0167, giving a value of about 0.83 per frame.
     */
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
        // Only the home button is handled; clicks from any other Button are ignored.
        if(b.equals(beginButton))
        {
            SoundEngine.sharedEngine().pauseSound();
            CCDirector.sharedDirector().replaceScene(new Logotipo(config).scene());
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

}
