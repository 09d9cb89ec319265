/*
 * Detects when a colliding entity other than a rocket overlaps the outpost or a barrier and
 * records what it touched in its CollisionComponent. On contact it switches the entity's state to
 * 1 and silences its moving sound. Overlap with the outpost also attaches periodic damage when an
 * AttackDefenceComponent1 entity exists. Barrier contact also zeroes the velocity of soldier
 * entities.
 */
package com.stfalcon.crimeawar.systems;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.gdx.math.Rectangle;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.AttackDefenceComponent1;
import com.stfalcon.crimeawar.components.BarrierComponent;
import com.stfalcon.crimeawar.components.BoundsComponent;
import com.stfalcon.crimeawar.components.CollisionComponent;
import com.stfalcon.crimeawar.components.MovementComponent;
import com.stfalcon.crimeawar.components.OutpostComponent;
import com.stfalcon.crimeawar.components.PeriodicDamageComponent;
import com.stfalcon.crimeawar.components.RocketComponent;
import com.stfalcon.crimeawar.components.SoundComponent;
import com.stfalcon.crimeawar.components.StateComponent;
import com.stfalcon.crimeawar.managers.AudioManager;

public class CollisionSystem extends IteratingSystem {
    private PooledEngine engine;
    /**
     * Reused for every entity so no rectangle is allocated per frame.
     */
    private Rectangle boundsRectangle = new Rectangle();


    public CollisionSystem() {
        super(Family.all(CollisionComponent.class).exclude(RocketComponent.class).get());
    }

    @Override
    public void processEntity(Entity entity, float deltaTime) {
        BoundsComponent bounds = Mappers.bounds.get(entity);
        StateComponent state = Mappers.state.get(entity);
        // Expects an outpost entity to exist.
        Entity outpost = engine.getEntitiesFor(Family.all(OutpostComponent.class).get()).first();
        BoundsComponent outpostBounds = Mappers.bounds.get(outpost);

        CollisionComponent collision = Mappers.collision.get(entity);

        // The test rectangle is the entity's bounds shifted horizontally by boundsOffsetX.
        boundsRectangle.set(bounds.bounds.x + bounds.boundsOffsetX, bounds.bounds.y, bounds.bounds.getWidth(), bounds.bounds.getHeight());
        //check overlap outpost
        if (boundsRectangle.overlaps(outpostBounds.bounds)) {
            collision.collisions.add(outpost);

            // The switch to state 1 happens only from state 0 or 128, so the sound change and the
            // periodic damage are applied once per contact and not on every frame.
            if (state.get() == 0 || state.get() == 128) {
                state.set(1);
                SoundComponent sound = Mappers.sound.get(entity);

                if (sound != null){
                    sound.changeState();
                    AudioManager.getInstance().stopSomeEnemySound(sound.movingSound);
                }

                ImmutableArray<Entity> attackDefences = engine.getEntitiesFor(Family.one(AttackDefenceComponent1.class).get());
                if (attackDefences.size() > 0){
                    PeriodicDamageComponent damage  = engine.createComponent(PeriodicDamageComponent.class);
                    // The damage value is taken from the first entity with
                    // AttackDefenceComponent1.
                    damage.damage = Mappers.attackDefence1.get(attackDefences.first()).damage;
                    entity.add(damage);
                }
            }
        }

        //check overlap Barrier
        ImmutableArray<Entity> barriers = engine.getEntitiesFor(Family.all(BarrierComponent.class).get());
        for (int i=0; i < barriers.size(); i++){
            BoundsComponent barierBounds = Mappers.bounds.get(barriers.get(i));
            // A barrier that is already recorded is skipped, so each barrier enters the list only
            // once.
            if (!collision.collisions.contains(barriers.get(i))) {
                if (boundsRectangle.overlaps(barierBounds.bounds)) {
                    collision.collisions.add(barriers.get(i));
                    if (state.get() == 0 || state.get() == 128) {
                        MovementComponent move = Mappers.move.get(entity);
                        // Only entities with a soldier component are halted here; others keep
                        // their velocity.
                        if (Mappers.soldier.get(entity) != null) move.velocity.set(0, 0);
                        state.set(1);
                        SoundComponent sound = Mappers.sound.get(entity);

                        if (sound != null) {
                            sound.changeState();
                            AudioManager.getInstance().stopSomeEnemySound(sound.movingSound);
                        }
                    }
                }
            }

        }

    }


    @Override
    public void addedToEngine (Engine engine) {
        super.addedToEngine(engine);
        this.engine = (PooledEngine)engine;
    }


}
