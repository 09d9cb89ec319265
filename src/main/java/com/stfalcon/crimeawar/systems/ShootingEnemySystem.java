/*
 * Spawns enemy bullets on request; the per-frame update does nothing, and shoot is the entry
 * point, called from SoldierEnemyComponentSystem.attack. Each bullet is a new pooled entity with a
 * texture, a transform at the enemy's muzzle offset, a movement aimed at a random point and a
 * bullet component carrying the enemy's damage.
 */
package com.stfalcon.crimeawar.systems;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.MovementComponent;
import com.stfalcon.crimeawar.components.TextureComponent;
import com.stfalcon.crimeawar.components.TransformComponent;
import com.stfalcon.crimeawar.components.enemies.BulletEnemyComponent;
import com.stfalcon.crimeawar.components.enemies.EnemyComponent;
import com.stfalcon.crimeawar.components.enemies.ShootingEnemyComponent;
import com.stfalcon.crimeawar.managers.Assets;

public class ShootingEnemySystem extends IteratingSystem {

    /**
     * Set in addedToEngine; shoot cannot run before the system joins a PooledEngine.
     */
    private PooledEngine engine;

    public ShootingEnemySystem() {
        super(Family.all(ShootingEnemyComponent.class).get());
    }

    @Override
    public void processEntity(Entity entity, float deltaTime) {

    }

    public void shoot(Entity enemy) {
        EnemyComponent enemyComponent = Mappers.enemy.get(enemy);
        Entity bullet = engine.createEntity();

        TextureComponent textureComponent = engine.createComponent(TextureComponent.class);
        TransformComponent transformComponent = engine.createComponent(TransformComponent.class);
        MovementComponent moveComponent = engine.createComponent(MovementComponent.class);
        BulletEnemyComponent bulletComponent = engine.createComponent(BulletEnemyComponent.class);
        ShootingEnemyComponent shootingEnemyComponent = Mappers.shootingEnemy.get(enemy);

        textureComponent.region = Assets.getInstance().get("textures/bullet.txt", TextureAtlas.class).findRegion("bullet-2");
        // The muzzle offset is added to the enemy position. The sprite is then centered
        // horizontally (integer halving, so a 25-pixel region shifts by 12) and lowered by its
        // full height.
        transformComponent.pos.set(Mappers.transform.get(enemy).pos.x + shootingEnemyComponent.bulletX - textureComponent.region.getRegionWidth()/2, Mappers.transform.get(enemy).pos.y + shootingEnemyComponent.bulletY - textureComponent.region.getRegionHeight(), 0);

        // nextInt(100) + 100 puts each coordinate in 100..199.
        bulletComponent.target.set(CrimeaWarGame.random.nextInt(100) + 100, CrimeaWarGame.random.nextInt(100) + 100);
        bulletComponent.damage = enemyComponent.damage;

        // E.g. bullet at (900, 300) and target (150, 150): buf is (-750, -150), rotation about
        // 191.3 degrees, and after nor and scl the velocity is about (-19.6, -3.9).
        Vector2 buf = new Vector2(bulletComponent.target).sub(transformComponent.pos.x, transformComponent.pos.y);
        transformComponent.rotation = buf.angle();
        // Rotation is read before normalizing, which leaves the angle unchanged; the velocity then
        // has length 20 whatever the distance.
        buf.nor();
        buf.scl(20f);
        moveComponent.velocity.set(buf);

        bullet.add(textureComponent);
        bullet.add(transformComponent);
        bullet.add(moveComponent);
        bullet.add(bulletComponent);
        engine.addEntity(bullet);
    }

    @Override
    public void addedToEngine(Engine engine) {
        super.addedToEngine(engine);
        this.engine = (PooledEngine)engine;
    }
}
