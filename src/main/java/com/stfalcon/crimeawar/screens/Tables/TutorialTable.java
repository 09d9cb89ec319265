/*
 * Builds one tutorial card: an HUD background holding a wrapped title, a wrapped description and a
 * picture of a gun or enemy, all looked up from a key. The StuffType constructor also puts a black
 * tap-catching layer into the given parent table. Tapping that layer shrinks the card back to
 * where it grew from and then removes both. The key constructor serves a TutorialVisualiser, whose
 * slide calls move cards in and out and end in onShowed. Both constructors call init only after
 * key is set, because every text and picture lookup depends on it.
 */
package com.stfalcon.crimeawar.screens.Tables;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.LocaleManager;
import com.stfalcon.crimeawar.managers.ProgressManager;
import com.stfalcon.crimeawar.utils.AnimatedSprite;
import com.stfalcon.crimeawar.utils.ClickListener;
import com.stfalcon.crimeawar.utils.ImageWithActors;
import com.stfalcon.crimeawar.utils.StuffType;

import java.util.MissingResourceException;

public class TutorialTable extends ImageWithActors {

    /**
     * Where appearWithScale started the card, so disappearStuffTutorial can shrink it back to that
     * same point.
     */
    float startX = 0f;
    float startY = 0f;
    /**
     * Box, in card units, that a picture still at scale 1 is shrunk to fit inside during init.
     */
    float imageWidthMax = 169;
    float imageHeightMax = 148;

    /**
     * Set only by the StuffType constructor; disappearStuffTutorial does nothing while it is null.
     */
    StuffType stuffType;
    String key;

    /**
     * Set only by the key constructor; onShowed dereferences it.
     */
    TutorialVisualiser tutorialVisualiser;

    private Image substrate;
    private Image itemImage;

