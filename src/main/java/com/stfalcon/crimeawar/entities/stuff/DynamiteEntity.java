/*
 * Builds a falling dynamite pickup and defines what catching it does. createDynamiteEntity sets up
 * the shared pickup components with the grenade icon from the HUD atlas, then attaches a catch
 * listener. It then calls setPickedTarget to pick the point the item flies to. A normal catch adds
 * count to the player's current DYNAMITE special weapon. A stolen one lowers the level's stolen
 * DYNAMITE tally. Either way the special-weapon HUD text is refreshed.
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

import java.util.Map;

public class DynamiteEntity {
    /**
     * count is the amount credited on catch; isStolen chooses between the player's stock and the
     * stolen tally.
     */
    public static Entity createDynamiteEntity(final PooledEngine engine, final int count, boolean isStolen) {
        final Entity entity = engine.createEntity();

        TextureAtlas atlas = Assets.getInstance().get("textures/hud.txt", TextureAtlas.class);
        TextureAtlas.AtlasRegion region = atlas.findRegion("grenade-icon");
        // Must run before the component lookups below, which expect the stuff, sound and state
        // components to be present.
        StuffEntity.createStuffEntity(entity, engine, region, count, 2f);

        Mappers.stuffSound.get(entity).sound = Assets.getInstance().sounds.get("dynamite-caught");

        final StuffComponent stuffComponent = Mappers.stuff.get(entity);
        // Stored on the component, and the listener reads it there when the catch happens.
        stuffComponent.isStolen = isStolen;

        stuffComponent.listener = new StuffComponent.Listener() {
            @Override
            public void onCatch() {
                if(!stuffComponent.isStolen){
                    Map<String, SpecialWeapon> currentSpecialWeapons = ProgressManager.getInstance().
                            playerProgress.getCurrentSpecialWeapons();
                    // Adds count to the DYNAMITE entry of the current special weapons; that entry
                    // must exist for this to succeed.
                    currentSpecialWeapons.get(StuffType.DYNAMITE.name()).count += count;
                } else {
                    // Gives back stolen dynamite: 4 recorded as stolen and count 1 leaves 3.
                    int value = World.levelManager.stolenStuff.get(StuffType.DYNAMITE) - count;
                    World.levelManager.stolenStuff.put(StuffType.DYNAMITE, value);
                }
                // Only the special-weapon text is refreshed here; no weapon state update is made.
                SpecialWeaponEntity.updateAllSpecialWeaponText(engine);

                // State 1 is set only after the counts and HUD text have been updated.
                Mappers.state.get(entity).set(1);
            }
        };

        setPickedTarget(entity, engine, stuffComponent);

        return entity;
    }

    private static void setPickedTarget(Entity entity, PooledEngine engine, StuffComponent stuffComponent) {
        // Activity comes from the full specWeapons map, not the current map credited in onCatch.
        if(ProgressManager.getInstance().playerProgress.specWeapons.get(StuffType.DYNAMITE.name()).isActive) {
            Vector2 vector2 = UnlockFactory.getCurrentStuffPosition(engine, StuffType.DYNAMITE, false);
            // Centres the pickup on the slot using its bounds rectangle rather than its texture
            // region, so a bounds width of 50 shifts x left by 25.
            stuffComponent.targetX = vector2.x - Mappers.bounds.get(entity).bounds.getWidth() / 2;
            stuffComponent.targetY = vector2.y - Mappers.bounds.get(entity).bounds.getHeight() / 2;
        } else {
            // Uses the first entity with a GunComponent; one is expected to exist.
            Entity gun = engine.getEntitiesFor(Family.all(GunComponent.class).get()).first();

            Vector3 pos = ComponentMapper.getFor(TransformComponent.class).get(gun).pos;
            float gunCenterX = pos.x;
            float gunCenterY = pos.y;

            // Target is the gun's transform x plus half its bounds width, at the transform y:
            // position (100, 300) with width 80 gives (140, 300).
            stuffComponent.targetX = gunCenterX + ComponentMapper.getFor(BoundsComponent.class).get(gun).bounds.width / 2;
            stuffComponent.targetY = gunCenterY;
        }
    }
}
