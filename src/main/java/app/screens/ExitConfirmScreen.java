/*
 * Confirmation screen shown before leaving the app. A centered table offers one label that exits
 * through the Navigator and one that returns to the menu. buildLayout must be called before input
 * works, because it both adds the table and installs this stage as the input processor; each call
 * adds another table.
 */
package app.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Interpolation;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import game.Navigator;
import game.SettingsStore;

import model.ScreenId;

import screens.GameScreen;

public class ExitConfirmScreen extends BaseScreen {

    public ExitConfirmScreen(GameScreen game) {
        super(game);
    }


    public void buildLayout() {
        Label.LabelStyle list = game.getResources().getCaptionStyle();
        String title = game.getI18nBundle().get("exitConfirmTitle");
        String cont = game.getI18nBundle().get("exitConfirmDesc");
        String back = game.getI18nBundle().get("exitConfirmBack");

        Label titleLabel = new Label(title, list);
        Label continueLabel = new Label(cont, list);
        Label backLabel = new Label(back, list);

        backLabel.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Navigator.getInstance().navigate(game, ScreenId.Menu);
            }
        });

        continueLabel.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Navigator.getInstance().exit();
            }
        });

        Table table = new Table();
        table.row();
        table.add(titleLabel);
        table.row();
        table.add(continueLabel);
        table.row();
        table.add(backLabel);
        table.pack();
        addActor(table);
        table.setPosition(-table.getWidth() / 2, -table.getHeight() / 2);
        getCamera().position.set(0, 0, 0);

        Gdx.input.setInputProcessor(this);
    }

    @Override
    public boolean keyDown(int keyCode) {
        if (keyCode == Input.Keys.BACK || keyCode == Input.Keys.ESCAPE) {
            // Volume is divided by ten before the click plays, so a setting of 7 plays it at 0.7.
            // On this screen BACK or ESCAPE confirms the exit instead of going back as in the base
            // screen.
            game.getResources().getClick().play(SettingsStore.getInstance().getVolume() / 10.0f);
            Navigator.getInstance().exit();
        }
        return false;
    }


    /**
     * Unlike the base show, this only slides the stage in; it neither starts music nor changes the
     * input processor.
     */
    @Override
    public void show() {
        addAction(Actions.sequence(Actions.moveTo(Gdx.graphics.getWidth(), 0, 0),
                Actions.moveTo(0, 0, 0.2f, Interpolation.fade)));
    }

    @Override
    public void render(float delta) {
        act();
        draw();
    }
}
