/*
 * Builds a pause menu once in build() and sets the level manager's pause flag each time the screen
 * is shown. Each text entry gets a Navigator listener for one ScreenId, while the achievement and
 * leaderboard buttons call the game's action interface directly. The table is centred on the world
 * origin and the camera is moved there, as in the main menu.
 */
package app.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import game.Navigator;
import model.ScreenId;
import screens.GameScreen;

/**
 * Pause overlay: resume, settings and back-to-menu labels centred on the origin. Showing it pauses
 * the level manager.
 */
public class PauseScreen extends BaseScreen{

    public PauseScreen(GameScreen game)
    {
        super(game);
    }

    public void build()
    {
        // Styles for menu text
        final Label.LabelStyle textStyle  = game.getResources().getBodyStyle();
        final Label.LabelStyle titleStyle = game.getResources().getTitleStyle();

        // UI elements
        final String txtTitle = game.getI18nBundle().get("pauseTitle");
        final String txtToMain = game.getI18nBundle().get("pauseToMain");
        final String txtToLevel = game.getI18nBundle().get("pauseResume");
        // The settings and store titles are lower-cased for this menu, while the title, resume and
        // menu strings are used as they are.
        final String txtSettings = game.getI18nBundle().get("settingsTitle").toLowerCase();
        final String txtStore  = game.getI18nBundle().get("storeTitle").toLowerCase();

        final Label title    = new Label(txtTitle, titleStyle);
        final Label toMain   = new Label(txtToMain, textStyle);
        final Label toLevel  = new Label(txtToLevel, textStyle);
        final Label settings = new Label(txtSettings, textStyle);
        final Label store   = new Label(txtStore, textStyle);
        ImageButton achievementsButton = new ImageButton(new TextureRegionDrawable(
                game.getResources().getAchievementsImage() ));
        ImageButton leaderboardButton = new ImageButton(new TextureRegionDrawable(
                game.getResources().getLeaderboardImage() ));
        // Achievements and leaderboard are handed to the game's action interface rather than
        // opening a screen.
        achievementsButton.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                PauseScreen.this.game.getGameActions().showAchievements();
            }
        });
        leaderboardButton.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                PauseScreen.this.game.getGameActions().showLeaderboard();
            }
        });

        // retrieve navigation strategy singleton
        final Navigator navigator = Navigator.getInstance();

        // Set screen navigations
        toMain.addListener(navigator.openListener(ScreenId.Menu));
        // Resume opens the level screen through the navigator; nothing in this class clears the
        // pause flag.
        toLevel.addListener(navigator.openListener(ScreenId.Level));
        settings.addListener(navigator.openListener(ScreenId.Settings));
        store.addListener(navigator.openListener(ScreenId.Store));

        // create table to hold UI elements
        Table pauseTable = new Table();
        pauseTable.row();
        // Every row spans two columns, so each entry is one centred cell.
        pauseTable.add(title).colspan(2);
        pauseTable.row();
        pauseTable.add(toLevel).colspan(2);
        pauseTable.row();
        pauseTable.add(settings).colspan(2);
        pauseTable.row();
        pauseTable.add(toMain).colspan(2);
        // The table is packed before positioning because the centring offset uses its size, e.g. a
        // 400 by 300 table is placed at (-200, -150).
        pauseTable.pack();

        pauseTable.setPosition(-pauseTable.getWidth()/2, -pauseTable.getHeight()/2);

        // With the camera at (0,0,0), the origin-centred table appears in the middle of the view.
        this.getCamera().position.set(0, 0, 0);

        addActor(pauseTable);
    }

    @Override
    public void show() {
        // The level manager is paused before the screen is shown. MainMenuScreen.show() unpauses
        // it.
        game.getLevelManager().setPaused(true);
        super.show();
    }
}
