package game;

import a.i_2;
import a.p_2;

public class HintCounter {

   private final String key;
   private p_2 preferences;
   private boolean hintReady;

   {
      key = "hintsCount";
   }

   public HintCounter() {
      preferences = i_2.a.s(key);
      // Writes back the stored count, or 3 when none exists, so later reads of the key find a
      // value.
      preferences.d("hintsCount", preferences.a("hintsCount", 3));
      preferences.flush();
      hintReady = false;
   }

   public int getHints() {
      return preferences.f(key);
   }

   public void addHints(int hintsCount) {
      preferences.d(key, preferences.f(key) + hintsCount);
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
}
