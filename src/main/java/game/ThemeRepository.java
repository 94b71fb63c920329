/*
 * Reads color themes from an internal XML file once at construction and serves them by id, falling
 * back to the first theme for an unknown id.
 */
package game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;

import com.badlogic.gdx.graphics.Color;

import model2.ColorTheme;

public class ThemeRepository {
   private Array<ColorTheme> themes;


    public ThemeRepository() {
       loadThemes();
    }

    private  void loadThemes(){
        themes = new Array<ColorTheme>();
        XmlReader xmlReader = new XmlReader();
       XmlReader.Element root = xmlReader.parse(Gdx.files.internal("parameters/themes.xml"));
        for(int i= 0; i <root.getChildCount(); i++){
            int id = root.getChild(i).getIntAttribute("id");
            // Each theme element carries id and free attributes, and each of its child elements is
            // one color.
            boolean free = root.getChild(i).getBooleanAttribute("free");
            Array<Color> colors = new Array<>();
            for (int j = 0; j < root.getChild(i).getChildCount(); j++) {
               // Channels are integers 0 to 255 scaled to 0 to 1 with full alpha: 255, 128, 0
               // gives 1, about 0.502, 0.
               float r = root.getChild(i).getChild(j).getIntAttribute("r");
               float g = root.getChild(i).getChild(j).getIntAttribute("g");
               float b = root.getChild(i).getChild(j).getIntAttribute("b");
               Color color = new Color(r/255,g/255,b/255,1);
               colors.add(color);
            }
            ColorTheme theme =  new ColorTheme(id,free, colors);
            themes.add(theme);
        }
    }
    public ColorTheme getTheme(int id) {
       for(ColorTheme theme: themes) {
          if (theme.getId() == id) {
             return theme;
          }
       }
       // Reached for any id not in the file; it needs at least one theme to have been read.
       return themes.get(0);
    }
    public Array<ColorTheme> getThemes(){
        return themes;
    }

}
