/*
 * Holds a theme's id and its colors, copied into a new array so later changes to the caller's
 * array do not reach it.
 */
package model2;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.graphics.Color;

public class ColorTheme {
   private Array<Color> colors;
   private int id;

    public ColorTheme(int id, boolean free, Array<Color> colors) {
            this.id = id;
        this.colors = new Array<>(colors);
    }
    public Array<Color> getColors(){
        return colors;
    }

    public int getId() {
        return id;
    }

}
