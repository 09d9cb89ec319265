/*
 * Builds the full-screen settings page. It shows a centred panel holding a title, a row of
 * multi-state toggles, and a share or restore control depending on the platform. Around the panel
 * sit a back button, a credits button, the version text, a Facebook button and a language
 * selector. Each toggle starts from the level stored in `settingsManager` and writes any new state
 * straight back to it. `create` reads `getStage()`, so the table must already be on a stage.
 * Choosing a language calls `setLang`, which clears every child and calls `create` again with the
 * remembered `isFromMenu` flag, so the whole page is rebuilt in the new language.
 */
package com.stfalcon.crimeawar.screens.Tables;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.AudioManager;
import com.stfalcon.crimeawar.managers.LocaleManager;
import com.stfalcon.crimeawar.managers.ScreenManager;
import com.stfalcon.crimeawar.screens.GameScreen;
import com.stfalcon.crimeawar.screens.Screens;
import com.stfalcon.crimeawar.utils.ActionsUtils;
import com.stfalcon.crimeawar.utils.ClickListener;
import com.stfalcon.crimeawar.utils.ImageWithActors;
import com.stfalcon.crimeawar.utils.MultiStateButton;

public class SettingsTable extends Table {
    /**
     * Built at the end of `createLangButton` but not added to the table; the language button's
     * click adds or removes it.
     */
    private LangChooser langChooser;
    /**
     * Kept so that `back` knows where to return and `setLang` can rebuild the page with the same
     * origin.
     */
    boolean isFromMenu;

