/*
 * Drives SelectionTracker's inner Callback with two Controller proxies and reads the private
 * selected field by reflection to see which device is chosen after each event.
 */
package input;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.badlogic.gdx.controllers.Controller;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import org.junit.jupiter.api.Test;

/** The callback keeps the device that last reported an event. */
class SelectionTrackerTest {

	static Controller device () {
		// The proxy answers every Controller method with null, which is enough for devices that
		// are only compared by identity.
		return (Controller)Proxy.newProxyInstance(Controller.class.getClassLoader(), new Class<?>[] {Controller.class},
			(proxy, method, args) -> null);
	}

	@Test
	void theLastReportingDeviceIsSelectedAndOnlyItClearsItOnExit () throws Exception {
		SelectionTracker tracker = new SelectionTracker() {
		};
		// Callback is an inner class, so it is created from the tracker instance.
		SelectionTracker.Callback callback = tracker.new Callback();
		Field selected = SelectionTracker.class.getDeclaredField("selected");
		selected.setAccessible(true);
		Controller first = device(), second = device();

		callback.connected(first);
		callback.connected(second);
		// Connecting a second device does not take the selection from the first.
		assertSame(first, selected.get(tracker));
		callback.buttonDown(second, 0);
		assertSame(second, selected.get(tracker));
		// Disconnecting a device that is not selected changes nothing.
		callback.disconnected(first);
		assertSame(second, selected.get(tracker));
		// An axis event selects its device, just as a button press does.
		callback.axisMoved(first, 0, 1);
		assertSame(first, selected.get(tracker));
		callback.disconnected(first);
		// Only when the selected device disconnects does the selection become null.
		assertNull(selected.get(tracker));
	}
}
