/*
 * Shows the difficulty choices for the pack currently held by the level manager. Each show builds
 * a centered table with one label per difficulty from 2 to 6, each showing stars earned against
 * the pack capacity. Clicking a label configures the level manager for that pack and difficulty
 * and navigates to the level screen. hide clears the stage so that the next show rebuilds the
 * table from scratch.
 */
package app.screens;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import game.Navigator;
import game.SettingsStore;

import model.ModeType;
import model.ScreenId;

import screens.GameScreen;

public class DifficultyScreen extends BaseScreen {

    public DifficultyScreen(GameScreen game) {
        super(game);
    }

    /**
     * Field initializers run after the BaseScreen constructor has stored game, so it is usable
     * here. The back label is created once and re-added on every rebuild.
     */
    String backText = game.getI18nBundle().get("back");
    Label backButton = super.createBackButton(backText, game.getResources().getSubtitleStyle());

    private void buildDifficultyTable(final int packId) {
        String title = game.getI18nBundle().get("selectDifficulty");

        Label titleLabel = new Label(title, game.getResources().getTitleStyle());

        GameScreen.log("ID", "" + packId);

        final String levelPath = game.getLevelRepository().getPack(packId).getFilePath();

        Table table = new Table();
        table.row();
        table.add(titleLabel);
        final int limit = game.getLevelRepository().getPack(packId).getCapacity();
        String levelText;

        int id = SettingsStore.getInstance().getThemeId();
        // Logs the current theme id and its colors; this does not affect the table.
        GameScreen.log("id", "" + id);
        for(Color color: game.getThemeRepository().getTheme(id).getColors()) {
            GameScreen.log("Color", color.toString());
        }

        for(int i = 2; i < 7; i ++) {
            final int difficulty = i;
            String key;
            // Difficulties 2 to 4 use the colDifficultV1 text and 5 to 6 use colDifficultV2. For i
            // = 3 the text is formatted with 3, the stars for that difficulty and the pack
            // capacity.
            if(i < 5) {
                key = "colDifficultV1";
            }
            else {
                key = "colDifficultV2";
            }
            levelText = game.getI18nBundle().format(key, i, game.getLevelRepository().getStars(packId, i), limit);
            Label difficultyLabel = new Label(levelText, game.getResources().getBodyStyle());
            difficultyLabel.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    game.getLevelManager().setDifficulty(difficulty);
                    game.getLevelManager().load(Gdx.files.internal(levelPath));
                    game.getLevelManager().setMode(ModeType.Packs);
                    game.getLevelManager().setPackId(packId);
                    // The star count stored for this pack and difficulty becomes the starting
                    // level index, so 4 stars opens level index 4.
                    game.getLevelManager().setLevelIndex(game.getLevelRepository().getStars(packId, difficulty));
                    Navigator.getInstance().navigate(game, ScreenId.Level);
                }
            });
            table.row();
            table.add(difficultyLabel);
        }

        table.row();
        table.add(backButton);

        table.pack();

        // Offsetting the table by half its size and putting the camera at the origin centers it: a
        // 400x300 table sits at (-200,-150).
        table.setPosition(-table.getWidth() / 2, -table.getHeight() / 2);
        addActor(table);
        getCamera().position.set(0, 0, 0);
    }

    @Override
    public void hide() {
        clear();
    }

    @Override
    public void show() {
        super.show();
        buildDifficultyTable(game.getLevelManager().getPackId());
    }

    @Override
    public void render(float delta) {
        act();
        draw();
    }
}