    public void create(boolean isFromMenu) {
        this.isFromMenu = isFromMenu;
        Image bgImage = new Image(Assets.getInstance().get("textures/settings/bg.jpg", Texture.class));
        bgImage.setSize(getStage().getWidth(), getStage().getHeight());
        addActor(bgImage);

        // This olive colour is shared by the title and the share/restore label.
        Color fontColor = new Color(0.32941177f, 0.35686275f, 0.14509805f, 1);

        ImageWithActors mainSettingsPanel = new ImageWithActors(Assets.getInstance().get("textures/general.txt", TextureAtlas.class).findRegion("bg"));
        mainSettingsPanel.setPosition(bgImage.getWidth() / 2 - mainSettingsPanel.getWidth() / 2, bgImage.getHeight() / 2 - mainSettingsPanel.getWidth() / 2);
        addActor(mainSettingsPanel);

        Label title = new Label(LocaleManager.getString("settings"), new Label.LabelStyle(Assets.getInstance().font62NoBorder, fontColor));
        title.setFontScale(0.75f);
        title.getGlyphLayout().setText(Assets.getInstance().font62NoBorder, LocaleManager.getString("settings"));
        // The glyph layout is filled so its width is the real text width. Half the scaled width is
        // subtracted from a centre that sits 30 px right of the panel's midpoint, the same centre
        // used by the toggles and the share controls.
        title.setPosition(mainSettingsPanel.getWidth() / 2 + 30 - title.getGlyphLayout().width * title.getFontScaleX() / 2, 506);
        mainSettingsPanel.addActor(title);

        Group settingsGroup = new Group();
        Array<TextureRegion> regionsSound = new Array<TextureRegion>();
        TextureAtlas settingsAtlas = Assets.getInstance().get("textures/settings/settings.txt", TextureAtlas.class);
        regionsSound.add(settingsAtlas.findRegion("btn-sound-0"));
        regionsSound.add(settingsAtlas.findRegion("btn-sound-1"));
        regionsSound.add(settingsAtlas.findRegion("btn-sound-2"));
        regionsSound.add(settingsAtlas.findRegion("btn-sound-3"));
        regionsSound.add(settingsAtlas.findRegion("btn-sound-4"));

        // The state index from the button is passed straight to `setSoundLevel`. There are five
        // texture regions here, against two for vibration and push.
        MultiStateButton soundBtn = new MultiStateButton(new MultiStateButton.ChangeStateListener() {
            @Override
            public void onStateChange(int state) {
                CrimeaWarGame.settingsManager.setSoundLevel(state);
            }
        }, regionsSound);
        // The button starts from the saved level, so the page reflects the current settings when
        // it opens.
        soundBtn.setState(CrimeaWarGame.settingsManager.getSoundLevel());
        settingsGroup.addActor(soundBtn);

        Array<TextureRegion> regionsMusic = new Array<TextureRegion>();
        regionsMusic.add(settingsAtlas.findRegion("btn-music-0"));
        regionsMusic.add(settingsAtlas.findRegion("btn-music-1"));
        regionsMusic.add(settingsAtlas.findRegion("btn-music-2"));
        regionsMusic.add(settingsAtlas.findRegion("btn-music-3"));
        regionsMusic.add(settingsAtlas.findRegion("btn-music-4"));
        MultiStateButton musicBtn = new MultiStateButton(new MultiStateButton.ChangeStateListener() {
            @Override
            public void onStateChange(int state) {
                CrimeaWarGame.settingsManager.setMusicLevel(state);
                // The volume update runs after the new music level is stored, so it reads the
                // value just chosen.
                AudioManager.changeVolume();
            }
        }, regionsMusic);
        musicBtn.setState(CrimeaWarGame.settingsManager.getMusicLevel());
        // Each toggle is placed 20 px to the right of the one before, all at y = 0 inside the
        // group.
        musicBtn.setPosition(soundBtn.getX() + soundBtn.getWidth() + 20, 0);
        settingsGroup.addActor(musicBtn);

        Array<TextureRegion> regionsVibration = new Array<TextureRegion>();
        regionsVibration.add(settingsAtlas.findRegion("btn-vibration-0"));
        regionsVibration.add(settingsAtlas.findRegion("btn-vibration-1"));
        MultiStateButton vibrationBtn = new MultiStateButton(new MultiStateButton.ChangeStateListener() {
            @Override
            public void onStateChange(int state) {
                CrimeaWarGame.settingsManager.setVibrateLevel(state);
            }
        }, regionsVibration);
        vibrationBtn.setState(CrimeaWarGame.settingsManager.getVibrateLevel());
        vibrationBtn.setPosition(musicBtn.getX() + musicBtn.getWidth() + 20, 0);
        settingsGroup.addActor(vibrationBtn);

        Array<TextureRegion> regionsPush = new Array<TextureRegion>();
        regionsPush.add(settingsAtlas.findRegion("btn-push-0"));
        regionsPush.add(settingsAtlas.findRegion("btn-push-1"));
        MultiStateButton pushBtn = new MultiStateButton(new MultiStateButton.ChangeStateListener() {
            @Override
            public void onStateChange(int state) {
                CrimeaWarGame.settingsManager.setNotificationsLevel(state);
                // Analytics gets a boolean: any state above 0 counts as enabled.
                CrimeaWarGame.getInstance().analytics.sendNotificationEnable(state > 0);
            }
        }, regionsPush);
        pushBtn.setState(CrimeaWarGame.settingsManager.getNtfLevel());
        pushBtn.setPosition(vibrationBtn.getX() + vibrationBtn.getWidth() + 20, 0);
        settingsGroup.addActor(pushBtn);
        // Не показывать кнопку пушей на iOS
        if (Gdx.app.getType().equals(Application.ApplicationType.iOS)) {
            // A zero width keeps the push toggle in the group but draws it with no width. It also
            // drops out of the group width computed below, so the remaining three toggles stay
            // centred.
            pushBtn.setWidth(0);
        }

        // The extra 60 is the three 20 px gaps between the four toggles.
        settingsGroup.setWidth(soundBtn.getWidth() + musicBtn.getWidth() + vibrationBtn.getWidth() + pushBtn.getWidth() + 60);
        settingsGroup.setHeight(soundBtn.getHeight());
        settingsGroup.setPosition(mainSettingsPanel.getWidth() / 2 + 30 - settingsGroup.getWidth() / 2, 408);
        mainSettingsPanel.addActor(settingsGroup);

        Image backImage = new Image(settingsAtlas.findRegion("button-back"));
        // The back button sits a quarter of its own width in from the left edge, flush with the
        // top of the stage.
        backImage.setPosition(backImage.getWidth() * 0.25f, getStage().getHeight() - backImage.getHeight());
        backImage.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                back();
            }
        });
        backImage.addAction(ActionsUtils.getIdleAction());
        // The centre origin makes the idle action scale or rotate the button around its middle
        // rather than its corner.
        backImage.setOrigin(Align.center);
        addActor(backImage);


        // On iOS the label reads as "restore purchase" and sits over a restore button; elsewhere
        // it reads as "share".
        String shareBtnText = LocaleManager.getString(Gdx.app.getType().equals(Application.ApplicationType.iOS) ? "restore_purchase" : "share");
        Label shareBtnLabel = new Label(shareBtnText, new Label.LabelStyle(Assets.getInstance().font32NoBorder, fontColor));
        shareBtnLabel.setFontScale(1f);
        // На iOS выравниваем текст по левому краю
        if (Gdx.app.getType().equals(Application.ApplicationType.iOS)) {
            shareBtnLabel.setAlignment(Align.left, Align.center);
        }
        shareBtnLabel.getGlyphLayout().setText(Assets.getInstance().font32NoBorder, shareBtnText);
        // The label is centred on the same axis as the toggles and placed 60 px plus its own text
        // height below the bottom of the toggle row.
        shareBtnLabel.setPosition(mainSettingsPanel.getWidth() / 2 + 30 - shareBtnLabel.getGlyphLayout().width * shareBtnLabel.getFontScaleX() / 2, settingsGroup.getY() - shareBtnLabel.getGlyphLayout().height - 60);
        mainSettingsPanel.addActor(shareBtnLabel);

        // Android gets the share-for-reward button and iOS gets a restore-purchases button. Any
        // other platform shows only the label.
        if (Gdx.app.getType().equals(Application.ApplicationType.Android)) {
            ShareButton shareBtn = new ShareButton();
            shareBtn.setPosition(mainSettingsPanel.getWidth() / 2 + 30 - shareBtn.getWidth() / 2, shareBtnLabel.getY() - shareBtn.getHeight() - 20);
            mainSettingsPanel.addActor(shareBtn);
        } else if (Gdx.app.getType().equals(Application.ApplicationType.iOS)) {
            Image restoreBtn = new Image(settingsAtlas.findRegion("button-restore-small"));
            restoreBtn.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    CrimeaWarGame.getInstance().billing.restorePurchases();
                }
            });
            restoreBtn.setPosition(mainSettingsPanel.getWidth() / 2 + 30 - restoreBtn.getWidth() / 2, shareBtnLabel.getY() - restoreBtn.getHeight() - 20);
            mainSettingsPanel.addActor(restoreBtn);
        }


        Group bottomBtns = new Group();
        mainSettingsPanel.addActor(bottomBtns);

        // The credits button reuses the back button's texture region and sits at (200, 100) inside
        // the panel's bottom group.
        Image creditsBtn = new Image(settingsAtlas.findRegion("button-back"));
        creditsBtn.setPosition(200, 100);
        creditsBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                ScreenManager.getInstance().show(Screens.CREDITS_SCREEN);
            }
        });
        creditsBtn.addAction(ActionsUtils.getButtonAction(0.05f, 1f));
        creditsBtn.setOrigin(Align.center);
        bottomBtns.addActor(creditsBtn);

        Label verLabel = new Label("ver. " + CrimeaWarGame.version, new Label.LabelStyle(Assets.getInstance().font62, Color.WHITE));
        verLabel.setAlignment(Align.right);
        verLabel.setFontScale(0.5f);
        // The version text is right-aligned 20 px from the stage's right edge at the bottom.
        // Disabling touch keeps it from taking clicks.
        verLabel.setPosition(getStage().getWidth() - verLabel.getWidth() - 20, 0);
        verLabel.setTouchable(Touchable.disabled);
        addActor(verLabel);

        // FB btn
        Image fbBtn = new Image(Assets.getInstance().get("textures/map/map-elements.txt", TextureAtlas.class).findRegion("btn-fb"));
        // The Facebook button is centred horizontally under the back button. Its y reuses that
        // same x value, so its gap from the bottom equals its x offset.
        float fbX = backImage.getX() + backImage.getWidth() / 2 - fbBtn.getWidth() / 2;
        float fbY = fbX;
        fbBtn.setPosition(fbX, fbY);
        fbBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                CrimeaWarGame.getInstance().socials.openFacebookGameGroup();
            }
        });
        fbBtn.setOrigin(Align.center);
        addActor(fbBtn);

        createLangButton();
    }

    public String getFacebookText() {
        // Returns the localized "logout" text while the player is logged in, and "login"
        // otherwise.
        return LocaleManager.getString(CrimeaWarGame.getInstance().socials.isLogged() ? "logout" : "login");
    }

    /** Back to the map when settings came from it, else back into the paused game. */
    public void back() {
        if (isFromMenu) {
            ScreenManager.getInstance().show(Screens.MAP_SCREEN);
        } else {
            // The result of `show` is cast directly, so showing `GAME_SCREEN` must return a
            // `GameScreen`. The pause menu is then rebuilt and shown in this order.
            GameScreen gameScreen = (GameScreen) ScreenManager.getInstance().show(Screens.GAME_SCREEN);
            gameScreen.show();
            gameScreen.recreatePauseMenu();
            gameScreen.showPauseMenu();
        }
    }

    public void createLangButton() {
        ImageWithActors langSelectButton = new ImageWithActors(Assets.getInstance().get("textures/settings/lang.txt", TextureAtlas.class).findRegion("lang_select_btn"));
        // The language button is pinned to the top-right corner of the stage.
        langSelectButton.setPosition(getStage().getWidth() - langSelectButton.getWidth(), getStage().getHeight() - langSelectButton.getHeight());

        langSelectButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Each click toggles the dropdown: it is removed if it is showing and added if it
                // is not.
                if (langChooser.hasParent()) {
                    langChooser.remove();
                } else {
                    addActor(langChooser);
                }
            }
        });
        addActor(langSelectButton);

        Image currentLangIcon = new Image(getLangIcon());
        // Icon, code label and arrow use fixed pixel offsets inside the language button's texture.
        currentLangIcon.setPosition(6, 44);
        langSelectButton.addActor(currentLangIcon);

        Label langLabel = new Label(CrimeaWarGame.settingsManager.getCurrentLanguage().toUpperCase(), new Label.LabelStyle(Assets.getInstance().font32NoBorder, Color.WHITE));
        langLabel.setPosition(22, 10);
        langLabel.setFontScale(0.9f);
        langSelectButton.addActor(langLabel);

        Image arrow = new Image(Assets.getInstance().get("textures/settings/lang.txt", TextureAtlas.class).findRegion("lang_select_arrow"));
        arrow.setPosition(76, 23);
        langSelectButton.addActor(arrow);

        langChooser = new LangChooser();
        // The dropdown's left edge lines up with the language button and its top touches the
        // button's bottom.
        langChooser.setPosition(langSelectButton.getX(), langSelectButton.getY() - langChooser.getHeight());
    }

    public void setLang(String lang) {
        // `clear()` removes every child, including the open dropdown whose icon was just clicked.
        // `create` then rebuilds the page using strings for the newly switched language.
        CrimeaWarGame.resourceManager.switchLang(lang);
        this.clear();
        this.create(isFromMenu);
    }

    /**
     * @return current localization icon
     */
    public TextureRegion getLangIcon() {
        // The atlas region is looked up by the current language code itself, so each language
        // needs a region with that exact name.
        return Assets.getInstance().get("textures/settings/lang.txt", TextureAtlas.class).findRegion(CrimeaWarGame.settingsManager.getCurrentLanguage());
    }

    class LangChooser extends Group {
        /**
         * Field initializers run before the constructor body, so the atlas is available when the
         * panel and icons are built.
         */
        TextureAtlas atlas = Assets.getInstance().get("textures/settings/lang.txt", TextureAtlas.class);

        public LangChooser() {
            Image bgImage = new Image(atlas.findRegion("lang_select_panel"));

            addActor(bgImage);
            setSize(bgImage.getWidth(), bgImage.getHeight());

            for (int i = 0; i < LocaleManager.LANGUAGES.size; i++) {
                final Image langIcon = new Image(atlas.findRegion(LocaleManager.LANGUAGES.get(i)));

                // Icons stack upward from the bottom of the panel with a 5 px gap. With 40 px
                // icons, index 0 sits at y = 5, index 1 at y = 50 and index 2 at y = 95.
                langIcon.setPosition(6, (langIcon.getHeight() + 5) * i + 5);

                // The anonymous listener needs an effectively final copy of the loop index.
                final int finalI = i;
                langIcon.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);

                        setLang(LocaleManager.LANGUAGES.get(finalI));
                    }
                });

                addActor(langIcon);

                if (LocaleManager.LANGUAGES.get(i).equals(CrimeaWarGame.settingsManager.getCurrentLanguage())) {
                    // The frame is added after its icon so it draws on top, shifted 2 px left to
                    // outline the current language.
                    Image active = new Image(atlas.findRegion("frame"));
                    active.setPosition(langIcon.getX() - 2, langIcon.getY());
                    addActor(active);
                }
            }
        }
    }
}
