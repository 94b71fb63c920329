/*
 * Builds the window configuration and starts the LWJGL3 application with a GameScreen whose host
 * is a PrintingHost. config() is public and static so the test harness opens the same fixed
 * 540x960 window.
 */
package desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import screens.GameScreen;

/** Starts the game in a portrait desktop window, with a host that prints its calls. */
public class DesktopLauncher {

	public static Lwjgl3ApplicationConfiguration config () {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Colour puzzle");
		// 16:9 in portrait, as on a phone
		config.setWindowedMode(540, 960);
		// A fixed size keeps the portrait layout at exactly these pixels.
		config.setResizable(false);
		return config;
	}

	public static void main (String[] args) {
		new Lwjgl3Application(new GameScreen(new PrintingHost()), config());
	}
}
