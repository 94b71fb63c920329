package input;

/**
 * Callbacks for press, release, scroll, enter and exit of an InputDevice.
 */
public interface InputListener2 {

	public boolean touchDown (InputDevice actor, int pointer);

	public boolean touchUp (InputDevice actor, int pointer);

	public void enter (InputDevice actor);


	public boolean scrolled (InputDevice actor, int pointer, float amt);

	public void exit (InputDevice actor);

}
