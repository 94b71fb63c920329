/*
 * Root libGDX Game that sets up the app in two stages. create() loads four text bundles, builds
 * the managers and the background, optionally signs in, shows a loading screen and syncs stored
 * records with the level repository. show() then builds the screens, attaches the Navigator and
 * switches to the main menu. Until show() runs, every screen getter returns null. Each frame,
 * render() draws the background beneath the current screen, and dispose() releases whichever
 * screens exist along with the sprite batch.
 */
package screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.I18NBundle;

import app.screens.AboutScreen;
import app.screens.DifficultyScreen;
import app.screens.ExitConfirmScreen;
import app.screens.GameSetupScreen;
import app.screens.LevelScreen;
import app.screens.LoadingScreen;
import app.screens.MainMenuScreen;
import app.screens.PackSelectScreen;
import app.screens.PauseScreen;
import app.screens.ResultScreen;
import app.screens.SettingsScreen;
import app.screens.ThemeScreen;

import game.GameActions;
import game.HintCounter;
import game.IdleTimer;
import game.LevelManager;
import game.LevelRepository;
import game.Navigator;
import game.RecordStore;
import game.Resources;
import game.SettingsStore;
import game.ThemeRepository;

import java.util.Locale;

import sync.RecordSync;

import ui.Background;

/** Root game object: owns the screens, the managers and the text bundles. */
public class GameScreen extends Game {
	/**
	 * Receives game events; set once by the constructor and handed out through getApp().
	 */
	private GameListener app;
	private LevelRepository levelRepository;
	private ThemeRepository themeRepository;
	private MainMenuScreen mainMenu;
	private LevelScreen level;
	private SettingsScreen options;
	private AboutScreen about;
	private PackSelectScreen packSelect;
	private ExitConfirmScreen exitConfirm;
	private DifficultyScreen difficulty;
	private GameSetupScreen gameSetup;
	private ThemeScreen themes;
	private PauseScreen pause;
	private ResultScreen results;
	private SpriteBatch batch;
	private Background background;
	private LevelManager levelManager;
	private Resources resources;

	private I18NBundle i18nBundle;
	private I18NBundle levelNamesBundle;

	private IdleTimer idleTimer;
	private I18NBundle creditsBundle;
	private I18NBundle themeNamesBundle;
	private float fadeAlpha;
	/**
	 * Seconds since the last background refresh; render() adds to it, and both create() and each
	 * refresh reset it.
	 */
	private float elapsed;
	private GameActions gameActions;
	private HintCounter hintCounter;

	/**
	 * Runs from create(), where Gdx.graphics is available; the background is sized one pixel wider
	 * and taller than the window.
	 */
	private void initBackground() {
		batch = new SpriteBatch();
		background = new Background(this);
		background.setWidth(Gdx.graphics.getWidth() + 1);
		background.setHeight(Gdx.graphics.getHeight() + 1);
		background.init();
		// Alpha passed to background.draw every frame; nothing in this class changes it later.
		fadeAlpha = 0.25f;
	}

	/**
	 * Loads four bundles for the default locale from internal files under text/;
	 * I18NBundle.createBundle picks the locale's properties file and falls back to the base file
	 * when none matches.
	 */
	private void initBundles() {
		Locale locale = Locale.getDefault();
		FileHandle baseFileHandle = Gdx.files.internal("text/i18n");
		FileHandle creditsTags = Gdx.files.internal("text/credits");
		FileHandle levelsFileHandle = Gdx.files.internal("text/level_names");
		FileHandle themesFileHandle = Gdx.files.internal("text/theme_names");
		levelNamesBundle = I18NBundle.createBundle(levelsFileHandle, locale);
		creditsBundle = I18NBundle.createBundle(creditsTags, locale);
		i18nBundle = I18NBundle.createBundle(baseFileHandle, locale);
		themeNamesBundle = I18NBundle.createBundle(themesFileHandle, locale);
	}

	/**
	 * Creates the objects later getters return; IdleTimer and GameActions receive this game
	 * object.
	 */
	private void initManagers() {
		levelRepository = new LevelRepository();
		themeRepository = new ThemeRepository();
		levelManager = new LevelManager();
		idleTimer = new IdleTimer(this);
		gameActions = new GameActions(this);
		hintCounter = new HintCounter();
		resources = new Resources();
	}

	/**
	 * All eleven screens are constructed before any build step runs, so every screen getter
	 * already returns a screen during those steps.
	 */
	private void initScreens() {
		about = new AboutScreen(this);
		mainMenu = new MainMenuScreen(this);
		level = new LevelScreen(this);
		options = new SettingsScreen(this);
		packSelect = new PackSelectScreen(this);
		exitConfirm = new ExitConfirmScreen(this);
		difficulty = new DifficultyScreen(this);
		gameSetup = new GameSetupScreen(this);
		themes = new ThemeScreen(this);
		pause = new PauseScreen(this);
		results = new ResultScreen(this);

		// Nine screens get a build step here; the level and difficulty screens are only
		// constructed.
		mainMenu.build();
		options.build();
		packSelect.build();
		about.buildLayout();
		exitConfirm.buildLayout();
		gameSetup.initialize();
		themes.build();
		pause.build();
		results.build();

	}

	/** Logging is disabled. */
	public static void log (String key, String value) {
	}

	/**
	 * Only stores the listener; managers, background and bundles come from create(), screens from
	 * show().
	 */
	public GameScreen(GameListener app) {
		this.app = app;
	}

	public PauseScreen getPause () {
		return pause;
	}

	public ResultScreen getResults () {
		return results;
	}

