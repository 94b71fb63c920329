/*
 * Builds a scrollable credits page. fillTable fills a table with localized heading labels, plus
 * one row per entry read from text/about.xml, with each entry's text looked up in the credits
 * bundle. buildLayout then wraps that table in a ScrollPane covering the lower nine tenths of the
 * stage. The logo and the privacy label open URLs from the i18n bundle when clicked, and the back
 * label returns through the base screen's navigation. buildLayout must run before the screen is
 * shown, and show then routes input to this stage.
 */
package app.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.XmlReader;

import screens.GameScreen;

public class AboutScreen extends BaseScreen {

    public AboutScreen(GameScreen game) {
        super(game);
    }

   private void fillTable(final Table table) {
       Label.LabelStyle body = game.getResources().getBodyStyle();
       Label.LabelStyle title = game.getResources().getTitleStyle();
       Label.LabelStyle list = game.getResources().getCaptionStyle();
       Texture logoTexture = game.getResources().getCreditsLogo();
       // Linear filtering keeps the logo smooth when it is scaled to the screen-dependent size
       // computed below.
       logoTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
       Image logoImage = new Image(logoTexture);
       // Width-to-height ratio of the logo, used to keep its aspect when it is resized; a 512x256
       // texture gives 2.0.
       final float ratio = (float)logoTexture.getWidth()/ logoTexture.getHeight();

       String textAbout = game.getI18nBundle().get("aboutTitle");
       String authors = game.getI18nBundle().get("aboutAuthors");
       String tools = game.getI18nBundle().get("aboutUsedTools");


       String credits = game.getI18nBundle().get("aboutCredits");
       String privacyPolicy = game.getI18nBundle().get("aboutPrivacy");
       String credit = game.getI18nBundle().get("aboutCreditSFX");
       String close = game.getI18nBundle().get("back");

       final Label textAboutLabel = new Label(textAbout, title);
       Label authorsLabel = new Label(authors, body);
       Label creditsLabel = new Label(credits, body);
       Label privacyPolicyLabel = new Label(privacyPolicy, body);
       Label creditLabel = new Label(credit, body);
       Label closeLabel = super.createBackButton(close, body);

       XmlReader xml = new XmlReader();
       // The file must contain authors and credits elements. Each child of authors carries a key
       // attribute, and each child of credits carries name, license and author attributes, all of
       // them keys into the credits bundle.
       XmlReader.Element root = xml.parse(Gdx.files.internal("text/about.xml"));
       XmlReader.Element authorsNode = root.getChildByName("authors");
       XmlReader.Element creditsNode = root.getChildByName("credits");

        logoImage.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.net.openURI(game.getI18nBundle().get("zapsplatUrl"));
            }
        });

       privacyPolicyLabel.addListener(new ClickListener() {
           @Override
           public void clicked(InputEvent event, float x, float y) {
               Gdx.net.openURI(game.getI18nBundle().get("privacyPolicyUrl"));
           }
       });

       float scale = game.getResources().getScale();
       // Logo width is a fraction of the screen width and its height follows the ratio: scale 0.5
       // on a 1080-pixel-wide screen gives 540 wide, and a ratio of 2.0 makes it 270 high.
       float logoWidth = scale * Gdx.graphics.getWidth();
       float logoHeight = logoWidth / ratio;

       table.row();
       table.add(textAboutLabel);

       table.row();
       table.add(authorsLabel);
       for(int i = 0; i < authorsNode.getChildCount(); i++) {
           String key = authorsNode.getChild(i).getAttribute("key");
           table.row();
           table.add(new Label(game.getCreditsBundle().get(key), list));

       }
       // The two empty cells act as blank rows that separate the authors list from the credits
       // list.
       table.row();
       table.add();
       table.row();
       table.add();
       table.row();
       table.add(creditsLabel);

        // Each credit takes three rows in the order name, author, license, whatever the order in
        // which the attributes are read.
        for(int i = 0; i < creditsNode.getChildCount(); i++) {
            String name = creditsNode.getChild(i).getAttribute("name");
            String licence = creditsNode.getChild(i).getAttribute("license");
            String author = creditsNode.getChild(i).getAttribute("author");
            table.row();
            table.add(new Label(game.getCreditsBundle().get(name), list));
            table.row();
            table.add(new Label(game.getCreditsBundle().get(author), list));
            table.row();
            table.add(new Label(game.getCreditsBundle().get(licence), list));
        }
       table.row();
       table.add(creditLabel);
       table.row();
       table.add(logoImage).size(logoWidth, logoHeight).align(Align.center);
       table.row();
       table.add(privacyPolicyLabel);
       table.row();
       table.add(closeLabel);
       // Pack sizes the table to its content, after which its size is set to the full screen.
       table.pack();
       table.setWidth(Gdx.graphics.getWidth());
       table.setHeight(Gdx.graphics.getHeight());
   }

    public void buildLayout() {
        Table table = new Table();
        fillTable(table);
        ScrollPane.ScrollPaneStyle scrollStyle = new ScrollPane.ScrollPaneStyle();
        ScrollPane scroller = new ScrollPane(table, scrollStyle);
        scroller.pack();
        // The pane occupies 90% of the stage height from the bottom edge and the full width, so
        // content taller than that scrolls.
        scroller.setHeight(getHeight() * 9.0f / 10.0f);
        scroller.setWidth(getWidth());
        scroller.setPosition(0, 0);

        addActor(scroller);
    }

    @Override
    public void show() {
        super.show();
        // Set after the base slide-in so that clicks on the labels and logo, and BACK/ESCAPE
        // handling, reach this stage.
        Gdx.input.setInputProcessor(this);
    }

    @Override
    public void render(float delta) {
        // act() with no argument takes the frame delta from Gdx.graphics itself.
        act();
        draw();
    }
}
