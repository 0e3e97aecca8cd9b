/*
 * Checks the weapons in a quiet game: the laser from taps and held touches, machine gun rounds
 * from a dropped item, the missile once the power-up meter is full, and the automatic aim. Shots
 * are read from the game's shot lists, and buttons from its button layer through button. Counts
 * such as shots fired, lost shots, rounds and power come from the game's Score.
 */
package com.altelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.altelin.Game.Enemie;
import com.altelin.Powerups.Shoot;
import com.altelin.Scenes.GameScene;
import com.altelin.Scenes.Score;
import com.altelin.Services.Assets;
import com.altelin.Services.Runner;

import java.util.List;

import org.cocos2d.nodes.CCNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 8: the laser, the machine gun, the missile and the automatic aim. */
@RunWith(RobolectricTestRunner.class)
public class ShootingTest {

	private static CCNode button(GameScene game, String name) {
		// Reads a named node from the game's button layer, so the tests can check whether that
		// button is running.
		return App.field(App.field(game, "gameButtonsLayer"), name);
	}

	@Test
	public void laserFiresOnATapAndOnEvery5thMoveOfAHoldAndAShotLeavingTheTopIsLost() {
		App app = App.game();
		GameScene game = app.quiet();
		Score score = App.field(game, "score");
		List<Shoot> shots = App.field(game, "shootsArray");
		// A tap on the fire button at (340, 40) adds one laser shot, of type 1.
		app.tap(340, 40);
		assertEquals(1, shots.size());
		assertEquals(1, shots.get(0).getType());
		// A hold with nine moves adds two more shots, making three in all.
		app.touch(MotionEvent.ACTION_DOWN, 340, 40);
		for (int i = 0; i < 9; i++)
			app.touch(MotionEvent.ACTION_MOVE, 340, 40);
		app.touch(MotionEvent.ACTION_UP, 340, 40);
		assertEquals(3, score.getShoots());
		// After 2.5 s all three shots have left the top; each is removed from the list and counted
		// as lost.
		app.idle(2.5);
		assertTrue(shots.isEmpty());
		assertEquals(3, score.getLostShoot());
		app.touch(MotionEvent.ACTION_DOWN, 340, 40);
		// The pointer index goes in the action bits, so these events are the down and up of a
		// second finger at (100, 300).
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		app.touches(MotionEvent.ACTION_POINTER_DOWN | second, 340, 40, 100, 300);
		app.touches(MotionEvent.ACTION_POINTER_UP | second, 340, 40, 100, 300);
		assertTrue(Runner.getIsShooting()); // the first finger still holds the shoot button
	}

	@Test
	public void machineGunButtonFiresType3ShotsWhileAmmoLastsThenButtonAndCounterGo() {
		App app = App.game();
		GameScene game = app.quiet();
		Score score = App.field(game, "score");
		// A machine gun item is dropped near the player, and one short idle lets it be collected
		// and its button appear.
		App.drop(game, Assets.ITEM_MACHINE_GUN, 3, 190, 100);
		app.idle(0.05);
		assertTrue(button(game, "machineGunButton").isRunning());
		// Each tap on (280, 30) fires one type-3 round: 100 becomes 99.
		app.tap(280, 30);
		List<Shoot> shots = App.field(game, "subMachineShotsArray");
		assertEquals(3, shots.get(0).getType());
		assertEquals(99, score.getMachineGunShots());
		for (int i = 0; i < 99; i++)
			app.tap(280, 30);
		assertEquals(0, score.getMachineGunShots());
		// With no rounds left, both the button and the round counter label are removed.
		assertFalse(button(game, "machineGunButton").isRunning());
		assertNull(App.<CCNode>field(score, "txtMachineGun").getParent());
		app.tap(280, 30);
		// A tap after the rounds are used up fires nothing, so the 100 shots counted are the 100
		// rounds.
		assertEquals(100, score.getShoots());
	}

	@Test
	public void atPowerUp100TheMissileButtonFiresOnePiercingMissile() {
		App app = App.game();
		GameScene game = app.quiet();
		Score score = App.field(game, "score");
		List<Shoot> shots = App.field(game, "shootsArray");
		// Each kill adds 25 to the meter, so three kills reach only 75, and the missile button
		// stays hidden.
		for (int i = 0; i < 3; i++)
			App.kill(game, App.enemy(game));
		assertFalse(button(game, "missilButton").isRunning());
		App.kill(game, App.enemy(game));
		assertTrue(button(game, "missilButton").isRunning());
		app.tap(360, 100);
		// The second tap fires nothing, since the first one used up the meter and removed the
		// button.
		app.tap(360, 100);
		assertEquals(1, shots.size());
		Shoot missile = shots.get(0);
		assertEquals(2, missile.getType());
		assertEquals(0, score.getPowerup());
		assertFalse(button(game, "missilButton").isRunning());
		int points = score.getScore();
		Enemie enemy = App.enemy(game);
		enemy.setPosition(missile.getPosition());
		// Placing an enemy on the missile and running about one frame scores 10 points, and the
		// missile stays in the list, so it passes through what it hits.
		app.idle(0.017);
		assertEquals(points + 10, score.getScore());
		assertTrue(shots.contains(missile));
	}

	@Test
	public void automaticAimFiresEvery03sWhileEnemiesAreOnScreenWithTheWeaponTheButtonsPick() {
		App app = App.game(270, 150);
		GameScene game = app.quiet();
		Score score = App.field(game, "score");
		// With automatic aim on, tapping fire does nothing and no shot goes off while no enemy is
		// on screen.
		app.tap(340, 40);
		app.idle(1);
		assertEquals(0, score.getShoots());
		game.createEnemie(new Enemie(true, 0));
		app.idle(3);
		// Three seconds at one shot per 0.3 s give 10, with 9 allowed for where frame times fall.
		assertTrue(score.getShoots() >= 9 && score.getShoots() <= 10);
		App.drop(game, Assets.ITEM_MACHINE_GUN, 3, 190, 100);
		app.idle(0.05);
		// Under automatic aim, the machine gun button picks the weapon (aim mode 3) instead of
		// firing, so the rounds stay at 100 until the aim fires within 0.35 s.
		app.tap(280, 30);
		assertEquals(3, score.getMiraMode());
		assertTrue(button(game, "selectMachine").isRunning());
		assertEquals(100, score.getMachineGunShots());
		app.idle(0.35);
		assertTrue(score.getMachineGunShots() < 100);
	}
}
