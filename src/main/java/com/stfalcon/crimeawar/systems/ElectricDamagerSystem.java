/*
 * Lets each electric damager shock the enemies near it for a limited time. While it is active, an
 * enemy whose damage circle overlaps the damager's circle gets a beam entity, kept in the
 * component's map under that enemy. createFire builds the beam the first time, which slows the
 * enemy and attaches a PeriodicDamagerComponent, and re-aims and stretches it on later frames. An
 * enemy that leaves the circle loses its beam and regains full speed. Once the active time runs
 * out, all beams are removed, every slowed enemy is restored, and the damager fades out and is
 * removed.
 */
package com.stfalcon.crimeawar.systems;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.signals.Listener;
import com.badlogic.ashley.signals.Signal;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.ObjectMap;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.AliveComponent;
import com.stfalcon.crimeawar.components.AnimationComponent;
import com.stfalcon.crimeawar.components.BoundsComponent;
import com.stfalcon.crimeawar.components.ElectricDamagerComponent;
import com.stfalcon.crimeawar.components.MovementComponent;
import com.stfalcon.crimeawar.components.PeriodicDamagerComponent;
import com.stfalcon.crimeawar.components.RemovalComponent;
import com.stfalcon.crimeawar.components.StateComponent;
import com.stfalcon.crimeawar.components.TextureComponent;
import com.stfalcon.crimeawar.components.TransformComponent;
import com.stfalcon.crimeawar.components.enemies.EnemyComponent;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.AudioManager;

import java.util.Iterator;

public class ElectricDamagerSystem extends IteratingSystem {
    PooledEngine engine;

    /**
     * Both circles are reused on every call, so no new shapes are allocated each frame.
     */
    private Circle circle = new Circle();
    private Circle circleEnemy = new Circle();

    public ElectricDamagerSystem() {
        super(Family.all(ElectricDamagerComponent.class).get());
    }

    @Override
    public void processEntity(final Entity entity, float deltaTime) {
        final ElectricDamagerComponent electricDamagerComponent = Mappers.electricDamager.get(entity);
        // reloadTime is in milliseconds and time is in seconds; for example, reloadTime 3000 ends
        // the active phase after 3 s of accumulated delta.
        if (electricDamagerComponent.time > electricDamagerComponent.reloadTime / 1000f) {

            Iterator<ObjectMap.Entry<Entity, Entity>> iterator = electricDamagerComponent.map.iterator();
            while (iterator.hasNext()) {
                ObjectMap.Entry<Entity, Entity> entry = iterator.next();
                // Each beam is tagged for removal, its enemy's speed and colour are reset, and the
                // entry is dropped through the iterator so the map can be changed while it is
                // walked.
                entry.value.add(engine.createComponent(RemovalComponent.class));
                speedUp(entry.key);
                TransformComponent pos = Mappers.transform.get(entry.key);
                if (pos != null) pos.color.set(1, 1, 1, 1);
                iterator.remove();
            }
            // Fade the damager out, then remove it
            if (!CrimeaWarGame.tweenManager.containsTarget(entity, 3) && Mappers.remove.get(entity) == null)
            Tween.to(entity, 3, .5f)
                    .target(0f)
                    .ease(TweenEquations.easeOutQuad)
                    .setCallback(new TweenCallback() {
                        // This fires when the fade tween completes. The check above starts the
                        // fade only if no tween of type 3 is already running on this entity and
                        // the entity is not yet tagged, so later frames do not start it again.
                        @Override
                        public void onEvent(int type, BaseTween<?> source) {
                            entity.add(engine.createComponent(RemovalComponent.class));

                        }
                    }).start(CrimeaWarGame.tweenManager);

            // After expiry the enemy scan is skipped, so no new beams are created.
            return;
        }

        // The timer only advances during the active phase.
        electricDamagerComponent.time += deltaTime;

        TransformComponent transform = Mappers.transform.get(entity);
        TextureComponent texture = Mappers.texture.get(entity);
        float w = texture.region.getRegionWidth();
        float h = texture.region.getRegionHeight();

        // The damager's circle is centred on its texture region, with a radius taken from the
        // component.
        float x = transform.pos.x + w / 2;
        float y = transform.pos.y + h / 2;
        circle.set(x, y, electricDamagerComponent.getRadius());

        ImmutableArray<Entity> entities = engine.getEntitiesFor(Family.all(EnemyComponent.class).get());

        for (int i = 0; i < entities.size(); i++) {
            TransformComponent transformEnemy = Mappers.transform.get(entities.get(i));
            EnemyComponent enemyComponent = Mappers.enemy.get(entities.get(i));

            // The enemy's hit circle is placed using the offsets and radius from its balance
            // values, not its texture.
            float x2 = transformEnemy.pos.x + enemyComponent.balanceEnemyValue.damageX;
            float y2 = transformEnemy.pos.y + enemyComponent.balanceEnemyValue.damageY;

            circleEnemy.set(x2, y2, enemyComponent.balanceEnemyValue.damageRadius);

            // An overlapping enemy either gets a new beam or has its existing beam re-aimed.
            if (Intersector.overlaps(circle, circleEnemy)) {

                createFire(entity, entities.get(i));

            } else {
                // An enemy that has left the circle loses its beam, speed and tint, but only if it
                // had a beam.
                if (electricDamagerComponent.map.containsKey(entities.get(i))) {
                    speedUp(entities.get(i));

                    electricDamagerComponent.map.get(entities.get(i)).add(engine.createComponent(RemovalComponent.class));
                    electricDamagerComponent.map.remove(entities.get(i));
                    transformEnemy.color.set(1, 1, 1, 1);

                }
            }
        }


        // The sound timer runs whenever the damager is active. The loop below only checks for an
        // entry whose key and value are both non-null, and it returns at the first one, so the
        // sound plays at most once per second, for example when timePlaySound reaches 1.02, after
        // which it resets to 0.
        electricDamagerComponent.timePlaySound += deltaTime;
        if (electricDamagerComponent.map.size > 0) {
            Iterator<ObjectMap.Entry<Entity, Entity>> entryIterator = electricDamagerComponent.map.iterator();

            while (entryIterator.hasNext()) {
                ObjectMap.Entry<Entity, Entity> entry = entryIterator.next();
                if (entry.key == null || entry.value == null) continue;
                if (electricDamagerComponent.timePlaySound > 1f) {
                    AudioManager.playSound(electricDamagerComponent.soundDamage);
                    electricDamagerComponent.timePlaySound = 0;
                }
                return;
            }
        }


    }

