/*
 * Drives the running game through the GameHarness helpers to check play inside a level: tapping a
 * region, solving and replacing a puzzle, the layout of the counter and the solved count, hints
 * and the hint offer, and pause. All tests share one GameScreen, started once in start(). Each
 * test therefore first reaches a known screen with home() or startCompetition. State such as the
 * hint count and the stats carries over from one test to the next, which is why the hint tests set
 * the count explicitly before they use it.
 */
package screens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static screens.GameHarness.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;

import game.HintCounter;
import game.SettingsStore;

import java.util.ArrayList;
import java.util.List;

import model2.Puzzle;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import widgets.PuzzleBoard;

/** Playing a puzzle, hints and pause. */
class LevelTest {
	static GameScreen game;

	@BeforeAll
	static void start () {
		game = GameHarness.start();
	}

	/** A region whose move to the next colour does not solve the fresh puzzle. */
	static int unsolvingRegion (Puzzle puzzle) {
		// Skips every region whose weight, truncated to a percentage, equals cell 1's target,
		// because moving that region alone into colour 1 would bring the cell to its target. For
		// example, a weight of 0.257 gives 25 and is skipped when the target is 25.
		int n = 0;
		while ((int)(puzzle.getWeights()[n] * 100) == puzzle.getCells().get(1).getTarget()) n++;
		return n;
	}

	@Test
	void aTapMovesTheRegionToTheNextColourAndASolvedPuzzleIsReplaced () {
		startCompetition("steps", "1500 steps");
		PuzzleBoard board = board();
		Puzzle puzzle = call(game.getLevelManager()::getCurrentPuzzle);
		int n = unsolvingRegion(puzzle);
		// A region is x, y, width and height as fractions of the board, so its middle is scaled by
		// the board size before conversion to screen pixels. For example, {0.25, 0.5, 0.5, 0.25}
		// on a 400×400 board gives the local point (200, 250).
		float[] rect = puzzle.getRegions()[n];
		Vector2 middle = call(() -> board.localToScreenCoordinates(
			new Vector2((rect[0] + rect[2] / 2) * board.getWidth(), (rect[1] + rect[3] / 2) * board.getHeight())));
		Array<Color> colors = call(() -> game.getThemeRepository().getTheme(SettingsStore.getInstance().getThemeId()).getColors());
		// Before the tap, the middle of a fresh region shows the theme's first colour.
		assertTrue(near(pixel((int)middle.x, (int)middle.y), colors.get(0), 1));

		run(() -> tapRegion(board, puzzle, n));
		assertEquals(1, (int)puzzle.getIndices().get(n));
		assertTrue(near(pixel((int)middle.x, (int)middle.y), colors.get(1), 1));
		// Cell labels read "current|target". After the tap, cell 1 holds only this region's value,
		// and cell 0 holds whatever the board reports for it.
		int value = (int)(puzzle.getWeights()[n] * 100);
		int rest = call(() -> board.getCells().get(0).getCurrent());
		assertTrue(texts().containsAll(List.of(rest + "|" + puzzle.getCells().get(0).getTarget(),
			value + "|" + puzzle.getCells().get(1).getTarget())), texts().toString());

		solve(board);
		// The wait also requires the board's parent to have no running actions, so the replacement
		// transition has finished before the new board is checked.
		await(() -> texts(input()).contains("Solved: 1") && game.getLevelManager().getCurrentPuzzle() != puzzle
			&& board.getParent().getActions().size == 0);
		assertFalse(call(board::isComplete));
	}

	/** The widest counter and a two-digit solved count sit side by side, apart, inside the window. */
	@Test
	void theCounterAndTheSolvedCountSitApartInsideTheWindow () {
		startCompetition("time", "240 seconds");
		PuzzleBoard board = board();
		run(() -> {
			// 98 additions plus the solve below make the count 99, the widest two-digit value.
			for (int i = 0; i < 98; i++) game.getLevelManager().getStats().add(1, 1);
		});
		solve(board);
		List<Float> edges = call(() -> {
			// Rendering first makes the label positions current before they are measured.
			game.render();
			List<Float> found = new ArrayList<>();
			for (Actor actor : actors(input().getRoot(), Label.class)) {
				if (!((Label)actor).getText().toString().matches("Time: .*|Solved: 99")) continue;
				found.add(actor.localToScreenCoordinates(new Vector2()).x);
				found.add(actor.localToScreenCoordinates(new Vector2(actor.getWidth(), 0)).x);
			}
			return found;
		});
		// Left and right edges are collected in actor order, so the check expects the Time label
		// first. It must start at or right of 0, end before the solved count begins, and the
		// solved count must end within the window width.
		assertEquals(4, edges.size(), edges.toString());
		assertTrue(edges.get(0) >= 0 && edges.get(1) < edges.get(2) && edges.get(3) <= Gdx.graphics.getWidth(), edges.toString());
	}

