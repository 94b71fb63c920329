package game;

import b.d_2;

import b0.m_2;

import c.p_2;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import d.a_2;

import e.b_2;

import fonts.FreeTypeFontLoader;

import j.l_2;

import a.i_2;

import screens.GameScreen;

public class Resources {
   private d_2 assetManager;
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
   private m_2 fileNames;
   private String creditsFile;
   private String playServicesImageFile;
   private String achievementsImageFile;
   private String leaderBorderImageFile;
   private String clickSoundFile;
   private String levelCompleteSoundFile;

   public Resources() {
      com.badlogic.gdx.graphics.g2d.freetype.a_2.L(1024 * 8);
      assetManager = new d_2();
      // The file name table must be available first, because font, image and sound names below are
      // all read from it.
      assetManager.X("text/file_names", m_2.class);
      assetManager.G("text/file_names");
      fileNames = assetManager.I("text/file_names", m_2.class);
      a_2 resolver = new a_2();
      assetManager.a0(com.badlogic.gdx.graphics.g2d.freetype.a_2.class, new FreeTypeFontLoader(resolver));
      assetManager.b0(BitmapFont.class, ".ttf", new com.badlogic.gdx.graphics.g2d.freetype.b_2(resolver));
      assetManager.b0(b_2.class, ".mp3", new c.m_2(resolver));
      assetManager.b0(l_2.class, ".png", new p_2(resolver));
      //font sizes
      computeFontSizes();
      // Every size is a fraction of the base; a base of 100 gives 80, 70, 60 and 40.
      baseSize = baseFontSize;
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
      // Each size is queued under its own name, so two roles with equal sizes share one font.
      loadFont(baseSize);
      loadFont(captionSize);
      loadFont(titleSize);
      loadFont(subtitleSize);
      loadFont(bodySize);
      creditsFile = fileNames.e("zapsplatCreditsFile");
      playServicesImageFile = fileNames.e("playServicesImgFile");
      achievementsImageFile = fileNames.e("achievementsImgFile");
      leaderBorderImageFile = fileNames.e("leaderBorderImgFile");
      clickSoundFile = fileNames.e("clickSoundFile");
      levelCompleteSoundFile = fileNames.e("levelCompleteSoundFile");
      assetManager.X(creditsFile, l_2.class);
      assetManager.X(clickSoundFile, b_2.class);
      assetManager.X(levelCompleteSoundFile, b_2.class);
      assetManager.X(playServicesImageFile, l_2.class);
      assetManager.X(achievementsImageFile, l_2.class);
      assetManager.X(leaderBorderImageFile, l_2.class);
   }

   private String sizedFontFileName(int size) {
      // For example, 24 gives size24.ttf. The name keys the asset and does not name the source
      // font file.
      return "size" + size + ".ttf";
   }

   private void loadFont(int fontSize) {
      com.badlogic.gdx.graphics.g2d.freetype.b_2.a_2 parameter = new com.badlogic.gdx.graphics.g2d.freetype.b_2.a_2();
      parameter.b = fileNames.e("fontFileName");
      parameter.c.y = parameter.c.z = l_2.b_2.Linear;
      parameter.c.a = fontSize;
      parameter.c.t = parameter.c.t + fileNames.e("RUchars");
      assetManager.Y(sizedFontFileName(fontSize), BitmapFont.class, parameter);
   }

