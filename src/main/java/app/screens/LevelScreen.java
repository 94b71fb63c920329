/*
 * Runs one play session on a puzzle board: the player taps cells, and each cell has a
 * "current|target" label above the board. Counter, spacer and solved-count widgets sit above the
 * board, with hint and pause controls below. show() resets the counters and rebuilds the stage
 * unless the level manager reports a pause, then holds input for one second. render() advances
 * elapsedTime while neither paused nor hintOpen is set and ends a TimeFull run when the limit
 * passes. The board's touch listener counts taps, detects completion, records stats and
 * achievements, and swaps in the next puzzle. The hint dialog is opened by showHints() and closed
 * by hideHints().
 */
package app.screens;

import cells.CellState;
import screens.GameScreen;
import game.Navigator;
import game.SettingsStore;
import model.Achievement;
import model.ModeType;
import model.ScreenId;
import model2.Puzzle;
import widgets.ColorBar;
import widgets.PuzzleBoard;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Vector;

import static com.badlogic.gdx.graphics.Color.BLACK;
import static com.badlogic.gdx.scenes.scene2d.Touchable.disabled;
import static com.badlogic.gdx.scenes.scene2d.Touchable.enabled;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sizeTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.visible;

/**
 * Game screen for puzzles in Steps, TimeFull and Packs modes. The layout is built in buildLevel
 * and rebuilt only when show() finds the level manager not paused.
 */
public class LevelScreen extends BaseScreen {

