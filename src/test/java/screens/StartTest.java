/*
 * Checks what the shared GameScreen shows and sets up at start: the loading texts recorded by the
 * harness, the portrait window and the main menu, the host calls printed by PrintingHost, the
 * looping music and its volume, and the five font sizes.
 */
package screens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static screens.GameHarness.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

import game.Resources;
import game.SettingsStore;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The start, the host's calls, the music and the fonts. */
class StartTest {
	static GameScreen game;

	@BeforeAll
	static void start () {
		game = GameHarness.start();
	}

	@Test
	void loadingTextThenTheMenuInAPortraitWindow () {
		assertTrue(loadingTexts.containsAll(List.of("Loading...", "Powered by libGDX")), loadingTexts.toString());
		assertTrue(call(() -> Gdx.graphics.getHeight() > Gdx.graphics.getWidth()));
		home();
		assertSame(game.getMainMenu(), screen());
		assertTrue(texts().containsAll(List.of("Color Balance", "Play", "Packs", "Settings", "About", "Exit")));
	}

	@Test
	void signInAtStartAndAchievementsReachTheHost () {
		// Host calls are read back as printed lines, so they are matched with the "host: " prefix.
		assertTrue(hostCalls().contains("host: onResume()"));
		startCompetition("steps", "100 steps");
		board();
		assertTrue(hostCalls().contains("host: onAchievement(Welcome, 0)"));
	}

	@Test
	void musicLoopsFromTheFirstScreenAtTheStoredVolume () {
		Music music = call(() -> game.getResources().getMusic());
		assertTrue(call(music::isPlaying));
		assertTrue(call(music::isLooping));
		run(() -> SettingsStore.getInstance().setVolume(4));
		home();
		// A stored volume of 4 plays the music at 0.4, one tenth per step.
		assertEquals(0.4f, call(music::getVolume), 1e-6f);
		// The volume is set back to 0 because the setting is stored and shared with the other
		// tests.
		run(() -> SettingsStore.getInstance().setVolume(0));
	}

	@Test
	void everyFontSizeIsGeneratedWithLatinAndCyrillic () {
		Resources fonts = game.getResources();
		List<BitmapFont> sizes = call(() -> List.of(fonts.getHeaderStyle().font, fonts.getTitleStyle().font,
			fonts.getSubtitleStyle().font, fonts.getBodyStyle().font, fonts.getCaptionStyle().font));
		for (int i = 0; i < sizes.size(); i++) {
			// 'Q' and 'Ж' check that each font has Latin and Cyrillic glyphs.
			assertNotNull(sizes.get(i).getData().getGlyph('Q'));
			assertNotNull(sizes.get(i).getData().getGlyph('Ж'));
			// Styles are listed from header to caption, and each must have a strictly smaller line
			// height than the one before it.
			if (i > 0) assertTrue(sizes.get(i).getLineHeight() < sizes.get(i - 1).getLineHeight());
		}
	}
}
