/*
 * Starts the game once per JVM on a thread named game, with the desktop window configuration and a
 * PrintingHost, and gives tests helpers that work on the render thread. call posts a Callable with
 * Gdx.app.postRunnable and blocks until it returns; run, await, texts, screen and click are built
 * on it, so tests never touch actors from their own thread. tap, input, label, actors and
 * texts(Stage) do not post anything themselves, so they must be called inside call or run. The
 * screen helpers assume the input processor is a Stage, as Navigator sets it. solve finds cells
 * for the regions that meet every target and taps the regions there, while pixel and near read
 * back the rendered frame.
 */
package screens;

import app.screens.LoadingScreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.ScreenUtils;

import desktop.DesktopLauncher;
import desktop.PrintingHost;

import game.Navigator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import model.ScreenId;

import model2.Puzzle;

import widgets.PuzzleBoard;

/**
 * One game per test run, started as the desktop launcher starts it, in a window under Xvfb.
 * Preferences go under the working directory, as the sync file does, never to the user's home.
 * Everything that touches the game runs on its render thread.
 */
public final class GameHarness {
	/**
	 * Set once by start; later calls return the same game.
	 */
	static GameScreen game;
	/**
	 * ExitTest joins this thread to see the game end.
	 */
	static Thread thread;
	/**
	 * Written on the render thread and read from tests, hence a concurrent set.
	 */
	static final Set<String> loadingTexts = ConcurrentHashMap.newKeySet();
	/**
	 * A copy of everything printed since start, guarded by synchronizing on itself.
	 */
	private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();

	public interface Task {
		void run () throws Exception;
	}

	public static synchronized GameScreen start () {
		if (game != null) return game;
		System.setProperty("user.home", new File("").getAbsolutePath());
		PrintStream console = System.out;
		// The real console still shows the output, and a copy goes to printed for hostCalls.
		System.setOut(new PrintStream(console, true) {
			@Override
			public void write (byte[] buf, int off, int len) {
				super.write(buf, off, len);
				synchronized (printed) {
					printed.write(buf, off, len);
				}
			}
		});
		game = new GameScreen(new PrintingHost());
		// Lwjgl3Application's constructor runs the main loop and returns only when the game ends,
		// so it needs its own thread.
		thread = new Thread(() -> new Lwjgl3Application(game, DesktopLauncher.config()), "game");
		thread.start();
		long end = System.currentTimeMillis() + 30000;
		while (Gdx.app == null && System.currentTimeMillis() < end) sleep(10);
		watchLoading();
		// start returns only once the main menu is showing.
		await(() -> game.getScreen() != null && game.getScreen() == game.getMainMenu());
		return game;
	}

	/** Keeps the loading screen's texts until the screens are built. */
	private static void watchLoading () {
		Gdx.app.postRunnable(() -> {
			if (game.getScreen() instanceof LoadingScreen) loadingTexts.addAll(texts((Stage)game.getScreen()));
			// Posts itself again each frame until the main menu exists, collecting the texts of
			// every loading frame.
			if (game.getMainMenu() == null) watchLoading();
		});
	}

	/** What the host stand-in printed so far. */
	public static String hostCalls () {
		synchronized (printed) {
			return printed.toString();
		}
	}

	public static <T> T call (Callable<T> task) {
		// Completed on the render thread; the caller blocks for at most 20 seconds.
		CompletableFuture<T> result = new CompletableFuture<>();
		Gdx.app.postRunnable(() -> {
			try {
				result.complete(task.call());
			} catch (Throwable t) {
				// Any Throwable, assertion errors from the task included, is carried back to the
				// test thread.
				result.completeExceptionally(t);
			}
		});
		try {
			return result.get(20, TimeUnit.SECONDS);
		} catch (java.util.concurrent.TimeoutException e) {
			// On a timeout, the game thread's stack shows where it is blocked.
			throw new AssertionError("the game thread is stuck at " + java.util.Arrays.toString(thread.getStackTrace()));
		} catch (Exception e) {
			// The ExecutionException is unwrapped, so the test sees the task's own error.
			throw new AssertionError(e.getCause() != null ? e.getCause() : e);
		}
	}