    /**
     * True from the start of showHints until the overlay has finished collapsing in hideHints;
     * while set, elapsedTime does not advance and the start-delay task leaves the board
     * untouchable.
     */
    private boolean hintOpen;
    /**
     * Stops elapsedTime in render; set during the one-second start delay and when leaving for the
     * pause screen.
     */
    private boolean paused;
    private float elapsedTime = 0f;
    private int taps = 0;
    /**
     * Tap count at the last completion; subtracting it from taps gives the taps spent on the
     * current puzzle.
     */
    private int lastTaps;
    /**
     * Elapsed time at the last completion, used the same way as lastTaps for per-puzzle time.
     */
    private float lastElapsed;
    /**
     * US symbols keep the decimal separator a dot whatever the device locale.
     */
    private DecimalFormat timeFormat = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));
    private boolean timeUp;
    /**
     * Puzzles completed since the last fresh show(); reset there.
     */
    private int completedLevels;
    /**
     * i18n key for the counter text, chosen per mode in buildLevel.
     */
    private String limitKey;
    /**
     * Refreshed from the level manager on every updateBarColor call and read by render for the
     * TimeFull countdown.
     */
    private int limit;
    /**
     * The delayed task that ends the start delay; kept so pausing can cancel it before it runs.
     */
    private Timer.Task scheduledTask;
    /**
     * One label per board cell, in the same index order as the board's cells and the theme's
     * colors.
     */
    private Vector<Label> labels;

    private PuzzleBoard board;
    private Table contentTable;
    private Table bottomTable;
    private Table buttonTable;
    private Label hintLabel;
    private ColorBar overlay;
    private Table hintTable;
    private Label hintGetLabel;
    private Label solvedLabel;
    /**
     * A bare Actor used as a spacer; its width is set to whatever the counter and solved labels
     * leave of the content width.
     */
    private Actor progressBar;
    private Label counterLabel;

    public LevelScreen(GameScreen game) {
        super(game);
    }

    /**
     * Shifts the counter color from green through yellow to red as progress nears the limit. Red
     * rises first, then green falls. With limit 20: taps 5 gives r 0.5 and g unchanged; taps 10
     * gives r 1 and g 1; taps 15 keeps r and sets g to 0.5. Packs mode leaves the color alone.
     */
    private void updateBarColor() {
        ModeType mode = game.getLevelManager().getMode();
        limit = game.getLevelManager().getLimit();
        float progress;
        switch (mode) {
            case Steps:
                progress = taps;
                break;
            default:
                progress = elapsedTime;
                break;
        }
        if (!mode.equals(ModeType.Packs)) {
            // Red is only written while it is still below 1, so it stops rising once it reaches
            // full red.
            counterLabel.getColor().r = counterLabel.getColor().r < 1f ? progress * 2f / limit : counterLabel.getColor().r;
            // Reads the red value just written, so green only starts falling on or after the call
            // that brings red to 1.
            counterLabel.getColor().g = counterLabel.getColor().r >= 1f ? 2f - progress * 2f / limit : counterLabel.getColor().g;
            counterLabel.getColor().b = 0f;
        }
    }

    /**
     * Input is handed back to the board and hint buttons at once, but hintOpen stays true until
     * both animations end, so the clock stays stopped until then.
     */
    private void hideHints() {
        hintTable.setTouchable(disabled);
        board.setTouchable(enabled);
        hintLabel.setTouchable(enabled);
        hintGetLabel.setTouchable(enabled);
        RunnableAction doneHidingHints = new RunnableAction();

        doneHidingHints.setRunnable(new Runnable() {
            @Override
            public void run() {
                hintOpen = false;
            }
        });
        RunnableAction hidingHints = new RunnableAction();
        hidingHints.setRunnable(new Runnable() {
            @Override
            public void run() {
                // The overlay collapses to zero height at the left edge, then hides, and only then
                // clears hintOpen.
                overlay.addAction(sequence(
                        parallel(
                                sizeTo(Gdx.graphics.getWidth(), 0, 0.3f, Interpolation.pow2Out),
                                moveTo(-Gdx.graphics.getWidth() / 2, 0, 0.3f, Interpolation.pow2Out)
                        ),
                        visible(false),
                        doneHidingHints
                ));
                // The text is refreshed here because the Yes handler may have just added hints.
                refreshHintLabel();
            }
        });
        // The dialog slides out by one screen width before the overlay starts collapsing.
        hintTable.addAction(sequence(
                moveBy(Gdx.graphics.getWidth(), 0, 0.3f, Interpolation.pow2In),
                visible(false),
                hidingHints
        ));
    }

    /**
     * Colors label i with theme color i and forces it opaque. The theme must supply at least as
     * many colors as there are labels, or the Array lookup throws.
     */
    private void applyLabelColors(Vector<Label> labels) {

        Array<Color> colors = game.getThemeRepository().getTheme(SettingsStore.getInstance().getThemeId()).getColors();

        for (int a = 0; a < labels.size(); a++) {
            GameScreen.log("color", "" + colors.get(a).a);
            Color c = colors.get(a);
            c.a = 1f;
            labels.get(a).setColor(c);
        }
    }

    /**
     * Asks whether the current pack is solved at the current difficulty; the completion branch
     * checks this both before and after adding a star.
     */
    private boolean isPackDone() {
        return game.getLevelRepository().isSolved(game.getLevelManager().getPackId(), game.getLevelManager().getDifficulty());
    }

    /**
     * One label per board cell, reading "current|target" and colored by index like applyLabelColors.
     * The vector is cleared first so a rebuild does not append.
     */
    private void buildLabels(PuzzleBoard board, Vector<Label> labels) {

        labels.clear();

        Array<CellState> states = board.getCells();
        for (int a = 0; a < states.size; a++) {
            int target = states.get(a).getTarget();
            int current = states.get(a).getCurrent();
            // The theme must have a color for every cell index.
            Color c = game.getThemeRepository().getTheme(SettingsStore.getInstance().getThemeId()).getColors().get(a);
            c.a = 1f;
            Label label = new Label(current + "|" + target, game.getResources().getBodyStyle());
            label.setColor(c);
            labels.add(label);
        }
    }

    /**
     * Sets hintOpen before animating, so the clock stops on the same frame the dialog is
     * requested.
     */
    private void showHints() {

        hintOpen = true;

        board.setTouchable(disabled);
        hintLabel.setTouchable(disabled);
        hintGetLabel.setTouchable(disabled);
        hintTable.setTouchable(enabled);

        RunnableAction showingHints = new RunnableAction();
        showingHints.setRunnable(new Runnable() {
            @Override
            public void run() {
                hintTable.addAction(sequence(
                        sequence(
                                visible(true),
                                moveTo(Gdx.graphics.getWidth(), -hintTable.getHeight() / 2),
                                moveTo(-hintTable.getWidth() / 2, -hintTable.getHeight() / 2, 0.3f, Interpolation.pow2Out)
                        )
                ));
            }
        });

        // The overlay appears at zero height and grows to the dialog's height, centered on y 0.
        // Only after that does the dialog jump to the right edge and slide to the center.
        overlay.addAction(sequence(
                visible(true),
                sizeTo(Gdx.graphics.getWidth(), 0),
                moveTo(-Gdx.graphics.getWidth() / 2, 0),
                parallel(
                        sizeTo(Gdx.graphics.getWidth(), hintTable.getHeight(), 0.3f, Interpolation.pow2Out),
                        moveTo(-Gdx.graphics.getWidth() / 2, -hintTable.getHeight() / 2, 0.3f, Interpolation.pow2Out)
                ),
                showingHints
        ));
    }

    /**
     * Rewrites only the label text. labels must hold at least as many entries as the board has
     * cells, so it relies on buildLabels having been run for a board of the same size.
     */
    private void updateLabels(PuzzleBoard board) {

        Array<CellState> states = board.getCells();
        for (int a = 0; a < states.size; a++) {
            int target = states.get(a).getTarget();
            int current = states.get(a).getCurrent();

            labels.get(a).setText(current + "|" + target);
        }
    }

    /**
     * Builds every actor of the screen from scratch and wires the listeners. Positions assume the
     * camera is centered on the origin, which is set further down.
     */
    public void buildLevel() {

        paused = false;
        hintOpen = false;

        // These are captured as finals for the listeners, so levelLimit stays fixed for this build
        // even though updateBarColor re-reads the limit.
        final ModeType mode = game.getLevelManager().getMode();
        final int levelLimit = game.getLevelManager().getLimit();
        final Sound click = game.getResources().getClick();
        final Sound completeSound = game.getResources().getLevelCompleteSound();

        // With the camera at the origin, an x of minus half the width is the left screen edge; the
        // overlay's height stays 0 until showHints animates it.
        overlay = new ColorBar(BLACK);
        overlay.setPosition(-Gdx.graphics.getWidth() / 2, 0);
        overlay.setOrigin(0f, 0f);
        overlay.setWidth(Gdx.graphics.getWidth());

        hintLabel = new Label(game.getI18nBundle().format("hintsLabel", game.getHintCounter().getHints()), game.getResources().getBodyStyle());
        hintGetLabel = new Label(game.getI18nBundle().format("hintsGet"), game.getResources().getBodyStyle());
        hintTable = new Table();
        Label yes = new Label(game.getI18nBundle().format("yes"), game.getResources().getCaptionStyle());
        Label no = new Label(game.getI18nBundle().format("no"), game.getResources().getCaptionStyle());
        yes.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // On Android, "Yes" asks the idle timer for a rewarded ad; elsewhere it grants 20
                // hints directly. Both paths close the dialog.
                if (Gdx.app.getType().equals(Application.ApplicationType.Android)) {
                    game.getIdleTimer().showRewardedAd();
                } else {
                    game.getHintCounter().addHints(20);
                }
                hideHints();
            }
        });

        no.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                hideHints();
            }
        });

        hintTable.row();
        hintTable.add(new Label(game.getI18nBundle().format("hintSuggest1", game.getIdleTimer().getRewardHints()), game.getResources().getCaptionStyle())).colspan(2);
        hintTable.row();
        hintTable.add(new Label(game.getI18nBundle().format("hintSuggest2"), game.getResources().getCaptionStyle())).colspan(2);
        hintTable.row();
        hintTable.add(yes);
        hintTable.add(no);
        // Packed to get its size, then parked hidden just past the right edge until showHints
        // slides it in.
        hintTable.pack();

        hintTable.setPosition(Gdx.graphics.getWidth(), -hintTable.getHeight() / 2);
        hintTable.setVisible(false);

        hintGetLabel.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                showHints();
            }
        });

        // While the board is unlocked, a touch either spends a hint or opens the hint dialog when
        // none are left. Spending sets the board's locked flag and shows "-" as the count; the
        // hint counter is only charged when a puzzle is completed while locked.
        hintLabel.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                if (!board.isLocked()) {
                    if (game.getHintCounter().hasHints()) {
                        board.setLocked(true);

                        hintLabel.setText(game.getI18nBundle().format("hintsLabel", "-"));
                        // The label text changed width, so the table is repacked and placed again
                        // just below the content.
                        buttonTable.pack();
                        buttonTable.setPosition(-contentTable.getWidth() / 2, -buttonTable.getHeight() + contentTable.getY());
                        game.getGameActions().report(Achievement.helpMe, 1);
                    } else {
                        showHints();
                    }
                }
                return false;
            }
        });

        Label pauseLabel = new Label(game.getI18nBundle().format("pause"), game.getResources().getBodyStyle());

        // Marking the level manager as paused makes the next show() keep this level instead of
        // rebuilding it. Cancelling the task stops the start delay from re-enabling input behind
        // the pause screen.
        pauseLabel.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                paused = true;
                game.getLevelManager().setPaused(true);
                scheduledTask.cancel();
                Navigator.getInstance().navigate(game, ScreenId.Pause);
                return false;
            }
        });

        // Hint and pause share the top row at equal widths; "get hints" spans both columns below.
        buttonTable = new Table();
        buttonTable.row();
        buttonTable.add(hintLabel).uniform();
        buttonTable.add(pauseLabel).uniform();
        buttonTable.row();
        buttonTable.add(hintGetLabel).colspan(2);
        buttonTable.pack();

        contentTable = new Table();

        switch (mode) {
            case Steps:
                limitKey = "stepsLimits";
                break;
            case TimeFull:
                limitKey = "secondsLimits";
                break;
            default:
                limitKey = "levelLimits";
                break;
        }

        counterLabel = new Label("", game.getResources().getCaptionStyle());

        // Shows the number of solved puzzles from the stats; hidden in Packs mode.
        solvedLabel = new Label("", game.getResources().getCaptionStyle());
        solvedLabel.setText(game.getI18nBundle().format("solvedCount", game.getLevelManager().getStats().getCount()));
        solvedLabel.pack();
        solvedLabel.setX(contentTable.getWidth() / 2 - solvedLabel.getWidth());
        solvedLabel.setVisible(mode != ModeType.Packs);

        progressBar = new Actor();

        // Steps and TimeFull show the limit. Packs shows the 1-based pack position, so index 0 of
        // a 10-puzzle pack gives 1 and 10.
        switch (mode) {
            case Steps:
            case TimeFull:
                counterLabel.setText(game.getI18nBundle().format(limitKey, levelLimit));
                break;
            case Packs:
                counterLabel.setText(game.getI18nBundle().format(limitKey, game.getLevelManager().getPackIndex() + 1, game.getLevelManager().getPackSize()));
                break;
        }

        labels = new Vector<>();

        board = new PuzzleBoard();
        board.setLocked(false);
        board.setStyle(game.getResources().getCaptionFont());
        // A completed pack gets a freshly generated puzzle; otherwise the pack's current one is used.
        board.setPuzzle(isPackDone() ? game.getLevelManager().generatePuzzle() : game.getLevelManager().getCurrentPuzzle());
        float margin = game.getResources().getMargin();
        // Square board; a margin of 0.1 gives a side of 0.9 times Gdx.graphics.getWidth().
        board.setWidth(Gdx.graphics.getWidth() * (1f - margin));
        board.setHeight(Gdx.graphics.getWidth() * (1f - margin));

        // Each touch is turned into fractions of the board's size, so x 270 on a 540-wide board
        // becomes 0.5.
        board.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                GameScreen.log("tap", "level actor touched:" + taps);
                click.play(SettingsStore.getInstance().getVolume() / 10f);
                // Counted on every touch of the board, before any completion check.
                taps++;
                float touchedX = x / board.getWidth();
                float touchedY = y / board.getHeight();
                board.tap(touchedX, touchedY);
                updateBarColor();

                // The counter shows the remaining taps: with a limit of 30, 12 taps show 18. The
                // spacer is resized so the three bottom widgets still fill the content width.
                if (mode.equals(ModeType.Steps)) {
                    counterLabel.setText(game.getI18nBundle().format(limitKey, levelLimit - taps));
                    counterLabel.pack();
                    progressBar.setWidth(contentTable.getWidth() - counterLabel.getWidth() - solvedLabel.getWidth());
                    bottomTable.pack();
                    bottomTable.setX(-contentTable.getWidth() / 2);

                    GameScreen.log("empty", "" + progressBar.getWidth());
                    GameScreen.log("all bar", "" + (progressBar.getWidth() + counterLabel.getWidth() + solvedLabel.getWidth()));
                    GameScreen.log("scr width", "" + Gdx.graphics.getWidth());

                    // Reaching the limit requests the results screen, but the completion check
                    // below still runs for this tap.
                    if (taps == levelLimit) {
                        Navigator.getInstance().navigate(game, ScreenId.Results);
                    }
                }
                game.getGameActions().report(Achievement.LikeAClicker, 1);
                // The content stops taking input during the transition. Its position is saved so
                // it can slide back to the same place.
                if (board.isComplete()) {
                    completeSound.play(SettingsStore.getInstance().getVolume() / 10f);
                    // A locked board means a hint was spent on this puzzle, so one hint is charged
                    // now.
                    if (board.isLocked()) {
                        game.getHintCounter().useHint();
                    }
                    board.setLocked(false);
                    refreshHintLabel();
                    contentTable.setTouchable(disabled);
                    final float startX = contentTable.getX();
                    final float startY = contentTable.getY();

                    // Per-puzzle values are differences from the last completion: taps 47 with
                    // lastTaps 35 records 12 taps.
                    game.getLevelManager().getStats().add(taps - lastTaps, elapsedTime - lastElapsed);

                    // One-tap solves, solves over 50 taps, and solves under one second each report
                    // an achievement.
                    if (taps - lastTaps == 1) {
                        game.getGameActions().report(Achievement.DiamondEye, 1);
                    }
                    if (taps - lastTaps > 50) {
                        game.getGameActions().report(Achievement.NotSoEasy, 0);
                    }
                    if (elapsedTime - lastElapsed < 1) {
                        game.getGameActions().report(Achievement.FastFinger, 0);
                    }
                    // Pre-increment counts this completion. From the tenth completion on, the
                    // report repeats on every later one.
                    if (++completedLevels >= 10) {
                        game.getGameActions().report(Achievement.readyPaint, 0);
                    }
                    game.getGameActions().report(Achievement.fiftyFifty, 1);
                    game.getGameActions().report(Achievement.fiftyFifty2, 1);
                    game.getGameActions().report(Achievement.fishWater, 1);

                    // Snapshot for the next puzzle's differences; it must follow the stats and
                    // achievement checks that use the old values.
                    lastTaps = taps;
                    lastElapsed = elapsedTime;

                    // If the pack was not yet done, a star is added. If that star finishes it, the
                    // screen goes to results and no next puzzle is loaded. An already-done pack
                    // skips straight to the idle check.
                    if (game.getLevelManager().getMode().equals(ModeType.Packs)) {
                        if (!isPackDone()) {
                            saveLevelProgress();
                            if (isPackDone()) {
                                Navigator.getInstance().navigate(game, ScreenId.Results);
                                return false;
                            }
                        }

                        game.getIdleTimer().checkIdle();

                    }

                    // The results screen was already requested above for this last allowed tap, so
                    // no next puzzle is prepared.
                    if (mode.equals(ModeType.Steps) && taps == levelLimit) return false;

                    // Outside TimeFull, the content slides right by one screen width. After 0.4
                    // seconds the new puzzle is set and the content slides back to its saved
                    // position. TimeFull swaps the puzzle at once with no slide.
                    if (!mode.equals(ModeType.TimeFull)) {
                        contentTable.addAction(moveBy(Gdx.graphics.getWidth(), 0, 0.2f, Interpolation.fade));

                        Timer.schedule(new Timer.Task() {
                            @Override
                            public void run() {
                                Puzzle puzzle;
                                if (mode.equals(ModeType.Packs)) {
                                    // A done pack keeps producing generated puzzles; otherwise the
                                    // pack's next puzzle is used and the position counter
                                    // advances.
                                    puzzle = isPackDone() ? game.getLevelManager().generatePuzzle() : game.getLevelManager().nextPuzzle();
                                    counterLabel.setText(game.getI18nBundle().format(limitKey,
                                            game.getLevelManager().getPackIndex() + 1,
                                            game.getLevelManager().getPackSize()));
                                    bottomTable.pack();
                                } else {
                                    puzzle = game.getLevelManager().generatePuzzle();
                                }
                                board.setPuzzle(puzzle);
                                updateLabels(board);
                                contentTable.addAction(moveTo(startX, startY, 0.2f, Interpolation.fade));
                                contentTable.setTouchable(enabled);
                            }
                        }, 0.4f);
                    } else {
                        board.setPuzzle(game.getLevelManager().generatePuzzle());
                        updateLabels(board);
                        contentTable.setTouchable(enabled);
                    }
                    GameScreen.log("tap", "level complete");
                    // Repositioned because the new count may change the label's width.
                    solvedLabel.setText(game.getI18nBundle().format("solvedCount", game.getLevelManager().getStats().getCount()));
                    solvedLabel.pack();
                    solvedLabel.setX(contentTable.getWidth() / 2 - solvedLabel.getWidth());

                    progressBar.setWidth(contentTable.getWidth() - counterLabel.getWidth() - solvedLabel.getWidth());
                }
                // Runs after every tap; in the delayed branch the labels show the old puzzle's
                // values until the timer sets the new one.
                updateLabels(board);
                return true;
            }
        });


        board.setColors(game.getThemeRepository().getTheme(SettingsStore.getInstance().getThemeId()).getColors());
        labels = new Vector<>();
        buildLabels(board, labels);

        // The labels go into at most two rows of 3, or of 4 when there are at most 4 labels. So 6
        // labels fill two rows of 3, 4 labels fill one row of 4, and at most 2 × labelColumns
        // labels are placed.
        final int columns = 3;
        int labelColumns = columns;

        if (labels.size() <= columns + 1) {
            labelColumns = columns + 1;
        }


        // Each row is its own subtable spanning both content columns.
        for (int i = 0; i < 2; i++) {
            Table subtable = new Table();
            subtable.row().expandX();
            for (int j = 0; j < labelColumns; j++) {
                int c = i * labelColumns + j;
                if (c >= labels.size()) break;
                subtable.add(labels.get(c));
            }
            subtable.pack();
            contentTable.row().colspan(2).expandX();
            contentTable.add(subtable).colspan(2).fillX();
        }

        contentTable.row();

        contentTable.add(board).colspan(2);
        contentTable.row();

        // The content is packed before measuring, so the spacer width is based on its real width.
        contentTable.pack();
        counterLabel.pack();

        progressBar.setWidth(contentTable.getWidth() - counterLabel.getWidth() - solvedLabel.getWidth());

        bottomTable = new Table();
        bottomTable.row().expandX();
        bottomTable.add(counterLabel);
        bottomTable.add(progressBar);
        bottomTable.add(solvedLabel);

        bottomTable.pack();

        // Centered on x 0 and shifted down by 5% of Gdx.graphics.getHeight(). The bottom table sits on top of the
        // content, and the buttons sit below it.
        contentTable.setPosition(-contentTable.getWidth() / 2, -contentTable.getHeight() / 2 - Gdx.graphics.getHeight() * 0.05f);
        // The bottom table sits on the content's top edge and the buttons hang just below its
        // bottom edge.
        bottomTable.setPosition(-contentTable.getWidth() / 2, contentTable.getHeight() + contentTable.getY());
        buttonTable.setPosition(-contentTable.getWidth() / 2, -buttonTable.getHeight() + contentTable.getY());

        // Centering the camera on the origin is what makes the minus-half-width positions above
        // land centered.
        getCamera().position.set(0f, 0f, 0f);

        // The overlay and hint dialog are added last so they are drawn over the board and tables.
        addActor(buttonTable);
        addActor(contentTable);
        addActor(bottomTable);
        addActor(buttonTable);
        addActor(overlay);
        addActor(hintTable);

        // Starts pure green; updateBarColor moves it toward red as taps or time grow.
        counterLabel.setColor(new Color(0f, 1f, 0f, 1f));
        bottomTable.setX(-contentTable.getWidth() / 2);

        game.getGameActions().report(Achievement.Welcome, 0);
    }

    /**
     * Adds a star for the current pack and difficulty; callers re-check isPackDone afterwards to
     * see whether it finished the pack.
     */
    private void saveLevelProgress() {
        game.getLevelRepository().addStar(game.getLevelManager().getPackId(), game.getLevelManager().getDifficulty());
    }

    /**
     * Restores the numeric hint count after the "-" shown while a hint is in use, then repacks and
     * re-places the buttons for the new width.
     */
    private void refreshHintLabel() {
        hintLabel.setText(game.getI18nBundle().format("hintsLabel", game.getHintCounter().getHints()));
        buttonTable.pack();
        buttonTable.setPosition(-contentTable.getWidth() / 2, -buttonTable.getHeight() + contentTable.getY());
    }

    @Override
    public void show() {
        // Not paused means a fresh start: counters reset, loading is awaited and the stage rebuilt.
        // Otherwise the existing level is kept, as when returning from pause.
        if (!game.getLevelManager().isPaused()) {
            timeUp = false;
            elapsedTime = 0f;
            taps = 0;
            lastTaps = 0;
            lastElapsed = 0f;
            completedLevels = 0;
            // Stops a start-delay task left from an earlier showing.
            if (scheduledTask != null) scheduledTask.cancel();


            game.getLevelManager().getStats().reset();

            // Blocks this thread until the levels finish loading.
            while (!game.getLevelManager().isLoaded()) {
                GameScreen.log("wait", "waiting for levels loading finish");
                game.getLevelManager().waitForLoad();
            }

            // Removes the previous build's actors before buildLevel adds new ones.
            clear();

            buildLevel();
            updateLabels(board);
        }

        // Theme colors are re-read on every show, including a return from pause.
        board.setColors(game.getThemeRepository().getTheme(SettingsStore.getInstance().getThemeId()).getColors());

        applyLabelColors(labels);

        // The board stays untouchable and the clock stopped for one second. The task then enables
        // the board, unless the hint dialog is open, and clears both pause flags.
        board.setTouchable(disabled);
        super.show();
        paused = true;
        Timer.schedule(scheduledTask = new Timer.Task() {
            @Override
            public void run() {
                if (!hintOpen) {
                    board.setTouchable(enabled);
                }
                game.getLevelManager().setPaused(false);
                paused = false;
            }
        }, 1f);

        // Logs the Java heap size divided by 1,024,000.
        GameScreen.log("HEAP", "" + Gdx.app.getJavaHeap() / 1_024_000f);
    }

    /**
     * Back and Escape act like the pause label: stop the clock, mark the manager paused, cancel
     * the start delay and open the pause screen.
     */
    @Override
    public boolean keyDown(int keyCode) {
        if (keyCode == Input.Keys.BACK || keyCode == Input.Keys.ESCAPE) {
            paused = true;
            game.getLevelManager().setPaused(true);
            scheduledTask.cancel();
            Navigator.getInstance().navigate(game, ScreenId.Pause);
        }
        return false;
    }

    @Override
    public void render(float delta) {
        // Time only accumulates while play is live, so pauses and an open hint dialog do not
        // count.
        this.elapsedTime += paused || hintOpen ? 0f : delta;

        ModeType mode = game.getLevelManager().getMode();

        if (mode.equals(ModeType.TimeFull) && !paused) {
            // Remaining seconds get one decimal: a limit of 60 with 12.34 elapsed shows 47.7. Once
            // elapsed reaches the limit, "0" is shown.
            String lastTime = this.elapsedTime < limit ? timeFormat.format(limit - this.elapsedTime) : "0";
            counterLabel.setText(game.getI18nBundle().format(limitKey, lastTime));

            counterLabel.pack();
            progressBar.setWidth(contentTable.getWidth() - counterLabel.getWidth() - solvedLabel.getWidth());
            updateBarColor();

            bottomTable.pack();
            bottomTable.setX(-contentTable.getWidth() / 2);

            // timeUp makes the results navigation and report happen once. limit / 60 is integer
            // minutes, so 120 reports 2 and 90 reports 1.
            if (this.elapsedTime > limit && !timeUp) {
                timeUp = true;
                if (game.getLevelManager().getMode().equals(ModeType.TimeFull)) {
                    game.getGameActions().report(Achievement.timeTimeTime, limit / 60);
                }
                Navigator.getInstance().navigate(game, ScreenId.Results);
            }
        }

        super.render(delta);
    }
}
