/*
 * Builds a collectible transformer pickup as an Ashley entity and decides where it flies once
 * picked. createTransformerEntity sets up the shared stuff parts, the caught sound and a catch
 * listener, then setPickedTarget chooses the target point. On catch, the count is either credited
 * to the player's saved transformer stock or taken off the level's stolen tally. After that, every
 * special weapon label is refreshed and the entity's state is set to 1.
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
import com.stfalcon.crimeawar.utils.StuffType;
import com.stfalcon.crimeawar.utils.unlocking.UnlockFactory;

/**
 * Creates transformer
 */
public class TransformerEntity extends com.badlogic.ashley.core.Entity {

    /**
     * Returns the entity without adding it to the engine. count is both the amount passed to the
     * stuff setup and the amount credited or removed on catch.
     */
    public static com.badlogic.ashley.core.Entity createTransformerEntity(final PooledEngine engine, final int count, final boolean isStolen) {
        com.badlogic.ashley.core.Entity entity = engine.createEntity();
        StuffEntity.createStuffEntity(entity, engine,
                Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("transformer"), count, 2f);
        Mappers.stuffSound.get(entity).sound = Assets.getInstance().sounds.get("dynamite-caught");
        final StuffComponent stuffComponent = Mappers.stuff.get(entity);
        stuffComponent.isStolen = isStolen;
        stuffComponent.listener = new StuffComponent.Listener() {
            @Override
            public void onCatch() {
                // isStolen is read from the component when the catch happens, not when the
                // listener is built, so a later change to the component still decides the branch.
                if (!stuffComponent.isStolen) {
                    ProgressManager.getInstance().playerProgress.
                            getCurrentSpecialWeapons().
                            get(StuffType.TRANSFORMER.name()).
                            count += count;
                } else {
                    // Unboxes the stored Integer, so the TRANSFORMER key must already be in the
                    // stolen map; example: a tally of 5 with count 2 stores 3.
                    int countS = World.levelManager.stolenStuff.get(StuffType.TRANSFORMER);
                    countS -= count;
                    World.levelManager.stolenStuff.put(StuffType.TRANSFORMER, countS);
                }
                SpecialWeaponEntity.updateAllSpecialWeaponText(engine);
                Mappers.state.get(entity).set(1);
            }
        };
        // Called last because the active branch reads this entity's texture component to centre
        // the target.
        setPickedTarget(entity, engine, stuffComponent);

        return entity;
    }

    private static void setPickedTarget(com.badlogic.ashley.core.Entity entity, PooledEngine engine, StuffComponent stuffComponent) {
        if (ProgressManager.getInstance().playerProgress.specWeapons.get(StuffType.TRANSFORMER.name()).isActive) {
            Vector2 position = UnlockFactory.getCurrentStuffPosition(engine, StuffType.TRANSFORMER, false);
            // Centres the pickup on the stuff slot; originalWidth is an int, so halving truncates,
            // and a slot at x 400 with a 45-wide region gives targetX 400 - 22 = 378.
            stuffComponent.targetX = position.x - Mappers.texture.get(entity).region.originalWidth / 2;
            stuffComponent.targetY = position.y - Mappers.texture.get(entity).region.originalHeight / 2;
        } else {
            // When the transformer weapon is not active, the pickup heads for the first gun
            // entity, so at least one entity with a GunComponent must exist.
            Family gunFamily = Family.all(GunComponent.class).get();
            com.badlogic.ashley.core.Entity gun = engine.getEntitiesFor(gunFamily).first();
            Vector3 pos = ComponentMapper.getFor(TransformComponent.class).get(gun).pos;
            float x = pos.x;
            float y = pos.y;
            // Aims at the horizontal middle of the gun; a gun at x 100 with bounds width 60 gives
            // targetX 130, while targetY stays the gun's y.
            x += ComponentMapper.getFor(BoundsComponent.class).get(gun).bounds.width / 2;
            stuffComponent.targetX = x;
            stuffComponent.targetY = y;
        }
    }
}
