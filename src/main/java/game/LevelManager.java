/*
 * Loads a pack of puzzles from a binary file of big-endian floats on a one-thread background
 * executor, then hands the puzzles out by index, at random or in sequence, along with pack
 * settings set by callers. load queues parse; isLoaded polls the same task and waitForLoad blocks
 * on it. getCurrentPuzzle, nextPuzzle and generatePuzzle need parse to have finished. difficulty
 * is read inside parse as each puzzle's cell count, so setDifficulty has to come before load.
 */
package game;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.async.AsyncExecutor;
import com.badlogic.gdx.utils.async.AsyncResult;
import com.badlogic.gdx.utils.async.AsyncTask;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import model.ModeType;

import model2.Puzzle;
import model2.Stats;

import screens.GameScreen;

public class LevelManager {

   private Array<Puzzle> puzzles;
   private int currentIndex;
   private int limit;
   /**
    * A single worker thread, so loads queued one after another run in submit order.
    */
   private AsyncExecutor executor = new AsyncExecutor(1);
   private AsyncResult<Void> loadTask;
   private int size;
   private int difficulty;
   private int packId = 0;
   private boolean paused;
   private ModeType mode = ModeType.Packs;
   private Stats stats = new Stats();

   public LevelManager() {

   }

   public Puzzle getCurrentPuzzle() {
      return puzzles.get(currentIndex);
   }

   public int getDifficulty() {
      return difficulty;
   }

   public int getPackIndex() {
      GameScreen.log("cur level", currentIndex + "");
      // nextPuzzle lets currentIndex run past the end of the pack, so the reported index is
      // clamped: with size 10 and currentIndex 12 this returns 9.
      return currentIndex >= size ? size - 1 : currentIndex;
   }

   public int getLimit() {
      return limit;
   }

   public int getPackSize() {
      return size;
   }

   public int getPackId() {
      return packId;
   }

   public ModeType getMode() {
      return mode;
   }

   public Stats getStats() {
      return stats;
   }

   public boolean isLoaded() {
      return loadTask.isDone();
   }

   public boolean isPaused() {
      return paused;
   }

   /**
    * isLoaded and waitForLoad both use loadTask, so load must be called before either of them.
    */
   public void load(final FileHandle file) {
      this.loadTask = executor.submit(new AsyncTask<Void>() {
         @Override
         public Void call() {
            parse(file);
            return null;
         }
      });
   }

   public void parse(FileHandle file) {
      long startTime = System.nanoTime();
      byte[] data = file.readBytes();
      // Every 4 bytes form one float, and a trailing 1 to 3 bytes are dropped. ByteBuffer reads
      // big-endian by default, so the file has to store its floats that way.
      float[] out = new float[data.length / 4];
      ByteBuffer buffer = ByteBuffer.allocate(data.length);
      buffer.put(data);
      ((Buffer) buffer).rewind();
      FloatBuffer buf = buffer.asFloatBuffer();
      buf.get(out);
      int index = 0;
      // Header: the first float is cellWidth and the second is the puzzle count; per-puzzle
      // records start at index 2.
      float cellWidth = out[index];
      int puzzleCount = (int) out[++index];
      Puzzle[] result = new Puzzle[puzzleCount];
      index = 2;
      float[][][] regions = new float[puzzleCount][][];
      float[][] weights = new float[puzzleCount][];
      float[][] offsets = new float[puzzleCount][];
      for (int p = 0; p < puzzleCount; p++) {
         // Per puzzle: a sector count, then for each sector its weight, its rectangle count and
         // four floats per rectangle, then an offset count and five floats per offset rectangle.
         int sectors = (int) out[index++];
         regions[p] = new float[sectors][];
         weights[p] = new float[sectors];
         for (int j = 0; j < sectors; j++) {
            weights[p][j] = out[index++];
            int regSize = (int) (out[index++]);
            regions[p][j] = new float[regSize * 4];
            //get the coordinates of the regions and create a plain squaer from (x1,y1 to x2,y2)
            for (int s = 0; s < regSize * 4;) {
               float x1 = out[index++];
               float y1 = out[index++];
               float x2 = out[index++];
               float y2 = out[index++];
               // Corners given in either order become x, y, width, height: (5,8)-(2,3) gives 2, 3,
               // 3, 5.
               regions[p][j][s++] = Math.min(x1, x2);
               regions[p][j][s++] = Math.min(y1, y2);
               regions[p][j][s++] = Math.abs(x1 - x2);
               regions[p][j][s++] = Math.abs(y1 - y2);
            }
         }
         int offsetSize = (int) out[index++];
         offsets[p] = new float[(offsetSize * 4)];
         for (int i = 0; i < offsetSize * 4;) {
            //each rectangle is preceded by one value that is skipped
            index++;
            float x1 = out[index++];
            float y1 = out[index++];
            float x2 = out[index++];
            float y2 = out[index++];
            offsets[p][i++] = Math.min(x1, x2);
            offsets[p][i++] = Math.min(y1, y2);
            offsets[p][i++] = Math.abs(x1 - x2);
            offsets[p][i++] = Math.abs(y1 - y2);
         }
      }
      // size and puzzles are both written on the worker thread, so read them only after isLoaded
      // returns true or waitForLoad returns.
      size = puzzleCount;

      for (int i = 0; i < this.size; i++) {
         result[i] = new Puzzle(regions[i], weights[i], offsets[i], difficulty);
      }
      this.puzzles = new Array<Puzzle>(result);
      long estimatedTime = System.nanoTime() - startTime;
      float elapsedSeconds = estimatedTime / 1000000000f;
      GameScreen.log("TEST2", "elapsed: " + elapsedSeconds);
   }

   public Puzzle nextPuzzle() {
      // Pre-increments, then wraps by modulo without resetting currentIndex: with size 10 and
      // currentIndex 9 it returns puzzle 0 while currentIndex becomes 10.
      return puzzles.get(++currentIndex % this.size);
   }

   public Puzzle generatePuzzle() {
      // Picks a random puzzle and records its position by identity, then resets it until its
      // current cell sums differ from the freshly scattered target.
      Puzzle p = puzzles.random();
      currentIndex = puzzles.indexOf(p, true);
      do {
         p.reset();
         if (p.isSolved()) {
            GameScreen.log("genration-mistake", "generated level is already solved. Regenerating...");
         }
      } while (p.isSolved());

      return p;
   }

   public void setDifficulty(int difficulty) {
      this.difficulty = difficulty;
   }

   public void setLevelIndex(int currentIndex) {
      this.currentIndex = currentIndex;
   }

   public void setPaused(boolean paused) {
      this.paused = paused;
   }

   public void setLimit(int limit) {
      this.limit = limit;
   }

   public void setPackId(int packId) {
      this.packId = packId;
   }

   public void setMode(ModeType mode) {
      this.mode = mode;
   }

   public void waitForLoad() {
      // Blocks the caller until parse has returned.
      loadTask.get();
   }
}
