/*
 * Builds and animates the pop-up that shows a newly unlocked item, then records the unlock.
 * createEntity makes a parent entity with the glow texture, its bounds, a transform, the item type
 * and a WaitObjectsComponent. It also makes three child entities (background, item picture,
 * "unlocked" text) linked through the parent's transform, and adds all four to the engine. appear
 * must get that returned parent. It starts endless spin and pulse tweens and moves the pop-up to
 * the screen centre. There, a tap or a 3-unit delay calls fadeOut. fadeOut flies the pop-up to the
 * item's place from UnlockFactory, hides it, marks it for removal and saves the unlock through
 * ProgressManager.
 */
package com.stfalcon.crimeawar.utils.unlocking;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.BoundsComponent;
import com.stfalcon.crimeawar.components.ClickableComponent;
import com.stfalcon.crimeawar.components.RemovalComponent;
import com.stfalcon.crimeawar.components.TextToRenderComponent;
import com.stfalcon.crimeawar.components.TextureComponent;
import com.stfalcon.crimeawar.components.TransformComponent;
import com.stfalcon.crimeawar.components.UnlockableComponent;
import com.stfalcon.crimeawar.components.WaitObjectsComponent;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.LocaleManager;
import com.stfalcon.crimeawar.managers.ProgressManager;
import com.stfalcon.crimeawar.utils.AbstractClickListener;
import com.stfalcon.crimeawar.utils.StuffType;

public class UnlockEntity {

    /**
     * Returns only the parent entity, already added to the engine along with its three children.
     * appear and fadeOut read its bounds, transform and unlockable components, so a caller that
     * removes any of them breaks the animation.
     */
    public static Entity createEntity(PooledEngine engine, StuffType stuffType) {
        Entity entityUnlock = engine.createEntity();

        TextureComponent textureComponentWeapon = engine.createComponent(TextureComponent.class);
        textureComponentWeapon.region = Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("unlocked-item-glow");

        BoundsComponent boundsComponent = engine.createComponent(BoundsComponent.class);
        // The bounds take the glow region's packed pixel size. appear and fadeOut subtract half of
        // it from a target point so the glow's centre, not its corner, lands there.
        boundsComponent.bounds.setSize(textureComponentWeapon.region.getRegionWidth(), textureComponentWeapon.region.getRegionHeight());

        UnlockableComponent unlockableComponent = engine.createComponent(UnlockableComponent.class);
        unlockableComponent.type = stuffType;

        TransformComponent transformWeapon = engine.createComponent(TransformComponent.class);

        entityUnlock.add(textureComponentWeapon);
        entityUnlock.add(boundsComponent);
        entityUnlock.add(transformWeapon);
        entityUnlock.add(unlockableComponent);

        // The glow's centre, from the region's original size. Children are placed relative to this
        // point.
        final float centerY = textureComponentWeapon.region.originalHeight/2f;
        final float centerX = textureComponentWeapon.region.originalWidth/2f;

        // Background and item picture are placed the same way around the glow centre and differ
        // only in z (5 and 0). getRegion throws for a type it does not list, so only those types
        // can be passed to createEntity.
        Entity bgItemEntity = addTopEntity(engine, transformWeapon, centerX, centerY, Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("unlocked-item-bg"), 5);
        Entity weaponItemEntity = addTopEntity(engine, transformWeapon, centerX, centerY, getRegion(stuffType), 0);

        // add text
        Entity textItemEntity = engine.createEntity();
        TextToRenderComponent textToRenderComponent = engine.createComponent(TextToRenderComponent.class);
        textToRenderComponent.font = Assets.getInstance().font62;
        textToRenderComponent.text = LocaleManager.getString("unlocked");

        TransformComponent transformComponentText = engine.createComponent(TransformComponent.class);
        // Flagged ignoreParentRotation like the other children, while appear rotates the parent
        // endlessly.
        transformComponentText.ignoreParentRotation = true;

        // The width is measured for the fixed string "UNLOCKED", while the text shown is the
        // localized "unlocked" string. The centring offset below follows that measured width.
        CrimeaWarGame.glyphLayout.setText(textToRenderComponent.font, "UNLOCKED");
        final float textCenterX = CrimeaWarGame.glyphLayout.width / 2;
        final float textCenterY = CrimeaWarGame.glyphLayout.height / 2;
        // Centres the text horizontally on the glow at y 0 (the bottom edge). For example, a glow
        // 200 wide and a measured text 100 wide give x = 100 - 50 = 50.
        transformComponentText.pos.set(centerX - textCenterX, 0, 0);
        transformComponentText.scale.set(0.7f, 0.7f);
        textItemEntity.add(transformComponentText);
        // The origin is the top centre of the measured text, (half width, full height), and
        // replaces any Vector2 the component held before.
        transformComponentText.origin = new Vector2(textCenterX, 2 * textCenterY);

        transformWeapon.addChild(textItemEntity);
        textItemEntity.add(textToRenderComponent);

        WaitObjectsComponent waitObjectsComponent = engine.createComponent(WaitObjectsComponent.class);

        entityUnlock.add(waitObjectsComponent);

        // Adding the parent first and then each child makes all four live in the engine.
        // addTopEntity itself does not add its entity.
        engine.addEntity(entityUnlock);
        engine.addEntity(bgItemEntity);
        engine.addEntity(weaponItemEntity);
        engine.addEntity(textItemEntity);

        return entityUnlock;
    }

