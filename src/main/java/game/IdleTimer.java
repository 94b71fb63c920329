package game;

import b0.v0;

import screens.GameScreen;

public class IdleTimer {

   private GameScreen game;
   private long timeoutMillis;
   private long lastActivity;
   private final int limit;

   {
      limit = 5;
   }

   public IdleTimer(GameScreen game) {
      this.game = game;
      // 120,000 ms, which is two minutes.
      timeoutMillis = 1000 * 120;
      lastActivity = v0.a();
   }

   public int getLimit() {
      return limit;
   }

   /**
    * lastActivity is set only in the constructor, so the elapsed time is measured from
    * construction.
    */
   public void checkIdle() {
      if (v0.c(lastActivity) >= timeoutMillis) {
         game.getApp().onIdleTimeout();
      }
   }

   public void resetIdle() {
      game.getApp().resetIdle();
   }
}
