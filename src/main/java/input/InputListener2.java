package input;

import com.badlogic.gdx.controllers.Controller;

/**
 * Callbacks for press, release, scroll, enter and exit of an Controller.
 */
public interface InputListener2 {

	public boolean touchDown (Controller actor, int pointer);

	public boolean touchUp (Controller actor, int pointer);

	public void enter (Controller actor);


	public boolean scrolled (Controller actor, int pointer, float amt);

	public void exit (Controller actor);

}
