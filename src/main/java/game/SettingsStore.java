package game;

import a.p_2;

import a.i_2;

public class SettingsStore {
   /**
    * Created eagerly when the class loads.
    */
   private static final SettingsStore instance = new SettingsStore();
   private p_2 preferences;

   private SettingsStore() {
      preferences = i_2.a.s("settings");
   }

   public static SettingsStore getInstance() {
      return instance;
   }

   private void save() {
      preferences.flush();
   }

   /**
    * Missing keys fall back to defaults: line width 1, theme 1, volume 0, stay signed in true.
    */
   public int getLineWidth() {
      return preferences.a("lineWidth", 1);
   }

   public boolean isStaySignedIn() {
      return preferences.c("staySignIn", true);
   }

   public int getThemeId() {
      return preferences.a("themeId", 1);
   }

   public int getVolume() {
      return preferences.a("volume", 0);
   }

   /**
    * Each setter persists immediately rather than batching writes.
    */
   public void setLineWidth(int lineWidth) {
      preferences.d("lineWidth", lineWidth);
      save();
   }

   public void setThemeId(int themeId) {
      preferences.d("themeId", themeId);
      save();
   }

   public void setVolume(int sound) {
      preferences.d("volume", sound);
      save();
   }
}
