/*
 * Actor that covers its area with rows of COLUMNS squares, each tinted with a random colour from
 * the theme chosen in SettingsStore. init must run after the actor has its size, because the
 * square side comes from the width; refresh picks new colours without changing the grid, and draw
 * tints the shared white texture for each square.
 */
package ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

import game.SettingsStore;

import screens.GameScreen;

import widgets.ColorBar;

/** Squares over the whole screen, each in a random colour of the current theme. */
public class Background extends Actor {
    private static final int COLUMNS = 8;

    private final GameScreen game;
    private Color[] squares;
    private float side;

    public Background(GameScreen game) {
        this.game = game;
    }

    /** Lays out rows of COLUMNS squares until they cover the actor's size, then colours them. */
    public void init() {
        side = getWidth() / COLUMNS;
        // Example: 540x960 gives side 67.5 and ceil(960 / 67.5) = 15 rows, 120 squares; the top
        // row may run past the height.
        squares = new Color[COLUMNS * (int) Math.ceil(getHeight() / side)];
        refresh();
    }

    public void refresh() {
        Array<Color> colors = game.getThemeRepository().getTheme(SettingsStore.getInstance().getThemeId()).getColors();
        for (int i = 0; i < squares.length; i++) {
            squares[i] = colors.random();
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        for (int i = 0; i < squares.length; i++) {
            // parentAlpha replaces the theme colour's own alpha.
            batch.setColor(squares[i].r, squares[i].g, squares[i].b, parentAlpha);
            // Square i sits in column i % COLUMNS and row i / COLUMNS, counted up from the actor's
            // corner.
            batch.draw(ColorBar.white(), getX() + (i % COLUMNS) * side, getY() + (i / COLUMNS) * side, side, side);
        }
        // Resets the tint so actors drawn later are not coloured.
        batch.setColor(Color.WHITE);
    }
}
