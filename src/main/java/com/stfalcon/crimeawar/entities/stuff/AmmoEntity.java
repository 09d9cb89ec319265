/*
 * Builds a falling ammo pickup for one gun type and defines what catching it does.
 * createAmmoEntity sets up the shared pickup components, then attaches a catch listener. It then
 * calls setPickedTarget to choose the point the item flies to. A caught item either tops up the
 * player's current weapon of that type or, when flagged as stolen, lowers the level's stolen-stuff
 * tally. Both paths then refresh the weapon HUD.
 */
package com.stfalcon.crimeawar.entities.stuff;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.World;
import com.stfalcon.crimeawar.components.GunComponent;
import com.stfalcon.crimeawar.components.StuffComponent;
import com.stfalcon.crimeawar.entities.gun.MainWeaponManager;
import com.stfalcon.crimeawar.entities.gun.WeaponEntity;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.ProgressManager;
import com.stfalcon.crimeawar.progress.Weapon;
import com.stfalcon.crimeawar.utils.StuffType;
import com.stfalcon.crimeawar.utils.unlocking.UnlockFactory;

import java.util.Map;

public class AmmoEntity {
    /**
     * count is both the amount shown on the pickup and the amount credited on catch; isStolen
     * decides which tally the catch changes.
     */
    public static Entity createAmmoEntity(final PooledEngine engine, final StuffType stuffType, final int count, boolean isStolen) {
        final Entity entity = engine.createEntity();

        // Must come first: the stuff, sound, texture and state components read below are expected
        // to exist after this call; the picture is the inactive HUD icon of the gun type.
        StuffEntity.createStuffEntity(entity, engine, MainWeaponManager.getGunHudIconInactive(stuffType), count, 2f);

        Mappers.stuffSound.get(entity).sound = Assets.getInstance().sounds.get("dynamite-caught");

        final StuffComponent stuffComponent = Mappers.stuff.get(entity);
        stuffComponent.isStolen = isStolen;

        stuffComponent.listener = new StuffComponent.Listener() {
            @Override
            public void onCatch() {
                // The flag is read from the component when the catch happens, not from the
                // captured parameter, so a later change to the component takes effect.
                if(!stuffComponent.isStolen) {
                    Map<String, Weapon> currentWeapons = ProgressManager.getInstance().playerProgress.getCurrentWeapons();
                    // A type with no entry in the current weapons map is skipped, but the HUD
                    // refreshes below still run.
                    if (currentWeapons.get(stuffType.name()) != null) {
                        currentWeapons.get(stuffType.name()).isUnlocked = true;
                        currentWeapons.get(stuffType.name()).count += count;
                    }
                } else {
                    // Gives back stolen items: with 5 recorded for the type and count 2, the entry
                    // becomes 3.
                    int value = World.levelManager.stolenStuff.get(stuffType) - count;
                    World.levelManager.stolenStuff.put(stuffType, value);
                }
                // Both HUD refreshes run after the counts change, so the shown totals match the
                // new values.
                WeaponEntity.updateState(engine);
                WeaponEntity.updateAllSpecialWeaponText(engine);

                // State is set to 1 only after the catch effects above have been applied.
                Mappers.state.get(entity).set(1);
            }
        };

        // Runs after createStuffEntity because the target math reads the pickup's texture
        // component.
        setPickedTarget(entity, engine, stuffComponent, stuffType);

        return entity;
    }

    // Active weapons fly to their HUD slot, others fly to the gun
    private static void setPickedTarget(Entity entity, PooledEngine engine, StuffComponent stuffComponent, StuffType stuffType) {
        // Activity is read from the full weapons map, while onCatch credits the current-weapons
        // map.
        if(ProgressManager.getInstance().playerProgress.weapons.get(stuffType.name()).isActive) {
            Vector2 vector2 = UnlockFactory.getCurrentStuffPosition(engine, stuffType, false);
            // Half the region's original size is subtracted so the icon is centred on the slot
            // point; the sizes are ints, so an odd size rounds down, e.g. slot x 200 with width 65
            // gives 200 - 32 = 168.
            stuffComponent.targetX = vector2.x - Mappers.texture.get(entity).region.originalWidth / 2;
            stuffComponent.targetY = vector2.y - Mappers.texture.get(entity).region.originalHeight / 2;
        } else {
            // Takes the first entity that has a GunComponent; the engine is expected to hold one.
            Entity gun = engine.getEntitiesFor(Family.all(GunComponent.class).get()).first();

            Vector3 pos = Mappers.transform.get(gun).pos;
            float gunCenterX = pos.x;
            float gunCenterY = pos.y;

            // Target is the gun's transform x plus half its bounds width, at the transform y:
            // position (100, 300) with width 80 gives (140, 300).
            stuffComponent.targetX = gunCenterX + Mappers.bounds.get(gun).bounds.width / 2;
            stuffComponent.targetY = gunCenterY;
        }
    }
}
