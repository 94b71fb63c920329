/*
 * Goes from the menu to the exit confirmation and chooses Continue, then waits up to ten seconds
 * for the game thread to finish, which shows that the application exited.
 */
package screens;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static screens.GameHarness.*;

import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

/** The exit confirmation. Continuing ends the game, so this runs after every other test. */
@Order(Integer.MAX_VALUE)
class ExitTest {

	@Test
	void continueOnTheExitConfirmationEndsTheGame () throws InterruptedException {
		GameScreen game = GameHarness.start();
		home();
		click("Exit");
		assertSame(game.getExitConfirm(), screen());
		click("Continue");
		// The game thread ends only when the application's loop ends.
		thread.join(10000);
		assertFalse(thread.isAlive());
	}
}
