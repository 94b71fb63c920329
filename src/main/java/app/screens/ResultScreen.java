/*
 * Shows the statistics of the run that just ended and reports them outward each time the screen is
 * shown. build() creates the header and value label grid and the number format once. show() calls
 * refreshValues(), which first offers the run's count to the record store, then fills the value
 * labels from the level manager's Stats, reports pack achievements in Packs mode, and finally
 * submits the result through the game's action interface. refreshValues() uses numberFormat and
 * the value labels, so build() must run before the first show().
 */
package app.screens;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import game.RecordStore;
import model.Achievement;
import model.ModeType;
import model2.Stats;
import screens.GameScreen;

public class ResultScreen extends BaseScreen{

    /**
     * Value labels start with header text and are overwritten by refreshValues() on every show.
     */
    private Label modeLabel;
    private Label solvedLabel;
    private Label bestTimeLabel;
    private Label worstTimeLabel;
    private Label bestStepsLabel;
    private Label worstStepsLabel;
    private Label completeLabel;
    /**
     * Created at the end of build(): three fixed decimals with US symbols.
     */
    private DecimalFormat numberFormat;

    public ResultScreen(GameScreen game)
    {
        super(game);
    }

    /*
        updates labels with actual game-related data
     */
    private void refreshValues()
    {
        // The record store receives the mode, limit and count on every show, before any label is
        // touched.
        RecordStore.getInstance().updateIfBetter(game.getLevelManager().getMode(),
                                                 game.getLevelManager().getLimit(),
                                                 game.getLevelManager().getStats().getCount() );

        // label displaying if the whole level pack was solved
        completeLabel.setVisible( game.getLevelManager().getMode().equals(ModeType.Packs) );

        // read stats from game
        Stats stats = game.getLevelManager().getStats();

        // Defaults are the Packs mode key and a dash for every value; a dash remains wherever a
        // stat has nothing recorded.
        String mode      = "modePacks";
        String bestTime  = "-";
        String worstTime = "-";
        String bestSteps = "-";
        String worstSteps= "-";
        String solved    = "-";
        
        // game mode
        switch (game.getLevelManager().getMode())
        {
            // Any mode not listed here, including Packs, keeps the modePacks key.
            case Steps :
                mode = "modeSteps";
                break;
            case TimeFull :
                mode = "modeTimeFull";
                break;
            case TimeLoop :
                mode = "modeTimeLoop";
                break;
            case TimePerLevel :
                mode = "modeTimePerLevel";
                break;
        }

        // best/worst times
        if (stats.getMinTime() != Float.MAX_VALUE)
            bestTime  = numberFormat.format(stats.getMinTime());
        // Sentinels mark empty stats: a minimum time of Float.MAX_VALUE or a maximum time of 0
        // leaves the dash; otherwise 12.5 prints as 12.500, and 0.25 as .250, since '#' writes no
        // leading zero.
        if (stats.getMaxTime() != 0)
            worstTime = numberFormat.format(stats.getMaxTime());

        // best/worst steps
        if (stats.getMinSteps() != Integer.MAX_VALUE)
            bestSteps = ""+stats.getMinSteps();
        // Steps use the same sentinel rule with Integer.MAX_VALUE and 0, and print as plain
        // integers.
        if (stats.getMaxSteps() != 0)
            worstSteps= ""+stats.getMaxSteps();

        // complete levels
        if (!game.getLevelManager().getMode().equals(ModeType.Packs)) solved = ""+stats.getCount();

        // The solved value stays a dash in Packs mode; other modes show the stats count.
        modeLabel  .setText(game.getI18nBundle().get(mode));
        solvedLabel.setText(solved);
        bestTimeLabel .setText(bestTime);
        worstTimeLabel.setText(worstTime);
        bestStepsLabel .setText(bestSteps);
        worstStepsLabel.setText(worstSteps);

        // achievements
        if (game.getLevelManager().getMode().equals(ModeType.Packs))
        {
            // just begining
            game.getGameActions().report(Achievement.justBegining, 0);

            // complete a level pack
            if (game.getLevelRepository().isComplete( game.getLevelManager().getPackId() ))
            {
                // These two are reported only when the repository marks the pack in use as
                // complete, in addition to the report every Packs run makes.
                game.getGameActions().report(Achievement.FinishIt, 0);
                game.getGameActions().report(Achievement.greatJob, 1);
            }
        }
        
        // hand the result to the host
        game.getGameActions().submitResult(game.getLevelManager().getMode(), game.getLevelManager().getDifficulty(), stats.getCount());
    }

