package input;

/**
 * Every callback does nothing and the boolean ones return false, so subclasses override only what
 * they need.
 */
public class DefaultInputAdapter implements InputListener2 {

	@Override
	public boolean touchDown (InputDevice actor, int button) {
		return false;
	}

	@Override
	public boolean touchUp (InputDevice actor, int button) {
		return false;
	}

	@Override
	public void enter (InputDevice actor) {
	}


	@Override
	public boolean scrolled (InputDevice actor, int pointer, float amt) {
		return false;
	}

	@Override
	public void exit (InputDevice actor) {
	}

}
