package game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class HintCounter {

   private final String key = "hintsCount";
   private Preferences preferences;
   private boolean hintTaken;

   public HintCounter() {
      preferences = Gdx.app.getPreferences(key);
      // Writes back the stored count, or 3 when none exists, so later reads of the key find a
      // value.
      preferences.putInteger(key, preferences.getInteger(key, 3));
      preferences.flush();
      hintTaken = false;
   }

   public int getHints() {
      return preferences.getInteger(key);
   }

   public void addHints(int hintsCount) {
      preferences.putInteger(key, preferences.getInteger(key) + hintsCount);
      preferences.flush();
   }

   public void clearTaken() {
      hintTaken = false;
   }

   /**
    * This always returns true. The flag stays set until clearTaken is called.
    */
   public boolean takeHint() {
      if (!hintTaken) {
         hintTaken = true;
      }
      return hintTaken;
   }

   /**
    * With a stored hint, the hint counts as taken from here on, through takeHint().
    */
   public boolean hasHints() {
      return getHints() > 0 && takeHint();
   }

   /**
    * Takes one hint from the stored count only when one was taken since the last reset, then
    * clears the mark.
    */
   public void useHint() {
      if (hintTaken) {
         addHints(-1);
      }
      clearTaken();
   }
}
