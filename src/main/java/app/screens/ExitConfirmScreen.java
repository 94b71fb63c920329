package app.screens;

import a.Gdx;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import game.Navigator;
import game.SettingsStore;

import model.ScreenId;

import screens.GameScreen;

import y.Interpolation;

public class ExitConfirmScreen extends BaseScreen {

    public ExitConfirmScreen(GameScreen game) {
        super(game);
    }


    public void buildLayout() {
        Label.LabelStyle list = game.getFonts().getListStyle();
        String title = game.getI18nBundle().text("exitConfirmTitle");
        String cont = game.getI18nBundle().text("exitConfirmDesc");
        String back = game.getI18nBundle().text("exitConfirmBack");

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
        getCamera().position.l(0, 0, 0);

        Gdx.input.setInputProcessor(this);
    }

    @Override
    public boolean keyDown(int keyCode) {
        // 4 is the Android back key, 111 is Escape
        if (keyCode == 4 || keyCode == 111) {
            game.getFonts().getClick().play(SettingsStore.getInstance().getVolume() / 10.0f);
            Navigator.getInstance().exit();
        }
        return false;
    }


    @Override
    public void m() {
        addAction(Actions.sequence(Actions.moveTo(Gdx.graphics.b(), 0, 0),
                Actions.moveTo(0, 0, 0.2f, Interpolation.G)));
    }

    @Override
    public void render(float delta) {
        act();
        draw();
    }
}