	public static void run (Task task) {
		call(() -> {
			task.run();
			return null;
		});
	}

	public static void await (Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 10000;
		// Each check runs on the render thread; checks are 50 ms apart and stop after about 10
		// seconds.
		while (!call(condition)) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
			sleep(50);
		}
	}

	public static void sleep (long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	public static Stage screen () {
		return call(() -> (Stage)game.getScreen());
	}

	/** Back on the menu, which forgets the way back, as the pause screen's main menu does. */
	public static void home () {
		run(() -> Navigator.getInstance().navigate(game, ScreenId.Menu));
	}

	/** Taps the label with this text on the screen that takes input, once it stopped sliding. */
	public static void click (String text) {
		// Any running action on the root counts as still moving.
		await(() -> input().getRoot().getActions().size == 0);
		run(() -> {
			Label label = label(input().getRoot(), text);
			// On failure, the message lists the texts on the screen.
			if (label == null) throw new AssertionError("no label " + text + " in " + texts(input()));
			tap(label, label.getWidth() / 2, label.getHeight() / 2);
		});
	}

	/** A touch down and up at a point of the actor, through the input processor. */
	public static void tap (Actor actor, float x, float y) {
		// Converts actor-local coordinates to y-down screen pixels, which the input processor
		// expects.
		Vector2 point = actor.localToScreenCoordinates(new Vector2(x, y));
		Gdx.input.getInputProcessor().touchDown((int)point.x, (int)point.y, 0, Input.Buttons.LEFT);
		Gdx.input.getInputProcessor().touchUp((int)point.x, (int)point.y, 0, Input.Buttons.LEFT);
	}

	public static void key (int keycode) {
		run(() -> Gdx.input.getInputProcessor().keyDown(keycode));
	}

	public static Stage input () {
		// Navigator sets the shown screen as the input processor, so the cast holds while a screen
		// is up.
		return (Stage)Gdx.input.getInputProcessor();
	}

	/** The label texts of the screen that takes input. */
	public static List<String> texts () {
		return call(() -> texts(input()));
	}

	/** From the menu to a level with this limit ("steps", "time") and count. */
	public static void startCompetition (String limit, String count) {
		setup(limit, count);
		click("Play");
	}

	/** From the menu to the setup screen, showing this limit and count. */
	public static void setup (String limit, String count) {
		home();
		click("Play");
		// If the wanted limit is not shown, clicks whichever limit label is present to switch it.
		if (!texts().contains("Limit: " + limit)) click(texts().contains("Limit: steps") ? "Limit: steps" : "Limit: time");
		// At most four clicks, one for each step limit in the cycle, on the first label made of
		// digits followed by steps or seconds.
		for (int i = 0; i < 4 && !texts().contains(count); i++)
			click(texts().stream().filter(text -> text.matches("\\d+ (steps|seconds)")).findFirst().get());
	}

	public static List<String> texts (Stage stage) {
		List<String> texts = new ArrayList<>();
		for (Actor actor : actors(stage.getRoot(), Label.class)) texts.add(((Label)actor).getText().toString());
		return texts;
	}

	public static Label label (Group group, String text) {
		for (Actor actor : actors(group, Label.class))
			if (((Label)actor).getText().toString().equals(text)) return (Label)actor;
		return null;
	}

	public static List<Actor> actors (Group group, Class<?> type) {
		List<Actor> found = new ArrayList<>();
		// Depth-first: each child is listed before its own descendants.
		for (Actor child : group.getChildren()) {
			if (type.isInstance(child)) found.add(child);
			if (child instanceof Group) found.addAll(actors((Group)child, type));
		}
		return found;
	}

	/** The level screen's board, once it takes touches: a second after the screen shows, and
	 * after a solved puzzle's successor is in place. */
	public static PuzzleBoard board () {
		await(() -> {
			List<Actor> boards = actors(input().getRoot(), PuzzleBoard.class);
			// Exactly one board, touchable itself, its parent not disabled, and neither the parent
			// nor the root running actions.
			return boards.size() == 1 && boards.get(0).getTouchable() == Touchable.enabled
				&& boards.get(0).getParent().getTouchable() != Touchable.disabled
				&& boards.get(0).getParent().getActions().size == 0 && input().getRoot().getActions().size == 0;
		});
		return call(() -> (PuzzleBoard)actors(input().getRoot(), PuzzleBoard.class).get(0));
	}

	/** Taps the middle of region n's first rectangle. */
	public static void tapRegion (PuzzleBoard board, Puzzle puzzle, int n) {
		float[] rect = puzzle.getRegions()[n];
		// Fractions times the board's size give local coordinates: rectangle {0.5, 0, 0.5, 1} on a
		// 400x400 board is tapped at (300, 200).
		tap(board, (rect[0] + rect[2] / 2) * board.getWidth(), (rect[1] + rect[3] / 2) * board.getHeight());
	}

	/** Taps the current puzzle's regions until every colour meets its target; returns the taps. A
	 * puzzle that starts solved completes only on a tap, so one region goes a full round. */
	public static int solve (PuzzleBoard board) {
		return call(() -> {
			// Reads the cell targets, searches for a cell for each region, then taps every region
			// forward to its cell.
			Puzzle puzzle = game.getLevelManager().getCurrentPuzzle();
			int count = puzzle.getCells().size;
			int[] targets = new int[count];
			for (int c = 0; c < count; c++) targets[c] = puzzle.getCells().get(c).getTarget();
			int[] choice = new int[puzzle.getRegions().length];
			if (!assign(puzzle, targets, choice, 0)) throw new AssertionError("no solution");
			int taps = 0;
			for (int n = 0; n < choice.length; n++) {
				// Taps only move forward around the cells: a region in cell 2 that needs cell 0,
				// with 3 cells, takes (0 - 2 + 3) % 3 = 1 tap.
				for (int t = (choice[n] - puzzle.getIndices().get(n) + count) % count; t > 0; t--, taps++)
					tapRegion(board, puzzle, n);
			}
			// If no taps were needed, region 0 is tapped count times, a full round back to the
			// same cell.
			for (int t = taps == 0 ? count : 0; t > 0; t--, taps++)
				tapRegion(board, puzzle, 0);
			return taps;
		});
	}

	/**
	 * Backtracking search: gives region n to each cell whose remaining target still fits the
	 * region's value and recurses; it succeeds only if every remainder ends at zero.
	 */
	private static boolean assign (Puzzle puzzle, int[] left, int[] choice, int n) {
		if (n == choice.length) {
			for (int value : left)
				if (value != 0) return false;
			return true;
		}
		// The same hundredths the board shows: weight 0.25 counts as 25.
		int value = (int)(puzzle.getWeights()[n] * 100);
		for (int c = 0; c < left.length; c++) {
			// Cells with a smaller remainder are skipped, so remainders never go negative.
			if (left[c] < value) continue;
			left[c] -= value;
			choice[n] = c;
			if (assign(puzzle, left, choice, n + 1)) return true;
			// Gives the value back before trying the next cell.
			left[c] += value;
		}
		return false;
	}

	/** Renders a frame and reads back the pixel at a point of the screen, y down. */
	public static Color pixel (int x, int y) {
		return call(() -> {
			// Renders first, so the frame buffer holds the current screen.
			game.render();
			// GL rows count from the bottom, so y is flipped: y 0 reads row height - 1.
			byte[] rgba = ScreenUtils.getFrameBufferPixels(x, Gdx.graphics.getHeight() - 1 - y, 1, 1, false);
			// & 255 turns the signed bytes into 0 to 255; alpha is fixed at 1.
			return new Color((rgba[0] & 255) / 255f, (rgba[1] & 255) / 255f, (rgba[2] & 255) / 255f, 1);
		});
	}

	/** Whether a read pixel is the colour scaled by alpha, within rounding. */
	public static boolean near (Color pixel, Color color, float alpha) {
		// 0.02 per channel is about five steps out of 255.
		return Math.abs(pixel.r - color.r * alpha) < 0.02f && Math.abs(pixel.g - color.g * alpha) < 0.02f
			&& Math.abs(pixel.b - color.b * alpha) < 0.02f;
	}

	private GameHarness () {
	}
}
