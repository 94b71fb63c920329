package desktop;

import model.Achievement;
import model.ModeType;

import screens.GameListener;

/**
 * Stand-in for the platform host. Sign-in, achievements, leaderboards and ads are services of
 * the host and are not rebuilt here: each call is only printed with its arguments.
 */
public class PrintingHost implements GameListener {

	private void print (String call) {
		System.out.println("host: " + call);
	}

	@Override
	public void onModeChosen (ModeType mode, int size, int packid) {
		print("onModeChosen(" + mode + ", " + size + ", " + packid + ")");
	}

	@Override
	public void onStart () {
		print("onStart()");
	}

	@Override
	public void onPause () {
		print("onPause()");
	}

	@Override
	public void onResume () {
		print("onResume()");
	}

	@Override
	public void onBack () {
		print("onBack()");
	}

	@Override
	public void onAchievement (Achievement achievement, int progress) {
		print("onAchievement(" + achievement + ", " + progress + ")");
	}

	@Override
	public void onRestart () {
		print("onRestart()");
	}

	@Override
	public void onFinish () {
		print("onFinish()");
	}
}
