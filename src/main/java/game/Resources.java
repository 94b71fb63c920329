/*
 * Sets up one AssetManager for the game's fonts, sounds and textures, picks font sizes and layout
 * factors from the screen's aspect ratio, and serves the loaded assets. The constructor loads a
 * localized bundle of file names first and registers loaders. It then queues five font sizes plus
 * the images and sounds named in the bundle, and callers drive that queue with update or
 * areFontsLoaded. Getters fetch from the manager, so each works only once its asset has loaded,
 * and label styles are built once and cached.
 */
package game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.SoundLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.I18NBundle;

import fonts.FreeTypeFontLoader;

import screens.GameScreen;

public class Resources {
   private AssetManager assetManager;
   private int titleSize;
   private int captionSize;
   private int subtitleSize;
   private int bodySize;
   private int baseFontSize;
   private int baseSize;
   private float scale;
   private float margin;
   private Label.LabelStyle headerStyle;
   private Label.LabelStyle titleStyle;
   private Label.LabelStyle subtitleStyle;
   private Label.LabelStyle bodyStyle;
   private Label.LabelStyle captionStyle;
   private float paddingRatio;
   private I18NBundle fileNames;
   private String creditsFile;
   private String playServicesImageFile;
   private String achievementsImageFile;
   private String leaderboardImageFile;
   private String clickSoundFile;
   private String levelCompleteSoundFile;
   private Music music;

