/*
 * Five game modes; GameListener.onModeChosen receives one with size and pack id.
 */
package model;

public enum ModeType {
	Packs,
	Steps,
	TimeFull,
	TimeLoop,
	TimePerLevel
}
