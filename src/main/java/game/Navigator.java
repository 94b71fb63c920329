/*
 * Singleton that swaps the visible screen of a GameScreen by ScreenId and keeps a stack of the ids
 * passed through, so back() retraces the same path. navigate pushes the current id before showing
 * another screen, but the menu empties the stack instead; back pops, or asks to exit from the
 * menu. show sets both the game's screen and the input processor, so the shown stage is the one
 * that takes touches. Listeners from openListener read the game stored by attach when clicked, so
 * attach must have run by then.
 */
package game;

import app.screens.BaseScreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;

import model.ScreenId;

import screens.GameScreen;

/**
 * Changes screens by id and remembers the way back. The menu is the root: reaching it forgets
 * the way back, and going back from it asks to exit.
 */
public class Navigator {
   private static final Navigator instance = new Navigator();

   private GameScreen game;
   private ScreenId current = ScreenId.Menu;
   private final Array<ScreenId> previous = new Array<ScreenId>();

   private Navigator() {
   }

   public static Navigator getInstance() {
      return instance;
   }

   /**
    * GameScreen.show() attaches the game and then shows the menu itself.
    */
   public void attach(GameScreen game) {
      this.game = game;
      current = ScreenId.Menu;
      previous.clear();
   }

   /**
    * Loading and Store have no screen here, so navigating to them does nothing.
    */
   public void navigate(GameScreen game, ScreenId id) {
      // An id with no screen leaves through the default branch before the stack changes, so the
      // way back stays as it was.
      if (screenOf(game, id) == null) return;
      if (id == ScreenId.Menu) {
         previous.clear();
      } else {
         // Example: Menu, then Competition, then Level leaves the stack as Menu, Competition; back
         // from Level shows Competition.
         previous.add(current);
      }
      show(game, id);
   }

   public void back(GameScreen game) {
      if (current == ScreenId.Menu) {
         // This goes through navigate, so Menu is pushed and back from the exit screen returns to
         // the menu.
         navigate(game, ScreenId.Exit);
      } else {
         // back uses show, not navigate, so the popped id is not pushed again; an empty stack
         // falls back to the menu.
         show(game, previous.size > 0 ? previous.pop() : ScreenId.Menu);
      }
   }

   public ClickListener openListener(final ScreenId id) {
      return new ClickListener() {
         @Override
         public void clicked(InputEvent event, float x, float y) {
            navigate(game, id);
         }
      };
   }

   public void exit() {
      Gdx.app.exit();
   }

   private void show(GameScreen game, ScreenId id) {
      BaseScreen screen = screenOf(game, id);
      current = id;
      game.setScreen(screen);
      // The new stage becomes the input processor, so the previous screen stops receiving touches
      // and keys.
      Gdx.input.setInputProcessor(screen);
   }

   private BaseScreen screenOf(GameScreen game, ScreenId id) {
      switch (id) {
         case About: return game.getAbout();
         case Competition: return game.getGameSetup();
         case Difficulty: return game.getDifficulty();
         case Exit: return game.getExitConfirm();
         case Level: return game.getLevel();
         case Menu: return game.getMainMenu();
         case Packs: return game.getPackSelect();
         case Pause: return game.getPause();
         case Results: return game.getResults();
         case Themes: return game.getThemes();
         case Settings: return game.getOptions();
         default: return null;
      }
   }
}
