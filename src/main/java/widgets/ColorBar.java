/*
 * Actor that draws its bounds in its own colour by stretching a 1x1 white texture. The texture is
 * static and shared, created on the first call to white() and kept after that.
 */
package widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/** A rectangle filled with the actor's colour, which setColor changes. */
public class ColorBar extends Actor {
    private static Texture white;

    public ColorBar(Color color) {
        setColor(color);
    }

    /**
     * One white pixel, tinted by the batch colour; every widget that fills rectangles draws it.
     */
    public static Texture white() {
        // The first call makes a GL texture, so it has to happen on the render thread.
        if (white == null) {
            Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
            pixmap.setColor(Color.WHITE);
            pixmap.fill();
            white = new Texture(pixmap);
            // The texture has its own copy of the pixels once created, so the pixmap is no longer
            // needed.
            pixmap.dispose();
        }
        return white;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        // Alpha is multiplied by parentAlpha, so a fading parent fades the bar too.
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        batch.draw(white(), getX(), getY(), getWidth(), getHeight());
        batch.setColor(Color.WHITE);
    }
}
