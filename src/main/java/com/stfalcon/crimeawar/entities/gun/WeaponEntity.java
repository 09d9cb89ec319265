/*
 * Builds and refreshes the HUD icons for main weapons. createWeaponEntity assembles a clickable
 * icon whose texture follows the weapon's isSelected flag in ProgressManager. For a limited weapon
 * on a visible icon, it also attaches a child text entity showing the remaining count. The caller
 * must add the returned icon to the engine, while the text entity is added here. updateText,
 * updateState and updateAllSpecialWeaponText re-read player progress and the level's stolenStuff
 * map, so icons, counters and gun ammo follow later changes.
 */
package com.stfalcon.crimeawar.entities.gun;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.utils.ImmutableArray;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.World;
import com.stfalcon.crimeawar.components.BoundsComponent;
import com.stfalcon.crimeawar.components.ClickableComponent;
import com.stfalcon.crimeawar.components.GunComponent;
import com.stfalcon.crimeawar.components.TextToRenderComponent;
import com.stfalcon.crimeawar.components.TextureComponent;
import com.stfalcon.crimeawar.components.TransformComponent;
import com.stfalcon.crimeawar.components.fake.MainWeapon1HUDComponent;
import com.stfalcon.crimeawar.entities.specWeapons.SpecWeaponTextEntity;
import com.stfalcon.crimeawar.managers.ProgressManager;
import com.stfalcon.crimeawar.progress.Weapon;
import com.stfalcon.crimeawar.utils.AbstractClickListener;
import com.stfalcon.crimeawar.utils.StuffType;

public class WeaponEntity {

    /**
     * Returns the icon without adding it to the engine. isVisible sets the texture's visibility
     * and also decides whether a counter is built, so a hidden icon gets no counter.
     */
    public static Entity createWeaponEntity(final StuffType weaponType, float posX, float posY, final PooledEngine engine, boolean isVisible) {
        final Entity entity = engine.createEntity();
        MainWeapon1HUDComponent weaponHudFake = engine.createComponent(MainWeapon1HUDComponent.class);
        weaponHudFake.weaponType = weaponType;
        weaponHudFake.activeTexture = MainWeaponManager.getGunHudIconActive(weaponType);
        weaponHudFake.inactiveTexture = MainWeaponManager.getGunHudIconInactive(weaponType);
        TextureComponent texture = engine.createComponent(TextureComponent.class);
        texture.region = ProgressManager.getInstance().playerProgress.getWeaponByType(weaponType).isSelected ?
                weaponHudFake.activeTexture : weaponHudFake.inactiveTexture;
        texture.isVisible = isVisible;
        BoundsComponent bounds = engine.createComponent(BoundsComponent.class);
        bounds.setBoundSize(texture.region.originalWidth, texture.region.originalHeight);

        TransformComponent transform = engine.createComponent(TransformComponent.class);
        // Subtracting half the scaled bounds makes (posX, posY) the icon's centre. For example, a
        // 100x60 icon at (500, 80) at scale 1 gets pos (450, 50).
        transform.pos.x = posX - bounds.getBoundScaledWidth() / 2f;
        transform.pos.y = posY - bounds.getBoundScaledHeight() / 2f;

        ClickableComponent clickableComponent = engine.createComponent(ClickableComponent.class);
        clickableComponent.abstractClickListener = new AbstractClickListener() {
            @Override
            public boolean onTouchDown() {
                int stuffCount = ProgressManager.getInstance().playerProgress.getWeaponByType(weaponType).count;
                // The amount available is the owned count minus this type's entry in stolenStuff,
                // or minus 0 if there is no entry. Selection goes through if that is positive, or
                // if count is -1, which this code treats as unlimited. For example, count 5 with 2
                // stolen leaves 3 and selects the gun; count 2 with 2 stolen leaves 0 and returns
                // false.
                if (stuffCount - World.levelManager.stolenStuff.get(weaponType, 0) > 0 || stuffCount == -1) {
                    MainWeaponManager.getInstance().selectGun(weaponType);
                    return true;
                }
                return false;
            }

            @Override
            public boolean onTouchReleased() {
                return true;
            }

            @Override
            public boolean onTouchedWhileBonusesModeOnly() {
                return false;
            }
        };

        entity.add(clickableComponent);
        entity.add(bounds);
        entity.add(transform);
        entity.add(weaponHudFake);
        entity.add(texture);

        int count = ProgressManager.getInstance().playerProgress.getWeaponByType(weaponType).count;

        // Only a limited weapon (count not -1) on a visible icon gets a counter entity.
        if (count != -1 && isVisible) {
            Entity textCount = SpecWeaponTextEntity.createTextCountEntity(engine);
            weaponHudFake.textCount = textCount;
            TransformComponent transformComponent = Mappers.transform.get(textCount);
            transformComponent.scale.set(.5f, .5f);
            // Puts the counter at half the icon's bound width. Vertically it sits half the bound
            // height down, lowered further by the font line height at the 0.5 scale plus another
            // 20 units.
            transformComponent.pos.set(bounds.bounds.width / 2f,
                    bounds.bounds.height / 2f - Mappers.textToRender.get(textCount).font.getLineHeight() * transformComponent.scale.y - 20f, 0f);
            // This call must come after textCount is stored on the component. updateText finds the
            // text entity through weaponHudFake.textCount and returns early while that is null.
            updateText(entity);
            transform.addChild(textCount);
            engine.addEntity(textCount);
        }
        return entity;
    }

