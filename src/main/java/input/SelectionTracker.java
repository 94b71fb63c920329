package input;

import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.utils.Array;

/** Tracks the input device that last reported an event. */
public abstract class SelectionTracker {

	/**
	 * Callbacks rewrite selected, which is private to the enclosing tracker, so a Callback only
	 * exists bound to one tracker instance.
	 */
	public class Callback extends DefaultInputAdapter {
		@Override
		public boolean touchDown (Controller actor, int button) {
			selected = actor;
			return false;
		}

		@Override
		public boolean touchUp (Controller actor, int button) {
			selected = actor;
			return false;
		}

		@Override
		public void enter (Controller actor) {
			// Entering claims the selection only when none is held, so a pressed or scrolled
			// device keeps it.
			if (selected == null) selected = actor;
		}

		@Override
		public boolean scrolled (Controller actor, int pointer, float amt) {
			selected = actor;
			return false;
		}

		@Override
		public void exit (Controller actor) {
			// Only the selected device clears the selection on exit.
			if (selected == actor) selected = null;
		}
	}

	private Controller selected;
	protected final Array<Controller> touchTargets = new Array<>();
}