    /**
     * Call only with an entity from createEntity. x and y are the point the pop-up appears centred
     * on. From here on, tweens and callbacks running on CrimeaWarGame.tweenManager drive
     * everything.
     */
    public static void appear(final PooledEngine engine, final Entity entity, float x, float y) {

        // place near specified point
        final BoundsComponent boundsComponent = Mappers.bounds.get(entity);
        // Example: bounds 100 by 100 at x 400, y 300 give pos (350, 250, 3), so the glow is
        // centred on the point with z 3.
        Mappers.transform.get(entity).pos.set(x - boundsComponent.bounds.getWidth()/2, y - boundsComponent.bounds.getHeight()/2, 3);

        // tween types: 1 = position, 2 = scale, 4 = rotation
        Tween.to(entity, 4, 10).target(360).repeat(-1, 0).ease(Linear.INOUT).start(CrimeaWarGame.tweenManager);

        // Pulses the scale 1 to 1.2 to 0.8 to 1, each step lasting 1 unit, so one cycle takes 3
        // units. repeat(-1, 0) makes it loop forever with no pause, like the spin above. Neither
        // is killed in this class.
        Timeline.createSequence()
                .push(Tween.to(entity, 2, 1).target(1.2f, 1.2f).ease(Linear.INOUT))
                .push(Tween.to(entity, 2, 1).target(0.8f, 0.8f).ease(Linear.INOUT))
                .push(Tween.to(entity, 2, 1).target(1f, 1f).ease(Linear.INOUT))
                .repeat(-1, 0).start(CrimeaWarGame.tweenManager);

        // Moves the glow's centre to the centre of the viewport in 1 unit. Example: viewport 800
        // by 480 and bounds 100 by 100 give a target of (350, 190). The callback runs when this
        // move completes, so the pop-up can be tapped only after it arrives.
        Tween.to(entity, 1, 1).
                target(CrimeaWarGame.viewportWidth/2 - boundsComponent.bounds.getWidth()/2,
                        CrimeaWarGame.viewportHeight/2 - boundsComponent.bounds.getHeight()/2).
                ease(Linear.INOUT).
                setCallback(new TweenCallback() {
                    // The backTween target reads bounds.x and bounds.y now, at arrival, not when
                    // the tween fires 3 units later. Tween.set then jumps straight to that
                    // position and runs the callback that starts fadeOut. The clickable component
                    // is created only here, so the entity has no click handling while it flies to
                    // the centre.
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        // back animation
                        final Tween backTween = Tween.set(entity, 1).
                                target(boundsComponent.bounds.x, boundsComponent.bounds.y).
                                delay(3).
                                setCallback(new TweenCallback() {
                                    @Override
                                    public void onEvent(int type, BaseTween<?> source) {
                                        // Turns clicks off before fadeOut so a tap during the
                                        // fly-out cannot start a second fadeOut.
                                        ClickableComponent clickableComponent = Mappers.clickable.get(entity);
                                        if (clickableComponent != null)
                                            clickableComponent.isClickable = false;
                                        fadeOut(entity, engine);
                                    }
                                }).
                                start(CrimeaWarGame.tweenManager);

                        // add clickable
                        ClickableComponent clickableComponent = engine.createComponent(ClickableComponent.class);
                        clickableComponent.abstractClickListener = new AbstractClickListener() {
                            @Override
                            public boolean onTouchReleased() {
                                // Killing backTween stops its delayed callback, so fadeOut runs
                                // once per pop-up whether the player taps or the delay ends.
                                // Turning clicks off blocks repeat taps.
                                backTween.kill();
                                clickableComponent.isClickable = false;
                                fadeOut(entity, engine);
                                return true;
                            }
                        };
                        entity.add(clickableComponent);
                    }
                }).
                start(CrimeaWarGame.tweenManager);
    }

    /**
     * Flies the glow's centre to UnlockFactory's position for the item while the scale shrinks to
     * 0.5, both over 1 unit in parallel. When the move completes, the pop-up is hidden and removed
     * and the unlock is saved.
     */
    private static void fadeOut(final Entity entity, final PooledEngine engine) {

        Vector2 target = getTargetPos(Mappers.unlockable.get(entity).type);
        // Defence items get z 10. Other items keep the z 3 set in appear.
        if (Mappers.unlockable.get(entity).type.isDefenceStuff())
            Mappers.transform.get(entity).pos.z = 10;

        Timeline.createParallel()
                .push(Tween.to(entity, 1, 1)
                        .target(target.x - Mappers.bounds.get(entity).bounds.getWidth()/2,
                                target.y - Mappers.bounds.get(entity).bounds.getHeight()/2)
                        .ease(Linear.INOUT).setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        // turn off rendering background
                        TextureComponent textureComponent = Mappers.texture.get(entity);
                        if (textureComponent != null)
                            textureComponent.isVisible = false;

                        // turn off rendering item
                        TransformComponent transformComponent = Mappers.transform.get(entity);
                        if (transformComponent != null) {
                            // Hides each child that has a TextureComponent (the background and the
                            // item picture). The text child carries a TextToRenderComponent
                            // instead, so this loop does not touch it.
                            for (TransformComponent child : transformComponent.children) {
                                if (child.entity != null) {
                                    TextureComponent childTextureComponent = Mappers.texture.get(child.entity);
                                    if (childTextureComponent != null)
                                        childTextureComponent.isVisible = false;
                                }
                            }
                        }

                        // finish animation
                        entity.add(engine.createComponent(RemovalComponent.class)); // mark to destroy ASAP
                        UnlockableComponent unlockableComponent = Mappers.unlockable.get(entity);
                        if (unlockableComponent != null)
                            finishedAnimation(engine, unlockableComponent.type);
                    }
                }))
                .push(Tween.to(entity, 2, 1).target(0.5f, 0.5f).ease(Linear.INOUT))
                .start(CrimeaWarGame.tweenManager);
    }

    /**
     * Creates a child with its own texture and transform and links it under the given parent
     * transform. The caller must add it to the engine. Its position centres the region on
     * (centerX, centerY). Example: centerX 100 and a region 60 wide give x = 100 - 30 = 70.
     */
    private static Entity addTopEntity(PooledEngine engine, TransformComponent transformComponent, float centerX, float centerY, TextureAtlas.AtlasRegion region, int z) {
        Entity bgItemEntity = engine.createEntity();
        TextureComponent textureComponentItem = engine.createComponent(TextureComponent.class);
        textureComponentItem.region = region;

        TransformComponent transformItem = engine.createComponent(TransformComponent.class);
        transformItem.ignoreParentRotation = true;
        transformItem.pos.set(centerX-region.originalWidth/2, centerY-region.originalHeight/2, z);

        bgItemEntity.add(textureComponentItem);
        bgItemEntity.add(transformItem);

        transformComponent.addChild(bgItemEntity);
        return bgItemEntity;
    }

    /**
     * Maps each listed type to its picture in the hud atlas, which shows inside the pop-up. Any
     * other type throws a NullPointerException naming the type. PPSH, GAS and TRANSFORMER use the
     * same region name here as in getIconRegion.
     */
    public static TextureAtlas.AtlasRegion getRegion(StuffType type){
        switch (type) {
            case DYNAMITE:
                return Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("grenade");
            case MOLOTOV:
                return Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("molotov-cocktail");
            case STUN:
                return Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("flashbang");
            case PPSH:
                return Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("ppsh-icon");
            case AK:
                return Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("ak");
            case FLAMER:
                return Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("flamer");
            case SVD:
                return Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("svd");
            case WOOD:
                return Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("wood");
            case WIRE:
                return Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("wire");
            case ANTI_AIRCRAFT:
                return Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("anti_aircraft");
            case FENCES:
                return Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("fences");
            case METAL:
                return Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("metal");
            case STOP:
                return Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("stop");
            case GAS:
                return Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("gas-icon");
            case TRANSFORMER:
                return Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("transformer");
            case NAPALM:
                return Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("napalm");
            default:
                throw new NullPointerException("there is no " + type + " type");
        }
    }

    /**
     * Maps the same types as getRegion to their icon regions in the hud atlas and throws a
     * NullPointerException for any other type. Mostly these are "-icon" names, except TRANSFORMER,
     * which uses the plain region name.
     */
    public static TextureAtlas.AtlasRegion getIconRegion(StuffType type) {
        switch (type) {
            case DYNAMITE:
                return Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("grenade-icon");
            case MOLOTOV:
                return Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("molotov-cocktail-icon");
            case STUN:
                return Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("flashbang-icon");
            case PPSH:
                return Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("ppsh-icon");
            case AK:
                return Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("ak-icon");
            case FLAMER:
                return Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("flamer-icon");
            case SVD:
                return Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("svd-icon");
            case WOOD:
                return Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("wood-icon");
            case WIRE:
                return Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("wire-icon");
            case ANTI_AIRCRAFT:
                return Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("anti_aircraft-icon");
            case FENCES:
                return Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("fences-icon");
            case METAL:
                return Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("metal-icon");
            case STOP:
                return Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("stop-icon");
            case GAS:
                return Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("gas-icon");
            case TRANSFORMER:
                return Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("transformer");
            case NAPALM:
                return Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("napalm-icon");
            default:
                throw new NullPointerException("there is no " + type + " type");
        }
    }


    /**
     * Saves the unlock under the enum name. The checks run in order, special weapon, then main
     * weapon, then defence, and the first match wins. Only the two weapon branches refresh their
     * buttons through UnlockFactory. A type in none of the groups throws.
     */
    private static void finishedAnimation(PooledEngine engine, StuffType type) {
        if (type.isSpecWeapon()) {
            ProgressManager.getInstance().playerProgress.unlockSpecialWeapon(type.name());
            UnlockFactory.refreshSpecialWeaponButtons(engine, true);
        }
        else if (type.isMainWeapon()) {
            ProgressManager.getInstance().playerProgress.unlockWeapon(type.name());
            UnlockFactory.refreshWeaponButtons(engine, true);
        }
        else if (type.isDefenceStuff())
            ProgressManager.getInstance().playerProgress.unlockDefence(type.name());
        else throw new NullPointerException("there is no " + type + " type");
    }

    /**
     * Passes the lookup to UnlockFactory, so where an item flies to depends entirely on
     * getNewStuffPosition for that type.
     */
    private static Vector2 getTargetPos(StuffType stuffType) {
        return UnlockFactory.getNewStuffPosition(stuffType);
    }
}
