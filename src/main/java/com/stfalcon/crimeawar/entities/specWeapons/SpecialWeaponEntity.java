/*
 * Builds a clickable HUD button for one special weapon type and keeps its count label in step with
 * the player's stock. The stock available in a level is the owned count minus the amount of that
 * type stolen in the current level. A tap spends one unit, shows the button's small holder entity
 * and rewrites the label. updateAllSpecialWeaponText refreshes every button's label, and
 * removeSmallWeaponEntity hides a button's holder again.
 */
package com.stfalcon.crimeawar.entities.specWeapons;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.utils.ImmutableArray;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.World;
import com.stfalcon.crimeawar.components.BoundsComponent;
import com.stfalcon.crimeawar.components.ClickableComponent;
import com.stfalcon.crimeawar.components.HUD.SpecialWeaponHUDComponent;
import com.stfalcon.crimeawar.components.TextureComponent;
import com.stfalcon.crimeawar.components.TransformComponent;
import com.stfalcon.crimeawar.managers.ProgressManager;
import com.stfalcon.crimeawar.managers.SpecialWeaponManager;
import com.stfalcon.crimeawar.utils.AbstractClickListener;
import com.stfalcon.crimeawar.utils.StuffType;

public class SpecialWeaponEntity {
    public static Entity createSpecialWeaponEntity(
            final StuffType specWeaponType, final float startX, float startY,
            boolean showCount, final PooledEngine engine) {

        final Entity entity = engine.createEntity();

        final SpecialWeaponHUDComponent weaponHUDComponent = engine.createComponent(SpecialWeaponHUDComponent.class);
        weaponHUDComponent.specWeaponType = specWeaponType;

        // One holder entity is made per button and is not added to the engine here; the tap
        // handler adds it the first time it is needed.
        final Entity smallSpecWeaponEntity = SmallSpecWeaponEntity.createSmallSpecWeaponEntity(specWeaponType, engine);

        weaponHUDComponent.holder = smallSpecWeaponEntity;

        TextureComponent textureComponent = engine.createComponent(TextureComponent.class);
        textureComponent.region = SpecialWeaponManager.getSpecWeaponTexture(specWeaponType);
        // The icon's visibility follows showCount, so a button built without a count label also
        // has its icon hidden.
        textureComponent.isVisible = showCount;

        BoundsComponent boundsComponent = engine.createComponent(BoundsComponent.class);
        boundsComponent.setBoundSize(textureComponent.region.originalWidth, textureComponent.region.originalHeight);

        TransformComponent transformComponent = engine.createComponent(TransformComponent.class);
        // The position is offset by half the bounds so that startX and startY end up as the
        // button's center rather than its corner.
        transformComponent.pos.x = startX - boundsComponent.getBoundScaledWidth() / 2;
        transformComponent.pos.y = startY - boundsComponent.getBoundScaledHeight() / 2;

        transformComponent.scale.set(1.3f, 1.3f);

        ClickableComponent clickableComponent = engine.createComponent(ClickableComponent.class);
        clickableComponent.clickAreaScaler = 2f;
        clickableComponent.abstractClickListener = new AbstractClickListener() {

            @Override
            public boolean onTouchDown() {
                // Available equals owned minus stolen, with stolen defaulting to 0. For example,
                // owned 3 and stolen 1 gives 2, so the tap is accepted. Owned 1 and stolen 1 gives
                // 0, so the tap returns false and nothing changes.
                if (ProgressManager.getInstance().playerProgress.getSpecWeaponByType(specWeaponType).count
                        - World.levelManager.stolenStuff.get(specWeaponType, 0) > 0) {

                    // The holder entity is reused across taps, so it is added only while it is not
                    // in the engine yet: taps arrive during the engine update, where a second add
                    // is queued and throws later, when the queue runs, not here.
                    try {
                        if (!engine.getEntities().contains(smallSpecWeaponEntity, true)) engine.addEntity(smallSpecWeaponEntity);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    SmallSpecWeaponEntity.appear(smallSpecWeaponEntity);
                    // The owned count is decremented before updateText runs, so the label re-reads
                    // the stock and shows the new value, for example 2 becoming 1.
                    ProgressManager.getInstance().playerProgress.getSpecWeaponByType(specWeaponType).count--;
                    updateText(entity);
                    weaponHUDComponent.inputState = 1;
                    return true;
                } else return false;
            }

            @Override
            public boolean onTouchedWhileBonusesModeOnly() {
                // Taps in bonuses-only mode are never accepted by this button.
                return false;
            }

            @Override
            public boolean onTouchReleased() {
                return true;
            }
        };


        entity.add(clickableComponent);
        entity.add(boundsComponent);
        entity.add(transformComponent);
        entity.add(weaponHUDComponent);
        entity.add(textureComponent);

        if (showCount) {
            Entity specWeaponCountText = SpecWeaponTextEntity.createTextCountEntity(engine);
            weaponHUDComponent.textCount = specWeaponCountText;

            TransformComponent t = Mappers.transform.get(specWeaponCountText);
            t.scale.set(.5f, .5f);
            // The label is placed from the button's unscaled size: x is 3/8 of the width and y is
            // a quarter of the height minus half a line height minus 20. For example, a width of
            // 80 gives x = 30.
            t.pos.set(boundsComponent.getOriginalWidth() / 8 * 3,
                    boundsComponent.getOriginalHeight() / 4 - Mappers.textToRender.get(specWeaponCountText).font.getLineHeight() * t.scale.y - 20, 0);


            // This needs weaponHUDComponent already added to the entity and textCount set, because
            // updateText looks both up through the mapper.
            updateText(entity);
            // Making the text a child of the button's transform ties its position to the button.
            transformComponent.addChild(specWeaponCountText);
            engine.addEntity(specWeaponCountText);
        }

        return entity;
    }

    /**
     * Does nothing for buttons built with showCount false, since they have no textCount.
     */
    public static void updateText(Entity entity) {
        SpecialWeaponHUDComponent specialWeaponHUDComponent = Mappers.specWeaponHud.get(entity);
        if (specialWeaponHUDComponent.textCount == null) return;

        Mappers.textToRender.get(specialWeaponHUDComponent.textCount).text = "" +
                (ProgressManager.getInstance().playerProgress.getSpecWeaponByType(specialWeaponHUDComponent.specWeaponType).count -
                        World.levelManager.stolenStuff.get(specialWeaponHUDComponent.specWeaponType, 0));
    }

    public static void updateAllSpecialWeaponText(PooledEngine engine) {
        // This covers every entity carrying a SpecialWeaponHUDComponent, including buttons without
        // a label, which updateText skips.
        ImmutableArray<Entity> specials = engine.getEntitiesFor(Family.all(SpecialWeaponHUDComponent.class).get());

        for (int i = 0; i < specials.size(); i++) {
            updateText(specials.get(i));
        }
    }

    /**
     * The holder is only hidden, not removed from the engine, so a later tap can show it again
     * without adding it a second time.
     */
    public static void removeSmallWeaponEntity(Entity entity) {
        SpecialWeaponHUDComponent specialWeaponHUDComponent = Mappers.specWeaponHud.get(entity);
        SmallSpecWeaponEntity.hide(specialWeaponHUDComponent.holder);
    }
}
