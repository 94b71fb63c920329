/*
 * Checks the Settings controls, the theme screen, the About texts and the background by reading
 * stored settings, widget colours and screen pixels from the shared GameScreen. The background
 * checks sample the top row of squares and accept any pixel close to one of the current theme's
 * colours. A theme change is undone at the end of its test, because the setting is stored and the
 * game is shared by the tests in this class.
 */
package screens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static screens.GameHarness.*;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;

import com.badlogic.gdx.math.Vector2;

import game.SettingsStore;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import model2.Puzzle;

import org.junit.jupiter.api.Test;

import widgets.PuzzleBoard;

/** Settings, themes, about and the background. */
class SettingsTest {
	static GameScreen game;

	@BeforeAll
	static void start () {
		game = GameHarness.start();
	}

	static Array<Color> theme () {
		return call(() -> game.getThemeRepository().getTheme(SettingsStore.getInstance().getThemeId()).getColors());
	}

	/** The top row of background squares, where no screen draws. */
	static List<Color> topRow () {
		List<Color> row = new ArrayList<>();
		// Eight samples at y = 2, from x = 33 in steps of 67 (540/16 and 540/8), that is 33, 100,
		// 167 and so on up to 502, one near the middle of each of eight squares across a 540-pixel
		// row.
		for (int x = 540 / 16; x < 540; x += 540 / 8) row.add(pixel(x, 2));
		return row;
	}

	static boolean inTheme (Color pixel) {
		for (Color color : theme())
			if (near(pixel, color, 0.25f)) return true;
		return false;
	}

	@Test
	void volumeAndLineWidthAreStoredWithinTheirRanges () {
		home();
		click("Settings");
		// Eleven clicks saturate the volume at its maximum of 10 from any start. The music then
		// plays at 10/10, that is 1.0.
		for (int i = 0; i < 11; i++) click(">");
		assertEquals(10, call(SettingsStore.getInstance()::getVolume));
		assertTrue(texts().contains("10"));
		assertEquals(1f, call(game.getResources().getMusic()::getVolume));
		for (int i = 0; i < 11; i++) click("<");
		assertEquals(0, call(SettingsStore.getInstance()::getVolume));
		assertEquals(0f, call(game.getResources().getMusic()::getVolume));
		// The spaced labels "  >  " and "  <  " are the line-width arrows, kept apart from the
		// volume arrows "<" and ">". The width stays between 1 and 7.
		for (int i = 0; i < 7; i++) click("  >  ");
		assertEquals(7, call(SettingsStore.getInstance()::getLineWidth));
		for (int i = 0; i < 7; i++) click("  <  ");
		assertEquals(1, call(SettingsStore.getInstance()::getLineWidth));
		click("Theme");
		assertSame(game.getThemes(), screen());
	}

	/** A point 2 px above the middle of the puzzle's first inner horizontal line. */
	static Color besideALine (PuzzleBoard board) {
		Puzzle puzzle = call(game.getLevelManager()::getCurrentPuzzle);
		float[] lines = puzzle.getOffsets();
		int i = 0;
		while (lines[i + 3] != 0 || lines[i + 1] == 0 || lines[i + 1] == 1) i += 4;
		float x = (lines[i] + lines[i + 2] / 2) * board.getWidth(), y = lines[i + 1] * board.getHeight() + 2;
		Vector2 point = call(() -> board.localToScreenCoordinates(new Vector2(x, y)));
		return pixel((int)point.x, (int)point.y);
	}

	@Test
	void theBoardsLinesFollowTheLineWidth () {
		home();
		click("Settings");
		for (int i = 0; i < 7; i++) click("  >  ");
		startCompetition("steps", "1500 steps");
		// At width 7 the line covers the point 2 px above it, so the pixel is the dark line
		// colour. At width 1 the same point shows the region's first theme colour.
		assertTrue(near(besideALine(board()), new Color(0.1f, 0.1f, 0.1f, 1), 1));
		home();
		click("Settings");
		for (int i = 0; i < 7; i++) click("  <  ");
		startCompetition("steps", "1500 steps");
		assertTrue(near(besideALine(board()), theme().get(0), 1));
	}

	@Test
	void aChosenThemeIsStoredAndColoursTheBackgroundAndThePacks () {
		home();
		click("Settings");
		click("Theme");
		click("Deep sea");
		// "Deep sea" is stored as theme id 3.
		assertEquals(3, call(SettingsStore.getInstance()::getThemeId));
		for (Color pixel : topRow()) assertTrue(inTheme(pixel), pixel.toString());
		home();
		click("Packs");
		// The first pack's name takes the theme's colour at index 0.
		assertEquals(theme().get(0), call(() -> label(input().getRoot(), "Warm-up").getColor()));
		click("Back");
		click("Settings");
		click("Theme");
		click("Classic");
	}

	@Test
	void aboutListsTheAuthorsAndCreditsOfAboutXml () {
		home();
		click("About");
		assertTrue(texts().containsAll(List.of("Authors", "Code: the developers", "Design: the developers", "Credits",
			"DejaVu Sans", "DejaVu fonts team", "libGDX", "Apache License 2.0", "Privacy policy")), texts().toString());
	}

	@Test
	void theBackgroundIsRecolouredEveryThreeSeconds () {
		home();
		List<Color> before = topRow();
		// Waiting 3.5 seconds lets at least one three-second recolouring pass.
		sleep(3500);
		List<Color> after = topRow();
		assertNotEquals(before, after);
		for (Color pixel : after) assertTrue(inTheme(pixel), pixel.toString());
	}
}
