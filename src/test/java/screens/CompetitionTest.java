/*
 * Drives the real competition screens through GameHarness: it clicks labels by their text, taps
 * the board, and reads texts, screens and stores on the game thread. The tests share one game and
 * the RecordStore singleton, so each one first restores the records it depends on.
 */
package screens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static screens.GameHarness.*;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import game.RecordStore;

import java.util.List;
import java.util.Map;

import model.ModeType;

import model2.Stats;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import widgets.PuzzleBoard;

/** The competition setup, its limits and the results. */
class CompetitionTest {
	static GameScreen game;

	@BeforeAll
	static void start () {
		game = GameHarness.start();
	}

	@Test
	void limitAndCountCycleShowingTheBestResultOfEach () {
		// Seeds a best result of 9 for Steps at limit 1000, so the setup has a record to show.
		run(() -> RecordStore.getInstance().restore(Map.of("Steps_1000", 9)));
		setup("steps", "100 steps");
		click("100 steps");
		// The step limits cycle 100, 500, 1000, 1500 and back to 100, and the best result shown
		// follows the limit.
		click("500 steps");
		assertTrue(texts().containsAll(List.of("1000 steps", "Best result: 9")));
		click("1000 steps");
		click("1500 steps");
		assertTrue(texts().contains("100 steps"));
		// Clicking the limit label switches to the time limits.
		click("Limit: steps");
		assertTrue(texts().containsAll(List.of("Limit: time", "60 seconds")));
		// One click moves 60 seconds to 120, which the level manager must then report together
		// with TimeFull.
		click("60 seconds");
		click("Play");
		board();
		assertSame(game.getLevel(), screen());
		assertEquals(List.of(ModeType.TimeFull, 120), call(() -> List.of(game.getLevelManager().getMode(), game.getLevelManager().getLimit())));
	}

	@Test
	void stepsCountDownTurnRedAndTheLastOneOpensTheResults () {
		startCompetition("steps", "100 steps");
		PuzzleBoard board = board();
		// (1, 1) is near the board's corner; whichever region is there moves, and each tap costs a
		// step.
		run(() -> tap(board, 1, 1));
		assertTrue(texts().contains("Steps: 99"));
		// a tap that solves a puzzle makes the next taps wait for the new one
		for (int i = 0; i < 300 && !texts().contains("Steps: 1"); i++)
			run(() -> tap(board, 1, 1));
		Color counter = call(() -> label(input().getRoot(), "Steps: 1").getColor().cpy());
		assertEquals(1f, counter.r);
		// At one step left the counter is full red with almost no green.
		assertTrue(counter.g < 0.1f);
		// Waits until the board's parent takes touches again, so the last tap is not swallowed.
		await(() -> board.getParent().getTouchable() != Touchable.disabled);
		run(() -> tap(board, 1, 1));
		// Spending the hundredth step opens the results.
		assertSame(game.getResults(), screen());
	}

	@Test
	void resultsShowTheRunAndKeepOnlyAHigherRecord () {
		// The record is reset to 0, so a single solved puzzle beats it.
		run(() -> RecordStore.getInstance().restore(Map.of("TimeFull_60", 0)));
		startCompetition("time", "60 seconds");
		solve(board());
		await(() -> texts(input()).contains("Solved: 1"));
		// render(61) advances the level by 61 seconds, past the 60-second limit.
		run(() -> game.getLevel().render(61));
		assertSame(game.getResults(), screen());
		Stats stats = call(() -> game.getLevelManager().getStats());
		// The results show the mode, the solved count and the stats' minimum steps.
		assertTrue(texts().containsAll(List.of("Time", "1", String.valueOf(stats.getMinSteps()))), texts().toString());
		assertEquals(1, call(() -> RecordStore.getInstance().getRecord(ModeType.TimeFull, 60)));
		// PrintingHost prints each host call to the console, which the harness captures.
		assertTrue(hostCalls().contains("host: onModeChosen(TimeFull, 2, 1)"));

		startCompetition("time", "60 seconds");
		board();
		run(() -> game.getLevel().render(61));
		// A second run with nothing solved shows 0 and leaves the record at 1.
		assertTrue(texts().contains("0"));
		assertEquals(1, call(() -> RecordStore.getInstance().getRecord(ModeType.TimeFull, 60)));
		home();
		click("Play");
		// The higher record from the first run shows on the setup screen.
		assertTrue(texts().contains("Best result: 1"));
	}
}
