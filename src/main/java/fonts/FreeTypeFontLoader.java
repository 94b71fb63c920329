package fonts;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.utils.Array;

/** Loads FreeType font generators through the asset manager. A file with the "gen" extension
 * is replaced by its sibling named without that extension.
 * */
public class FreeTypeFontLoader extends SynchronousAssetLoader<FreeTypeFontGenerator, FreeTypeFontLoader.FontParameter> {
   public FreeTypeFontLoader (FileHandleResolver resolver) {
      super(resolver);
   }

   @Override
   public FreeTypeFontGenerator load (AssetManager manager, String fileName, FileHandle file, FontParameter parameter) {
      // A file with the gen extension yields a generator built from its sibling. Any other file is
      // used directly.
      return file.extension().equals("gen") ? new FreeTypeFontGenerator(file.sibling(file.nameWithoutExtension())) : new FreeTypeFontGenerator(file);
   }

   @Override
   public Array<AssetDescriptor> getDependencies (String fileName, FileHandle file, FontParameter parameter) {
      // This returns null for every file and parameter.
      return null;
   }

   /** Parameters to be passed to {@link FreeTypeFontLoader} via the asset manager. */
   static public class FontParameter extends AssetLoaderParameters<FreeTypeFontGenerator> {
   }
}
