/*
 * Runs idle checks, the rewarded ad and the music through the given GameScreen's app and
 * resources, and starts the idle clock at construction.
 */
package game;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.utils.TimeUtils;

import screens.GameScreen;

public class IdleTimer {

   private GameScreen game;
   private long timeoutMillis;
   private long lastActivity;
   private final int rewardHints = 5;

   public IdleTimer(GameScreen game) {
      this.game = game;
      // Two minutes: 1000 ms times 120.
      timeoutMillis = 1000 * 120;
      lastActivity = TimeUtils.millis();
   }

   public int getRewardHints() {
      return rewardHints;
   }

   public void checkIdle() {
      // Nothing in this class moves lastActivity after construction, so once the timeout has
      // passed every later call reaches onRestart again.
      if (TimeUtils.timeSinceMillis(lastActivity) >= timeoutMillis) {
         game.getApp().onRestart();
      }
   }

   public void showRewardedAd() {
      game.getApp().onFinish();
   }

   /**
    * Resources made the music looping; the stored volume 0..10 becomes 0..1.
    */
   public void playMusic() {
      Music music = game.getResources().getMusic();
      music.setVolume(SettingsStore.getInstance().getVolume() / 10f);
      music.play();
   }
}
