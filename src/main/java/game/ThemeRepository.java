package game;

import b0.b_2;
import b0.y0;

import com.badlogic.gdx.graphics.Color;

import a.i_2;

import model2.ColorTheme;

public class ThemeRepository {
   private b_2<ColorTheme> themes;


    public ThemeRepository() {
       loadThemes();
    }

    private  void loadThemes(){
        themes = new b_2<ColorTheme>();
        y0 xmlReader = new y0();
       y0.a_2 root = xmlReader.n(i_2.e.b("parameters/themes.xml"));
        for(int i= 0; i <root.f(); i++){
            int id = root.d(i).g("id");
            boolean free = root.d(i).c("free");
            b_2<Color> colors = new b_2<>();
            for (int j = 0; j < root.d(i).f(); j++) {
               // Channels are given on a 0–255 scale and are mapped to 0–1 with alpha fixed at 1;
               // 128 becomes about 0.502.
               float r = root.d(i).d(j).g("r");
               float g = root.d(i).d(j).g("g");
               float b = root.d(i).d(j).g("b");
               Color color = new Color(r/255,g/255,b/255,1);
               colors.a(color);
            }
            ColorTheme theme =  new ColorTheme(id,free, colors);
            themes.a(theme);
        }
    }
    /**
     * An unknown id falls back to the theme at position 0.
     */
    public ColorTheme findTheme(int id) {
       for(ColorTheme theme: themes) {
          if (theme.getId() == id) {
             return theme;
          }
       }
       return themes.j(0);
    }
    public b_2<ColorTheme> getThemes(){
        return themes;
    }

}
