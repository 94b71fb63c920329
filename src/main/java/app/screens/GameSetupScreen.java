/*
 * Lets the player set up a limited-run game, choosing between a step-limit set and a time-limit
 * set, each with its own list of limit values. Clicking the limit label cycles between the sets,
 * and clicking the count label advances the current set's value. Both clicks refresh the
 * best-result label from RecordStore for that mode and value. Play loads a fixed level file and
 * starts it with the chosen mode and limit. initialize must be called before show, because show
 * refreshes bestResultLabel, which buildLayout creates.
 */
package app.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;

import game.Navigator;
import game.RecordStore;
import game.SettingsStore;

import level.LevelParam;

import model.ModeType;
import model.ScreenId;

import screens.GameScreen;

public class GameSetupScreen extends BaseScreen {
    /**
     * The available parameter sets; paramIndex selects the one that is displayed and used by play.
     */
    private Array<LevelParam> levelParams;
    private int paramIndex;
    /**
     * Kept as a field so show can update it each time the screen is shown again.
     */
    private Label bestResultLabel;

    public GameSetupScreen(GameScreen game) {
        super(game);
    }

    /**
     * Field initializers run after the BaseScreen constructor has set game, so the bundle and
     * resources are reachable here.
     */
    String backText = game.getI18nBundle().get("back");
    Label backButton = super.createBackButton(backText, game.getResources().getSubtitleStyle());

    private void buildLayout() {
        // Each rebuild resets the selection to the first set, the step limit.
        paramIndex = 0;
        levelParams = new Array<LevelParam>();
        // Step-limit set with values 100, 500, 1000 and 1500, plus the bundle keys for its limit
        // and count texts.
        levelParams.add(new LevelParam(
                new Array<Integer>(
                        new Integer[]{
                                100, 500, 1000, 1500
                        }),
                ModeType.Steps,
                "stepsLimit", "stepsCount"));

        levelParams.add(new LevelParam(
                new Array<Integer>(
                        new Integer[]{
                        60, 120, 180, 240
                }),
                ModeType.TimeFull,
                "timeLimit", "timeCount"));

        Label title = new Label(game.getI18nBundle().get("gameParams"),
                game.getResources().getTitleStyle());

        Label limitLabel = new Label(limitText(levelParams.get(paramIndex)),
                game.getResources().getSubtitleStyle());
        final Label countLabel = new Label(countText(levelParams.get(paramIndex)),
                game.getResources().getSubtitleStyle());
        bestResultLabel = new Label(bestResultText(levelParams.get(paramIndex)),
                game.getResources().getSubtitleStyle());
        Label playLabel = new Label(game.getI18nBundle().get("play"),
                game.getResources().getSubtitleStyle());

        limitLabel.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.getResources().getClick().play(SettingsStore.getInstance().getVolume() / 10.0f);
                // Wraps around the list, so with two sets the index goes 0, 1, 0.
                paramIndex = (paramIndex + 1) % levelParams.size;
                limitLabel.setText(limitText(levelParams.get(paramIndex)));
                countLabel.setText(countText(levelParams.get(paramIndex)));
                bestResultLabel.setText(bestResultText(levelParams.get(paramIndex)));
            }
        });

        countLabel.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.getResources().getClick().play(SettingsStore.getInstance().getVolume() / 10.0f);
                // advance changes the current set's limit value. Both the count text and the
                // best-result text are then re-read, since the record depends on that value.
                levelParams.get(paramIndex).advance();
                countLabel.setText(countText(levelParams.get(paramIndex)));
                bestResultLabel.setText(bestResultText(levelParams.get(paramIndex)));
            }
        });

        playLabel.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                LevelParam param = levelParams.get(paramIndex);

                int themeId = SettingsStore.getInstance().getThemeId();
                Array<Color> colors = game.getThemeRepository().getTheme(themeId).getColors();
                colors = copyColors(colors);

                // Every run uses difficulty 2, pack 4 and the first level of this file; only the
                // mode and the limit differ between choices.
                game.getLevelManager().setDifficulty(2);
                game.getLevelManager().load(Gdx.files.internal("levels/release1500_comp_ver4.lev"));
                game.getLevelManager().setPackId(4);
                game.getLevelManager().setLevelIndex(0);

                game.getLevelManager().setMode(param.getMode());
                game.getLevelManager().setLimit(param.getLimit());
                Navigator.getInstance().navigate(game, ScreenId.Level);
            }
        });

        Table table = new Table();
        table.row();
        table.add(title);
        table.row();
        table.add(limitLabel);
        table.row();
        table.add(countLabel);
        table.row();
        table.add(bestResultLabel);
        table.row();
        table.add(playLabel);
        table.row();
        table.add(backButton);

        table.pack();

        table.setPosition(-table.getWidth() / 2, -table.getHeight() / 2);
        addActor(table);
        getCamera().position.set(0, 0, 0);
    }

    private String countText(LevelParam param) {
        // The count key's text receives the current limit value.
        return game.getI18nBundle().format(param.getCountKey(), param.getLimit());
    }

    private String limitText(LevelParam param) {
        return game.getI18nBundle().format("limitsPlay",
                game.getI18nBundle().get(param.getLimitKey()));
    }

    private String bestResultText(LevelParam param) {
        // Best results are looked up per mode and limit pair, so each value of each set has its
        // own record.
        return game.getI18nBundle().format("bestResult",
                RecordStore.getInstance().getRecord(param.getMode(), param.getLimit()));
    }

    private Array<Color> copyColors(Array<Color> colors) {
        // Returns a new Array holding the first two Color objects of the theme, the same instances
        // rather than copies; the theme must have at least two colors.
        Array<Color> clr = new Array<>();
        for (int i = 0; i < 2; i++) {
            clr.add(colors.get(i));
        }
        return clr;
    }


    @Override
    public void show() {
        super.show();
        // Runs after the base slide-in so that the best result shown matches the currently
        // selected set.
        bestResultLabel.setText(bestResultText(levelParams.get(paramIndex)));
    }

    public void initialize() {
        buildLayout();
    }
}
