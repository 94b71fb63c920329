/*
 * Keeps the best count for each mode and limit in a preferences store. It is reached through one
 * instance made when the class loads, so Gdx.app must exist before first use.
 */
package game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.Map;

import model.ModeType;

public class RecordStore {
   private static RecordStore instance = new RecordStore();

   private Preferences records;

   private RecordStore() {
      records = Gdx.app.getPreferences("records");
   }

   public static RecordStore getInstance() {
      return instance;
   }

   public int getRecord(ModeType mode, int limit) {
      String key = mode.toString() + "_" + limit;
      return records.getInteger(key, 0);
   }

   public Map<String, ?> getAll() {
      return records.get();
   }

   public void restore(Map<String, ?> recs) {
      records.put(recs);
      records.flush();
   }

   public boolean updateIfBetter(ModeType modeType, int limit, int count) {
      // The key is the mode name, an underscore and the limit. An unset key reads 0, and only a
      // strictly larger count replaces the record, so a tie returns false.
      String key = modeType.toString() + "_" + limit;
      int prevRecord = records.getInteger(key);
      if (prevRecord < count) {
         records.putInteger(key, count);
         records.flush();
         return true;
      }
      return false;
   }
}
