/*
 * Callbacks the game raises to its host: mode choice with size and pack id, lifecycle events, and
 * achievement progress.
 */
package screens;

import model.Achievement;
import model.ModeType;

public interface GameListener {
	public void onModeChosen(ModeType mode, int size, int packid);
	public void onStart();

	public void onPause();

	public void onResume();

	public void onBack();

	public void onAchievement(Achievement achievement, int progress);

	public void onRestart();

	public void onFinish();
}
