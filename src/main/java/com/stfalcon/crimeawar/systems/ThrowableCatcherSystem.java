/*
 * Drives a flying catcher enemy that roams a random air area, picks out a thrown object nearby,
 * flies to it, removes it and then flies off screen. State 0 is roaming or, after a catch, flying
 * toward (-100, 1000) until removal; state 1 is chasing the claimed throwable. tryToCatchStuff
 * claims a throwable by writing this entity into its catcher field, and catchStuff releases that
 * claim and marks the throwable for removal. The engine reference is set only in addedToEngine, so
 * nothing that queries entities or creates components works before that.
 */
package com.stfalcon.crimeawar.systems;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.gdx.math.Vector2;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.AliveComponent;
import com.stfalcon.crimeawar.components.BoundsComponent;
import com.stfalcon.crimeawar.components.MovementComponent;
import com.stfalcon.crimeawar.components.RemovalComponent;
import com.stfalcon.crimeawar.components.SoundComponent;
import com.stfalcon.crimeawar.components.StateComponent;
import com.stfalcon.crimeawar.components.StunComponent;
import com.stfalcon.crimeawar.components.ThrowableComponent;
import com.stfalcon.crimeawar.components.TransformComponent;
import com.stfalcon.crimeawar.components.enemies.ThrowableCatcherComponent;
import com.stfalcon.crimeawar.managers.AudioManager;

public class ThrowableCatcherSystem extends IteratingSystem {
    /**
     * Null until addedToEngine; used to query throwables and systems and to create pooled
     * RemovalComponents.
     */
    PooledEngine engine;

    public ThrowableCatcherSystem() {
        // Only ThrowableCatcherComponent is required by the family, yet processEntity dereferences
        // state, alive and transform for every entity, so each catcher needs those too.
        super(Family.all(ThrowableCatcherComponent.class).get());
    }

    @Override
    public void processEntity(Entity entity, float deltaTime) {
        StateComponent state = Mappers.state.get(entity);
        AliveComponent alive = Mappers.alive.get(entity);
        ThrowableCatcherComponent throwableCatcher = Mappers.throwableCatcher.get(entity);
        TransformComponent transform = Mappers.transform.get(entity);
        StunComponent stun = Mappers.stun.get(entity);
        SoundComponent sound = Mappers.sound.get(entity);

        switch (state.get()) {
            case 0: {
                if (alive.isAlive) {

                    // A stun blocks starting a chase, and once didCatch is set no further
                    // throwable is sought.
                    if (stun == null && !throwableCatcher.didCatch) {
                        if (tryToCatchStuff(entity)) {
                            TransformComponent targetTransform = Mappers.transform.get(throwableCatcher.targetEntity);
                            BoundsComponent bounds = Mappers.bounds.get(throwableCatcher.targetEntity);
                            BoundsComponent myBounds = Mappers.bounds.get(entity);

                            // Aims at the point that centers the catcher's bounds on the
                            // throwable's bounds: target x plus half its width minus half the
                            // catcher's width, likewise for y.
                            float x = targetTransform.pos.x + bounds.getBoundScaledWidth() / 2 - myBounds.getBoundScaledWidth() / 2;
                            float y = targetTransform.pos.y + bounds.getBoundScaledHeight() / 2 - myBounds.getBoundScaledHeight() / 2;

                            Vector2 vector2 = new Vector2(x, y);

                            // Speed is 4% of the starting gap and is a per-frame step not scaled
                            // by deltaTime; a throwable 400 units away gives 16 units per frame.
                            // The same speed is reused for the fly-away after the catch.
                            throwableCatcher.speed = ((vector2.sub(transform.pos.x, transform.pos.y).len()) * 0.04f);
                            state.set(1);

                        }
                    }

                    if (!throwableCatcher.didCatch) {
                        // A new roaming point is picked when the current one is reached within 10
                        // units, or when the catcher is left of x 300 or above the screen height.
                        if (throwableCatcher.target.epsilonEquals(transform.pos.x, transform.pos.y, 10) || transform.pos.x < 300 || transform.pos.y > CrimeaWarGame.screenHeight) {
                            newTarget(entity);

                        }
                    } else {
                        //flying away after catch
                        float distance = MoveToPos(entity, new Vector2(-100, 1000));
                        // MoveToPos returns the gap measured before this frame's step, so removal
                        // comes on the first frame that starts within 10 units of the exit point.
                        if (distance < 10) {
                            entity.add(engine.createComponent(RemovalComponent.class));
                        }
                    }
                }
            }
            break;

            case 1: {
                // With no target held, or a target whose transform can no longer be found, the
                // catcher drops back to roaming with didCatch cleared.
                if (throwableCatcher.targetEntity != null) {
                    TransformComponent targetTransform = Mappers.transform.get(throwableCatcher.targetEntity);

                    if (targetTransform != null) {

                        BoundsComponent bounds = Mappers.bounds.get(throwableCatcher.targetEntity);
                        BoundsComponent myBounds = Mappers.bounds.get(entity);

                        float x = targetTransform.pos.x + bounds.getBoundScaledWidth() / 2 - myBounds.getBoundScaledWidth() / 2;
                        float y = targetTransform.pos.y + bounds.getBoundScaledHeight() / 2 - myBounds.getBoundScaledHeight() / 2;

                        Vector2 vector2 = new Vector2(x, y);

                        float distance = MoveToPos(entity, vector2);

                        // The catch runs once within 10 units, and catchStuff sets state 0 so this
                        // branch is left; the sound component must be present here.
                        if (distance < 10 && !throwableCatcher.didCatch) {
                            AudioManager.getInstance().playSomeEnemySound(sound.hitSound);
                            catchStuff(entity);
                        }
                    } else {
                        state.set(0);
                        throwableCatcher.didCatch = false;
                        newTarget(entity);
                    }
                } else {
                    state.set(0);
                    throwableCatcher.didCatch = false;

                    newTarget(entity);
                }
            }
            break;
        }
    }