    @Override
    public void addedToEngine(Engine engine) {
        super.addedToEngine(engine);
        this.engine = (PooledEngine) engine;
    }

    /**
     * Returns the beam for target. If one already exists, it is re-aimed and stretched; otherwise
     * a new beam entity is created, stored in the map, and returned.
     */
    private Entity createFire(Entity entity, final Entity target) {
        final ElectricDamagerComponent idisComponent = Mappers.electricDamager.get(entity);
        if (idisComponent.map.containsKey(target)) {
            Entity iEntity;
            iEntity = idisComponent.map.get(target);
            TransformComponent pt = Mappers.transform.get(iEntity);
            TransformComponent pos = Mappers.transform.get(target);

            BoundsComponent boundsComponent = Mappers.bounds.get(target);
            // A beam without a transform can no longer be aimed, so its mapping is dropped and the
            // target's colour is restored.
            if (pt == null) {
                idisComponent.map.remove(target);
                if (pos != null) pos.color.set(1, 1, 1, 1);
                return null;
            }
            AnimationComponent animationComponent = Mappers.animation.get(iEntity);

            // For a dead target, the beam is tagged and unmapped, but the re-aiming below still
            // runs this frame, and the final lookup then returns null.
            AliveComponent aliveComponent = Mappers.alive.get(target);
            if (aliveComponent != null) {
                if (!aliveComponent.isAlive) {
                    iEntity.add(engine.createComponent(RemovalComponent.class));
                    idisComponent.map.remove(target);
                }
            }
            TextureComponent textureComponent = Mappers.texture.get(target);
            Vector3 posFire = pos.pos.cpy();
            // The aim point is the target position plus a quarter of its width minus three times
            // the bounds X offset, and half its height. Each axis also gets a jitter of 10 -
            // nextInt(20), which is between -9 and 10.
            posFire.add(textureComponent.region.originalWidth / 4 + 10 - CrimeaWarGame.random.nextInt(20) - boundsComponent.boundsOffsetX * 3, textureComponent.region.originalHeight / 2 + 10 - CrimeaWarGame.random.nextInt(20), 0);

            posFire.sub(pt.pos);
            Vector2 v = new Vector2(posFire.x, posFire.y);


            // Any exception, for example from a missing animation, is printed and ignored, and the
            // beam keeps its previous rotation and scale.
            try {
                TextureRegion textureRegion = animationComponent.animations.get(0).getKeyFrame(0);
                float h = textureRegion.getRegionHeight();
                float distance = Math.abs(Vector2.dst(pos.pos.x + textureComponent.region.originalWidth / 4 - (boundsComponent.boundsOffsetX * 3), pos.pos.y + textureComponent.region.originalHeight / 2, pt.pos.x, pt.pos.y));
                // The Y scale stretches one frame to span the gap; a distance of 300 with a frame
                // height of 100 gives a scale of (1, 3).
                float ratio = distance / h;

                v.nor();
                // 90 is subtracted because the beam sprite extends along its local +y from a
                // bottom-centre origin, and a random tilt between -9 and 10 degrees is added.
                pt.rotation = v.angle() - 90 + 10 - CrimeaWarGame.random.nextInt(20);
                pt.scale.set(1, ratio);

            } catch (Exception e) {

                e.printStackTrace();
            }


            return idisComponent.map.get(target);
        }

        Entity effect = engine.createEntity();
        TransformComponent transform = engine.createComponent(TransformComponent.class);
        TextureComponent texture = engine.createComponent(TextureComponent.class);
        StateComponent state = engine.createComponent(StateComponent.class);

        state.set(0);

        Animation<TextureRegion> animation = Assets.getInstance().animations.get("electric");
        TransformComponent wizard = Mappers.transform.get(entity);
        TextureComponent textureComponent = Mappers.texture.get(entity);
        float w = textureComponent.region.getRegionWidth();
        float h = textureComponent.region.getRegionHeight();


        float w1 = animation.getKeyFrame(0).getRegionWidth();
        float h1 = animation.getKeyFrame(0).getRegionHeight();
        // The beam starts at the damager's top centre, shifted 10 px left and 25 px down, at z 75.
        transform.pos.set(wizard.pos.x + w / 2 - w1 / 2 - 10, wizard.pos.y + h - 25, 75);

        final TransformComponent enemyComponent = Mappers.transform.get(target);
        TextureComponent textureComponent1 = Mappers.texture.get(target);

        final Vector3 end = enemyComponent.pos.cpy();
        if (textureComponent1.region != null) {
            int originalWidth = textureComponent1.region.originalWidth;
            int originalHeight = textureComponent1.region.originalHeight;
            // If the target has no region, the beam aims at the target's raw position without
            // jitter.
            end.add(originalWidth / 2 + 10 - CrimeaWarGame.random.nextInt(20), originalHeight / 2 + 10 - CrimeaWarGame.random.nextInt(20), 0);
        }
        end.sub(transform.pos);
        Vector2 v = new Vector2(end.x, end.y);

        float distance = end.dst(transform.pos);

        v.nor();
        transform.rotation = v.angle() - 90 + 10 - CrimeaWarGame.random.nextInt(20);

        // A bottom-centre origin makes rotation and scaling pivot at the damager end of the beam.
        transform.origin = new Vector2(w1 / 2, 0);

        AnimationComponent animationComponent = engine.createComponent(AnimationComponent.class);
        animationComponent.animations.put(0, animation);

        effect.add(transform).add(state).add(animationComponent).add(texture);
        engine.addEntity(effect);
        // Mapping the beam here sends later frames down the update path above.
        idisComponent.map.put(target, effect);


        // Flicker the target's color while it is being shocked
        Tween t = Tween.to(target, 5, .01f)
                .target(0, 0, 0)
                .ease(TweenEquations.easeOutQuad);
        Tween t2 = Tween.to(target, 5, .01f)
                .target(1, 1, 1)
                .ease(TweenEquations.easeOutQuad);

        // The flicker sequence repeats with no limit, so it only stops when the listener below
        // frees it.
        final Timeline timeline = Timeline.createSequence()
                .push(t)
                .push(t2)
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        if (type == TweenCallback.END) {
                            enemyComponent.color.set(1, 1, 1, 1);
                        }
                    }
                })
                .repeat(-1, 0)
                .start(CrimeaWarGame.tweenManager);


        // The flicker's lifetime is tied to the beam: as soon as a RemovalComponent is added to
        // the beam, the timeline is freed.
        effect.componentAdded.add(new Listener<Entity>() {
            @Override
            public void receive(Signal<Entity> signal, Entity object) {
                if (Mappers.remove.get(object) != null) {
                    timeline.free();
                }
            }
        });
        speedDown(target);
        // The damage is copied from the damager, with a 0.15 reload time, and attached to the beam
        // rather than the enemy. Applying it is left to whichever system handles
        // PeriodicDamagerComponent.
        PeriodicDamagerComponent periodicDamagerComponent = new PeriodicDamagerComponent();
        periodicDamagerComponent.target = target;
        periodicDamagerComponent.damage = idisComponent.damage;
        periodicDamagerComponent.reloadTime = 0.15f;
        effect.add(periodicDamagerComponent);
        return effect;
    }

    // Slows the enemy down while it is shocked
    public void speedDown(Entity enemy) {
        // 0.7 is the movement factor while shocked; speedUp sets it back to 1.
        MovementComponent move = Mappers.move.get(enemy);
        if (move != null)
            move.speedUp = .7f;
    }

    // Restores the enemy's normal speed
    public void speedUp(Entity enemy) {
        MovementComponent move = Mappers.move.get(enemy);
        if (move != null)
            move.speedUp = 1f;
    }

}
