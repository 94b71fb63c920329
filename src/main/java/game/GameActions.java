package game;

import model.Achievement;
import model.ModeType;

import screens.GameScreen;

/**
 * Each action is passed through unchanged to the app reached via the game screen. No state is kept
 * here.
 */
public class GameActions {

   private GameScreen game;

   public GameActions(GameScreen game) {
      this.game = game;
   }

   public void playPrev() {
      game.getApp().onStart();
   }

   public void playNext() {
      game.getApp().onPause();
   }

   public void finishView() {
      game.getApp().onResume();
   }

   public void pauseView() {
      game.getApp().onBack();
   }

   public void openLevel(ModeType mode, int index, int difficulty) {
      game.getApp().onModeChosen(mode, index, difficulty);
   }

   public void report(Achievement levuinfo, int index) {
      game.getApp().onAchievement(levuinfo, index);
   }
}
