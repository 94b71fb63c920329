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
		public boolean buttonDown (Controller controller, int buttonCode) {
			selected = controller;
			return false;
		}

		@Override
		public boolean buttonUp (Controller controller, int buttonCode) {
			selected = controller;
			return false;
		}

		@Override
		public void connected (Controller controller) {
			// Connecting claims the selection only when none is held, so a device whose button or
			// axis moved keeps it.
			if (selected == null) selected = controller;
		}

		@Override
		public boolean axisMoved (Controller controller, int axisCode, float value) {
			selected = controller;
			return false;
		}

		@Override
		public void disconnected (Controller controller) {
			// Only the selected device clears the selection when it disconnects.
			if (selected == controller) selected = null;
		}
	}

	private Controller selected;
	protected final Array<Controller> controllers = new Array<>();
}
