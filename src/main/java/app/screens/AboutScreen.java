package app.screens;

import a.Gdx;

import b0.XmlReader;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import j.Texture;

import screens.GameScreen;

public class AboutScreen extends BaseScreen {

    public AboutScreen(GameScreen game) {
        super(game);
    }

   private void fillTable(final Table table) {
       Label.LabelStyle body = game.getFonts().getBodyStyle();
       Label.LabelStyle title = game.getFonts().getTitleStyle();
       Label.LabelStyle list = game.getFonts().getListStyle();
       Texture logoTexture = game.getFonts().getBackground();
       logoTexture.J(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
       Image logoImage = new Image(logoTexture);
       final float ratio = (float)logoTexture.V()/ (float)logoTexture.S();

       String textAbout = game.getI18nBundle().get("aboutTitle");
       String authors = game.getI18nBundle().get("aboutAuthors");
       String tools = game.getI18nBundle().get("aboutUsedTools");


       String username = game.getI18nBundle().get("aboutCredits");
       String privacyPolicy = game.getI18nBundle().get("aboutPrivacy");
       String credit = game.getI18nBundle().get("aboutCreditSFX");
       String close = game.getI18nBundle().get("back");

       final Label textAboutLabel = new Label(textAbout, title);
       Label authorsLabel = new Label(authors, body);
       Label usernameLabel = new Label(username, body);
       Label privacyPolicyLabel = new Label(privacyPolicy, body);
       Label creditLabel = new Label(credit, body);
       Label closeLabel = super.createBackButton(close, body);

       XmlReader xml = new XmlReader();
       XmlReader.Element root = xml.parse(Gdx.files.b("text/about.xml"));
       XmlReader.Element authorsNode = root.e("authors");
       XmlReader.Element usernameNode = root.e("credits");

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

       float scale = game.getFonts().getScale();
       float logoWidth = scale * Gdx.graphics.b();
       float logoHeight = logoWidth / ratio;

       table.row();
       table.add(textAboutLabel);

       table.row();
       table.add(authorsLabel);
       for(int i = 0; i < authorsNode.f(); i++) {
           String tmp = authorsNode.d(i).b("key");
           table.row();
           table.add(new Label(game.getCreditsBundle().get(tmp), list));

       }
       table.row();
       table.add();
       table.row();
       table.add();
       table.row();
       table.add(usernameLabel);

        for(int i = 0; i < usernameNode.f(); i++) {
            String name = usernameNode.d(i).b("name");
            String licence = usernameNode.d(i).b("license");
            String author = usernameNode.d(i).b("author");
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
       table.add(logoImage).size(logoWidth, logoHeight).align(1);
       table.row();
       table.add(privacyPolicyLabel);
       table.row();
       table.add(closeLabel);
       table.pack();
       table.setWidth(Gdx.graphics.b());
       table.setHeight(Gdx.graphics.c());
   }

    public void buildLayout() {
        Table table = new Table();
        fillTable(table);
        ScrollPane.ScrollPaneStyle scrollStyle = new ScrollPane.ScrollPaneStyle();
        ScrollPane scroller = new ScrollPane(table, scrollStyle);
        scroller.pack();
        scroller.setHeight(getHeight() * 9.0f / 10.0f);
        scroller.setWidth(getWidth());
        scroller.setPosition(0, 0);

        addActor(scroller);
    }

    @Override
    public void m() {
        super.m();
        Gdx.input.setInputProcessor(this);
    }

    @Override
    public void render(float delta) {
        act();
        draw();
    }
}
