/*
 * Inserts two scores into the local database, opens the ranking from the title's info button and
 * reads its label columns at x 50, 190 and 330. It then moves between the ranking and the about
 * screen, checking that each back button leads to the title.
 */
package com.altelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.altelin.Databases.Db_Services;
import com.altelin.Databases.Scores;
import com.altelin.Scenes.AboutScreen;
import com.altelin.Scenes.Internal_Ranking;
import com.altelin.Scenes.TitleScreen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The local ranking and the about screen. */
@RunWith(RobolectricTestRunner.class)
public class RankingTest {

	@Test
	public void ranking() {
		App app = App.title();
		Db_Services db = new Db_Services(app.activity);
		// The scores are inserted low first, so the expected order shows that the ranking sorts by
		// score, highest first.
		for (int score : new int[] { 70, 500 }) {
			Scores row = new Scores();
			row.set_name("You");
			row.set_rank(score);
			db.insertData(row);
		}
		app.tap(350, 30); // info
		CCNode ranking = app.shown();
		assertTrue(ranking instanceof Internal_Ranking);
		// The ranking always has ten rows: the two stored scores, then eight rows showing 0, with
		// "You" as the name on all ten.
		List<String> scores = new ArrayList<>(List.of("500", "70"));
		scores.addAll(Collections.nCopies(8, "0"));
		assertEquals(List.of("1", "2", "3", "4", "5", "6", "7", "8", "9", "10"), column(ranking, 50));
		assertEquals(Collections.nCopies(10, "You"), column(ranking, 190));
		assertEquals(scores, column(ranking, 330));
		app.tap(300, 20); // about
		assertTrue(app.shown() instanceof AboutScreen);
		app.tap(290, 20); // my scores
		assertTrue(app.shown() instanceof Internal_Ranking);
		app.tap(20, 460); // back
		assertTrue(app.shown() instanceof TitleScreen);
		app.tap(350, 30);
		app.shown();
		app.tap(300, 20);
		app.shown();
		// The about screen's back button sits at a different place from the ranking's, so it is
		// tapped separately.
		app.tap(30, 450); // the about screen's back
		assertTrue(app.shown() instanceof TitleScreen);
	}

	/** The texts of the ranking's labels at x, top to bottom. */
	private static List<String> column(CCNode ranking, float x) {
		// Labels are matched by exact x and returned in child order, so the lists only match when
		// the ranking adds its labels top to bottom.
		List<String> texts = new ArrayList<>();
		for (CCNode n : ranking.getChildren())
			if (n instanceof CCBitmapFontAtlas && n.getPosition().x == x)
				texts.add(((CCBitmapFontAtlas) n).getString());
		return texts;
	}
}
