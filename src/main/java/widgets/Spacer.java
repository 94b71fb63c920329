package widgets;

import com.badlogic.gdx.scenes.scene2d.Actor;

/** Takes up room in a table and draws nothing. */
public class Spacer extends Actor {
}
