package model2;

import b0.b_2;
import com.badlogic.gdx.graphics.Color;

public class ColorTheme {
   private b_2<Color> colors;
   private int id;

    /**
     * The free flag is accepted here but never stored.
     */
    public ColorTheme(int id, boolean free, b_2<Color> theme) {
            this.id = id;
        colors = new b_2<>(theme);
    }
    public b_2<Color> getColors(){
        return colors;
    }

    public int getId() {
        return id;
    }

}
