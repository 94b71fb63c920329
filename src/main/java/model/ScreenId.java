/*
 * Thirteen identifiers for the game's screens, kept as plain enum constants.
 */
package model;

public enum ScreenId {
	About,
	Competition,
	Difficulty,
	Exit,
	Level,
	Loading,
	Menu,
	Packs,
	Pause,
	Results,
	Themes,
	Settings,
	Store
}
