/*
 * Starts the game and seeds local records and stars, then writes sync.json and creates a second
 * GameScreen so that start-up reads the file. Each key keeps the larger of the local and file
 * values: 30 beats 12, 42 is new, 4 beats 2 and 5 is new. The test then checks that the file was
 * rewritten with the merged values, and that the mode setup shows the merged record.
 */
package screens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static screens.GameHarness.*;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import desktop.PrintingHost;

import game.RecordStore;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import model.ModeType;

import org.junit.jupiter.api.Test;

/** At start the sync file's records and stars are merged in, then it is written anew. */
class SyncTest {

	@Test
	void savedRecordsAndStarsAreMergedAtStartTheLargerWinning () throws Exception {
		GameScreen game = GameHarness.start();
		run(() -> {
			RecordStore.getInstance().restore(Map.of("Steps_500", 30));
			game.getLevelRepository().restoreProgress(Map.of("2_6", 4));
		});
		Path file = Path.of("sync.json");
		Files.writeString(file, "{\"records\": {\"Steps_500\": 12, \"Steps_1500\": 42}, \"progress\": {\"2_6\": 2, \"2_5\": 5}}");
		// Calling create() on a new GameScreen repeats the start-up, which is where the file is
		// read and rewritten.
		run(() -> new GameScreen(new PrintingHost()).create());

		RecordStore records = RecordStore.getInstance();
		assertEquals(List.of(30, 42, 4, 5), call(() -> List.of(records.getRecord(ModeType.Steps, 500),
			records.getRecord(ModeType.Steps, 1500), game.getLevelRepository().getStars(2, 6), game.getLevelRepository().getStars(2, 5))));
		JsonValue written = new JsonReader().parse(Files.readString(file));
		assertEquals(30, written.get("records").getInt("Steps_500"));
		assertEquals(4, written.get("progress").getInt("2_6"));
		// The record of 42, present only in the file, is expected as the best result of the
		// 1500-steps mode.
		setup("steps", "1500 steps");
		assertTrue(texts().contains("Best result: 42"));
	}
}