	public ThemeScreen getThemes () {
		return themes;
	}

	public SettingsScreen getOptions () {
		return options;
	}

	/**
	 * Lets dispose() run even if show() never created the screens, because null entries are
	 * skipped.
	 */
	private void disposeQuietly (Disposable disposable) {
		if (disposable != null) disposable.dispose();
	}


	public Resources getResources () {
		return resources;
	}

	public ThemeRepository getThemeRepository () {
		return themeRepository;
	}

	/**
	 * Passes the flag to the main menu's setSignInText; before show() creates the menu, the null
	 * check makes this a no-op.
	 */
	public void setMusicEnabled (boolean signedIn) {

		if (getMainMenu() != null) {
			getMainMenu().setSignInText(signedIn);
		}
	}

	/**
	 * Managers are created before getGameActions() and getLevelRepository() are called below; the
	 * screens stay null until show().
	 */
	@Override
	public void create () {
		// The start time feeds only the timing message; for example, 1500 ms elapsed is reported
		// as 1.5 seconds.
		long startTime = System.currentTimeMillis();
		initBundles();
		initManagers();
		initBackground();
		// Sign-in must follow initManagers(), which creates the GameActions that getGameActions()
		// returns.
		if (SettingsStore.getInstance().isStaySignedIn()) {
			getGameActions().signIn();
		}
		// Game.setScreen hides any previous screen and shows this one; show() swaps in the main
		// menu when it is called.
		setScreen(new LoadingScreen(this));

		log("time", "before loading screen loading time:" + (System.currentTimeMillis() - startTime) / 1000f);
		// Restarts the refresh countdown, so the first background refresh comes three seconds
		// after this point.
		elapsed = 0;

		// Loads records through one RecordSync, wraps the result and applies it to the record
		// store and the level repository; a second instance's run() follows. Both steps need the
		// repository created in initManagers().
		RecordSync.wrap(new RecordSync(RecordStore.getInstance(), getLevelRepository()).load()).apply(RecordStore.getInstance(), getLevelRepository());
		new RecordSync(RecordStore.getInstance(), getLevelRepository()).run();
	}

	@Override
	public void dispose () {
		// Screens are null until show() runs, so each goes through disposeQuietly.
		disposeQuietly(about);
		disposeQuietly(mainMenu);
		disposeQuietly(level);
		disposeQuietly(options);
		disposeQuietly(packSelect);
		disposeQuietly(gameSetup);
		disposeQuietly(difficulty);
		disposeQuietly(exitConfirm);
		disposeQuietly(pause);
		disposeQuietly(results);
		disposeQuietly(themes);
		disposeQuietly(batch);
	}


	@Override
	public void render () {
		// Delta time is in seconds; at a steady 60 fps the refresh below fires after just over 180
		// frames, and any time beyond 3 seconds is discarded by the reset to 0.
		elapsed += Gdx.graphics.getDeltaTime();

		// refresh the background every three seconds
		if (elapsed > 3) {
			background.refresh();
			elapsed = 0;
		}
		// An opaque black clear each frame, so nothing from the previous frame shows under the
		// background.
		Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
		// Only the colour buffer is cleared.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// The background is drawn and the batch is ended before the screen renders, so the screen
		// paints on top and does not draw inside this batch.
		batch.begin();
		background.draw(batch, fadeAlpha);
		batch.end();
		// Game.render is overridden and not called, so this line is what renders the active
		// screen; getScreen() is non-null once create() has set the loading screen.
		getScreen().render(Gdx.graphics.getDeltaTime());
	}

	public void show () {
		// Screens must exist first, because both setMusicEnabled and setScreen below read the
		// mainMenu field set here.
		initScreens();
		setMusicEnabled(SettingsStore.getInstance().isStaySignedIn());

		// The Navigator is attached only here, once the screens exist.
		Navigator.getInstance().attach(this);
		setScreen(getMainMenu());
		// Catches the Android back key, so libGDX delivers it as input instead of leaving it to
		// the system.
		Gdx.input.setCatchKey(Input.Keys.BACK, true);
	}

	public AboutScreen getAbout () {
		return about;
	}

	/**
	 * Created in create(); null before that.
	 */
	public LevelRepository getLevelRepository () {
		return levelRepository;
	}

	public IdleTimer getIdleTimer () {
		return idleTimer;
	}

	public GameSetupScreen getGameSetup () {
		return gameSetup;
	}

	public DifficultyScreen getDifficulty () {
		return difficulty;
	}

	public ExitConfirmScreen getExitConfirm () {
		return exitConfirm;
	}

	/**
	 * Created in initManagers(); create() already uses it for sign-in.
	 */
	public GameActions getGameActions () {
		return gameActions;
	}

	public GameListener getApp () {
		return app;
	}

	public HintCounter getHintCounter () {
		return hintCounter;
	}

	public I18NBundle getI18nBundle () {
		return i18nBundle;
	}

	public I18NBundle getCreditsBundle () {
		return creditsBundle;
	}

	public I18NBundle getLevelNamesBundle () {
		return levelNamesBundle;
	}

	public I18NBundle getThemeNamesBundle () {
		return themeNamesBundle;
	}

	public LevelScreen getLevel () {
		return level;
	}

	public LevelManager getLevelManager () {
		return levelManager;
	}


	public MainMenuScreen getMainMenu () {
		return mainMenu;
	}

	public PackSelectScreen getPackSelect () {
		return packSelect;
	}

	/**
	 * Created in initBackground(); render() refreshes it every three seconds and draws it each
	 * frame.
	 */
	public Background getBackground () {
		return background;
	}


}