    public void build()
    {
        final String txtTitle       = game.getI18nBundle().get("resultTitle");
        final String txtMode        = game.getI18nBundle().get("resultMode");
        final String txtSolved      = game.getI18nBundle().get("resultSolved");
        final String txtBestTime    = game.getI18nBundle().get("resultBT");
        final String txtWorstTime   = game.getI18nBundle().get("resultWT");
        final String txtBestSteps   = game.getI18nBundle().get("resultBS");
        final String txtWorstSteps  = game.getI18nBundle().get("resultWS");
        final String txtPackComplete= game.getI18nBundle().get("packComplete");
        final String txtBack        = game.getI18nBundle().get("back");

        // Styles for menu text
        final Label.LabelStyle textStyle  = game.getResources().getCaptionStyle();
        final Label.LabelStyle titleStyle = game.getResources().getTitleStyle();

        // header title label
        final Label lblTitle   = new Label(txtTitle, titleStyle);

        // values
        this.modeLabel  = new Label(txtMode, textStyle);
        this.solvedLabel= new Label(txtSolved, textStyle);
        this.bestTimeLabel  = new Label(txtBestSteps, textStyle);
        this.worstTimeLabel = new Label(txtWorstTime, textStyle);
        this.bestStepsLabel = new Label(txtBestSteps, textStyle);
        this.worstStepsLabel= new Label(txtWorstSteps, textStyle);

        // actor headers
        final Label headerMode   = new Label(txtMode, textStyle);
        final Label headerSolved = new Label(txtSolved, textStyle);
        final Label headerBTime = new Label(txtBestTime, textStyle);
        final Label headerWTime = new Label(txtWorstTime, textStyle);
        final Label headerBSteps= new Label(txtBestSteps, textStyle);
        final Label headerWSteps= new Label(txtWorstSteps, textStyle);
        // This label is visible only in Packs mode; refreshValues() sets its visibility on each
        // show.
        completeLabel = new Label(txtPackComplete, textStyle);

        // back button
        final Label toBack = super.createBackButton(txtBack, textStyle);

        Table resultTable = new Table();
        resultTable.row();
        resultTable.row();
        resultTable.add(lblTitle).colspan(2);
        resultTable.row();
        // Each stat row pairs a header cell with its value cell; the title, completion and back
        // rows span both columns.
        resultTable.add(headerMode);
        resultTable.add(modeLabel);
        resultTable.row();
        resultTable.add(headerSolved);
        resultTable.add(solvedLabel);
        resultTable.row();
        resultTable.add(headerBTime);
        resultTable.add(bestTimeLabel);
        resultTable.row();
        resultTable.add(headerWTime);
        resultTable.add(worstTimeLabel);
        resultTable.row();
        resultTable.add(headerBSteps);
        resultTable.add(bestStepsLabel);
        resultTable.row();
        resultTable.add(headerWSteps);
        resultTable.add(worstStepsLabel);
        resultTable.row();
        resultTable.add(completeLabel).colspan(2);
        resultTable.row();
        resultTable.add(toBack).colspan(2);

        // The table is packed before centring so the half-size offset below uses its real size.
        resultTable.pack();

        // table on screen center
        resultTable.setPosition(-resultTable.getWidth()/2, -resultTable.getHeight()/2);

        addActor(resultTable);

        this.getCamera().position.set(0, 0, 0);

        // Locale.US symbols make the decimal separator a dot whatever the device locale.
        numberFormat = new DecimalFormat("#.000", DecimalFormatSymbols.getInstance(Locale.US));
    }

    @Override
    public void show()
    {
        // Values are refreshed before super.show(), so each showing records, reports and submits
        // the run again.
        refreshValues();
        super.show();
    }
}
