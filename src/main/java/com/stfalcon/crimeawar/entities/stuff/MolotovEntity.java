/*
 * Builds a falling Molotov pickup and defines what catching it does. createMolotovEntity uses the
 * Molotov icon from the HUD atlas for the shared pickup components, then attaches a catch
 * listener. It then calls setPickedTarget to pick the point the item flies to. A normal catch adds
 * count to the player's current MOLOTOV special weapon. A stolen one lowers the level's stolen
 * MOLOTOV tally. The special-weapon HUD text is refreshed afterwards. The class extends Entity,
 * but the returned object comes from the engine, not this class.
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

public class MolotovEntity extends Entity {
    /**
     * count is the amount credited on catch; isStolen chooses which tally changes.
     */
    public static Entity createMolotovEntity(final PooledEngine engine, final int count, boolean isStolen) {
        final Entity entity = engine.createEntity();

        TextureAtlas atlas = Assets.getInstance().get("textures/hud.txt", TextureAtlas.class);
        TextureAtlas.AtlasRegion region = atlas.findRegion("molotov-cocktail-icon");
        // Must run before the lookups below, which expect the stuff, sound, state and texture
        // components.
        StuffEntity.createStuffEntity(entity, engine, region, count, 2f);

        Mappers.stuffSound.get(entity).sound = Assets.getInstance().sounds.get("dynamite-caught");

        final StuffComponent stuffComponent = Mappers.stuff.get(entity);
        // The listener reads the flag from the component at catch time.
        stuffComponent.isStolen = isStolen;

        stuffComponent.listener = new StuffComponent.Listener() {
            @Override
            public void onCatch() {
                if(!stuffComponent.isStolen){
                    Map<String, SpecialWeapon> currentSpecialWeapons = ProgressManager.getInstance().
                            playerProgress.getCurrentSpecialWeapons();
                    // Adds count to the MOLOTOV entry of the current special weapons; that entry
                    // must exist for this to succeed.
                    currentSpecialWeapons.get(StuffType.MOLOTOV.name()).count += count;
                } else {
                    // Gives back stolen Molotovs: 3 recorded as stolen and count 3 leaves 0.
                    int value = World.levelManager.stolenStuff.get(StuffType.MOLOTOV) - count;
                    World.levelManager.stolenStuff.put(StuffType.MOLOTOV, value);
                }
                // Refreshes the special-weapon text after the count change so the HUD shows the
                // new total.
                SpecialWeaponEntity.updateAllSpecialWeaponText(engine);

                // State 1 is set only after the catch effects are applied.
                Mappers.state.get(entity).set(1);
            }
        };

        setPickedTarget(entity, engine, stuffComponent);

        return entity;
    }

    private static void setPickedTarget(Entity entity, PooledEngine engine, StuffComponent stuffComponent) {
        // Activity comes from the full specWeapons map, while onCatch credits the current map.
        if(ProgressManager.getInstance().playerProgress.specWeapons.get(StuffType.MOLOTOV.name()).isActive) {
            Vector2 vector2 = UnlockFactory.getCurrentStuffPosition(engine, StuffType.MOLOTOV, false);
            // Centres the icon on the slot using the region's int original size, so odd sizes
            // round down: slot x 250 with width 33 gives 250 - 16 = 234.
            stuffComponent.targetX = vector2.x - Mappers.texture.get(entity).region.originalWidth / 2;
            stuffComponent.targetY = vector2.y - Mappers.texture.get(entity).region.originalHeight / 2;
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
