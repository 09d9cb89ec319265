/*
 * Shows the end-of-campaign panel and reports the result through a ResultCallback. create() must
 * run once the table is on a stage, because it sizes and centres everything from the stage. It
 * layers a dimming overlay, then a centred panel with title, body text, a help button, images and
 * a close button, and finally fades the whole table in. The help button opens a BuyCoinsTable and
 * hands it the callback. Otherwise the callback fires with true once the fade-out has finished and
 * the table has been removed.
 */
package com.stfalcon.crimeawar.screens.Tables;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.LocaleManager;
import com.stfalcon.crimeawar.utils.ClickListener;
import com.stfalcon.crimeawar.utils.ImageWithActors;
import com.stfalcon.crimeawar.utils.ResultCallback;

public class FinishCampaignTable extends ModalTable {
    private Group table;
    private Label title;
    /**
     * Called with true at the end of disappear(); the help button moves it to BuyCoinsTable and
     * clears it here, so only one table reports the result.
     */
    private ResultCallback callback;

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * Every size and position below reads getStage(), so this must be called after the table has
     * been added to a stage.
     */
    public void create() {

        // Alpha starts at 0 so the action queued in appear() fades every child in from fully
        // transparent to opaque over 0.75 s.
        setColor(0,0,0,0);

        // Added first so the half-transparent full-stage overlay is drawn beneath the panel.
        addActor(getSubstrate(getStage().getWidth(), getStage().getHeight()));

        table = new Group();
        TextureAtlas atlas = Assets.getInstance().get("textures/general.txt", TextureAtlas.class);
        Image bg = new Image(atlas.findRegion("bg"));
        table.addActor(bg);
        table.setSize(bg.getWidth(), bg.getHeight());
        // Centres the panel on the stage, e.g. a 1280-wide stage and an 800-wide background give x
        // = 640 - 400 = 240.
        table.setPosition(getStage().getWidth()/2 - table.getWidth()/2, getStage().getHeight()/2 - table.getHeight()/2);
        addActor(table);

        Color color = new Color(84/255f, 91/255f, 37/255f, 1);

        title = new Label(LocaleManager.getString("finish_title"), new Label.LabelStyle(Assets.getInstance().font32NoBorder, color));
        title.setFontScale(1.35f);
        title.setWidth(table.getWidth() - 250);
        // The label is centred 30 units right of the panel's middle, e.g. an 800-wide panel gives
        // width 550 and x = 400 - 275 + 30 = 155.
        title.setPosition(table.getWidth()/2 - title.getWidth()/2 + 30, table.getHeight() * 0.85f);
        title.setAlignment(Align.center);
        table.addActor(title);

        Label body = new Label(LocaleManager.getString("finish_body"), new Label.LabelStyle(Assets.getInstance().font32NoBorder, color));
        body.setFontScale(0.75f);
        body.setWidth(table.getWidth() - 250);
        body.setAlignment(Align.center);
        body.setWrap(true);
        body.setPosition(table.getWidth()/2 - body.getWidth()/2 + 30, table.getHeight() * 0.8f);
        table.addActor(body);

        Label top = new Label(LocaleManager.getString("finish_cont"), new Label.LabelStyle(Assets.getInstance().font32NoBorder, color));
        top.setFontScale(0.75f);
        top.setWidth(table.getWidth() * 0.7f);
        top.setAlignment(Align.center);
        top.setWrap(true);
        top.setPosition(table.getWidth()/2 - top.getWidth()/2 + 30, table.getHeight() * 0.15f);
        table.addActor(top);

        ImageWithActors yesBtn = new ImageWithActors(Assets.getInstance().get("textures/game-table.txt", TextureAtlas.class).findRegion("btn-yes"));
        yesBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The local name hides the panel field; from here on, table means the new
                // BuyCoinsTable.
                BuyCoinsTable table = new BuyCoinsTable();
                getStage().addActor(table);
                // The callback is passed on before the field is cleared, so the run step in
                // disappear() finds null and does not report a result a second time.
                table.setCallback(callback);
                callback = null;
                disappear();
                table.appear();

            }
        });

        Label label = new Label(LocaleManager.getString("finish_help_btn"), new Label.LabelStyle(Assets.getInstance().font32NoBorder, Color.WHITE));
        label.setSize(yesBtn.getWidth(), yesBtn.getHeight());
        label.setAlignment(Align.center);
        // Without this the label would take the touch and yesBtn's listener would not receive the
        // click.
        label.setTouchable(Touchable.disabled);
        yesBtn.addActor(label);

        // Uses the scaled half-width so the button is centred at 55% of the panel width even when
        // it is scaled.
        yesBtn.setPosition(table.getWidth() * 0.55f - yesBtn.getWidth()/2 * yesBtn.getScaleX(), table.getHeight() * 0.25f);
        table.addActor(yesBtn);

        Image photo = new Image(Assets.getInstance().get("textures/finish.txt", TextureAtlas.class).findRegion("win-photo"));
        photo.setPosition(162, table.getHeight() * 0.37f);
        table.addActor(photo);

        Image medal = new Image(Assets.getInstance().get("textures/finish.txt", TextureAtlas.class).findRegion("win-medal"));
        medal.setPosition(586, table.getHeight() * 0.24f);
        table.addActor(medal);

        Image btn = new Image(Assets.getInstance().get("textures/general.txt", TextureAtlas.class).findRegion("close-button"));
        btn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Closing this way still reports true, because callback is still set when the
                // fade-out finishes.
                disappear();
            }
        });
        btn.setPosition(648, 616);
        table.addActor(btn);

        appear();
    }

    private Image getSubstrate(float width, float height) {
        // The stage size is cast to int, so fractional sizes are cut down; the fill is black at
        // half alpha.
        Pixmap pixmap = new Pixmap((int) width, (int) height, Pixmap.Format.RGBA4444);
        pixmap.setColor(0, 0, 0, 0.5f);
        pixmap.fill();
        Image substrate = new Image(new Texture(pixmap));

        return substrate;
    }

    @Override
    public void appear() {
        super.appear();
        // super.appear() plays the open sound; the alpha runs from the 0 set in create() up to 1.
        addAction(Actions.sequence(Actions.alpha(1f, 0.75f)));
    }

    @Override
    public void disappear() {
        super.disappear();
        // remove() and the callback run only after the 0.75 s fade-out, so the caller hears of the
        // result after the panel is gone.
        addAction(Actions.sequence(
                Actions.alpha(0f, 0.75f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        remove();
                        if(callback != null) callback.onResult(true);
                    }
                })
        ));

    }
}
