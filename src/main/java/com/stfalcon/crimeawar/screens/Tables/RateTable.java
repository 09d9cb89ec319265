/*
 * Shows a modal star-rating prompt: a backdrop, a centred panel with a title, a row of five
 * tappable stars, a close button and a rate button. Tapping a star stores a rating from 1 to 5 in
 * the Stars group and refills the stars up to it. The rate button always sends the current rating
 * to analytics and sets isRatedFive in the player's progress, and opens the market page only when
 * the rating is 5; if no star was tapped, the rating sent is 0. Like the feedback prompt, create
 * needs the table on a stage, and appear/disappear fade the whole table in or out, removing it
 * after the fade out.
 */
package com.stfalcon.crimeawar.screens.Tables;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.LocaleManager;
import com.stfalcon.crimeawar.managers.ProgressManager;
import com.stfalcon.crimeawar.utils.ClickListener;
import com.stfalcon.crimeawar.utils.ImageWithActors;

public class RateTable extends ModalTable {

    private Group table;
    private Label title;

    public void create() {

        setColor(0, 0, 0, 0);

        addActor(getSubstrate(getStage().getWidth(), getStage().getHeight()));

        table = new Group();

        TextureAtlas atlas = Assets.getInstance().get("textures/general.txt", TextureAtlas.class);
        Image bg = new Image(atlas.findRegion("bg"));
        table.addActor(bg);

        table.setSize(bg.getWidth(), bg.getHeight());
        // Unlike the feedback prompt, this panel is centred on both axes of the stage.
        table.setPosition(getStage().getWidth() / 2 - table.getWidth() / 2, getStage().getHeight() / 2 - table.getHeight() / 2);
        addActor(table);

        // A dark green-toned colour, shared by the title style despite the variable name.
        Color whiteTextColor = new Color(84 / 255f, 91 / 255f, 37 / 255f, 1);
        Label.LabelStyle buttonLabelStyle = new Label.LabelStyle(Assets.getInstance().font32NoBorder, whiteTextColor);

        title = new Label(LocaleManager.getString("rate_title"), buttonLabelStyle);
        title.setFontScale(1.4f);
        title.setWidth(table.getWidth());
        title.setAlignment(Align.center);
        // The label is as wide as the panel and centred, so the x of 30 moves the title's centre
        // 30 units right, matching the offset of the stars and rate button.
        title.setPosition(30, 473);
        table.addActor(title);

        final Stars stars = new Stars();
        // Centred on the panel plus the same 30-unit shift; this works because Stars sets its own
        // width in its constructor.
        stars.setPosition(table.getWidth()/2-stars.getWidth()/2+30, 290);
        table.addActor(stars);

        Image close = new Image(atlas.findRegion("close-button"));
        close.setPosition(648, 616);
        close.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                disappear();
            }
        });
        table.addActor(close);


        ImageWithActors bg1 = new ImageWithActors(Assets.getInstance().get("textures/rate.txt", TextureAtlas.class).findRegion("btn-rate"));
        bg1.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Only a five-star rating opens the store page; every rating, including 0 when no
                // star was chosen, still goes to analytics and sets the flag below.
                if(stars.rate == 5) {
                    CrimeaWarGame.getInstance().platformInterface.openMarketPage();
                }
                CrimeaWarGame.getInstance().analytics.sendRate(stars.rate);
                ProgressManager.getInstance().playerProgress.isRatedFive = true;
                disappear();
            }
        });
        bg1.setPosition(bg.getWidth()/2-bg1.getWidth()/2+30, 60);
        Label.LabelStyle buttonNextTextStyle;
        buttonNextTextStyle = new Label.LabelStyle(Assets.getInstance().font32NoBorder, Color.WHITE);
        Label buttonNextText = new Label(LocaleManager.getString("btn_rate"), buttonNextTextStyle);
        buttonNextText.setFontScale(1.4f);
        // The label fills the button and is centre-aligned, so the text is centred without
        // measuring glyphs.
        buttonNextText.setSize(bg1.getWidth(), bg1.getHeight());
        buttonNextText.setAlignment(Align.center);
        buttonNextText.setPosition(0, 0);
        bg1.addActor(buttonNextText);
        table.addActor(bg1);

        appear();
    }

    /**
     * A row of five star images spaced 10 units apart. Tapping star i sets rate to i + 1 and
     * redraws the row.
     */
    class Stars extends Group {
        private final int offset = 10;
        private TextureRegionDrawable starEmpty;
        private TextureRegionDrawable starFull;
        /**
         * Stays 0 until a star is tapped; the rate button reads it directly.
         */
        public int rate;
        private Array<Image> starts;

        public Stars() {

            starEmpty = new TextureRegionDrawable(Assets.getInstance().get("textures/rate.txt", TextureAtlas.class).findRegion("star"));
            starFull = new TextureRegionDrawable(Assets.getInstance().get("textures/rate.txt", TextureAtlas.class).findRegion("star-full"));

            starts = new Array<Image>();
            for (int i = 0; i < 5; i++) {
                final Image star = new Image(starEmpty);
                // Star i sits at i times (width + 10); with 60-wide stars, the third star (i = 2)
                // is at x 140.
                star.setX(i*(star.getWidth()+offset));
                // An effectively final copy of the loop index for the listener to capture, so each
                // star reports its own position.
                final int finalI = i;
                star.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        rate = finalI+1;
                        updateStars();
                    }
                });
                starts.add(star);
                // Recomputed on each pass, but only the final value matters: 5 widths plus 4 gaps,
                // e.g. 5 * 60 + 40 = 340 for 60-wide stars.
                setSize(star.getWidth()*5+offset*4, star.getHeight());
                addActor(star);
            }
        }

        /**
         * Fills every star whose index is below rate and empties the rest; rate 3 fills indices 0
         * to 2 and empties 3 and 4, so lowering the rating also clears stars.
         */
        public void updateStars() {
            for (int i = 0; i < starts.size; i++) {
                Image img = starts.get(i);
                if(rate > i) {
                    img.setDrawable(starFull);
                } else {
                    img.setDrawable(starEmpty);
                }
            }
        }
    }

    /**
     * A stage-sized texture at 50% black, drawn behind the panel as the backdrop.
     */
    private Image getSubstrate(float screenWidth, float screenHeight) {
        Pixmap pixmap = new Pixmap((int) screenWidth, (int) screenHeight, Pixmap.Format.RGBA4444);
        pixmap.setColor(0, 0, 0, .5f);
        pixmap.fill();
        return new Image(new Texture(pixmap));
    }

    @Override
    public void appear() {
        super.appear();
        // The table's alpha was set to 0 in create, so this fades the backdrop, panel and stars in
        // together over 0.75 s.
        addAction(Actions.sequence(Actions.alpha(1, .75f)));
    }

    @Override
    public void disappear() {
        super.disappear();
        // The prompt detaches from the stage only after the 0.75 s fade-out finishes.
        addAction(Actions.sequence(Actions.alpha(0, .75f), Actions.run(new Runnable() {
            @Override
            public void run() {
                remove();
            }
        })));
    }
}