   public Resources() {
      // Allows glyph pages up to 8192 pixels square for large font sizes.
      FreeTypeFontGenerator.setMaxTextureSize(1024 * 8);
      assetManager = new AssetManager();
      assetManager.load("text/file_names", I18NBundle.class);
      // Loaded to completion right away because every other asset path is read from this bundle.
      assetManager.finishLoadingAsset("text/file_names");
      fileNames = assetManager.get("text/file_names", I18NBundle.class);
      InternalFileHandleResolver resolver = new InternalFileHandleResolver();
      assetManager.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontLoader(resolver));
      // Fonts are queued under names ending in .ttf, so this loader builds them from the font file
      // set in each request's parameters.
      assetManager.setLoader(BitmapFont.class, ".ttf", new FreetypeFontLoader(resolver));
      assetManager.setLoader(Sound.class, ".mp3", new SoundLoader(resolver));
      assetManager.setLoader(Texture.class, ".png", new TextureLoader(resolver));
      //font sizes
      computeFontSizes();
      baseSize = baseFontSize;
      // Derived sizes truncate: baseSize 168 gives title 134, subtitle 117, body 100 and caption
      // 67.
      titleSize = (int) (baseSize * 0.8f);
      subtitleSize = (int) (baseSize * 0.7f);
      bodySize = (int) (baseSize * 0.6f);
      captionSize = (int) (baseSize * 0.4f);
      GameScreen.log("font size", "base font size: " + baseFontSize);
      GameScreen.log("font size", "title size: " + baseSize);
      GameScreen.log("font size", " size: " + titleSize);
      GameScreen.log("font size", "title size: " + subtitleSize);
      GameScreen.log("font size", "title size: " + bodySize);
      GameScreen.log("font size", "title size: " + captionSize);
      loadFont(baseSize);
      loadFont(captionSize);
      loadFont(titleSize);
      loadFont(subtitleSize);
      loadFont(bodySize);
      creditsFile = fileNames.get("zapsplatCreditsFile");
      playServicesImageFile = fileNames.get("playServicesImgFile");
      achievementsImageFile = fileNames.get("achievementsImgFile");
      leaderboardImageFile = fileNames.get("leaderBorderImgFile");
      clickSoundFile = fileNames.get("clickSoundFile");
      levelCompleteSoundFile = fileNames.get("levelCompleteSoundFile");
      // These are only queued; they are ready once update returns true.
      assetManager.load(creditsFile, Texture.class);
      assetManager.load(clickSoundFile, Sound.class);
      assetManager.load(levelCompleteSoundFile, Sound.class);
      assetManager.load(playServicesImageFile, Texture.class);
      assetManager.load(achievementsImageFile, Texture.class);
      assetManager.load(leaderboardImageFile, Texture.class);
      // Made here, not queued, so screens shown before the queue is done can already play it.
      music = Gdx.audio.newMusic(Gdx.files.internal(fileNames.get("musicFile")));
      music.setLooping(true);
   }

   private String sizedFontFileName(int size) {
      // A manager key for one font size, e.g. 60 gives size60.ttf; the font file itself comes from
      // the loader parameter.
      return "size" + size + ".ttf";
   }

   private void loadFont(int fontSize) {
      FreetypeFontLoader.FreeTypeFontLoaderParameter parameter = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
      parameter.fontFileName = fileNames.get("fontFileName");
      parameter.fontParameters.minFilter = parameter.fontParameters.magFilter = Texture.TextureFilter.Linear;
      parameter.fontParameters.size = fontSize;
      // Extends the default character set with the extra characters listed in the bundle.
      parameter.fontParameters.characters = parameter.fontParameters.characters + fileNames.get("RUchars");
      assetManager.load(sizedFontFileName(fontSize), BitmapFont.class, parameter);
   }

   private void computeFontSizes() {
      // Height over width, so portrait screens give ratios above 1 and landscape ones fall through
      // to the last branch.
      final float ratio = (float)Gdx.graphics.getHeight()/Gdx.graphics.getWidth();
      scale = 0.75f;
      margin = 0.125f;
      //half width of the aspect ratio range matched by each branch
      final float minRange = 0.2f;
      // The windows overlap and the first match wins: 1.6 already lies inside the 16:9 window, so
      // the 16:10 branch only sees ratios between about 1.533 and 1.578. For 1080x1920 the ratio
      // 1.78 matches here: 1920/16 = 120, times 1.40 gives 168.
      if (16f / 9 + minRange > ratio && 16f / 9 - minRange < ratio) {
         int value = Gdx.graphics.getHeight() / 16;
         paddingRatio = 0.03f;
         baseFontSize = (int) (value * 1.40f);
      } else if (21f / 9 + minRange > ratio && 21f / 9 - minRange < ratio) {
         int value = Gdx.graphics.getHeight() / 18;
         baseFontSize = (int) (value*1.35f);
         paddingRatio = 0.03f;
      } else if (4f / 3 + minRange > ratio && 4f / 3 - minRange < ratio) {
         int value = Gdx.graphics.getHeight()/16;
         baseFontSize = (int) (value * 1.35f);
         paddingRatio = 0.15f;
         margin = 0.085f;
      } else if (16f / 10 + minRange > ratio && 16f / 10 - minRange < ratio) {
         int value = Gdx.graphics.getHeight()/14;
         baseFontSize = value;
         paddingRatio = 0.1f;
         margin = 0.085f;
         scale = 0.35f;
      } else {
         // Catches anything outside the four windows, e.g. a 1920x1080 landscape screen: 1080/14
         // gives 77.
         int value = Gdx.graphics.getHeight()/14;
         baseFontSize = value;
         paddingRatio = 0.15f;
         margin = 0.085f;
         scale = 0.35f;
      }
      GameScreen.log("base font size", baseFontSize + "");
   }

   public Texture getAchievementsImage() {
      return assetManager.get(achievementsImageFile, Texture.class);
   }

   public Sound getClick() {
      return assetManager.get(clickSoundFile, Sound.class);
   }

   public float getScale() {
      return scale;
   }

   public float getMargin() {
      return margin;
   }

   public BitmapFont getCaptionFont() {
      // Looked up on every call, so the manager throws if the caption font has not loaded yet.
      return assetManager.get(sizedFontFileName(captionSize));
   }

   public Label.LabelStyle getSubtitleStyle() {
      // Built on the first call and cached, so that call must come after this font size has
      // loaded.
      if (subtitleStyle == null) {
         subtitleStyle = new Label.LabelStyle();
         subtitleStyle.font = assetManager.get(sizedFontFileName(subtitleSize));
      }
      return subtitleStyle;
   }

   public Texture getLeaderboardImage() {
      return assetManager.get(leaderboardImageFile, Texture.class);
   }

   public float getPaddingRatio() {
      return paddingRatio;
   }

   public Sound getLevelCompleteSound() {
      return assetManager.get(levelCompleteSoundFile, Sound.class);

   }

   public Label.LabelStyle getCaptionStyle() {
      if (captionStyle == null) {
         captionStyle = new Label.LabelStyle();
         captionStyle.font = assetManager.get(sizedFontFileName(captionSize));
      }
      return captionStyle;
   }

   public Label.LabelStyle getTitleStyle() {
      if (titleStyle == null) {
         titleStyle = new Label.LabelStyle();
         titleStyle.font = assetManager.get(sizedFontFileName(titleSize));
      }
      return titleStyle;
   }

   public Label.LabelStyle getBodyStyle() {
      if (bodyStyle == null) {
         bodyStyle = new Label.LabelStyle();
         bodyStyle.font = assetManager.get(sizedFontFileName(bodySize));
      }
      return bodyStyle;
   }

   public Texture getImage(String fileName) {
      return assetManager.get(fileName, Texture.class);
   }

   public Label.LabelStyle getHeaderStyle() {
      if (headerStyle == null) {
         headerStyle = new Label.LabelStyle();
         headerStyle.font = assetManager.get(sizedFontFileName(baseSize));
      }
      return headerStyle;
   }

   public Texture getCreditsLogo() {
      return assetManager.get(creditsFile, Texture.class);
   }

   public Music getMusic() {
      return music;
   }

   public boolean update() {
      GameScreen.log("progress", assetManager.getProgress() + "");
      assetManager.update();
      // Processes one step of the queue and returns true only when every queued asset has loaded.
      return assetManager.isFinished();
   }

   public boolean areFontsLoaded() {
      assetManager.update();
      // Checks only the base and caption fonts; the other three sizes and the images and sounds
      // may still be loading.
      return assetManager.isLoaded(sizedFontFileName(baseSize)) && assetManager.isLoaded(sizedFontFileName(captionSize));
   }
}
