/*
 * Shows a loading message once fonts are ready, then drives resource loading one step per frame
 * and hands control to the game when loading finishes.
 */
package app.screens;

import screens.GameScreen;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class LoadingScreen extends BaseScreen {

    /**
     * True until the loading UI has been built; render uses it to build the UI once and to start
     * the update calls after that.
     */
    private boolean building = true;

    public LoadingScreen(GameScreen game) {
        super(game);
    }

    public void buildLoadingUi() {

        building = false;

        Label loadingTextLabel = new Label(game.getI18nBundle().format("loadingText"), game.getResources().getHeaderStyle());
        Label runningLabel = new Label(game.getI18nBundle().format("loadingPBLGIBDX"), game.getResources().getCaptionStyle());

        Table contentTable = new Table();
        contentTable.row();
        contentTable.add(loadingTextLabel);
        contentTable.row();
        contentTable.add(runningLabel);

        contentTable.setPosition(-contentTable.getWidth() / 2, -contentTable.getHeight() / 2);

        getCamera().position.set(0f, 0f, 0f);

        addActor(contentTable);
    }

    @Override
    public boolean keyDown(int keyCode) {
        return false;
    }

    @Override
    public void render(float delta) {
        if (game.getResources().areFontsLoaded() && building) {
            buildLoadingUi();
        }

        // Resource updates only begin on the frame after the UI is built, and game.show() is
        // called on any frame where update reports true.
        if (!building && game.getResources().update()) {
            game.show();
        }

        draw();
    }
}
