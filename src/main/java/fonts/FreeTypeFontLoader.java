package fonts;

import b.d_2;

import b0.b_2;

import c.e_2;
import c.n_2;

/** Loads FreeType font generators through the asset manager. A file with the "gen" extension
 * is replaced by its sibling named without that extension.
 * */
public class FreeTypeFontLoader extends n_2<com.badlogic.gdx.graphics.g2d.freetype.a_2, FreeTypeFontLoader.FontParameter> {
   public FreeTypeFontLoader (e_2 resolver) {
      super(resolver);
   }

   @Override
   public com.badlogic.gdx.graphics.g2d.freetype.a_2 c (d_2 manager, String fileName, i.a_2 file, FontParameter parameter) {
      // A file with the gen extension yields a generator built from its sibling. Any other file is
      // used directly.
      return file.d().equals("gen") ? new com.badlogic.gdx.graphics.g2d.freetype.a_2(file.u(file.j())) : new com.badlogic.gdx.graphics.g2d.freetype.a_2(file);
   }

   @Override
   public b_2<b.a_2> a (String fileName, i.a_2 file, FontParameter parameter) {
      // This returns null for every file and parameter.
      return null;
   }

   /** Parameters to be passed to {@link FreeTypeFontLoader} via the asset manager. */
   static public class FontParameter extends b.b_2<com.badlogic.gdx.graphics.g2d.freetype.a_2> {
   }
}
