/*
 * Walks the shared GameScreen through its screens to check that Escape and the Back labels return
 * to the screen shown before, including Settings opened from the pause screen. The tests also
 * check that the main menu clears that history, so Escape there asks to confirm exit.
 */
package screens;

import static org.junit.jupiter.api.Assertions.assertSame;
import static screens.GameHarness.*;

import com.badlogic.gdx.Input;

import game.Navigator;

import model.ScreenId;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The back key and labels and the navigator's rules: back returns where the player came from. */
class NavigationTest {
	static GameScreen game;

	@BeforeAll
	static void start () {
		game = GameHarness.start();
	}

	@Test
	void escapeAndBackLabelsReturnToTheScreenShownBefore () {
		home();
		click("Settings");
		click("Theme");
		key(Input.Keys.ESCAPE);
		assertSame(game.getOptions(), screen());
		click("Back");
		assertSame(game.getMainMenu(), screen());

		startCompetition("steps", "1500 steps");
		board();
		key(Input.Keys.ESCAPE);
		click("settings");
		assertSame(game.getOptions(), screen());
		click("Back");
		assertSame(game.getPause(), screen());
		click("Resume");
		assertSame(game.getLevel(), screen());
	}

	@Test
	void theMenuForgetsTheWayBackAndAsksBeforeExiting () {
		home();
		click("Settings");
		// Returning home after opening Settings means the Escape below must ask to exit rather
		// than go back to Settings.
		home();
		key(Input.Keys.ESCAPE);
		assertSame(game.getExitConfirm(), screen());
		click("Back");
		assertSame(game.getMainMenu(), screen());
		// A direct navigate to ScreenId.Store is expected to leave the main menu on screen.
		run(() -> Navigator.getInstance().navigate(game, ScreenId.Store));
		assertSame(game.getMainMenu(), screen());
		click("Exit");
		assertSame(game.getExitConfirm(), screen());
	}
}
