/*
 * Wraps a Puzzle, forwards taps, cells and the solved state to it, and draws it in three passes:
 * the region fills, then the dark lines over them, then the numbers on top when locked. setPuzzle
 * and setColors must be called before draw, and setStyle as well if the board may be locked.
 * Geometry arrays are flat runs of four floats (x, y, width, height), each a fraction of the
 * board.
 */
package widgets;

import cells.CellState;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import game.SettingsStore;

import model2.Puzzle;

/**
 * Draws a puzzle scaled from board fractions to the actor's size: each region in the colour of
 * the cell its index names, the offset rectangles as dark lines of the stored line width, and,
 * while locked for a hint, each region's value.
 */
public class PuzzleBoard extends Actor {
    private Puzzle puzzle;
    private Array<Color> colors;
    private BitmapFont font;
    private boolean locked;

    public void setPuzzle(Puzzle puzzle) {
        this.puzzle = puzzle;
    }

    public Array<CellState> getCells() {
        return puzzle.getCells();
    }

    /** x and y are fractions of the board's width and height. */
    public void tap(float x, float y) {
        puzzle.onTap(x, y);
    }

    public boolean isComplete() {
        return puzzle.isSolved();
    }

    public void setColors(Array<Color> colors) {
        this.colors = colors;
    }

    public void setStyle(BitmapFont font) {
        this.font = font;
    }

    /** Locked while a hint shows the region values. */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isLocked() {
        return locked;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Texture white = ColorBar.white();
        float[][] regions = puzzle.getRegions();
        for (int n = 0; n < regions.length; n++) {
            // getIndices().get(n) is the cell that region n sits in; that cell's colour fills
            // every rectangle of the region.
            Color color = colors.get(puzzle.getIndices().get(n));
            batch.setColor(color.r, color.g, color.b, parentAlpha);
            // Steps by four floats per rectangle. Example: {0.5, 0, 0.5, 1} on a 400x400 board
            // fills 200x400 pixels starting 200 from the left.
            for (int i = 0; i < regions[n].length; i += 4) {
                batch.draw(white, getX() + regions[n][i] * getWidth(), getY() + regions[n][i + 1] * getHeight(),
                        regions[n][i + 2] * getWidth(), regions[n][i + 3] * getHeight());
            }
        }

        // A line is an offset rectangle grown by the line width on every side.
        float line = SettingsStore.getInstance().getLineWidth();
        float[] offsets = puzzle.getOffsets();
        batch.setColor(0.1f, 0.1f, 0.1f, parentAlpha);
        for (int i = 0; i < offsets.length; i += 4) {
            // Example: offset {0, 0.5, 1, 0} on a 400x400 board with line width 4 draws a 404x4
            // bar from (-2, 198), a horizontal line across the middle.
            batch.draw(white, getX() + offsets[i] * getWidth() - line / 2, getY() + offsets[i + 1] * getHeight() - line / 2,
                    offsets[i + 2] * getWidth() + line, offsets[i + 3] * getHeight() + line);
        }
        batch.setColor(Color.WHITE);

        if (locked) {
            // Written on each region's first rectangle, as the cell values count it: weight x 100.
            float[] weights = puzzle.getWeights();
            // Black text stands out on the coloured fills.
            font.setColor(Color.BLACK);
            for (int n = 0; n < regions.length; n++) {
                // Centre of the first rectangle; adding half the cap height centres the digits
                // vertically on that point.
                float x = getX() + (regions[n][0] + regions[n][2] / 2) * getWidth();
                float y = getY() + (regions[n][1] + regions[n][3] / 2) * getHeight() + font.getCapHeight() / 2;
                // Example: weight 0.6 is shown as 60.
                font.draw(batch, String.valueOf((int) (weights[n] * 100)), x, y, 0, Align.center, false);
            }
        }
    }
}
