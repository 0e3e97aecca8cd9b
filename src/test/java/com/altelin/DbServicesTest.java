/*
 * Runs Db_Services against the application context under Robolectric: single and batch inserts,
 * select, update, delete, the top-ten query and Clean. Rows are compared as "name score" strings
 * built by texts, so order and values are checked together.
 */
package com.altelin;

import static org.junit.Assert.assertEquals;

import com.altelin.Databases.Db_Services;
import com.altelin.Databases.Scores;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;

/** The scores database. */
@RunWith(RobolectricTestRunner.class)
public class DbServicesTest {

	@Test
	public void scoresDatabase() {
		Db_Services db = new Db_Services(RuntimeEnvironment.getApplication());
		db.insertData(row("Ana", 30));
		db.insertDataMultiply(new ArrayList<>(List.of(row("Bia", 10), row("Caio", 20))));
		ArrayList<Scores> all = db.selectAll();
		// selectAll is expected to give rows in insertion order, with the batch rows after the
		// single one.
		assertEquals(List.of("Ana 30", "Bia 10", "Caio 20"), texts(all));
		Scores bia = all.get(1);
		bia.set_rank(40);
		db.updateData(bia);
		db.deleteData(all.get(0));
		assertEquals(List.of("Bia 40", "Caio 20"), texts(db.selectAll()));
	}

	@Test
	public void tenBestAndClean() {
		Db_Services db = new Db_Services(RuntimeEnvironment.getApplication());
		List<String> best = new ArrayList<>();
		for (int i = 1; i <= 12; i++)
			db.insertData(row("P" + i, i * 10));
		// Scores 120 down to 30: the ten best of the twelve, best first, which is what selectData
		// must return.
		for (int i = 12; i >= 3; i--)
			best.add("P" + i + " " + i * 10);
		// Cleared here so only a cursor that selectData leaves open shows up as an error.
		ShadowCloseGuard.reset();
		assertEquals(best, texts(db.selectData()));
		assertEquals(List.of(), ShadowCloseGuard.getErrors()); // its cursor is closed
		assertEquals(12, db.selectAll().size());
		// Clean must cut the table to those ten, and a second Clean must change nothing.
		db.Clean();
		assertEquals(best, texts(db.selectAll()));
		db.Clean();
		assertEquals(best, texts(db.selectAll()));
	}

	private static Scores row(String name, int score) {
		Scores row = new Scores();
		row.set_name(name);
		row.set_rank(score);
		return row;
	}

	private static List<String> texts(List<Scores> rows) {
		List<String> texts = new ArrayList<>();
		for (Scores s : rows)
			texts.add(s.get_name() + " " + s.get_rank());
		return texts;
	}
}
