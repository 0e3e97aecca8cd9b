/*
 * Walks the menus from launch. start checks the window setup, the back key, the frame interval,
 * the logo timing and the title's scrolling background. The other tests tap screen coordinates
 * through the title, mode select, story and final screens and check which scene comes up.
 * InterstitialAd's static counters record ad loads and shows, and each ad test zeroes them first.
 * quit leaves a running game for the title, so a test can enter a mode a second time and see that
 * the pre-game screens only appear the first time.
 */
package com.altelin;

import static android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
import static android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.altelin.Scenes.Configurations;
import com.altelin.Scenes.FinalScreen;
import com.altelin.Scenes.GameScene;
import com.altelin.Scenes.Internal_Ranking;
import com.altelin.Scenes.Logotipo;
import com.altelin.Scenes.MenuPreGame;
import com.altelin.Scenes.Score;
import com.altelin.Scenes.SelectScreen;
import com.altelin.Scenes.TitleScreen;
import com.altelin.Services.Assets;
import com.altelin.Services.Button;
import com.altelin.Services.MenuButtons;
import com.altelin.Services.UtilTCM;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Locale;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.types.CGRect;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** The start, the title menu, mode select, the story screen and the final screen. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Test
	public void start() {
		App app = App.start();
		MainActivity activity = app.activity;
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		// Masking with the two flags makes the check ignore any other window flags that are set.
		int flags = FLAG_FULLSCREEN | FLAG_KEEP_SCREEN_ON;
		assertEquals(flags, activity.getWindow().getAttributes().flags & flags);
		// A full back press, down then up, on the first screen must not finish the activity.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(activity.isFinishing());
		assertTrue(((ViewGroup) activity.findViewById(android.R.id.content))
				.getChildAt(0) instanceof CCGLSurfaceView);
		// The director's frame interval is read by reflection and must be one sixtieth of a
		// second, within 1e-9.
		assertEquals(1.0 / 60, (double) App.field(CCDirector.sharedDirector(), "interval"), 1e-9);

		CCNode logo = app.shown();
		assertTrue(logo instanceof Logotipo);
		CCSprite banner = App.field(logo, "banner");
		// After 1.25 s the banner is about half opaque: 128 of 255, within a tolerance of 10.
		app.idle(1.25);
		assertEquals(128, banner.getOpacity(), 10);
		// After two more seconds, 3.25 s in all, the logo screen has given way to the title.
		app.idle(2);
		CCNode title = app.shown();
		assertTrue(title instanceof TitleScreen);
		assertTrue(title.getChildren().stream()
				.anyMatch(n -> n instanceof CCSprite && Assets.LOGO.equals(((CCSprite) n).getImage())));
		MenuButtons menu = App.field(title, "menuLayer");
		assertSame(title, menu.getParent());
		assertEquals(5, menu.getChildren().stream().filter(n -> n instanceof Button).count());
		float y = app.scrolled();
		app.idle(0.5);
		// A smaller scrolled value after half a second shows the background is moving toward lower
		// y.
		assertTrue(app.scrolled() < y);
		// Five seconds take each image further down than its copies reach: they go back on top.
		app.idle(5);
		CCNode background = App.field(title, "background");
		for (String image : new String[] { Assets.BACKGROUND2, Assets.FUNDO03 }) {
			// For each background image, the lowest bottom edge and the highest top edge among its
			// copies are gathered. Both must reach past the 480-unit screen height, so copies that
			// scrolled off the bottom were moved back on top. Starting at bottom 480 and top 0
			// makes the check fail if no copy uses the image.
			float bottom = 480, top = 0;
			for (CCNode copy : background.getChildren())
				if (image.equals(((CCSprite) copy).getImage())) {
					CGRect box = copy.getBoundingBox();
					bottom = Math.min(bottom, box.origin.y);
					top = Math.max(top, box.origin.y + box.size.height);
				}
			assertTrue(bottom <= 0 && top >= 480);
		}
	}

	@Test
	public void noAdWithoutNetwork() {
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, verifyConnection reports false and not even the play button may
		// request an ad.
		shadowOf(network).setActiveNetworkInfo(null);
		InterstitialAd.loadRequests = 0;
		App app = App.title();
		assertFalse(UtilTCM.verifyConnection(app.activity));
		app.tap(190, 210); // play asks for an ad too
		assertEquals(0, InterstitialAd.loadRequests);
	}

	@Test
	public void titleMenu() {
		InterstitialAd.loadRequests = 0;
		InterstitialAd.showCalls = 0;
		App app = App.title();
		// An ad load has been requested by the time the title is shown, yet none of the taps that
		// follow may show one.
		assertTrue(InterstitialAd.loadRequests > 0);
		app.tap(350, 30); // info
		assertTrue(app.shown() instanceof Internal_Ranking);
		app.tap(20, 460); // its back
		app.tap(30, 30); // config
		assertTrue(app.shown() instanceof Configurations);
		app.tap(20, 460); // its back
		assertTrue(app.shown() instanceof TitleScreen);
		app.tap(190, 210); // play
		assertTrue(app.shown() instanceof SelectScreen);
		assertEquals(0, InterstitialAd.showCalls);
	}

	@Test
	public void modeSelect() {
		App app = App.title();
		ShadowApplication android = shadowOf(RuntimeEnvironment.getApplication());
		app.tap(190, 210); // play
		CCNode select = app.shown();
		assertTrue(App.overBackground(select, select.getChildren().stream().filter(n -> n instanceof CCSprite
				&& Assets.MODE.equals(((CCSprite) n).getImage())).findFirst().get()));
		app.tap(190, 180); // more games
		// getNextStartedActivity takes started intents in order, so each button's intent is read
		// right after its tap.
		Intent store = android.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.rfs.gamesnews",
				store.getDataString());
		app.tap(190, 120); // share
		assertEquals(Intent.ACTION_CHOOSER, android.getNextStartedActivity().getAction());
		// On the first choice of a mode the pre-game settings screen comes first; after quitting,
		// the same tap goes straight to the game.
		app.tap(190, 240); // infinity, the first time
		assertTrue(app.shown() instanceof MenuPreGame);
		app.tap(340, 40); // next
		assertTrue(app.shown() instanceof GameScene);
		quit(app);
		app.tap(190, 210);
		app.shown();
		app.tap(190, 240); // infinity again
		assertTrue(app.shown() instanceof GameScene);
	}

	@Test
	public void storyScreen() {
		Locale locale = Locale.getDefault();
		// The default locale is set to Brazilian Portuguese for the story text check, and the
		// finally block restores it so other tests keep their own locale.
		Locale.setDefault(new Locale("pt", "BR"));
		try {
			App app = App.title();
			app.tap(190, 210); // play
			app.shown();
			app.tap(190, 300); // story
			CCNode story = app.shown();
			assertEquals(Assets.STORY_STRING, ((CCSprite) App.field(story, "text")).getImage());
			assertTrue(App.overBackground(story, App.<CCNode>field(story, "btNext")));
			app.tap(340, 40); // next, the first time
			assertTrue(app.shown() instanceof MenuPreGame);
			app.tap(340, 40);
			assertTrue(app.shown() instanceof GameScene);
			quit(app);
			app.tap(190, 210);
			app.shown();
			app.tap(190, 300);
			app.shown();
			app.tap(340, 40); // next again
			assertTrue(app.shown() instanceof GameScene);
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void finalScreen() {
		App app = App.game();
		Score score = App.field(app.shown(), "score");
		// One point makes the score non-zero, so the later zero shows the trip home reset it.
		score.increase();
		// What the score screen's continue does after the last boss
		CCDirector.sharedDirector().replaceScene(new FinalScreen(score).scene());
		CCNode end = app.shown();
		assertEquals(Assets.ENDING_TEXT, ((CCSprite) App.field(end, "ending_text")).getImage());
		assertTrue(App.overBackground(end, App.field(end, "ending_text"), App.field(end, "beginButton")));
		app.tap(190, 30); // home
		assertTrue(app.shown() instanceof Logotipo);
		// About 3.2 s of idle time takes the logo screen to the title, in line with the timing
		// seen in start.
		app.idle(3.2);
		CCNode title = app.shown();
		assertTrue(title instanceof TitleScreen);
		// The title receives the very same Score object as its config, with its points cleared.
		assertSame(score, App.field(title, "config"));
		assertEquals(0, score.getScore());
	}

	/** Pause, then quit to the title. */
	static void quit(App app) {
		// The bottom-left tap opens the pause overlay, and the next tap hits its quit button.
		app.tap(30, 440);
		app.tap(190, 150);
		assertTrue(app.shown() instanceof TitleScreen);
	}
}
