/*
 * Implements every ControllerListener callback as a no-op, so subclasses override only the events
 * they need. Returning false leaves each button and axis event unhandled, so libGDX passes it on
 * to any later listeners.
 */
package input;

import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.ControllerListener;

public class DefaultInputAdapter implements ControllerListener {

	@Override
	public boolean buttonDown (Controller controller, int buttonCode) {
		return false;
	}

	@Override
	public boolean buttonUp (Controller controller, int buttonCode) {
		return false;
	}

	@Override
	public void connected (Controller controller) {
	}


	@Override
	public boolean axisMoved (Controller controller, int axisCode, float value) {
		return false;
	}

	@Override
	public void disconnected (Controller controller) {
	}

}