    public TutorialTable(StuffType stuffType, Table parentTable, Image image) {
        super(Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("tutorial-bg"));
        // The card background ignores touches, while its children, such as the visualiser's
        // arrows, still receive them.
        this.setTouchable(Touchable.childrenOnly);
        this.stuffType = stuffType;
        this.key = stuffType.name();
        itemImage = image;
        // The parent table must already be on a stage, since getStage() supplies the layer size.
        this.substrate = getSubstrate(parentTable.getStage().getWidth(), parentTable.getStage().getWidth());
        substrate.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                disappearStuffTutorial();
            }
        });
        // The layer goes into the parent, not into this card, so disappearStuffTutorial has to
        // remove it on its own.
        parentTable.addActor(substrate);

        init();
    }

    public TutorialTable(String key, TutorialVisualiser tutorialVisualiser) {
        super(Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("tutorial-bg"));
        this.tutorialVisualiser = tutorialVisualiser;
        this.key = key;

        init();
    }

    private void init() {
        // Turns the hyphenated key into the underscore form, so the locale keys built from it use
        // underscores; getImageRegion accepts both forms.
        if (key.equals("anti-aircraft")) {
            key = "anti_aircraft";
        }
        String tutorialTitle = getTutorialTitle();
        String tutorialDescription = getTutorialDescription();
        final Label titleLabel;
        final Label descriptionLabel;

        // Sets the shared font to white before the labels are built from it.
        Assets.getInstance().font62.setColor(Color.WHITE);
        //title
        titleLabel = new Label(tutorialTitle,
                new Label.LabelStyle(Assets.getInstance().font62, Color.WHITE));
        titleLabel.setFontScale(0.6f);
        titleLabel.setWidth(300);
        titleLabel.setWrap(true);
        titleLabel.setAlignment(Align.center);
        // Centres the 300-wide title on x 370 (half of 740), so x = 370 - 150 = 220; y is 290 less
        // 70% of the label height.
        titleLabel.setPosition((740 / 2) - (titleLabel.getWidth() / 2), 290 - (titleLabel.getHeight() * 0.7f));
        //descriptionLabel
        descriptionLabel = new Label(tutorialDescription,
                new Label.LabelStyle(Assets.getInstance().font62, Color.WHITE));
        descriptionLabel.setWidth(370);
        descriptionLabel.setWrap(true);
        descriptionLabel.setAlignment(Align.center);
        descriptionLabel.setFontScale(0.5f);
        // Centres the 370-wide description on x 310, so x = 310 - 185 = 125, and centres it
        // vertically on y 130.
        descriptionLabel.setPosition((620 / 2) - (descriptionLabel.getWidth() / 2), 130 - (descriptionLabel.getHeight() / 2));
        //image
        final Actor image = getImageOfItem();
        // Only an actor still at scale 1 is fitted. The pulse action from getUnAnimatedImage has
        // not run yet, so a fresh Image still reports scale 1 here.
        if (image.getScaleX() == 1) {
            float xRatio = 1;

            // shrink the image to fit into imageWidthMax x imageHeightMax
            float widthDiff = imageWidthMax - image.getWidth();
            float heightDiff = imageHeightMax - image.getHeight();
            // Example: a 200x100 picture gives widthDiff -31 and heightDiff 48, so xRatio = 169 /
            // 200 = 0.845, and the picture becomes 169x84.5.
            if (widthDiff < 0)
                xRatio = heightDiff < widthDiff ? imageHeightMax / image.getHeight()
                        : imageWidthMax / image.getWidth();
            // When the height also overflows, this second test overrides the first and picks the
            // side that overflows by more pixels. For 338x296 both tests end at 169 / 338 = 0.5.
            if (heightDiff < 0)
                xRatio = widthDiff < heightDiff ? imageWidthMax / image.getWidth()
                        : imageHeightMax / image.getHeight();

            // The same ratio on both axes keeps the aspect ratio.
            image.setScale(xRatio);
        }
        // An actor that already has a position keeps it; one at the origin is centred on x 100 and
        // y 300 of the card.
        if (image.getX() == 0 && image.getY() == 0) {
            image.setPosition((200 / 2) - (image.getWidth() / 2),
                    300 - image.getHeight() / 2);
        }
        // The picture is added last, so it draws above both labels.
        this.addActor(titleLabel);
        this.addActor(descriptionLabel);
        this.addActor(image);
    }

    /**
     * When Show the tutorialTips scale from gun.
     *
     * @param gunX gun center x
     * @param gunY gun center y
     */
    public void appearWithScale(float gunX, float gunY, float toX, float toY) {
        // Only a card built from a StuffType has a layer; it fades from transparent to half
        // opacity over 0.3 s.
        if (substrate != null) {
            substrate.getColor().a = 0;
            substrate.addAction(Actions.alpha(0.5f, 0.3f));
        }

        startX = gunX;
        startY = gunY;
        // Clears pending actions so an earlier move or shrink does not fight the grow. The card
        // then starts at scale 0 on the gun point and grows to full size while moving to toX, toY,
        // both over 0.3 s.
        this.clearActions();
        this.setScale(0);
        this.setPosition(gunX, gunY);
        this.addAction(Actions.parallel(Actions.scaleTo(1, 1, 0.3f), Actions.moveTo(toX, toY, 0.3f)));
    }

    public void disappearStuffTutorial() {
        // For a card built from a key there is no layer, so this call has no effect.
        if (stuffType != null) {
            substrate.addAction(Actions.alpha(0.f, 0.3f));
            // Listeners are dropped at once, so a second tap during the 0.3 s fade cannot start
            // another teardown.
            substrate.clearListeners();

            this.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(0, 0, 0.3f),
                    Actions.moveTo(startX, startY, 0.3f)), Actions.run(new Runnable() {
                @Override
                public void run() {
                    // Runs once the shrink ends: it clears the layer's actions and listeners,
                    // detaches it, and disposes the texture made in getSubstrate. After that the
                    // layer must not be drawn again.
                    substrate.clear();//listeners
                    substrate.remove();
                    ((TextureRegionDrawable) substrate.getDrawable()).getRegion().getTexture().dispose();
                    remove();
                }
            })));
        }
    }

    /**
     * Tries the gun title, then the enemy title, then a fallback text that shows the key, so a
     * missing entry never throws out of init. The key is lower-cased, so "ROCKET" looks up
     * "gun_tut_title_rocket".
     */
    private String getTutorialTitle() {
        try {
            return LocaleManager.getString("gun_tut_title_".concat(key.toLowerCase()));
        } catch (MissingResourceException e) {
            try {
                return LocaleManager.getString("enemy_tut_title_".concat(key.toLowerCase()));
            } catch (MissingResourceException e1) {
                return "Unknown Stuff " + key;
            }
        }
    }

    /**
     * Uses the same lookup order as the title, with the description prefixes.
     */
    private String getTutorialDescription() {
        try {
            return LocaleManager.getString("gun_tut_desc_".concat(key.toLowerCase()));
        } catch (MissingResourceException e) {
            try {
                return LocaleManager.getString("enemy_tut_desc_".concat(key.toLowerCase()));
            } catch (MissingResourceException e1) {
                return "Unknown Stuff " + key;
            }
        }
    }

    /**
     * Maps an enemy key to an animation name, a position inside the card and a scale. The match is
     * exact and case-sensitive. Any key not listed falls through to a static icon.
     */
    private Actor getImageOfItem() {
        if (key.equals("cossack1")) {
            return new AnimatedSprite(Assets.getInstance().animations.get("cossack-1-run"))
                    .setSpritePosition(49, 231)
                    .setSpriteScale(0.57f);
        } else if (key.equals("cossack2")) {
            return new AnimatedSprite(Assets.getInstance().animations.get("cossack-2-run"))
                    .setSpritePosition(46, 241)
                    .setSpriteScale(0.57f);
        } else if (key.equals("omon1")) {
            return new AnimatedSprite(Assets.getInstance().animations.get("omon-1-run"))
                    .setSpritePosition(47, 246)
                    .setSpriteScale(0.57f);
        } else if (key.equals("omon2")) {
            return new AnimatedSprite(Assets.getInstance().animations.get("omon-2-run"))
                    .setSpritePosition(47, 246)
                    .setSpriteScale(0.57f);
        } else if (key.equals("kamikaze1")) {
            return new AnimatedSprite(Assets.getInstance().animations.get("kamikaze-1-run"))
                    .setSpritePosition(53, 245)
                    .setSpriteScale(0.57f);
        } else if (key.equals("kamikaze2")) {
            return new AnimatedSprite(Assets.getInstance().animations.get("kamikaze-2-run"))
                    .setSpritePosition(53, 245)
                    .setSpriteScale(0.57f);
        } else if (key.equals("drone")) {
            return new AnimatedSprite(Assets.getInstance().animations.get("drone-run"))
                    .setSpritePosition(34, 251)
                    .setSpriteScale(0.78f);
        } else if (key.equals("apc")) {
            return new AnimatedSprite(Assets.getInstance().animations.get("apc-drive"))
                    .setSpritePosition(28, 255)
                    .setSpriteScale(0.37f);
        } else if (key.equals("ram")) {
            return new AnimatedSprite(Assets.getInstance().animations.get("ram-run"))
                    .setSpritePosition(47, 246)
                    .setSpriteScale(0.57f);
        } else if (key.equals("soldier")) {
            return new AnimatedSprite(Assets.getInstance().animations.get("soldier-run"))
                    .setSpritePosition(12, 245)
                    .setSpriteScale(0.59f);
        } else if (key.equals("lumberer")) {
            return new AnimatedSprite(Assets.getInstance().animations.get("lumberer-run"))
                    .setSpritePosition(44, 241)
                    .setSpriteScale(0.53f);
        } else if (key.equals("helicopter")) {
            return new AnimatedSprite(Assets.getInstance().animations.get("helicopter-idle"))
                    .setSpritePosition(34, 256)
                    .setSpriteScale(0.45f);
        } else if (key.equals("apc")) {
            return new AnimatedSprite(Assets.getInstance().animations.get("apc-drive"))
                    .setSpritePosition(28, 255)
                    .setSpriteScale(0.37f);
        } else if (key.equals("quadrocopter")) {
            return new AnimatedSprite(Assets.getInstance().animations.get("quadrocopter-run"))
                    .setSpritePosition(39, 246)
                    .setSpriteScale(0.78f);
        } else if (key.equals("kamikaze3")) {
            return new AnimatedSprite(Assets.getInstance().animations.get("kamikaze-3-run"))
                    .setSpritePosition(33, 218)
                    .setSpriteScale(0.78f);
        } else if (key.equals("catcher1")) {
            return new AnimatedSprite(Assets.getInstance().animations.get("catcher-1-idle"))
                    .setSpritePosition(32, 257)
                    .setSpriteScale(0.5f);
        } else if (key.equals("catcher2")) {
            return new AnimatedSprite(Assets.getInstance().animations.get("catcher-2-idle"))
                    .setSpritePosition(32, 257)
                    .setSpriteScale(0.5f);
        } else if (key.equals("stealth")) {
            return new AnimatedSprite(Assets.getInstance().animations.get("stealth-preview"))
                    .setSpritePosition(-94, 197)
                    .setSpriteScale(1);
        } else if (key.equals("helicopter_boss")) {
            return new AnimatedSprite(Assets.getInstance().animations.get("helicopter_boss-run"))
                    .setSpritePosition(-10, 241)
                    .setSpriteScale(0.5f);
        } else if (key.equals("soldier2")) {
            return new AnimatedSprite(Assets.getInstance().animations.get("soldier-2-run"))
                    .setSpritePosition(44, 240)
                    .setSpriteScale(1f);
        } else if (key.equals("surprise")) {
            return new AnimatedSprite(Assets.getInstance().animations.get("surprise-run"))
                    .setSpritePosition(30, 238)
                    .setSpriteScale(0.8f);
        } else if (key.equals("rocket")) {
            return new AnimatedSprite(Assets.getInstance().animations.get("rocket"))
                    .setSpritePosition(20, 271)
                    .setSpriteScale(1f);
        } else if (key.equals("launcher")) {
            return new AnimatedSprite(Assets.getInstance().animations.get("launcher-move"))
                    .setSpritePosition(49, 225)
                    .setSpriteScale(0.3f);

        } else {
            // Guns and any unmatched key end up here.
            return getUnAnimatedImage();
        }
    }

    private Actor getUnAnimatedImage() {
        // A picture passed to the constructor wins; otherwise the icon is loaded from the shop
        // icons atlas by key.
        Image img = itemImage == null ? new Image(getImageRegion()) : itemImage;
        // The origin is set to the centre so the endless pulse, 1 to 0.75 and back in 0.75 s each
        // way, shrinks about the middle.
        img.setOrigin(img.getWidth() / 2, img.getHeight() / 2);
        img.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1, 1, 0.75f), Actions.scaleTo(0.75f, 0.75f, 0.75f))));
        return img;
    }

    private TextureRegion getImageRegion() {
        // Both the hyphen and underscore forms map to the same region name.
        String regionName = key.equals("anti_aircraft") || key.equals("anti-aircraft") ? "anti_aircraft" : key;
        TextureAtlas.AtlasRegion findRegion = Assets.getInstance().get("textures/shop/icons.txt", TextureAtlas.class).findRegion(regionName);
        // findRegion gives null for an unknown name; throwing here names the key instead of
        // failing later inside Image.
        if (findRegion == null) {
            throw new NullPointerException("there is no region for " + key);
        }

        return findRegion;
    }

    /**
     * Marks the key as achieved in the progress manager and unlocks the arrows that
     * appearNextTutorial locked. It needs a card built from a key, because it uses
     * tutorialVisualiser.
     */
    public void onShowed() {
        ProgressManager.getInstance().tutorialsManager.achievedTutorials.put(key, true);
        tutorialVisualiser.isButtonsAvailable = true;
    }

    public void slideLeftOut() {
        // Moves fully past the left edge (x = -width) at the current y over 0.3 s, then detaches.
        this.addAction(Actions.sequence(Actions.moveTo(-this.getWidth(), getY(), 0.3f), Actions.run(new Runnable() {
            @Override
            public void run() {
                remove();
            }
        })));
    }

    public void slideLeftIn(float centerX, float centerY) {
        // Starts at x = 2 * centerX, the right edge of a screen-wide layer, and is centred
        // vertically. With centerX 640 and width 740 it moves from 1280 to 270 and then calls
        // onShowed. getY() is read after setPosition, so the new y is kept.
        this.setPosition(centerX * 2, centerY - this.getHeight() / 2);
        this.addAction(Actions.sequence(Actions.moveTo(centerX - this.getWidth() / 2, getY(), 0.3f), Actions.run(new Runnable() {
            @Override
            public void run() {
                onShowed();
            }
        })));
    }

    public void slideRightOut(float centerX) {
        // Leaves toward x = 2 * centerX, the right edge, over 0.3 s, then detaches.
        this.addAction(Actions.sequence(Actions.moveTo(centerX * 2, getY(), 0.3f), Actions.run(new Runnable() {
            @Override
            public void run() {
                remove();
            }
        })));
    }

    public void slideRightIn(float centerX, float centerY) {
        // Starts just beyond the left edge and slides to the centre, ending in onShowed.
        this.setPosition(-this.getWidth(), centerY - this.getHeight() / 2);
        this.addAction(Actions.sequence(Actions.moveTo(centerX - this.getWidth() / 2, getY(), 0.3f), Actions.run(new Runnable() {
            @Override
            public void run() {
                onShowed();
            }
        })));
    }

    /**
     * Fills a width by height pixmap with opaque black and uploads it to a texture. The pixmap is
     * freed once uploaded. The texture is freed in disappearStuffTutorial.
     */
    private Image getSubstrate(float width, float height) {
        Pixmap p1 = new Pixmap((int) width, (int) height, Pixmap.Format.RGBA4444);
        p1.setColor(0, 0, 0, 1);
        p1.fill();
        Texture t1 = new Texture(p1);
        p1.dispose();
        return new Image(t1);
    }
}
