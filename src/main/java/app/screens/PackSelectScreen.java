/*
 * Builds a scrollable list with one pressable row per level pack, showing its name, solved count
 * against total levels and difficulty, and opens the difficulty screen for the pressed pack.
 * build() clears the stage and rebuilds everything, filling two parallel arrays in the
 * repository's level order: the solved-count label and the row table of each pack. show() updates
 * those cached actors in place, recolouring rows from the current theme and rewriting solved
 * counts, so build() must run before the first show(). The pressed row's pack id is written into
 * the level manager before navigating.
 */
package app.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import widgets.ColorBar;
import game.Navigator;
import game.SettingsStore;
import model.ScreenId;
import model2.LevelInfo;
import screens.GameScreen;

public class PackSelectScreen extends BaseScreen {

    /**
     * Solved-count labels, one per pack; updatePackLabels relies on index i here matching index i
     * of the repository's level list.
     */
    private Array<Label> labels;
    /**
     * Row tables in the same order, recoloured by tintRows.
     */
    private Array<Table> tables;
    
    public PackSelectScreen(GameScreen game)
    {
        super(game);
    }

    /*
        refresh the solved counts (solvedCount/packCount) shown for each pack
     */
    private void updatePackLabels()
    {
        // The loop is bounded by labels.size, so it covers only the packs build() made rows for.
        for (int i=0; i < labels.size; i++)
        {
            // retrieve data to be placed on table
            LevelInfo levelInfo = game.getLevelRepository().getLevels().get(i);
            int packId = levelInfo.getId();
            // The total shown is capacity times 5, e.g. a capacity of 4 shows 20 levels.
            String packCount  = String.valueOf( levelInfo.getCapacity() * 5 );
            String solvedCount= String.valueOf( game.getLevelRepository().getSolvedCount(packId) );

            // fill string resource with data
            String solved = game.getI18nBundle().format("packsSolved", solvedCount, packCount);

            // set formatted string to label
            labels.get(i).setText(solved);
        }
    }

    /*
        colorize table rows
     */
    private void tintRows()
    {
        // Colours come from the theme whose id is stored in settings.
        Array<Color> colors = game.getThemeRepository()
                .getTheme(SettingsStore.getInstance().getThemeId()).getColors();
        
        // cycle through the theme colors row by row
        int i=0;
        for (Table table : tables)
        {
            // Array.get returns the theme's own Color instance, so forcing alpha to 1 changes that
            // object in place before it is applied.
            Color current = colors.get(i);
            current.a = 1f;
            for (Actor actor : table.getChildren())
            {
                // Every child of the row (name, count, difficulty and underline) gets the same
                // colour.
                actor.setColor(current);
            }
            i++;
            // The index wraps, so with 3 colours rows 0 to 4 get colours 0, 1, 2, 0, 1.
            i %= colors.size;
        }
    }
    
    public void build() {
        // New arrays here, together with clear() below, make a repeated build() start from an
        // empty stage and empty arrays.
        labels = new Array<Label>();
        tables = new Array<Table>();

        // clear actors from previous data
        clear();
        
        final Label.LabelStyle textStyle = game.getResources().getCaptionStyle();
        final Label.LabelStyle titleStyle = game.getResources().getTitleStyle();
        final Label.LabelStyle smallStyle = game.getResources().getBodyStyle();

        // scrollpane content
        Table scrollTable = new Table();
        scrollTable.row();
        scrollTable.add(new Label(game.getI18nBundle().get("packsTitle"), titleStyle));

        // add each pack of levels into table
        for (LevelInfo levelInfo : game.getLevelRepository().getLevels())
        {
            // load data to fill in strings
            int packId = levelInfo.getId();

            // The pack's display name is looked up in the level-names bundle, keyed by the pack id
            // as a string.
            String packName   = game.getLevelNamesBundle().get(String.valueOf(packId));
            String packCount  = String.valueOf( levelInfo.getCapacity() * 5 );
            String solvedCount= String.valueOf( game.getLevelRepository().getSolvedCount(packId) );
            String difficultyName = String.valueOf( levelInfo.getDifficulty() );

            // fill string resources with data
            Label nameLabel = new Label(packName, smallStyle);
            Table table = new Table();
            // Only the solved label is cached, because it is the only text updatePackLabels
            // rewrites later.
            Label solvedLabel = new Label(game.getI18nBundle().format("packsSolved", solvedCount, packCount), textStyle);
            labels.add(solvedLabel);
            Label diffLabel = new Label(game.getI18nBundle().format("packsDifficulty", difficultyName), textStyle);
            ColorBar underline = new ColorBar(Color.WHITE);

            GameScreen.log("debug", ""+(scrollTable.getWidth() - nameLabel.getWidth() - solvedLabel.getWidth()));

            // store actors on table
            table.row();
            // The name gets a 2% left pad and the difficulty line a deeper 6% pad, so the
            // difficulty sits indented under the name.
            table.add(nameLabel).padLeft(Gdx.graphics.getWidth() * 0.02f).fillX();
            table.add(solvedLabel).spaceRight(0f);
            table.row();
            table.add(diffLabel).padLeft(Gdx.graphics.getWidth() * 0.06f);
            table.row();
            table.add(underline).colspan(2);
            table.pack();
            // The thickness is screen width / 200 in integer division (1080 gives 5), and the
            // length is the full screen width.
            underline.setHeight(Gdx.graphics.getWidth() / 200);
            underline.setWidth(Gdx.graphics.getWidth());

            // make rows pressable
            table.addListener(new ClickListener()
            {
                @Override
                public void clicked(InputEvent event, float x, float y)
                {
                    // packId is a per-row local, so each row sets its own pack id. It is set
                    // before navigating so the difficulty screen reads the new id.
                    game.getLevelManager().setPackId(packId);
                    GameScreen.log("ID Action", ""+ game.getLevelManager().getPackId() );
                    Navigator.getInstance().navigate(game, ScreenId.Difficulty);
                }
            });

            tables.add(table);

            // add to parent table
            scrollTable.row().fillX();
            scrollTable.add(table).fillX();
        }

        // back button
        scrollTable.row();
        scrollTable.add(super.createBackButton( game.getI18nBundle().get("back"), textStyle ));

        scrollTable.pack();
        // The table is packed first to measure its content, then widened to the screen width so
        // the filled rows span it.
        scrollTable.setWidth(Gdx.graphics.getWidth());

        // scroll pane
        ScrollPane.ScrollPaneStyle style = new ScrollPane.ScrollPaneStyle();
        ScrollPane scrollPane = new ScrollPane(
                scrollTable,
                style);

        scrollPane.pack();

        // make scrollpane 9/10 height of screen
        scrollPane.setHeight(9f * getHeight()/10f);
        // The pane is the full stage width and, from the line above, 9/10 of its height, e.g. 1728
        // on a 1920-high stage, with its corner at (0,0).
        scrollPane.setWidth(getWidth());
        scrollPane.setPosition(0f, 0f);

        // add to screen
        addActor(scrollPane);

        long start = System.nanoTime();
        // Initial colouring runs once the rows exist; the elapsed nanoseconds around it are
        // logged.
        tintRows();
        long end = System.nanoTime();
        GameScreen.log("time", "repaint time: "+(end-start) / 1e10f);
    }

    @Override
    public void show()
    {
        // Colours and counts are refreshed before super.show(), so the new values are in place
        // when the screen appears.
        tintRows();
        updatePackLabels();
        super.show();
    }

    @Override
    public void render(float delta) {
        this.act();
        this.draw();
    }
}
