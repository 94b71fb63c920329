/*
 * Tests LevelManager on pack files written as raw floats into a JUnit temporary directory. As the
 * tests encode it, a pack is a cell width and a puzzle count, then for each puzzle a region count,
 * each region as a weight, a rectangle count and the rectangles' corners, then an offset count
 * and, after one skipped value, the offsets' corners. One test calls parse directly and checks
 * that the corners come back as x, y, width, height. The other loads the pack, waits, and then
 * checks that the puzzle order wraps around and that generated puzzles start unsolved.
 */
package game;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.badlogic.gdx.files.FileHandle;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Path;

import model2.Puzzle;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LevelManagerTest {
	@TempDir
	Path dir;

	/** A pack file of big-endian floats, in the layout LevelManager.parse reads. */
	FileHandle pack (float... values) throws IOException {
		Path file = dir.resolve("pack.lev");
		// DataOutputStream writes each float as four big-endian bytes.
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file.toFile()))) {
			for (float value : values) out.writeFloat(value);
		}
		return new FileHandle(file.toFile());
	}

	@Test
	void parseReadsRegionsWeightsAndOffsetsOfEachPuzzle () throws IOException {
		LevelManager levels = new LevelManager();
		levels.setDifficulty(3);
		levels.parse(pack(0.1f, 1, // cell width, one puzzle
			2, // two regions
			0.6f, 1, 0.5f, 0.8f, 0.2f, 0.3f, // weight, one rectangle by opposite corners
			0.4f, 2, 0, 0, 0.2f, 0.3f, 0.5f, 0.8f, 1, 1, // weight, two rectangles
			1, 9, 0, 0.5f, 1, 0.5f)); // one offset, after a skipped value
		assertEquals(1, levels.getPackSize());
		Puzzle puzzle = levels.getCurrentPuzzle();
		// Corners (0.5, 0.8) and (0.2, 0.3) become x 0.2, y 0.3, width 0.3, height 0.5: the
		// smaller corner first, the sizes as differences.
		assertArrayEquals(new float[] {0.2f, 0.3f, 0.3f, 0.5f}, puzzle.getRegions()[0], 1e-6f);
		assertArrayEquals(new float[] {0, 0, 0.2f, 0.3f, 0.5f, 0.8f, 0.5f, 0.2f}, puzzle.getRegions()[1], 1e-6f);
		assertArrayEquals(new float[] {0.6f, 0.4f}, puzzle.getWeights(), 1e-6f);
		assertArrayEquals(new float[] {0, 0.5f, 1, 0}, puzzle.getOffsets(), 1e-6f);
		// Three cells because difficulty 3 was set, although there are only two regions.
		assertEquals(3, puzzle.getCells().size);
	}

	@Test
	void nextPuzzleWrapsAroundAndAFreshOneIsNeverSolved () throws IOException {
		LevelManager levels = new LevelManager();
		levels.setDifficulty(2);
		// A pack of two puzzles.
		levels.load(pack(0.1f, 2, 1, 1, 1, 0, 0, 1, 1, 0, 1, 1, 1, 0, 0, 1, 1, 0));
		// waitForLoad runs before any puzzle is read.
		levels.waitForLoad();
		Puzzle first = levels.getCurrentPuzzle();
		levels.setLevelIndex(1);
		// With the level index on the last puzzle, nextPuzzle must return the very first Puzzle
		// object, and the pack index must read 1.
		assertSame(first, levels.nextPuzzle());
		assertEquals(1, levels.getPackIndex());
		// Repeated twenty times; every result must be unsolved and must become the current puzzle.
		for (int i = 0; i < 20; i++) {
			Puzzle fresh = levels.generatePuzzle();
			assertFalse(fresh.isSolved());
			assertSame(fresh, levels.getCurrentPuzzle());
		}
	}
}
