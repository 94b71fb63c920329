/*
 * Builds small Puzzles directly from regions, weights, an empty offset array and a cell count,
 * then checks how taps move regions between cells and when a puzzle counts as solved. The current
 * helper copies every cell's current value, so sums and single cells can be compared after each
 * tap.
 */
package model2;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PuzzleTest {

	static int[] current (Puzzle puzzle) {
		int[] values = new int[puzzle.getCells().size];
		for (int i = 0; i < values.length; i++) values[i] = puzzle.getCells().get(i).getCurrent();
		return values;
	}

	@Test
	void aTapMovesItsRegionToTheNextCellWrappingAroundWithAConstantTotal () {
		// left half weighs 0.5, right half 0.25; three cells, everything starts in cell 0
		Puzzle puzzle = new Puzzle(new float[][] {{0, 0, 0.5f, 1}, {0.5f, 0, 0.5f, 1}}, new float[] {0.5f, 0.25f},
			new float[0], 3);
		// Values are hundredths of weight: 0.5 and 0.25 together give 75 in cell 0.
		assertEquals(75, current(puzzle)[0]);
		puzzle.onTap(0.25f, 0.5f);
		// A tap moves the whole region, so the total stays 75 and cell 1 receives 50.
		assertEquals(75, current(puzzle)[0] + current(puzzle)[1] + current(puzzle)[2]);
		assertEquals(50, current(puzzle)[1]);
		puzzle.onTap(0.25f, 0.5f);
		assertEquals(50, current(puzzle)[2]);
		// A third tap wraps the region from cell 2 back to cell 0.
		puzzle.onTap(0.25f, 0.5f);
		assertEquals(75, current(puzzle)[0]);
		assertEquals(0, (int)puzzle.getIndices().get(0));
		// on the shared edge only the first region moves
		puzzle.onTap(0.5f, 0.5f);
		assertEquals(1, (int)puzzle.getIndices().get(0));
		assertEquals(0, (int)puzzle.getIndices().get(1));
		// x 1.5 lies outside both halves, so nothing moves and cell 1 still holds 50.
		puzzle.onTap(1.5f, 0.5f);
		assertEquals(50, current(puzzle)[1]);
	}

	@Test
	void aShuffleRebuildsTheCellsFromTheNewIndices () {
		Puzzle puzzle = new Puzzle(new float[][] {{0, 0, 0.5f, 1}, {0.5f, 0, 0.5f, 1}}, new float[] {0.5f, 0.25f},
			new float[0], 3);
		// Shuffles again while both regions sit in cell 0, so the check never runs on the starting
		// layout.
		do puzzle.shuffle();
		while (puzzle.getIndices().get(0) == 0 && puzzle.getIndices().get(1) == 0);
		int[] expected = new int[3];
		// Each region's hundredths are added to its cell: 50 for the first region, 25 for the
		// second.
		expected[puzzle.getIndices().get(0)] += 50;
		expected[puzzle.getIndices().get(1)] += 25;
		assertArrayEquals(expected, current(puzzle));
	}

	@Test
	void solvedExactlyWhileEveryCellMeetsItsTarget () {
		Puzzle puzzle = new Puzzle(new float[][] {{0, 0, 1, 1}}, new float[] {1}, new float[0], 2);
		// One region of weight 1 and two cells: if the region starts in the wrong cell, one tap
		// moves it to the right one.
		if (!puzzle.isSolved()) puzzle.onTap(0.5f, 0.5f);
		assertTrue(puzzle.isSolved());
		// Moving the only region away breaks the target again.
		puzzle.onTap(0.5f, 0.5f);
		assertFalse(puzzle.isSolved());
	}
}
