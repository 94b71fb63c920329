package input;

/** Tracks the input device that last reported an event. */
public abstract class SelectionTracker {

	/**
	 * Callbacks rewrite selected, which is private to the enclosing tracker, so a Callback only
	 * exists bound to one tracker instance.
	 */
	public class Callback extends DefaultInputAdapter {
		@Override
		public boolean touchDown (InputDevice actor, int button) {
			selected = actor;
			return false;
		}

		@Override
		public boolean touchUp (InputDevice actor, int button) {
			selected = actor;
			return false;
		}

		@Override
		public void enter (InputDevice actor) {
			// Entering claims the selection only when none is held, so a pressed or scrolled
			// device keeps it.
			if (selected == null) selected = actor;
		}

		@Override
		public boolean scrolled (InputDevice actor, int pointer, float amt) {
			selected = actor;
			return false;
		}

		@Override
		public void exit (InputDevice actor) {
			// Only the selected device clears the selection on exit.
			if (selected == actor) selected = null;
		}
	}

	private InputDevice selected;
	protected final util.ObjectArray<InputDevice> touchTargets = new util.ObjectArray<>();
}
