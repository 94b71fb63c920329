package input;

import com.badlogic.gdx.controllers.Controller;

/**
 * Every callback does nothing and the boolean ones return false, so subclasses override only what
 * they need.
 */
public class DefaultInputAdapter implements InputListener2 {

	@Override
	public boolean touchDown (Controller actor, int button) {
		return false;
	}

	@Override
	public boolean touchUp (Controller actor, int button) {
		return false;
	}

	@Override
	public void enter (Controller actor) {
	}


	@Override
	public boolean scrolled (Controller actor, int pointer, float amt) {
		return false;
	}

	@Override
	public void exit (Controller actor) {
	}

}