    /**
     * Moves one step of throwableCatcher.speed straight toward point and returns the distance from
     * before the move; the step is not capped by the remaining gap.
     */
    private float MoveToPos(Entity entity, Vector2 point) {

        ThrowableCatcherComponent throwableCatcher = Mappers.throwableCatcher.get(entity);
        TransformComponent transform = Mappers.transform.get(entity);

        Vector2 vector2 = new Vector2(point);

        vector2.sub(transform.pos.x, transform.pos.y);

        float distance = vector2.len();

        vector2.nor();

        transform.pos.x += vector2.x * throwableCatcher.speed;
        transform.pos.y += vector2.y * throwableCatcher.speed;

        return distance;
    }

    public void newTarget(Entity entity) {
        // Offsets are integers in [0, width) and [0, height) of AIR_AREA; nextInt throws if the
        // truncated width or height is below 1.
        Vector2 targetPoint = new Vector2(
                ThrowableCatcherComponent.AIR_AREA.x + CrimeaWarGame.random.nextInt((int) ThrowableCatcherComponent.AIR_AREA.width),
                ThrowableCatcherComponent.AIR_AREA.y + CrimeaWarGame.random.nextInt((int) ThrowableCatcherComponent.AIR_AREA.height));

        newTarget(entity, targetPoint);
    }

    /**
     * Velocity becomes the unit direction from the current position to the target, so its length
     * is 1 whatever the distance; a null entity is ignored.
     */
    public void newTarget(Entity entity, Vector2 point) { //Sets the target point and heads towards it
        if (entity != null) {

            TransformComponent transform = Mappers.transform.get(entity);
            MovementComponent move = Mappers.move.get(entity);
            ThrowableCatcherComponent throwableCatcher = Mappers.throwableCatcher.get(entity);

            throwableCatcher.target.set(point);

            Vector2 velocity = new Vector2(throwableCatcher.target);
            velocity.sub(transform.pos.x, transform.pos.y);
            velocity.nor();

            move.velocity.set(velocity);

        }
    }

    /**
     * Claims the first throwable within 500 units that passes the filter, storing it in
     * targetEntity and marking its catcher so other catchers skip it; returns false with nothing
     * changed if none qualifies. Each throwable must have a transform.
     */
    public boolean tryToCatchStuff(Entity entity) {
        boolean out = false;
        ImmutableArray<Entity> throwables = engine.getEntitiesFor(Family.all(ThrowableComponent.class).get());
        TransformComponent transform = Mappers.transform.get(entity);

        for (Entity e : throwables) {
            TransformComponent transformComponent = Mappers.transform.get(e);
            if (transform.pos.dst(transformComponent.pos) < 500) {
                ThrowableComponent throwableComponent = Mappers.throwable.get(e);
                //only a flying throwable that is not from the sky, not a land bomb and not taken by another catcher
                if (!(!throwableComponent.isFlying || throwableComponent.isFromSky || throwableComponent.isLand || throwableComponent.catcher != null)) {
                    ThrowableCatcherComponent throwableCatcher = Mappers.throwableCatcher.get(entity);

                    throwableCatcher.targetEntity = e;
                    throwableComponent.catcher = entity;
                    out = true;
                    break;
                }
            }
        }
        return out;
    }

    /**
     * Setting state 0 with didCatch true switches processEntity to the fly-away path.
     */
    public void catchStuff(Entity entity) {
        StateComponent state = Mappers.state.get(entity);
        ThrowableCatcherComponent throwableCatcher = Mappers.throwableCatcher.get(entity);
        Entity targetEntity = Mappers.throwableCatcher.get(entity).targetEntity;

        state.set(0);
        throwableCatcher.didCatch = true;
        if (Mappers.throwable.get(targetEntity) != null) {
            Mappers.throwable.get(targetEntity).catcher = null;
        }
        targetEntity.add(engine.createComponent(RemovalComponent.class));
    }


    /**
     * ShootingEnemySystem must be in the same engine, since getSystem returns null otherwise.
     */
    public void attack(Entity entity) {
        ShootingEnemySystem shootingEnemySystem = engine.getSystem(ShootingEnemySystem.class);
        shootingEnemySystem.shoot(entity);
    }

    @Override
    public void addedToEngine(Engine engine) {
        super.addedToEngine(engine);
        // Throws ClassCastException unless the engine is a PooledEngine.
        this.engine = (PooledEngine) engine;
    }

}
