/*
 * A bullet not marked as through is checked against its target's x each frame. Once close enough
 * it is flagged for removal, and a new explosion entity carries the gun's damage, critical, radius
 * and any fire effect. Through bullets are only flagged once well past the right screen edge. The
 * pooled engine kept by addedToEngine supplies every new entity and component.
 */
package com.stfalcon.crimeawar.systems;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.AnimationComponent;
import com.stfalcon.crimeawar.components.BulletComponent;
import com.stfalcon.crimeawar.components.ExplosionComponent;
import com.stfalcon.crimeawar.components.RemovalComponent;
import com.stfalcon.crimeawar.components.StateComponent;
import com.stfalcon.crimeawar.components.TextureComponent;
import com.stfalcon.crimeawar.components.TransformComponent;

/**
 * Turns bullets that reached their target into explosions and removes through-bullets that left the screen.
 */
public class BulletSystem extends IteratingSystem {
    PooledEngine engine;

    public BulletSystem() {
        super(Family.all(BulletComponent.class).get());
    }

    @Override
    public void processEntity(Entity entity, float deltaTime) {
        TransformComponent tc = Mappers.transform.get(entity);
        TextureComponent tex = Mappers.texture.get(entity);
        BulletComponent bul = Mappers.bullet.get(entity);
        if(!bul.isThrough) {
            // Triggers within 1.5 frame widths short of the target's x: a 20-pixel frame and
            // target x 900 trigger at x 870 or more. Only x is compared, so the bullet's y plays
            // no part.
            if (tc.pos.x >= bul.target.x - tex.region.getRegionWidth() * 1.5f) {
                entity.add(engine.createComponent(RemovalComponent.class));
                Entity exploEntity = engine.createEntity();
                ExplosionComponent exp = engine.createComponent(ExplosionComponent.class);
                exp.target = ExplosionComponent.WHOM_TO_EXPLODE.ENEMIES_ONLY;
                // For no-damage bullets the fire fields are not set here; otherwise fire is on
                // only when the gun's dot damage is positive.
                if (!bul.isNoDamage) {
                    exp.isFire = bul.gun.dot > 0;
                    exp.fireDamage = bul.gun.dot;
                    exp.fireTime = bul.gun.dotTime;
                }
                TransformComponent tc1 = engine.createComponent(TransformComponent.class);
                if (bul.explosion != null) {
                    TextureComponent tex1 = engine.createComponent(TextureComponent.class);
                    TextureRegion region = bul.explosion.getKeyFrame(0);
                    // Centres the explosion frame on the target, with integer division truncating.
                    // A 64×48 frame at target (900, 300) is placed at (868, 276).
                    tc1.pos.x = bul.target.x - region.getRegionWidth() / 2;
                    tc1.pos.y = bul.target.y - region.getRegionHeight() / 2;
                    AnimationComponent ac = engine.createComponent(AnimationComponent.class);
                    StateComponent stc = engine.createComponent(StateComponent.class);
                    stc.set(0);
                    ac.animations.put(0, bul.explosion);

                    if (tex1 != null) {
                        exploEntity.add(tex1);
                        exploEntity.add(ac);
                        exploEntity.add(stc);
                    }
                } else {
                    // Without an explosion animation the entity gets no texture, so the explosion
                    // is invisible and placed at the target point itself.
                    tc1.pos.x = bul.target.x;
                    tc1.pos.y = bul.target.y;
                }
                exp.damage = bul.getDamage();
                exp.critical = bul.gun.critical;
                exp.setRadius(bul.gun.radius);
                exploEntity.add(exp);
                exploEntity.add(tc1);

                engine.addEntity(exploEntity);
            }
        } else {
            // Through bullets are kept until 300 units beyond screenWidth before removal.
            if (tc.pos.x >= CrimeaWarGame.screenWidth + 300) {
                entity.add(engine.createComponent(RemovalComponent.class));
            }
        }
    }

    @Override
    public void addedToEngine(Engine engine) {
        super.addedToEngine(engine);
        this.engine = (PooledEngine) engine;
    }
}
