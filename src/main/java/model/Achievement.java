/*
 * Fifteen achievements whose progress is reported through GameListener.onAchievement.
 */
package model;

public enum Achievement {
	Welcome, LikeAClicker,
	DiamondEye, NotSoEasy,
	FastFinger, FinishIt,
	justBegining, helpMe,
	colorizeIt, readyPaint,
	fiftyFifty, fiftyFifty2,
	fishWater, greatJob,
	timeTimeTime
}