    /**
     * Writes owned count minus stolen count for the icon's weapon as text, so count 7 with 3
     * stolen shows "4". Returns early if there is no HUD component, counter, progress entry or
     * text component.
     */
    public static void updateText(Entity entity) {
        MainWeapon1HUDComponent weaponHUD = Mappers.weaponHudFake.get(entity);
        if (weaponHUD == null || weaponHUD.textCount == null)
            return;
        Weapon weapon = ProgressManager.getInstance().playerProgress.getWeaponByType(weaponHUD.weaponType);
        if (weapon == null) return;
        String countText = weapon.count - World.levelManager.stolenStuff.get(weaponHUD.weaponType, 0) + "";
        TextToRenderComponent weaponTTR = Mappers.textToRender.get(weaponHUD.textCount);
        if (weaponTTR != null) weaponTTR.text = countText;
    }

    /**
     * First sets every HUD icon's texture from isSelected. Then it sets each GunComponent's ammo
     * to count minus stolen, skipping entities that lack a component or progress entry. Finally it
     * asks MainWeaponManager to update its components.
     */
    public static void updateState(PooledEngine engine) {
        ImmutableArray<Entity> weaponEntities = engine.getEntitiesFor(Family.all(MainWeapon1HUDComponent.class).get());
        for (int i = 0; i < weaponEntities.size(); i++) {
            MainWeapon1HUDComponent mainWeapon = Mappers.weaponHudFake.get(weaponEntities.get(i));
            if (mainWeapon == null) continue;
            TextureComponent texture = Mappers.texture.get(weaponEntities.get(i));
            if (texture == null) continue;
            Weapon weapon = ProgressManager.getInstance().playerProgress.getWeaponByType(mainWeapon.weaponType);
            if (weapon == null) continue;
            texture.region = weapon.isSelected ? mainWeapon.activeTexture : mainWeapon.inactiveTexture;
        }

        GunComponent selectedGun;
        ImmutableArray<Entity> gunEntities = engine.getEntitiesFor(Family.all(GunComponent.class).get());
        for (int i = 0; i < gunEntities.size(); i++) {
            selectedGun = Mappers.gun.get(gunEntities.get(i));
            if (selectedGun == null) continue;
            Weapon weapon = ProgressManager.getInstance().playerProgress.getWeaponByType(selectedGun.weaponType);
            if (weapon == null) continue;
            selectedGun.ammo = weapon.count - World.levelManager.stolenStuff.get(selectedGun.weaponType, 0);
        }
        MainWeaponManager.getInstance().updateComponents();
    }

    /**
     * Runs updateText on every HUD icon; icons without a counter return early inside it.
     */
    public static void updateAllSpecialWeaponText(PooledEngine engine) {
        ImmutableArray<Entity> all = engine.getEntitiesFor(Family.all(MainWeapon1HUDComponent.class).get());
        for (int i = 0; i < all.size(); i++) {
            updateText(all.get(i));
        }
    }
}
