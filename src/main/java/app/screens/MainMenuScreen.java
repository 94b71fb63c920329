/*
 * Builds the main menu stage: the title and localized play, packs, settings and about labels
 * stacked in one column with an exit entry, each label wired to open its screen through the
 * Navigator singleton. build() creates every actor this screen holds and must run before
 * setSignInText, which writes into a label that build() creates. show() points input at this stage
 * again and resets state shared with other screens: the hint counter's taken flag and the level
 * manager's pause flag, which PauseScreen sets. Each frame, render() advances and draws the stage.
 */
package app.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import com.badlogic.gdx.Gdx;
import game.Navigator;
import game.SettingsStore;
import model.ScreenId;
import screens.GameScreen;

public class MainMenuScreen extends BaseScreen {

    /**
     * Label fields are assigned only in build(); until it runs they are null.
     */
    private Label competitionLabel;
    private Label settingsLabel;
    private Label aboutLabel;
    private Label packsLabel;
    private Label storeLabel;
    private Label signInLabel;

    /**
     * Icon buttons created in build(); the achievements and leaderboard buttons get click
     * listeners that call the game's action interface.
     */
    private ImageButton achievementsButton;
    private ImageButton leaderboardButton;
    private ImageButton controllerButton;

    public MainMenuScreen(GameScreen game)
    {
        super(game);
    }

    @Override
    public void hide() {
        // Only logs and does not call the superclass hide(), so nothing built in build() is torn
        // down when the screen is hidden.
        GameScreen.log("HID", getClass().getSimpleName()+" is hidden");
    }

    public void build()
    {
        // load i18n strings
        final String txtCompetition = game.getI18nBundle().get("menuPlay");
        final String txtSettings    = game.getI18nBundle().get("settingsTitle");
        final String txtPacks       = game.getI18nBundle().get("packsTitle");
        final String txtAbout       = game.getI18nBundle().get("aboutTitle");
        final String txtStore       = game.getI18nBundle().get("storeTitle");

        // styles used
        final Label.LabelStyle menuStyle    = game.getResources().getSubtitleStyle();
        // The subtitle style is used for the menu entries; the smaller caption style is used only
        // for the sign-in text.
        final Label.LabelStyle textStyle    = game.getResources().getCaptionStyle();

        // buttons
        achievementsButton = new ImageButton(new TextureRegionDrawable(
                game.getResources().getAchievementsImage() ));

        leaderboardButton = new ImageButton(new TextureRegionDrawable(
                game.getResources().getLeaderboardImage() ));

        // The controller icon is loaded by asset path rather than through a dedicated resource
        // getter like the other two icons.
        controllerButton = new ImageButton(new TextureRegionDrawable(
                game.getResources().getImage("images/games_controller_white.png")));

        // create labels to hold UI strings
        packsLabel       = new Label(txtPacks, menuStyle);
        aboutLabel       = new Label(txtAbout, menuStyle);
        competitionLabel = new Label(txtCompetition, menuStyle);
        settingsLabel    = new Label(txtSettings, menuStyle);
        storeLabel      = new Label(txtStore, menuStyle);
        
        // Starts empty; setSignInText later fills it with the sign-in or sign-out string.
        signInLabel      = new Label("", textStyle);

        // Icon edge length scales with the display width, e.g. a 1080-pixel-wide screen and a
        // scale of 0.1 give 108 pixels per side.
        final float size = Gdx.graphics.getWidth() * game.getResources().getScale();

        // store actors on table
        Table footerTable = new Table();
        // In the footer row, expandX lets the sign-in text take the spare width, and the
        // controller icon is kept square at size with 2% of the screen width between them.
        footerTable.row();
        footerTable.add(signInLabel).expandX();
        footerTable.add(controllerButton).size(size, size).spaceLeft(Gdx.graphics.getWidth() * 0.02f);
        footerTable.pack();

        // set label listeners
        final Navigator navigator = Navigator.getInstance();
        // Each label gets its own Navigator listener for one ScreenId, so the entries share no
        // listener state.
        packsLabel.addListener(navigator.openListener(ScreenId.Packs));
        aboutLabel.addListener(navigator.openListener(ScreenId.About));
        competitionLabel.addListener(navigator.openListener(ScreenId.Competition));
        settingsLabel.addListener(navigator.openListener(ScreenId.Settings));
        storeLabel.addListener(navigator.openListener(ScreenId.Store));
        // Achievements and leaderboard go to the game's action interface instead of navigating to
        // a screen.
        achievementsButton.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                MainMenuScreen.this.game.getGameActions().showAchievements();
            }
        });
        leaderboardButton.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                MainMenuScreen.this.game.getGameActions().showLeaderboard();
            }
        });
        // Signs out when the stored stay-signed-in flag is set, signs in otherwise. The handler
        // does not change the flag itself.
        footerTable.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                if (SettingsStore.getInstance().isStaySignedIn())
                    MainMenuScreen.this.game.getGameActions().signOut();
                else
                    MainMenuScreen.this.game.getGameActions().signIn();
            }
        });

        // add labels to table
        Table menuTable = new Table();
        menuTable.row();
        // The title and every entry use colspan(2), so each row is a single cell centred across
        // the table.
        menuTable.add(new Label("Color Balance", game.getResources().getTitleStyle())).colspan(2);
        menuTable.row();
        menuTable.add(competitionLabel).colspan(2);
        menuTable.row();
        menuTable.add(packsLabel).colspan(2);
        menuTable.row();
        menuTable.add(settingsLabel).colspan(2);
        menuTable.row();
        menuTable.add(aboutLabel).colspan(2);
        menuTable.row();
        // The exit entry comes from the base class's back-button factory, labelled with the
        // localized exit text.
        menuTable.add(super.createBackButton(game.getI18nBundle().get("exit"), menuStyle)).colspan(2);
        // pack() sizes the table to its content; the width and height used for centring below are
        // valid only after this.
        menuTable.pack();

        // set origin
        menuTable.setOrigin(menuTable.getWidth() / 2, menuTable.getHeight() / 2);

        // Layout
        menuTable.setPosition(-menuTable.getWidth() / 2, -menuTable.getHeight() / 2);

        // With the origin at the table's middle and the position shifted by half its size, the
        // table is centred on world point (0,0), where the camera is then placed.
        addActor(menuTable);

        // move camera
        this.getCamera().position.set(0, 0, 0);

        Gdx.input.setInputProcessor(this);
    }

    /**
     * true selects the sign-out string and false the sign-in string; build() must have created
     * signInLabel first.
     */
    public void setSignInText(boolean isSignedIn)
    {
        signInLabel.setText(game.getI18nBundle()
                .get(isSignedIn ? "signOutGooglePlayGS" : "signInGooglePlayGS"));
    }

    @Override
    public void resume()
    {

    }

    @Override
    public void show() {
        // Input is pointed at this stage after super.show() has run.
        super.show();
        Gdx.input.setInputProcessor(this);

        // Every return to the menu clears a taken hint and unpauses the level manager, which
        // PauseScreen pauses.
        game.getHintCounter().clearTaken();
        game.getLevelManager().setPaused(false);
    }

    @Override
    public void render(float delta) {
        // The frame delta is not passed on; act() is called without an argument.
        this.act();
        this.draw();
    }
}
