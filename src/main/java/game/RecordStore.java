package game;

import a.p_2;

import java.util.Map;

import a.i_2;

import model.ModeType;

public class RecordStore {
   /**
    * Created eagerly when the class loads.
    */
   private static RecordStore instance = new RecordStore();

   private p_2 records;

   private RecordStore() {
      records = i_2.a.s("records");
   }

   public static RecordStore getInstance() {
      return instance;
   }

   public int getRecord(ModeType mode, int capacity) {
      String key = mode.toString() + "_" + capacity;
      return records.a(key, 0);
   }

   public Map<String, ?> getAll() {
      return records.e();
   }

   public void restore(Map<String, ?> recs) {
      records.b(recs);
      records.flush();
   }

   /**
    * Only a strictly higher count replaces the record. An equal or lower count writes nothing and
    * returns false.
    */
   public boolean updateIfBetter(ModeType modeType, int capacity, int count) {
      String key = modeType.toString() + "_" + capacity;
      int prevRecord = records.f(key);
      if (prevRecord < count) {
         records.d(key, count);
         records.flush();
         return true;
      }
      return false;
   }
}
