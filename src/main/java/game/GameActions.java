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

   public void resetView() {
      game.getApp().resetView();
   }

   public void refreshView() {
      game.getApp().refreshView();
   }

   public void finishView() {
      game.getApp().finishView();
   }

   public void pauseView() {
      game.getApp().pauseView();
   }

   public void openLevel(ModeType mode, int index, int difficulty) {
      game.getApp().openLevel(mode, index, difficulty);
   }

   public void selectLevel(Achievement levuinfo, int index) {
      game.getApp().selectLevel(levuinfo, index);
   }
}
