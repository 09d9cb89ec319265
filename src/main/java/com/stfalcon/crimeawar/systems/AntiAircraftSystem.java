/*
 * Gives anti-aircraft entities a periodic shot. Each entity accumulates frame time and, once
 * fireRate is reached, damages the first living air enemy, or failing that the first living
 * throwable catcher, through EnemySystem.hit. Each shot also spawns visual entities: a beam
 * stretched from a fixed gun position to the target, plus two flashes, all built from the pooled
 * engine's components. addedToEngine supplies both the engine and the EnemySystem reference that
 * processing relies on.
 */
package com.stfalcon.crimeawar.systems;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.AnimationComponent;
import com.stfalcon.crimeawar.components.AntiAircraftComponent;
import com.stfalcon.crimeawar.components.SingleAnimationComponent;
import com.stfalcon.crimeawar.components.StateComponent;
import com.stfalcon.crimeawar.components.TextureComponent;
import com.stfalcon.crimeawar.components.TransformComponent;
import com.stfalcon.crimeawar.components.enemies.AirEnemyComponent;
import com.stfalcon.crimeawar.components.enemies.ThrowableCatcherComponent;
import com.stfalcon.crimeawar.managers.Assets;

public class AntiAircraftSystem extends IteratingSystem {
    EnemySystem enemySystem;
    PooledEngine engine;

    public AntiAircraftSystem() {
        super(Family.all(AntiAircraftComponent.class).get());
    }

    @Override
    public void processEntity(Entity entity, float deltaTime) {
        AntiAircraftComponent acc = Mappers.antiAircraft.get(entity);
        acc.time += deltaTime;
        // The timer resets even when no living target exists, so a shot with nothing to hit is
        // lost rather than held.
        if(acc.fireRate <= acc.time) {
            acc.time = 0;
            ImmutableArray<Entity> entityImmutableArray = engine.getEntitiesFor(Family.all(AirEnemyComponent.class).get());
            // Air enemies take priority. At most one target is hit per shot, because return ends
            // the search at the first living one.
            for (Entity enemy : entityImmutableArray) {
                if(Mappers.alive.get(enemy).isAlive) {
                    createFire(enemy);
                    enemySystem.hit(acc.damage, enemy);
                    return;
                }
            }
            entityImmutableArray = engine.getEntitiesFor(Family.all(ThrowableCatcherComponent.class).get());
            for (Entity enemy : entityImmutableArray) {
                if(Mappers.alive.get(enemy).isAlive) {
                    createFire(enemy);
                    enemySystem.hit(acc.damage, enemy);
                    return;
                }
            }
        }
    }

    @Override
    public void addedToEngine(Engine engine) {
        super.addedToEngine(engine);
        this.engine = (PooledEngine) engine;
        // Null if EnemySystem has not been added to the engine before this system.
        enemySystem = engine.getSystem(EnemySystem.class);
    }


    /**
     * Builds the beam entity, whose sprite is rotated toward the target and stretched along its
     * own y axis so it reaches from the gun to the enemy.
     */
    private Entity createFire(Entity enemy) {
        Entity entity = engine.createEntity();
        TransformComponent tc = engine.createComponent(TransformComponent.class);
        TextureComponent tex = engine.createComponent(TextureComponent.class);
        StateComponent state = engine.createComponent(StateComponent.class);
        state.set(0);
        Animation<TextureRegion> anim = Assets.getInstance().animations.get("flash-1");
        // Holds the full frame width; it is halved when used as the origin below.
        float originX = anim.getKeyFrame(0).getRegionWidth();
        // The beam starts from this fixed point, not from the anti-aircraft entity's own
        // transform.
        tc.pos.set(130,400,0);
        TransformComponent enemytc = Mappers.transform.get(enemy);
        TextureComponent enemytex = Mappers.texture.get(enemy);
        Vector3 enemyVec = enemytc.pos.cpy();
        // Aims at a point a quarter of the enemy's original width in and half its height up,
        // jittered by 10 - nextInt(20), so from -9 to 10 on each axis. originalWidth and
        // originalHeight are ints, so the divisions truncate.
        enemyVec.add(enemytex.region.originalWidth / 4 +  (10 - CrimeaWarGame.random.nextInt(20)), enemytex.region.originalHeight / 2 + (10 - CrimeaWarGame.random.nextInt(20)), 0);
        Vector3 resultVec = enemyVec.sub(tc.pos);
        Vector2 targetVec = new Vector2(resultVec.x, resultVec.y);
        // Depend on dst of texture
        float height = anim.getKeyFrame(0).getRegionHeight(); // size of bullet
        // The stretch factor is the unjittered gun-to-enemy distance divided by the frame height:
        // a 500-unit distance with a 50-pixel frame gives a y scale of 10.
        height = Math.abs(Vector2.dst(enemytc.pos.x + enemytex.region.originalWidth / 4, enemytc.pos.y + enemytex.region.originalHeight / 2, tc.pos.x, tc.pos.y)) / height;
        targetVec.nor();
        // Vector2.angle measures from the +x axis, so subtracting 90 turns the sprite's vertical
        // axis toward the target.
        tc.rotation = targetVec.angle() - 90;

        tc.scale.set(1f, height);
        // Pivoting at the bottom centre keeps the beam's base at the gun while it rotates and
        // stretches.
        tc.origin = new Vector2(originX / 2, 0);

        AnimationComponent ac = engine.createComponent(AnimationComponent.class);
        ac.animations.put(0, anim);

        entity.add(tc).add(state).add(ac).add(tex);
        entity.add(engine.createComponent(SingleAnimationComponent.class));
        engine.addEntity(entity);
        // first lightning
        createFlash(130 - 45,680 - 400, 0.5f);
        // The second flash sits at the enemy's position at full scale, while the first is at half
        // scale.
        createFlash(enemytc.pos.x, enemytc.pos.y, 1f);
        return entity;
    }
    /**
     * Spawns a one-off flash animation at the given point with a uniform scale.
     */
    private void createFlash(float x, float y, float scale) {
        Entity entity = engine.createEntity();
        TransformComponent tc = engine.createComponent(TransformComponent.class);
        tc.pos.set(x, y, 0);
        tc.scale.set(scale,scale);
        TextureComponent tex = engine.createComponent(TextureComponent.class);
        StateComponent state = engine.createComponent(StateComponent.class);
        state.set(0);
        Animation<TextureRegion> anim = Assets.getInstance().animations.get("flash-2");
        AnimationComponent ac = engine.createComponent(AnimationComponent.class);
        ac.animations.put(0, anim);
        entity.add(tc).add(state).add(ac).add(tex);
        entity.add(engine.createComponent(SingleAnimationComponent.class));
        engine.addEntity(entity);
    }
}
