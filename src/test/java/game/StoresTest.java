/*
 * Checks LevelRepository and RecordStore on the game thread through GameHarness.call, after the
 * harness has started the game once for this class.
 */
package game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static screens.GameHarness.call;

import java.util.List;
import java.util.Map;

import model.ModeType;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import screens.GameHarness;

/** The stored stars of the packs and the competition records. */
class StoresTest {

	@BeforeAll
	static void start () {
		GameHarness.start();
	}

	@Test
	void aColourCountIsSolvedAtExactlyItsCapacityAndAPackWhenAllAre () {
		List<Boolean> checks = call(() -> {
			LevelRepository packs = new LevelRepository();
			// Keys read pack_count: 3_2 to 3_5 at 5 stars and 3_6 at 4 leave pack 3 one star short
			// of 25, so before is false.
			packs.restoreProgress(Map.of("3_2", 5, "3_3", 5, "3_4", 5, "3_5", 5, "3_6", 4));
			boolean before = packs.isSolved(3, 6) || packs.isComplete(3);
			packs.addStar(3, 6);
			boolean complete = packs.isSolved(3, 6) && packs.isComplete(3) && packs.getSolvedCount(3) == 25;
			// A sixth star makes 3_6 unsolved again, so a count is solved at exactly its capacity,
			// not at or above it.
			packs.addStar(3, 6);
			// Pack 99 has no progress, so it reads as unsolved.
			return List.of(before, complete, packs.isSolved(3, 6), packs.isSolved(99, 2));
		});
		assertEquals(List.of(false, true, false, false), checks);
	}

	@Test
	void aRecordIsReplacedOnlyByAHigherCount () {
		RecordStore records = call(RecordStore::getInstance);
		// This result is not checked, because the shared store may already hold a record from
		// another test.
		call(() -> records.updateIfBetter(ModeType.TimeFull, 180, 7));
		// Equal and lower counts return false; only 8 replaces 7.
		assertFalse(call(() -> records.updateIfBetter(ModeType.TimeFull, 180, 7)));
		assertFalse(call(() -> records.updateIfBetter(ModeType.TimeFull, 180, 3)));
		assertTrue(call(() -> records.updateIfBetter(ModeType.TimeFull, 180, 8)));
		assertEquals(8, call(() -> records.getRecord(ModeType.TimeFull, 180)));
		// A mode and limit with no record read 0.
		assertEquals(0, call(() -> records.getRecord(ModeType.Steps, 180)));
	}
}
