package game;

import a.p_2;

import b0.b_2;
import b0.y0;

import java.util.HashMap;
import java.util.Map;

import a.i_2;

import model2.LevelInfo;

public class LevelRepository {

   private p_2 progress;
   private b_2<LevelInfo> levels;

   public LevelRepository() {
      loadLevels();
      progress = i_2.a.s("progress");
   }

   private void loadLevels() {
      levels = new b_2<LevelInfo>();
      y0 xmlReader = new y0();
      y0.a_2 root = xmlReader.n(i_2.e.b("levels/levels.xml"));
      // Every child of the root must carry id, difficulty, capacity and path.
      for (int i = 0; i < root.f(); i++) {
         int id = root.d(i).g("id");
         int diff = root.d(i).g("difficulty");
         int count = root.d(i).g("capacity");
         String path = root.d(i).b("path");
         LevelInfo levelInfo = new LevelInfo(id, count, diff, path);
         levels.a(levelInfo);
      }
      progress = i_2.a.s("progress");
   }

   public boolean isComplete(int num) {
      // Modes 2 through 6 inclusive must all be solved.
      for (int j = 2; j < 7; j++) {
         if (!isSolved(num, j)) {
            return false;
         }
      }
      return true;
   }

   /**
    * Missing keys count as zero stars.
    */
   public int getTotalStars(int num) {
      String key;
      int sum = 0;
      for (int j = 2; j < 7; j++) {
         key = num + "_" + j;
         sum += progress.a(key, 0);
      }
      return sum;
   }

   public Map<String, ?> getProgressMap() {
      return progress.e();
   }

   /**
    * A level counts as solved only when its stars exactly equal its capacity.
    */
   public boolean isSolved(int levelId, int mode) {
      for (LevelInfo level : levels) {
         if (level.getId() == levelId) {
            return level.getCapacity() == getStars(levelId, mode);
         }
      }
      progress.b(new HashMap<String, Object>());
      return false;
   }

   public LevelInfo findLevel(int id) {
      for (LevelInfo level : levels) {
         if (level.getId() == id) {
            return level;
         }
      }
      return null;
   }

   public b_2<LevelInfo> getLevels() {
      return levels;
   }

   public int getStars(int levelId, int mode) {
      // Keys take the form levelId_mode; level 3 in mode 4 uses 3_4.
      String key = levelId + "_" + mode;
      return progress.a(key, 0);
   }

   public void restoreProgress(Map<String, ?> prevMap) {
      progress.b(prevMap);
      progress.flush();
   }

   /**
    * This builds the same key form as getStars, so levelCapacity fills the mode position.
    */
   public void addStar(int levelId, int levelCapacity) {
      String key = levelId + "_" + levelCapacity;
      int stars = progress.a(key, 0);
      progress.d(key, stars + 1);
      progress.flush();
   }
}
