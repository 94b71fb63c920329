/*
 * Forwards each player action to a callback on the app object returned by the GameScreen given to
 * the constructor, and keeps no other state. For example, showAchievements calls onStart and
 * signIn calls onResume, while submitResult and report pass their arguments through unchanged.
 */
package game;

import model.Achievement;
import model.ModeType;

import screens.GameScreen;

public class GameActions {

   private GameScreen game;

   public GameActions(GameScreen game) {
      this.game = game;
   }

   public void showAchievements() {
      game.getApp().onStart();
   }

   public void showLeaderboard() {
      game.getApp().onPause();
   }

   public void signIn() {
      game.getApp().onResume();
   }

   public void signOut() {
      game.getApp().onBack();
   }

   public void submitResult(ModeType mode, int difficulty, int solved) {
      game.getApp().onModeChosen(mode, difficulty, solved);
   }

   public void report(Achievement achievement, int progress) {
      game.getApp().onAchievement(achievement, progress);
   }
}
