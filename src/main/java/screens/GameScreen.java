package screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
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

/** Root game object: owns the screens, the managers and the text bundles. */
public class GameScreen extends Game {
	private GameListener app;
	private LevelRepository profile;
	private ThemeRepository store;
	private MainMenuScreen mainMenu;
	private LevelScreen levelSelect;
	private SettingsScreen options;
	private AboutScreen game;
	private PackSelectScreen results;
	private ExitConfirmScreen loading;
	private DifficultyScreen pause;
	private GameSetupScreen themes;
	private ThemeScreen credits;
	private PauseScreen packs;
	private ResultScreen competition;
	private SpriteBatch batch;
	private ui.Background stage;
	private LevelManager timers;
	private Resources fonts;

	private I18NBundle i18nBundle;
	private I18NBundle levelNamesBundle;

	private IdleTimer audio;
	private I18NBundle creditsBundle;
	private I18NBundle themeNamesBundle;
	private float fadeAlpha;
	private float elapsed;
	private GameActions sounds;
	private HintCounter tutorial;

	private void initStage() {
		batch = new SpriteBatch();
		stage = new ui.Background(this);
		stage.setWidth(Gdx.graphics.getWidth() + 1);
		stage.setHeight(Gdx.graphics.getHeight() + 1);
		stage.init();
		// Alpha passed to stage.draw every frame; nothing in this class changes it later.
		fadeAlpha = 0.25f;
	}

	private void initBundles() {
		Locale locale = Locale.getDefault();
		FileHandle baseFileHandle = Gdx.files.internal("text/i18n");
		FileHandle creditsTags = Gdx.files.internal("text/credits");
		FileHandle levelsFileHandle = Gdx.files.internal("text/level_names");
		FileHandle themesFileHandle = Gdx.files.internal("text/theme_names");
		// Every bundle uses the default locale read once above.
		levelNamesBundle = I18NBundle.createBundle(levelsFileHandle, locale);
		creditsBundle = I18NBundle.createBundle(creditsTags, locale);
		i18nBundle = I18NBundle.createBundle(baseFileHandle, locale);
		themeNamesBundle = I18NBundle.createBundle(themesFileHandle, locale);
	}

	private void initManagers() {
		profile = new LevelRepository();
		store = new ThemeRepository();
		timers = new LevelManager();
		audio = new IdleTimer(this);
		sounds = new GameActions(this);
		tutorial = new HintCounter();
		fonts = new Resources();
	}

	private void initScreens() {
		game = new AboutScreen(this);
		mainMenu = new MainMenuScreen(this);
		levelSelect = new LevelScreen(this);
		options = new SettingsScreen(this);
		results = new PackSelectScreen(this);
		loading = new ExitConfirmScreen(this);
		pause = new DifficultyScreen(this);
		themes = new GameSetupScreen(this);
		credits = new ThemeScreen(this);
		packs = new PauseScreen(this);
		competition = new ResultScreen(this);

		mainMenu.build();
		options.build();
		results.build();
		game.buildLayout();
		loading.buildLayout();
		themes.initialize();
		credits.build();
		packs.build();
		competition.build();

	}

	/** Logging is disabled. */
	public static void log (String key, String value) {
	}

	/**
	 * Only stores the listener; managers, stage and bundles come from create(), screens from
	 * show().
	 */
	public GameScreen(GameListener app) {
		this.app = app;
	}

	public PauseScreen getPacks () {
		return packs;
	}

	public ResultScreen getCompetition () {
		return competition;
	}

	public ThemeScreen getCredits () {
		return credits;
	}

	public SettingsScreen getOptions () {
		return options;
	}

	/**
	 * Null fields are skipped, so dispose() also works before show() has built the screens.
	 */
	private void disposeQuietly (Disposable disposable) {
		if (disposable != null) disposable.dispose();
	}


	public Resources getFonts () {
		return fonts;
	}

	public ThemeRepository getStore () {
		return store;
	}

	public void setMusicEnabled (boolean musicEnabled) {

		// Until show() builds the main menu this does nothing.
		if (getMainMenu() != null) {
			getMainMenu().setSignInText(musicEnabled);
		}
	}

	/**
	 * Managers are created before getSounds() and getProfile() are called below; the screens stay
	 * null until show().
	 */
	@Override
	public void create () {
		long startTime = System.currentTimeMillis();
		initBundles();
		initManagers();
		initStage();
		if (SettingsStore.getInstance().isStaySignedIn()) {
			getSounds().finishView();
		}
		// Gives render() a screen to draw from the first frame on.
		setScreen(new LoadingScreen(this));

		// log is a no-op, so this line only costs building the string.
		log("time", "before loading screen loading time:" + (System.currentTimeMillis() - startTime) / 1000f);
		elapsed = 0;

		RecordSync.wrap(new RecordSync(RecordStore.getInstance(), getProfile()).load()).apply(RecordStore.getInstance(), getProfile());
		new RecordSync(RecordStore.getInstance(), getProfile()).run();
	}

	@Override
	public void dispose () {
		disposeQuietly(game);
		disposeQuietly(mainMenu);
		disposeQuietly(levelSelect);
		disposeQuietly(options);
		disposeQuietly(results);
		disposeQuietly(themes);
		disposeQuietly(pause);
		disposeQuietly(loading);
		disposeQuietly(packs);
		disposeQuietly(competition);
		disposeQuietly(credits);
		disposeQuietly(batch);
	}


	@Override
	public void render () {
		elapsed += Gdx.graphics.getDeltaTime();

		// refresh the background every three seconds
		if (elapsed > 3) {
			stage.refresh();
			// Reset to zero rather than reduced by three, so overshoot is dropped: 3.02 s becomes
			// 0, not 0.02.
			elapsed = 0;
		}
		Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
		// 16384 is GL_COLOR_BUFFER_BIT, so only the colour buffer is cleared.
		Gdx.gl.glClear(16384);

		batch.begin();
		// The background is drawn before the current screen renders, so the screen appears over
		// it.
		stage.draw(batch, fadeAlpha);
		batch.end();
		getScreen().render(Gdx.graphics.getDeltaTime());
	}

	/**
	 * Builds all screens, and screen getters return null before this runs. The navigator is
	 * attached only after the screens exist.
	 */
	public void show () {
		initScreens();
		setMusicEnabled(SettingsStore.getInstance().isStaySignedIn());

		Navigator.getInstance().attach(this);
		setScreen(getMainMenu());
		Gdx.input.setCatchKey(4, true);
	}

	public AboutScreen getGame () {
		return game;
	}

	public LevelRepository getProfile () {
		return profile;
	}

	public IdleTimer getAudio () {
		return audio;
	}

	public GameSetupScreen getThemes () {
		return themes;
	}

	public DifficultyScreen getPause () {
		return pause;
	}

	public ExitConfirmScreen getLoading () {
		return loading;
	}

	public GameActions getSounds () {
		return sounds;
	}

	public GameListener getApp () {
		return app;
	}

	public HintCounter getTutorial () {
		return tutorial;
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

	public LevelScreen getLevelSelect () {
		return levelSelect;
	}

	public LevelManager getTimers () {
		return timers;
	}


	public MainMenuScreen getMainMenu () {
		return mainMenu;
	}

	public PackSelectScreen getResults () {
		return results;
	}

	public ui.Background getStage () {
		return stage;
	}


}