	@Test
	void aHintShowsTheValuesAndIsUsedOnlyWhenItsPuzzleIsSolved () {
		HintCounter hints = game.getHintCounter();
		// Adding the difference sets the count to exactly 2, whatever earlier tests left.
		run(() -> hints.addHints(2 - hints.getHints()));
		startCompetition("steps", "1500 steps");
		PuzzleBoard board = board();
		click("Hints: 2");
		assertTrue(call(board::isLocked));
		assertTrue(texts().contains("Hints: -"));
		assertTrue(hostCalls().contains("host: onAchievement(helpMe, 1)"));
		// Leaving with the hint shown and the puzzle unsolved must not spend the hint.
		home();
		assertEquals(2, call(hints::getHints));

		startCompetition("steps", "1500 steps");
		// Solving one puzzle first shows that the count is still 2 before the hint used in this
		// run.
		solve(board());
		await(() -> texts(input()).contains("Hints: 2"));
		click("Hints: 2");
		PuzzleBoard hinted = board();
		solve(hinted);
		await(() -> texts(input()).contains("Hints: 1"));
		assertEquals(1, call(hints::getHints));
		assertFalse(call(hinted::isLocked));

		// a hint shown on a run that ended unsolved is not used by the next run's puzzle
		startCompetition("time", "60 seconds");
		board();
		click("Hints: 1");
		// A single frame of 61 seconds passes the 60-second limit, so the run ends with the hint
		// shown and unsolved.
		run(() -> game.getLevel().render(61));
		click("Back");
		solve(board());
		await(() -> texts(input()).contains("Solved: 1"));
		assertEquals(1, call(hints::getHints));
	}

	@Test
	void withoutHintsTheOfferAddsTwentyOnTheDesktop () {
		HintCounter hints = game.getHintCounter();
		// Adding the negated count sets it to zero.
		run(() -> hints.addHints(-hints.getHints()));
		startCompetition("steps", "1500 steps");
		PuzzleBoard board = board();
		click("Hints: 0");
		// Clicks wait until the offer is visible and its actions are done, so the click does not
		// land during its appearance.
		await(() -> label(input().getRoot(), "Yes").getParent().isVisible()
			&& label(input().getRoot(), "Yes").getParent().getActions().size == 0);
		// With no hints, the offer appears instead of a hint, so the board stays unlocked.
		assertFalse(call(board::isLocked));
		click("Yes");
		await(() -> texts(input()).contains("Hints: 20"));
		assertEquals(20, call(hints::getHints));
		click("Get hints");
		Table offer = call(() -> (Table)label(input().getRoot(), "No").getParent());
		await(() -> offer.isVisible() && offer.getActions().size == 0);
		// Declining the reopened offer closes it without changing the count.
		click("No");
		await(() -> !offer.isVisible());
		assertEquals(20, call(hints::getHints));
	}

	@Test
	void pauseResumesTheSameRunningPuzzleAndTheMenuLeavesTheRun () {
		startCompetition("steps", "1500 steps");
		PuzzleBoard board = board();
		Puzzle puzzle = call(game.getLevelManager()::getCurrentPuzzle);
		// One tap costs a step, which the Steps label below shows as 1499.
		run(() -> tapRegion(board, puzzle, unsolvingRegion(puzzle)));
		key(Input.Keys.ESCAPE);
		assertSame(game.getPause(), screen());
		click("Resume");
		board();
		// Resuming keeps the very same puzzle object, not a new one.
		assertSame(puzzle, call(game.getLevelManager()::getCurrentPuzzle));
		assertTrue(texts().contains("Steps: 1499"));

		click("Pause");
		assertSame(game.getPause(), screen());
		click("Main menu");
		assertSame(game.getMainMenu(), screen());
		startCompetition("steps", "1500 steps");
		board();
		// A run left through the main menu is not resumed: the next run gets a new puzzle and a
		// full step count.
		assertNotSame(puzzle, call(game.getLevelManager()::getCurrentPuzzle));
		assertTrue(texts().contains("Steps: 1500"));
	}
}
