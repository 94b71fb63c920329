/*
 * Common base for the app's screens. Each screen is itself a Stage, so it draws its own actors and
 * can receive input directly, while the shared GameScreen gives access to resources, bundles and
 * managers. Back navigation goes through the Navigator singleton, both from the label made by
 * createBackButton and from the BACK or ESCAPE key.
 */
package app.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Interpolation;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import game.Navigator;

import screens.GameScreen;

public abstract class BaseScreen extends Stage implements Screen {
    protected GameScreen game;

    public BaseScreen(final GameScreen game) {
        super();
        this.game = game;
    }

    protected Label createBackButton(String text, Label.LabelStyle style) {
        Label backLabel = new Label(text, style);
        backLabel.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Navigator.getInstance().back(game);
                // Returning false means the label does not claim the touch, so navigation fires on
                // press and no touchUp follows for it.
                return false;
            }
        });
        return backLabel;
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }


    @Override
    public void resize(int width, int height) {

    }


    @Override
    public void dispose() {
        super.dispose();
    }


    @Override
    public boolean keyDown(int keyCode) {
        if (keyCode == Input.Keys.BACK || keyCode == Input.Keys.ESCAPE) {
            Navigator.getInstance().back(game);
        }
        return false;
    }


    @Override
    public void show() {
        game.getIdleTimer().playMusic();
        // The root jumps instantly to one screen width right, then slides back to the origin over
        // 0.2 seconds, giving a slide-in from the right each time the screen is shown.
        addAction(Actions.sequence(Actions.moveTo(Gdx.graphics.getWidth(), 0, 0),
                Actions.moveTo(0, 0, 0.2f, Interpolation.fade)));
    }


    @Override
    public void hide() {

    }

    @Override
    public void render(float delta) {
        act(delta);
        draw();
    }
}
