/*
 * Builds a flashbang-icon pickup for the STUN special weapon. Catching it adds count to the
 * player's STUN weapon, or, for a stolen drop, subtracts count from the level's stolen STUN tally.
 * Shared components come from StuffEntity, and setPickedTarget then replaces the default target.
 * Adding the entity to the engine is left to the caller.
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
 * Stun entity
 *
 */
public class StunEntity {

    /**
     * isStolen is kept on the StuffComponent, so the listener reads it at catch time.
     */
    public static Entity createStunEntity(final PooledEngine engine, final int count, boolean isStolen) {
        Entity entity = engine.createEntity();
        StuffEntity.createStuffEntity(entity, engine, Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("flashbang-icon"), count, 2f);
        Mappers.stuffSound.get(entity).sound = Assets.getInstance().sounds.get("dynamite-caught");
        final StuffComponent stuffComponent = Mappers.stuff.get(entity);
        stuffComponent.isStolen = isStolen;
        stuffComponent.listener = new StuffComponent.Listener() {
            public void onCatch() {
                if (!stuffComponent.isStolen) {
                    SpecialWeapon playerSpecialWeapon = ProgressManager.getInstance().playerProgress.getCurrentSpecialWeapons().get(StuffType.STUN.name());
                    playerSpecialWeapon.count += count;
                } else {
                    // Unboxing needs an existing STUN entry in stolenStuff; e.g. 4 stolen and
                    // count 1 leave 3.
                    int currentValue = World.levelManager.stolenStuff.get(StuffType.STUN);
                    World.levelManager.stolenStuff.put(StuffType.STUN, currentValue - count);
                }

                // The labels are refreshed before state 1 is set on the pickup.
                SpecialWeaponEntity.updateAllSpecialWeaponText(engine);
                Mappers.state.get(entity).set(1);
            }
        };

        setPickedTarget(entity, engine, stuffComponent);
        return entity;
    }

    /**
     * The target is fixed at creation: centred on the STUN weapon when that weapon is active,
     * otherwise on the gun.
     */
    private static void setPickedTarget(Entity entity, PooledEngine engine, StuffComponent stuffComponent) {
        if (ProgressManager.getInstance().playerProgress.specWeapons.get(StuffType.STUN.name()).isActive) {
            Vector2 stunWeaponPos = UnlockFactory.getCurrentStuffPosition(engine, StuffType.STUN, false);

            // Centres using the entity's bounds size, which createStuffEntity set from the icon
            // region before passing scale 2 to setBoundScale.
            stuffComponent.targetX = stunWeaponPos.x - Mappers.bounds.get(entity).bounds.getWidth() / 2f;
            stuffComponent.targetY = stunWeaponPos.y - Mappers.bounds.get(entity).bounds.getHeight() / 2f;
        } else {
            // Needs at least one GunComponent entity; the first one found is used.
            Entity gunEntity = engine.getEntitiesFor(Family.all(GunComponent.class).get()).first();
            TransformComponent gunTransform = ComponentMapper.getFor(TransformComponent.class).get(gunEntity);
            Vector3 gunPosition = gunTransform.pos;
            float posX = gunPosition.x;
            float posY = gunPosition.y;
            // x is the gun's transform x plus half its bounds width; y is the gun's transform y.
            stuffComponent.targetX = posX + ComponentMapper.getFor(BoundsComponent.class).get(gunEntity).bounds.width / 2f;
            stuffComponent.targetY = posY;
        }

    }
}
