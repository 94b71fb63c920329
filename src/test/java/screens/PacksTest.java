/*
 * Checks the packs list, the difficulty screen reached from a pack, and how stored progress drives
 * both. Progress is seeded through restoreProgress with keys of the form pack_colours and a star
 * count. All tests share one GameScreen, so each begins from home().
 */
package screens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static screens.GameHarness.*;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;

import game.SettingsStore;

import java.util.List;
import java.util.Map;

import model.ModeType;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The packs list, the difficulty screen and a pack's progress. */
class PacksTest {
	static GameScreen game;

	@BeforeAll
	static void start () {
		game = GameHarness.start();
	}

	@Test
	void everyPackShowsItsNameStarsAndDifficultyInTheThemesColours () {
		home();
		click("Packs");
		List<String> texts = texts();
		String[] names = {"Warm-up", "Steady hand", "Colour storm"};
		// Pack ids run from 1 to 3, matching the names array shifted by one. Each pack shows its
		// solved count out of 25 and a difficulty equal to its id.
		for (int id = 1; id <= 3; id++) {
			int pack = id;
			int stars = call(() -> game.getLevelRepository().getSolvedCount(pack));
			assertTrue(texts.containsAll(List.of(names[id - 1], stars + "/25", "Difficulty: " + id)), texts.toString());
		}
		Array<Color> colors = call(() -> game.getThemeRepository().getTheme(SettingsStore.getInstance().getThemeId()).getColors());
		// The second pack's name is drawn in the theme's colour at index 1.
		assertEquals(colors.get(1), call(() -> label(input().getRoot(), "Steady hand").getColor()));
		click("Steady hand");
		assertSame(game.getDifficulty(), screen());
		assertEquals(2, call(game.getLevelManager()::getPackId));
	}

	@Test
	void aColourCountStartsThePackAtItsFirstUnsolvedPuzzle () {
		// Key "2_4" with value 2 means pack 2, 4 colours, two stars, which the difficulty screen
		// shows as "4 colours: 2/5".
		run(() -> game.getLevelRepository().restoreProgress(Map.of("2_4", 2)));
		home();
		click("Packs");
		click("Steady hand");
		assertTrue(texts().containsAll(List.of("2 colours: 0/5", "4 colours: 2/5")), texts().toString());
		click("4 colours: 2/5");
		board();
		// With two puzzles solved, the pack index is 2. The level label counts from one, so it
		// reads "Level 3/5".
		assertEquals(List.of(ModeType.Packs, 4, 2), call(() -> List.of(game.getLevelManager().getMode(),
			game.getLevelManager().getDifficulty(), game.getLevelManager().getPackIndex())));
		assertTrue(texts().contains("Level 3/5"));
		// A 4-colour puzzle shows four "current|target" cell labels.
		assertEquals(4, texts().stream().filter(text -> text.matches("\\d+\\|\\d+")).count());
	}

	@Test
	void theLastStarOfAColourCountCompletesItOnTheResults () {
		// Four of five stars are stored, so one solve completes this colour count.
		run(() -> game.getLevelRepository().restoreProgress(Map.of("1_2", 4)));
		home();
		click("Packs");
		click("Warm-up");
		click("2 colours: 4/5");
		solve(board());
		await(() -> game.getScreen() == game.getResults());
		assertEquals(5, call(() -> game.getLevelRepository().getStars(1, 2)));
		assertTrue(call(() -> label(input().getRoot(), "Pack complete!").isVisible()));
		assertTrue(texts().contains("Packs"));
		home();
		click("Packs");
		assertTrue(texts().contains(call(() -> game.getLevelRepository().getSolvedCount(1)) + "/25"));
		click("Warm-up");
		assertTrue(texts().contains("2 colours: 5/5"));
	}
}
