/*
 * Keeps user settings in a preferences store through a single eagerly created instance. Each
 * setter writes and flushes at once, and each getter supplies a default for an unset key.
 */
package game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class SettingsStore {
   private static final SettingsStore instance = new SettingsStore();
   private Preferences preferences;

   private SettingsStore() {
      preferences = Gdx.app.getPreferences("settings");
   }

   public static SettingsStore getInstance() {
      return instance;
   }

   private void save() {
      preferences.flush();
   }

   public int getLineWidth() {
      return preferences.getInteger("lineWidth", 1);
   }

   public boolean isStaySignedIn() {
      return preferences.getBoolean("staySignIn", true);
   }

   public int getThemeId() {
      return preferences.getInteger("themeId", 1);
   }

   public int getVolume() {
      // Defaults to 0; IdleTimer divides this 0 to 10 value by 10, so with no saved setting music
      // plays at volume 0.
      return preferences.getInteger("volume", 0);
   }

   public void setLineWidth(int lineWidth) {
      preferences.putInteger("lineWidth", lineWidth);
      save();
   }

   public void setThemeId(int themeId) {
      preferences.putInteger("themeId", themeId);
      save();
   }

   public void setVolume(int volume) {
      preferences.putInteger("volume", volume);
      save();
   }
}
