package game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class HintCounter {

   private final String key;
   private Preferences preferences;
   private boolean hintReady;

   {
      key = "hintsCount";
   }

   public HintCounter() {
      preferences = Gdx.app.getPreferences(key);
      // Writes back the stored count, or 3 when none exists, so later reads of the key find a
      // value.
      preferences.putInteger("hintsCount", preferences.getInteger("hintsCount", 3));
      preferences.flush();
      hintReady = false;
   }

   public int getHints() {
      return preferences.getInteger(key);
   }

   public void addHints(int hintsCount) {
      preferences.putInteger(key, preferences.getInteger(key) + hintsCount);
      preferences.flush();
   }

   public void resetReady() {
      hintReady = false;
   }

   /**
    * This always returns true. The flag stays set until resetReady is called.
    */
   public boolean isReady() {
      if (!hintReady) {
         hintReady = true;
      }
      return hintReady;
   }

   /**
    * With a stored hint, the hint counts as taken from here on, through isReady().
    */
   public boolean hasHints() {
      return getHints() > 0 && isReady();
   }

   /**
    * Takes one hint from the stored count only when one was taken since the last reset, then
    * clears the mark.
    */
   public void useHint() {
      if (hintReady) {
         addHints(-1);
      }
      resetReady();
   }
}
