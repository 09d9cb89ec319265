/*
 * Builds a catchable time-stop pickup. When caught, it either adds its count to the player's STOP
 * special weapon or, for a stolen drop, takes the count back off the level's stolen tally.
 * createStopEntity gets the shared components from StuffEntity, then adds a sound, the catch
 * listener and a fly-to target. The entity is returned without being added to the engine.
 */
package com.stfalcon.crimeawar.entities.stuff;

import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.World;
import com.stfalcon.crimeawar.components.BoundsComponent;
import com.stfalcon.crimeawar.components.GunComponent;
import com.stfalcon.crimeawar.components.StuffComponent;
import com.stfalcon.crimeawar.components.TransformComponent;
import com.stfalcon.crimeawar.entities.specWeapons.SpecialWeaponEntity;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.ProgressManager;
import com.stfalcon.crimeawar.progress.SpecialWeapon;
import com.stfalcon.crimeawar.utils.StuffType;
import com.stfalcon.crimeawar.utils.unlocking.UnlockFactory;

/**
 * Stop (time stop) pickup entity
 *
 */
public class StopEntity extends Entity {

    /**
     * isStolen is stored on the StuffComponent, so the listener reads it when the catch happens,
     * not at creation.
     */
    public static Entity createStopEntity(final PooledEngine engine, final int count, boolean isStolen) {
        Entity entity = engine.createEntity();
        // Scale 2 goes to setBoundScale. This overload leaves target (10, 0), that is 0 + 20 / 2,
        // and setPickedTarget replaces it below.
        StuffEntity.createStuffEntity(entity, engine, Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("stop-icon"), count, 2f);
        Mappers.stuffSound.get(entity).sound = Assets.getInstance().sounds.get("dynamite-caught");
        final StuffComponent stuffComponent = Mappers.stuff.get(entity);
        stuffComponent.isStolen = isStolen;
        stuffComponent.listener = new StuffComponent.Listener() {
            public void onCatch() {
                if (!stuffComponent.isStolen) {
                    SpecialWeapon playerSpecialWeapon = ProgressManager.getInstance().playerProgress.getCurrentSpecialWeapons().get(StuffType.STOP.name());
                    playerSpecialWeapon.count += count;
                } else {
                    // Unboxing needs an existing STOP entry in stolenStuff; e.g. 5 stolen and
                    // count 2 leave 3.
                    int currentValue = World.levelManager.stolenStuff.get(StuffType.STOP);
                    World.levelManager.stolenStuff.put(StuffType.STOP, currentValue - count);
                }
                // Refreshes the special-weapon labels, then sets state 1, the same state a click
                // catch sets in StuffEntity.
                SpecialWeaponEntity.updateAllSpecialWeaponText(engine);
                Mappers.state.get(entity).set(1);
            }
        };

        setPickedTarget(entity, engine, stuffComponent);
        return entity;
    }

    /**
     * The target is fixed once, at creation: the STOP weapon position when that weapon is active,
     * otherwise the gun.
     */
    private static void setPickedTarget(Entity entity, PooledEngine engine, StuffComponent stuffComponent) {
        if (ProgressManager.getInstance().playerProgress.specWeapons.get(StuffType.STOP.name()).isActive) {
            Vector2 stopWeaponPos = UnlockFactory.getCurrentStuffPosition(engine, StuffType.STOP, false);
            // Subtracting half the texture's original size centres the pickup on the weapon
            // position.
            stuffComponent.targetX = stopWeaponPos.x - Mappers.texture.get(entity).region.originalWidth / 2;
            stuffComponent.targetY = stopWeaponPos.y - Mappers.texture.get(entity).region.originalHeight / 2;
        } else {
            // Needs at least one entity with a GunComponent; only the first one found is used.
            Entity gunEntity = engine.getEntitiesFor(Family.all(GunComponent.class).get()).first();
            TransformComponent gunTransform = ComponentMapper.getFor(TransformComponent.class).get(gunEntity);

            Vector3 gunPosition = gunTransform.pos;
            float posX = gunPosition.x;
            float posY = gunPosition.y;

            // Aims at the gun's transform x plus half its bounds width, at the gun's transform y.
            stuffComponent.targetX = posX + ComponentMapper.getFor(BoundsComponent.class).get(gunEntity).bounds.width / 2f;
            stuffComponent.targetY = posY;
        }

    }
}
