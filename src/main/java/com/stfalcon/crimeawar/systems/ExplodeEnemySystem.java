/*
 * Handles enemies that blow themselves up. When one in state 1 finishes its state-1 animation, the
 * system plays its sound, spawns an explosion that hits only the player, and marks the enemy for
 * removal. attack instead applies an enemy's damage straight to the outpost's health without any
 * explosion. The PooledEngine cached in addedToEngine is used to create the entities and
 * components, so both methods need this system to be in an engine first.
 */
package com.stfalcon.crimeawar.systems;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.ashley.utils.ImmutableArray;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.AnimationComponent;
import com.stfalcon.crimeawar.components.BoundsComponent;
import com.stfalcon.crimeawar.components.ExplosionComponent;
import com.stfalcon.crimeawar.components.OutpostComponent;
import com.stfalcon.crimeawar.components.RemovalComponent;
import com.stfalcon.crimeawar.components.StateComponent;
import com.stfalcon.crimeawar.components.TransformComponent;
import com.stfalcon.crimeawar.components.enemies.EnemyComponent;
import com.stfalcon.crimeawar.components.enemies.ExplodeEnemyComponent;
import com.stfalcon.crimeawar.entities.ExplosionEntity;
import com.stfalcon.crimeawar.managers.AudioManager;

public class ExplodeEnemySystem extends IteratingSystem {
    PooledEngine engine;

    public ExplodeEnemySystem() {
        super(Family.all(ExplodeEnemyComponent.class).get());
    }

    @Override
    public void processEntity(Entity entity, float deltaTime) {
        TransformComponent transform = Mappers.transform.get(entity);
        StateComponent state = Mappers.state.get(entity);
        EnemyComponent enemy = Mappers.enemy.get(entity);
        AnimationComponent animation = Mappers.animation.get(entity);
        BoundsComponent bounds = Mappers.bounds.get(entity);


        switch (state.get()) {
            case 1:
                // The explosion carries enemy.damage and is placed half the enemy's width to the
                // left of its x position. It is added to the engine before the enemy itself is
                // flagged for removal.
                if (animation.animations.get(state.get()).isAnimationFinished(state.time)) {
                    AudioManager.playSound(Mappers.explodableEnemies.get(entity).sound);
                    Entity expEntity = ExplosionEntity.createExplosionEntity(engine);
                    ExplosionEntity.setUpExp(enemy.damage, 0, false, 0, 0, ExplosionComponent.WHOM_TO_EXPLODE.PLAYER_ONLY, expEntity);
                    ExplosionEntity.appear(transform.pos.x - bounds.bounds.width / 2, transform.pos.y, expEntity);
                    engine.addEntity(expEntity);
                    entity.add(engine.createComponent(RemovalComponent.class));
                }
                break;
        }
    }

    /**
     * Expects at least one entity with OutpostComponent; the first entity in the query result is
     * the one that takes the damage.
     */
    public void attack(EnemyComponent enemy) {
        ImmutableArray<Entity> tentity = engine.getEntitiesFor(
                Family.all(OutpostComponent.class).get());
        Entity entity = tentity.first();
        OutpostComponent out = Mappers.outpost.get(entity);
        out.subHealth(enemy.damage);
    }

    @Override
    public void addedToEngine(Engine engine) {
        super.addedToEngine(engine);
        this.engine = (PooledEngine) engine;
    }
}
