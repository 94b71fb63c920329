/*
 * Lists every colour theme from the repository as a name label beside a swatch strip, centred on
 * the world origin. Pressing a name sets the music volume from the stored volume, stores that
 * theme id in settings, refreshes the game background, calls build() on the game's pack-select
 * screen, and reports an achievement. The id is written before the refresh and the rebuild, whose
 * row tinting reads the theme id from settings. This screen's own table is not rebuilt.
 */
package app.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import widgets.ThemeList;
import game.SettingsStore;
import model.Achievement;
import model2.ColorTheme;
import screens.GameScreen;

public class ThemeScreen extends BaseScreen {

    public ThemeScreen(GameScreen game)
    {
        super(game);
    }

    public void build()
    {
        Array<Label> labels = new Array<Label>();

        final Label.LabelStyle titleStyle = game.getResources().getTitleStyle();
        final Label.LabelStyle textStyle  = game.getResources().getBodyStyle();

        Table themeTable = new Table();

        // title
        themeTable.row();
        themeTable.add(new Label(
                game.getI18nBundle().get("colorThemes"), titleStyle)).colspan(2);

        // add to table
        for (final ColorTheme theme : game.getThemeRepository().getThemes())
        {
            String idString = ""+theme.getId();
            // The display name comes from the theme-names bundle, keyed by the theme id as a
            // string.
            final String nameString = game.getThemeNamesBundle().get(idString);

            final Label selectTheme = new Label(nameString, textStyle);
            final ThemeList visual = new ThemeList(theme.getColors());
            visual.setWidth(Gdx.graphics.getWidth() / 3);

            labels.add(selectTheme);

            // add listener to each color theme
            selectTheme.addListener(new ClickListener()
            {
                @Override
                public void clicked(InputEvent event, float x, float y)
                {
                    ThemeScreen.this.game.getResources().getMusic()
                            .setVolume(SettingsStore.getInstance().getVolume() / 10f);

                    // update game
                    SettingsStore.getInstance().setThemeId(theme.getId());

                    // update interface
                    ThemeScreen.this.game.getBackground().refresh();
                    // Rebuilding pack selection after the id is stored lets its tintRows pick up
                    // the new theme's colours.
                    ThemeScreen.this.game.getPackSelect().build();
                    ThemeScreen.this.game.getGameActions().report(Achievement.colorizeIt, 0);
                }
            });

            // add to screen
            themeTable.row();
            // uniform() gives every name cell the same size, so the swatches line up in one
            // column; the pad is screen width / 50 in integer division, e.g. 1080 gives 21.
            themeTable.add(selectTheme).uniform().padRight(Gdx.graphics.getWidth() / 50);
            themeTable.add(visual);
        }

        // back button
        themeTable.row();
        themeTable.add(super.createBackButton(game.getI18nBundle().get("back"),
                textStyle)).colspan(2);


        themeTable.pack();
        // After pack(), the table is stretched to the stage size and then centred on the origin,
        // where the camera is placed.
        themeTable.setSize(getWidth(), getHeight());
        themeTable.setPosition(-themeTable.getWidth()/2, -themeTable.getHeight()/2);
        getCamera().position.set(0, 0, 0);

        addActor(themeTable);
    }

    @Override
    public void show()
    {
        super.show();
    }

    @Override
    public void render(float delta)
    {
        this.act();
        this.draw();
    }

}
