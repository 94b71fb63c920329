/*
 * Builds the settings panel: volume and line width, each stepped by < and > controls, a theme row
 * that opens the theme screen and shows the current theme's colours, and a back button. The step
 * handlers read the current value from the SettingsStore singleton, move it by one, clamp it and
 * write it back, so the screen keeps no copy of the numbers other than the volume label's text.
 * show() reads the theme id again each time, so a theme picked on the theme screen appears here on
 * return.
 */
package app.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import com.badlogic.gdx.Gdx;
import widgets.Spacer;
import widgets.ThemeList;
import game.Navigator;
import game.SettingsStore;
import model.ScreenId;
import screens.GameScreen;

public class SettingsScreen extends BaseScreen {

    /**
     * Created in build() and recoloured in show(), so show() needs build() to have run.
     */
    private ThemeList themeList;

    public SettingsScreen(GameScreen game)
    {
        super(game);
    }

    /**
     * Limits value to the range lowerBound to upperBound, e.g. clamp(0, 10, -1) gives 0 and
     * clamp(0, 10, 11) gives 10.
     */
    private int clamp(int lowerBound, int upperBound, int value) {
        if (value > upperBound)
            return upperBound;
        if (value < lowerBound)
            return lowerBound;
        return value;
    }
    
    public void build()
    {
        GameScreen.log("screen", "settings");

        final Label.LabelStyle titleStyle = game.getResources().getTitleStyle();
        final Label.LabelStyle textStyle  = game.getResources().getBodyStyle();

        // title
        final Label titleLabel = new Label(game.getI18nBundle().get("settingsTitle"), titleStyle);
        final Label hand =      new Label(game.getI18nBundle().get("settingsHandMode"), textStyle);
        final Label volume =    new Label(game.getI18nBundle().get("settingsVolume"), textStyle);
        final Label lineWidth = new Label(game.getI18nBundle().get("settingsLineWidth"), textStyle);
        final Label chooseTheme=new Label(game.getI18nBundle().get("settingsColorTheme"), textStyle);
        final Label increase  = new Label(">", textStyle);
        final Label decrease  = new Label("<", textStyle);
        // Volume is stored as an integer step from 0 to 10 and shown as that number.
        final Label volumeLevel=new Label(""+SettingsStore.getInstance().getVolume(), textStyle);

        // implement volume decrease
        decrease.addListener(new InputListener()
        {
            // Returning true claims the touch, so the listener also gets touchUp and touchDragged;
            // the change happens on press, not on release.
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                // At 0 this computes -1, which clamps back to 0 and is written unchanged; the log
                // below shows the unclamped -1.
                int dec = SettingsStore.getInstance().getVolume() - 1;
                SettingsStore.getInstance().setVolume(clamp(0,10, dec));
                volumeLevel.setText("" + SettingsStore.getInstance().getVolume());
                SettingsScreen.this.game.getResources().getMusic()
                        .setVolume(SettingsStore.getInstance().getVolume() / 10f);
                GameScreen.log("settings", ""+dec);
                return true;
            }
        });

        // implement volume increase
        increase.addListener(new InputListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                // Mirror of decrease: at 10 the computed 11 clamps back to 10.
                int inc = SettingsStore.getInstance().getVolume() + 1;
                SettingsStore.getInstance().setVolume(clamp(0,10, inc));
                volumeLevel.setText("" + SettingsStore.getInstance().getVolume());
                SettingsScreen.this.game.getResources().getMusic()
                        .setVolume(SettingsStore.getInstance().getVolume() / 10f);
                GameScreen.log("settings", ""+inc);
                return true;
            }
        });

        // line width input
        final Label longer = new Label("  >  ", textStyle);
        final Label shorter= new Label("  <  ", textStyle);

        // decrease line width input
        shorter.addListener(new InputListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                int dec = SettingsStore.getInstance().getLineWidth() - 1;
                // Line width is kept from 1 to 7; no label shows the number, since the middle cell
                // of this row holds a Spacer.
                int clamped = clamp(1, 7, dec);
                GameScreen.log("line width", ""+clamped);
                SettingsStore.getInstance().setLineWidth(clamped);
                SettingsScreen.this.game.getResources().getMusic()
                        .setVolume(SettingsStore.getInstance().getVolume() / 10f);

                GameScreen.log("settings", ""+clamped);
                return true;
            }
        });

        // increase line width input
        longer.addListener(new InputListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                int inc = SettingsStore.getInstance().getLineWidth() + 1;
                // Same clamping as shorter, e.g. 7 + 1 = 8 clamps to 7 and is stored unchanged.
                int clamped = clamp(1, 7, inc);
                GameScreen.log("line width", ""+clamped);
                SettingsStore.getInstance().setLineWidth(clamped);
                SettingsScreen.this.game.getResources().getMusic()
                        .setVolume(SettingsStore.getInstance().getVolume() / 10f);

                GameScreen.log("settings", ""+clamped);
                return true;
            }
        });

        // button actions
        hand.addListener(new InputListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                System.out.println("handMode pressed");
                return true;
            }
        });
        volume.addListener(new InputListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                System.out.println("volume pressed");
                return true;
            }
        });
        lineWidth.addListener(new InputListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                System.out.println("line width pressed");
                return true;
            }
        });

        // open color theme selection screen
        chooseTheme.addListener( Navigator.getInstance().openListener(ScreenId.Themes) );

        // take up as much space in line width labels
        Spacer empty = new Spacer();
        // A square Spacer the height of the line-width label fills the cell where the volume row
        // shows its number, so both rows keep the same four-column layout.
        empty.setWidth(lineWidth.getHeight());
        empty.setHeight(lineWidth.getHeight());

        // color theme visual
        themeList = new ThemeList(
                game.getThemeRepository().getTheme(
                        SettingsStore.getInstance().getThemeId()).getColors());
        // The swatches take a third of the screen width in integer division, e.g. 1080 gives 360.
        themeList.setWidth(Gdx.graphics.getWidth() / 3);

        // create table to hold UI sub-elements
        Table settingsTable = new Table();

        // title
        settingsTable.row();
        // The table has four columns: caption, decrease, value and increase; the title, theme
        // swatches and back button span them.
        settingsTable.add(titleLabel).colspan(4);

        // main inputs
        settingsTable.row();
        settingsTable.add(volume);
        settingsTable.add(decrease);
        settingsTable.add(volumeLevel);
        settingsTable.add(increase);

        settingsTable.row();
        settingsTable.add(lineWidth);
        settingsTable.add(shorter);
        settingsTable.add(empty);
        settingsTable.add(longer);

        settingsTable.row();
        settingsTable.add(chooseTheme);
        settingsTable.add(themeList).colspan(3);

        settingsTable.row();
        settingsTable.add(super.createBackButton(game.getI18nBundle().get("back"), textStyle)).colspan(4);


        settingsTable.pack();
        // The table is packed before this line so the centring offset uses its real size; the
        // camera is then moved to the origin.
        settingsTable.setPosition(-settingsTable.getWidth()/2, -settingsTable.getHeight()/2);
        addActor(settingsTable);

        this.getCamera().position.set(0, 0, 0);
    }

    @Override
    public void show()
    {
        // update theme
        themeList.setColors(game.getThemeRepository()
                .getTheme(SettingsStore.getInstance().getThemeId()).getColors());

        // Swatches are recoloured before super.show(), because the theme id can change on the
        // theme screen while this one is hidden.
        super.show();
        // Input is pointed at this stage again after super.show().
        Gdx.input.setInputProcessor(this);
    }

    @Override
    public void render(float delta)
    {
        this.act();
        this.draw();
    }

}
