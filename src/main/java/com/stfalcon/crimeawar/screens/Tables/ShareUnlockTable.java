/*
 * Builds and animates a modal popup that offers to share a newly unlocked item on Facebook. create
 * must run once the table is already on a stage, because it sizes the dimmed backdrop and centres
 * the popup from getStage(). It assembles a group holding the background, the item picture, a
 * localized title and text, a close icon and a share button, then calls appear to fade the whole
 * table in from the transparent colour it set first. The close icon and a successful share both go
 * through disappear, which fades the table out and detaches it. Two switches map the StuffType to
 * a locale key and to an atlas region.
 */
package com.stfalcon.crimeawar.screens.Tables;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.LocaleManager;
import com.stfalcon.crimeawar.utils.ClickListener;
import com.stfalcon.crimeawar.utils.ImageWithActors;
import com.stfalcon.crimeawar.utils.ResultCallback;
import com.stfalcon.crimeawar.utils.StuffType;

public class ShareUnlockTable extends ModalTable {

    private Group table;
    private Label title;

    /**
     * stuffType picks both the picture and the locale key used for the title and the share post; a
     * type missing from the switches below throws a NullPointerException partway through building,
     * after the backdrop and group are already added.
     */
    public void create(final StuffType stuffType) {

        //set color for root table
        this.setColor(0, 0, 0, 0);
        // Alpha starts at 0 so appear can animate it to 1; the backdrop is a child of this table,
        // so it fades together with the popup.
        this.addActor(getSubstrate(getStage().getWidth(), getStage().getHeight()));

        //sample table
        table = new Group();
        TextureAtlas texturePack = Assets.getInstance().get("textures/popup_share/pack.atlas", TextureAtlas.class);
        Image background = new Image(texturePack.findRegion("popup_share_bg"));
        table.addActor(background);

        //group place
        table.setSize(background.getWidth(), background.getHeight());
        table.setPosition(getStage().getWidth() / 2.0f - table.getWidth() / 2, 0);

        // Centres the group on the stage and replaces the bottom-anchored position set just above;
        // for example, a 700 by 600 background on a 1280 by 720 stage lands at (290, 60).
        float y = getStage().getHeight() / 2.0f - table.getHeight() / 2;
        float x = getStage().getWidth() / 2.0f - table.getWidth() / 2;
        table.setPosition(x, y);
        this.addActor(table);

        //main image (for example AK-47 image)
        Image stuffImage = new Image(getStuffImage(stuffType));
        // The fixed y values here and below are offsets inside the group, so they are measured
        // from the background's bottom edge and do not depend on the stage size.
        stuffImage.setPosition(background.getWidth() / 2.0f - stuffImage.getWidth() / 2, 365);
        table.addActor(stuffImage);


        //title of table
        Label.LabelStyle labelStyle = new Label.LabelStyle(Assets.getInstance().font32NoBorder,
                new Color(217f / 255f, 235f / 255f, 101f / 255f, 1f));
        // The localized item name is inserted into the share_popup_title pattern and the whole
        // result is upper-cased; with the width set to the group width minus 200 and x at 100, the
        // wrapped text keeps a 100-pixel margin on each side.
        title = new Label(LocaleManager.getLocaleBundle().format("share_popup_title", LocaleManager.getString(getStuffName(stuffType))).toUpperCase(), labelStyle);
        title.setFontScale(1.1f);
        title.setWidth(table.getWidth() - 200);
        title.setWrap(true);
        title.setAlignment(Align.center);
        title.setPosition(100, 325);
        table.addActor(title);


        //text under title
        Label.LabelStyle labelStyle1 = new Label.LabelStyle(Assets.getInstance().font32NoBorder, Color.WHITE);
        Label bottomText = new Label(LocaleManager.getString("share_popup_share_text"), labelStyle1);
        bottomText.setFontScale(0.8f);
        bottomText.setWidth(table.getWidth() - 200);
        bottomText.setWrap(true);
        bottomText.setAlignment(Align.center);
        bottomText.setPosition(100, 212);
        table.addActor(bottomText);

        //close button
        Image close = new Image(texturePack.findRegion("popup_share_close"));
        close.setPosition(560, 588);
        close.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Closing goes through the animated disappear, so the table stays on stage for the
                // 0.75-second fade before it is removed.
                ShareUnlockTable.this.disappear();
            }
        });

        table.addActor(close);

        //share button
        final ImageWithActors share = new ImageWithActors(texturePack.findRegion("popup_share_btn"));
        share.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The same locale key used for the title identifies the item in the post. The
                // popup closes only when the callback reports success, so after a failed post it
                // stays open and the button can be tapped again.
                CrimeaWarGame.getInstance().socials.postOnFacebookWall(new ResultCallback() {
                    @Override
                    public void onResult(boolean isPostSuccess) {
                        if (isPostSuccess) {
                            ShareUnlockTable.this.disappear();
                        }
                        Gdx.app.log(ShareUnlockTable.class.getName(), "Share result " + isPostSuccess);
                    }
                }, getStuffName(stuffType));

            }
        });
        share.setPosition(background.getWidth() / 2.0f - share.getWidth() / 2, 95);
        table.addActor(share);


        Label.LabelStyle labelStyle2 = new Label.LabelStyle(Assets.getInstance().font32NoBorder, Color.WHITE);
        Label shareButtonLabel = new Label(LocaleManager.getString("share"), labelStyle2);
        shareButtonLabel.setFontScale(0.9f);

        // The label takes the full size of the button and is centred, so the text sits in the
        // middle of the button image whatever its length.
        shareButtonLabel.setSize(share.getWidth(), share.getHeight());
        shareButtonLabel.setAlignment(Align.center);
        shareButtonLabel.setPosition(0, 0);
        share.addActor(shareButtonLabel);

        appear();
    }


    private Image getSubstrate(float width, float height) {
        // A stage-sized pixmap filled with black at half alpha dims everything behind the popup;
        // the int casts truncate the size to whole pixels.
        Pixmap pixmap = new Pixmap((int) width, (int) height, Pixmap.Format.RGBA4444);
        pixmap.setColor(0, 0, 0, 0.5f);
        pixmap.fill();
        return new Image(new Texture(pixmap));
    }

    @Override
    public void appear() {
        // Only alpha is animated, from the 0 that create set to fully opaque over 0.75 seconds.
        super.appear();
        this.addAction(Actions.sequence(
                Actions.alpha(1.0f, 0.75f)
        ));
    }

    @Override
    public void disappear() {
        super.disappear();
        // The removal runs only after the 0.75-second fade, so the popup stays visible while it
        // fades.
        this.addAction(Actions.sequence(
                Actions.alpha(0.0f, 0.75f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        ShareUnlockTable.this.remove();
                    }
                })
        ));
    }

    /**
     * Maps each of the eight supported types to the locale key used for both the title text and
     * the shared post; any other type throws a NullPointerException.
     */
    private String getStuffName(StuffType type){
        switch (type){
            case AK: return "share_ak";
            case PPSH: return "share_ppsh";
            case DYNAMITE: return "share_dynamite";
            case MOLOTOV: return "share_molotov";
            case STUN: return "share_stun";
            case ANTI_AIRCRAFT: return "share_anti_aircraft";
            case WIRE: return "share_wire";
            case WOOD: return "share_wood";
            default: throw new NullPointerException("there is no " + type + " in StuffType");
        }
    }

    /**
     * Looks up the item picture in the same popup atlas; several region suffixes differ from the
     * type name, for example DYNAMITE uses bomb, STUN uses fog and WOOD uses blockade.
     */
    private TextureAtlas.AtlasRegion getStuffImage(StuffType type){
        TextureAtlas texturePack = Assets.getInstance().get("textures/popup_share/pack.atlas", TextureAtlas.class);
        switch (type){
            case AK: return texturePack.findRegion("popup_share_" + "ak");
            case PPSH: return texturePack.findRegion("popup_share_" + "ppsh");
            case DYNAMITE: return texturePack.findRegion("popup_share_" + "bomb");
            case MOLOTOV: return texturePack.findRegion("popup_share_" + "molotov");
            case STUN: return texturePack.findRegion("popup_share_" + "fog");
            case ANTI_AIRCRAFT: return texturePack.findRegion("popup_share_" + "wire");
            case WIRE: return texturePack.findRegion("popup_share_" + "wire");
            case WOOD: return texturePack.findRegion("popup_share_" + "blockade");
            default: throw new NullPointerException("there is no " + type + " in StuffType");
        }
    }

}
