/*
 * Reads pack descriptions (id, difficulty, capacity, path) from an internal XML file and keeps
 * per-pack star counts in a preferences store under keys of the form id_mode. isSolved compares
 * one mode's stars with the pack's capacity, and isComplete and getSolvedCount cover modes 2
 * through 6.
 */
package game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;

import java.util.HashMap;
import java.util.Map;

import model2.LevelInfo;

public class LevelRepository {

   private Preferences progress;
   private Array<LevelInfo> levels;

   public LevelRepository() {
      loadLevels();
      progress = Gdx.app.getPreferences("progress");
   }

   private void loadLevels() {
      levels = new Array<LevelInfo>();
      XmlReader xmlReader = new XmlReader();
      // Each child element of the root must carry integer id, difficulty and capacity attributes
      // and a path attribute.
      XmlReader.Element root = xmlReader.parse(Gdx.files.internal("levels/levels.xml"));
      for (int i = 0; i < root.getChildCount(); i++) {
         int id = root.getChild(i).getIntAttribute("id");
         int difficulty = root.getChild(i).getIntAttribute("difficulty");
         int capacity = root.getChild(i).getIntAttribute("capacity");
         String path = root.getChild(i).getAttribute("path");
         LevelInfo levelInfo = new LevelInfo(id, capacity, difficulty, path);
         levels.add(levelInfo);
      }
      progress = Gdx.app.getPreferences("progress");
   }

   public boolean isComplete(int levelId) {
      // Modes 2 to 6 inclusive: the pack is complete only when all five are solved.
      for (int j = 2; j < 7; j++) {
         if (!isSolved(levelId, j)) {
            return false;
         }
      }
      return true;
   }

   public int getSolvedCount(int levelId) {
      String key;
      int sum = 0;
      for (int j = 2; j < 7; j++) {
         key = levelId + "_" + j;
         // Missing keys count as 0, so a pack with no saved progress sums to 0.
         sum += progress.getInteger(key, 0);
      }
      return sum;
   }

   public Map<String, ?> getProgressMap() {
      return progress.get();
   }

   public boolean isSolved(int levelId, int mode) {
      for (LevelInfo level : levels) {
         if (level.getId() == levelId) {
            // Solved means the stars equal the capacity exactly; an id absent from the XML gives
            // false.
            return level.getCapacity() == getStars(levelId, mode);
         }
      }
      progress.put(new HashMap<String, Object>());
      return false;
   }

   public LevelInfo getPack(int id) {
      for (LevelInfo level : levels) {
         if (level.getId() == id) {
            return level;
         }
      }
      return null;
   }

   public Array<LevelInfo> getLevels() {
      return levels;
   }

   public int getStars(int levelId, int mode) {
      // Level 3 in mode 4 reads key 3_4.
      String key = levelId + "_" + mode;
      return progress.getInteger(key, 0);
   }

   public void restoreProgress(Map<String, ?> prevMap) {
      // Writes every entry of prevMap into the store, then flushes so it persists.
      progress.put(prevMap);
      progress.flush();
   }

   /**
    * This builds the same key form as getStars.
    */
   public void addStar(int levelId, int mode) {
      String key = levelId + "_" + mode;
      int stars = progress.getInteger(key, 0);
      progress.putInteger(key, stars + 1);
      progress.flush();
   }
}
