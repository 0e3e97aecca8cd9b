package com.altelin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.altelin.Scenes.CCVerticalParallaxNode;
import com.altelin.Game.DropItem;
import com.altelin.Game.Enemie;
import com.altelin.Powerups.Shoot;
import com.altelin.Scenes.GameScene;
import com.altelin.Services.Assets;
import com.altelin.Services.DeviceSettings;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
import java.util.List;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

/**
 * Test helper: starts MainActivity as Android does and uses it as a player would: frames pass,
 * a finger taps the screen at a place given in window units, the phone tilts.
 */
public class App {

	public final ActivityController<MainActivity> controller;
	public final MainActivity activity;

	private App(ActivityController<MainActivity> controller) {
		this.controller = controller;
		activity = controller.get();
	}

	/**
	 * The host's part (playable media, an accelerometer), then the app as Android starts it, once
	 * the work that NewGame's thread posts has run.
	 */
	public static App start() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
		MainActivity.ctx = null; // as in a new process
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class)
				.setup();
		MainActivity activity = controller.get();
		long end = System.currentTimeMillis() + 10000;
		while (CCDirector.sharedDirector().getActivity() != activity) {
			if (System.currentTimeMillis() > end)
				fail("NewGame never ran");
			LockSupport.parkNanos(1000000);
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(DeviceSettings.getSensorManager()).addSensor(
				ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		return new App(controller);
	}

	/** Starts the app and lets the logo hand over to the title screen. */
	public static App title() {
		App app = start();
		app.idle(3.2);
		return app;
	}

	/**
	 * Starts the app and goes title -> play -> infinity -> the pre-game settings, taps the given
	 * x, y pairs there (control (270, 240), sound (270, 350), aim (270, 150)), then next: the
	 * GameScene shows once the 1 s fade ends, before EnemiesEngine's first tick (0.1 s).
	 */
	public static App game(float... settings) {
		App app = title();
		app.tap(190, 210);
		app.idle(1.2);
		app.tap(190, 240);
		app.idle(1.2);
		for (int i = 0; i < settings.length; i += 2)
			app.tap(settings[i], settings[i + 1]);
		app.tap(340, 40);
		app.idle(1.05);
		return app;
	}

	/** The GameScene shown, with EnemiesEngine's random spawns stopped: only a test's enemies come. */
	public GameScene quiet() {
		GameScene game = (GameScene) shown();
		App.<CCNode>field(game, "enemiesEngine").unschedule("enemiesEngine");
		return game;
	}

	/** A new enemy handed to the game as EnemiesEngine does. */
	public static Enemie enemy(GameScene game) {
		Enemie enemy = new Enemie(Assets.ENEMIE, 0);
		game.createEnemie(enemy);
		return enemy;
	}

	/** Hits the enemy with laser shots through GameScene.enemiHit until it dies. */
	public static void kill(GameScene game, Enemie enemy) {
		while (enemy.getHp() > 0) {
			Shoot shot = new Shoot(0, 0);
			game.createShoot(shot);
			game.enemiHit(enemy, shot);
		}
	}

	/** An item dropped at x, y as GameScene.createItem drops it. */
	public static DropItem drop(GameScene game, String image, int type, float x, float y) {
		DropItem item = new DropItem(image, x, y, type);
		item.setDelegate(game);
		App.<CCNode>field(game, "itensLayer").addChild(item);
		App.<List<DropItem>>field(game, "itensArray").add(item);
		return item;
	}

	public void idle(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** The layer that the running scene shows, once any transition has ended. */
	public CCNode shown() {
		for (int i = 0; i < 40; i++) {
			CCScene scene = CCDirector.sharedDirector().getRunningScene();
			if (!scene.getChildren().isEmpty())
				return scene.getChildren().get(0);
			idle(0.1);
		}
		throw new AssertionError("no scene shown");
	}

	/** How far the shown layer's scrolling background has got: the y of its first image. */
	public float scrolled() {
		for (CCNode n : shown().getChildren())
			if (n instanceof CCVerticalParallaxNode)
				return n.getChildren().get(0).getPosition().y;
		throw new AssertionError("no scrolling background");
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void touch(int action, float x, float y) {
		touches(action, x, y);
	}

	/** A touch of fingers 0, 1... at window points x, y, turned into view pixels (origin top left). */
	public void touches(int action, float... xy) {
		View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		float sx = view.getWidth() > 0 ? view.getWidth() / Assets.WINSIZE : 1;
		float sy = view.getHeight() > 0 ? view.getHeight() / Assets.WINHEIGHT : 1;
		MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[xy.length / 2];
		MotionEvent.PointerCoords[] points = new MotionEvent.PointerCoords[xy.length / 2];
		for (int i = 0; i < fingers.length; i++) {
			fingers[i] = new MotionEvent.PointerProperties();
			fingers[i].id = i;
			points[i] = new MotionEvent.PointerCoords();
			points[i].x = xy[2 * i] * sx;
			points[i].y = (Assets.WINHEIGHT - xy[2 * i + 1]) * sy;
		}
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, fingers.length, fingers, points,
				0, 0, 1, 1, 0, 0, 0, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Whether the layer draws each node over its scrolling background: added after it. */
	public static boolean overBackground(CCNode layer, CCNode... nodes) {
		List<CCNode> children = layer.getChildren();
		for (CCNode n : nodes)
			if (children.indexOf(n) < children.indexOf(App.<CCNode>field(layer, "background")))
				return false;
		return true;
	}

	public void tilt(float x, float y) {
		SensorManager manager = DeviceSettings.getSensorManager();
		shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] { x, y, 9.8f }).build());
	}

	/** Reads a field that the game keeps to itself. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) {
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}
}