   private void computeFontSizes() {
      final float ratio = (float)i_2.b.c()/i_2.b.b();
      scale = 0.75f;
      margin = 0.125f;
      //half width of the aspect ratio range matched by each branch
      final float minRange = 0.2f;
      // Branch order matters because the ranges overlap. 16:9 covers about 1.578 to 1.978 and 4:3
      // reaches about 1.533, so the 16:10 branch only matches ratios between about 1.533 and
      // 1.578.
      if (16f / 9 + minRange > ratio && 16f / 9 - minRange < ratio) {
         int value = i_2.b.c() / 16;
         paddingRatio = 0.03f;
         // A reading of 1080 gives value 67 and a base font size of 93.
         baseFontSize = (int) (value * 1.40f);
      } else if (21f / 9 + minRange > ratio && 21f / 9 - minRange < ratio) {
         int value = i_2.b.c() / 18;
         baseFontSize = (int) (value*1.35f);
         paddingRatio = 0.03f;
      } else if (4f / 3 + minRange > ratio && 4f / 3 - minRange < ratio) {
         int value = i_2.b.c()/16;
         baseFontSize = (int) (value * 1.35f);
         paddingRatio = 0.15f;
         margin = 0.085f;
      } else if (16f / 10 + minRange > ratio && 16f / 10 - minRange < ratio) {
         int value = i_2.b.c()/14;
         baseFontSize = value;
         paddingRatio = 0.1f;
         margin = 0.085f;
         scale = 0.35f;
      } else {
         int value = i_2.b.c()/14;
         baseFontSize = value;
         paddingRatio = 0.15f;
         margin = 0.085f;
         scale = 0.35f;
      }
      GameScreen.log("base font size", baseFontSize + "");
   }

   public l_2 getAchievementsImage() {
      return assetManager.I(achievementsImageFile, l_2.class);
   }

   public b_2 getClickSound() {
      return assetManager.I(clickSoundFile, b_2.class);
   }

   public float getScale() {
      return scale;
   }

   public float getMargin() {
      return margin;
   }

   public BitmapFont getCaptionFont() {
      return assetManager.H(sizedFontFileName(captionSize));
   }

   /**
    * The style is built once on first call and reused afterwards, along with the font it got then.
    */
   public Label.LabelStyle getSubtitleStyle() {
      if (subtitleStyle == null) {
         subtitleStyle = new Label.LabelStyle();
         subtitleStyle.font = assetManager.H(sizedFontFileName(subtitleSize));
      }
      return subtitleStyle;
   }

   public l_2 getLeaderBorderImage() {
      return assetManager.I(leaderBorderImageFile, l_2.class);
   }

   public float getPaddingRatio() {
      return paddingRatio;
   }

   public b_2 getLevelCompleteSound() {
      return assetManager.I(levelCompleteSoundFile, b_2.class);

   }

   public Label.LabelStyle getCaptionStyle() {
      if (captionStyle == null) {
         captionStyle = new Label.LabelStyle();
         captionStyle.font = assetManager.H(sizedFontFileName(captionSize));
      }
      return captionStyle;
   }

   public Label.LabelStyle getTitleStyle() {
      if (titleStyle == null) {
         titleStyle = new Label.LabelStyle();
         titleStyle.font = assetManager.H(sizedFontFileName(titleSize));
      }
      return titleStyle;
   }

   public Label.LabelStyle getBodyStyle() {
      if (bodyStyle == null) {
         bodyStyle = new Label.LabelStyle();
         bodyStyle.font = assetManager.H(sizedFontFileName(bodySize));
      }
      return bodyStyle;
   }

   public l_2 getImage(String fileName) {
      return assetManager.I(fileName, l_2.class);
   }

   public Label.LabelStyle getHeaderStyle() {
      if (headerStyle == null) {
         headerStyle = new Label.LabelStyle();
         headerStyle.font = assetManager.H(sizedFontFileName(baseSize));
      }
      return headerStyle;
   }

   public l_2 getCreditsFile() {
      return assetManager.I(creditsFile, l_2.class);
   }

   public boolean update() {
      GameScreen.log("progress", assetManager.P() + "");
      assetManager.f0();
      return assetManager.V();
   }

   /**
    * Only the base and caption sizes are checked; the title, subtitle and body fonts may still be
    * loading.
    */
   public boolean areFontsLoaded() {
      assetManager.f0();
      return assetManager.W(sizedFontFileName(baseSize)) && assetManager.W(sizedFontFileName(captionSize));
   }
}
