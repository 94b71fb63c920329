/*
 * Actor that shows a list of colours as equal squares side by side. Its height is the width
 * divided by the count, and it is recomputed whenever the size or the colours change.
 */
package widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

/** A theme's colours as a row of square swatches across the actor's width. */
public class ThemeList extends Actor {
    private Array<Color> colors;

    public ThemeList(Array<Color> colors) {
        this.colors = colors;
    }

    public void setColors(Array<Color> colors) {
        this.colors = colors;
        // Called directly because a new list changes the swatch side even when the actor's size
        // stays the same.
        sizeChanged();
    }

    /** The height follows the width, so the swatches stay square. */
    @Override
    protected void sizeChanged() {
        // Example: width 300 and five colours give height 60. setHeight calls sizeChanged again
        // only when the height changes, and the second pass computes the same value, so the calls
        // stop there.
        setHeight(getWidth() / colors.size);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        float side = getWidth() / colors.size;
        for (int i = 0; i < colors.size; i++) {
            Color color = colors.get(i);
            batch.setColor(color.r, color.g, color.b, parentAlpha);
            batch.draw(ColorBar.white(), getX() + i * side, getY(), side, side);
        }
        batch.setColor(Color.WHITE);
    }
}
