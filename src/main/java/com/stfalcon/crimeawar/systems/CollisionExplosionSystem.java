/*
 * Resolves each explosion entity once, on its first update, and chooses what it hits from its
 * target. Depending on the target it strikes the outpost and barriers, the enemies, or detonatable
 * props. After that the entity stays until its animation finishes and is then marked for removal.
 * Enemy damage is a shared pool split by distance, nearest enemy first, through EnemySystem.hit,
 * with an optional critical doubling, burning and multikill rewards. The circles, rectangle,
 * sorted map and tempX/tempY are reused scratch state that each call resets.
 */
package com.stfalcon.crimeawar.systems;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.World;
import com.stfalcon.crimeawar.components.AliveComponent;
import com.stfalcon.crimeawar.components.AnimationComponent;
import com.stfalcon.crimeawar.components.BarrierComponent;
import com.stfalcon.crimeawar.components.BoundsComponent;
import com.stfalcon.crimeawar.components.BurningComponent;
import com.stfalcon.crimeawar.components.CustomObjectComponent;
import com.stfalcon.crimeawar.components.DetonationStuffComponent;
import com.stfalcon.crimeawar.components.ExplosionComponent;
import com.stfalcon.crimeawar.components.OutpostComponent;
import com.stfalcon.crimeawar.components.RemovalComponent;
import com.stfalcon.crimeawar.components.StateComponent;
import com.stfalcon.crimeawar.components.TransformComponent;
import com.stfalcon.crimeawar.components.enemies.EnemyComponent;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.AudioManager;
import com.stfalcon.crimeawar.managers.BalanceManager;
import com.stfalcon.crimeawar.utils.TextUtils;

import java.util.Map;
import java.util.TreeMap;

public class CollisionExplosionSystem extends IteratingSystem {
    private PooledEngine engine;
    private EnemySystem enemySystem;
    private Circle circle = new Circle();
    private Circle circleEnemy = new Circle();
    private Circle circleDetonation = new Circle();
    /**
     * Running sums of the positions of enemies killed by the current explosion, averaged to place
     * the multikill reward text.
     */
    private float tempX, tempY;
    /**
     * Holds enemies in reach, keyed by distance from the blast centre; the TreeMap's ascending
     * order makes nearer enemies take their share of the damage first.
     */
    private Map<Float, Entity> sortedMap = new TreeMap<>();
    private final Rectangle rectangle;

    public CollisionExplosionSystem() {
        super(Family.all(ExplosionComponent.class).get());
        rectangle = new Rectangle();
    }

    @Override
    public void processEntity(Entity entity, float deltaTime) {
        ExplosionComponent explosion = Mappers.explosion.get(entity);
        TransformComponent pos = Mappers.transform.get(entity);
        AnimationComponent animation = Mappers.animation.get(entity);
        StateComponent state = Mappers.state.get(entity);
        int killCount = 0;
        tempX = 0;
        tempY = 0;

        if (explosion.isAlive) {
            // Size comes from the first frame of animation 0; without an animation the size is 0
            // and the blast centre is the entity position itself.
            int width = animation != null ? animation.animations.get(0).getKeyFrame(0).getRegionWidth() : 0;
            int height = animation != null ? animation.animations.get(0).getKeyFrame(0).getRegionHeight() : 0;
            // ENEMIES_ONLY also sets off detonation elements, while ALL does not.
            switch (explosion.target) {

                case PLAYER_ONLY:
                    hitPlayer(explosion, width, height, pos);
                    break;
                case ENEMIES_ONLY:
                    hitEnemy(explosion, width, height, pos, killCount);
                    hitDetonationElement(explosion,width,height,pos);
                    break;
                case ALL:
                    hitPlayer(explosion, width, height, pos);
                    hitEnemy(explosion, width, height, pos, killCount);
                    break;
            }
            // Cleared so that later frames, spent waiting for the animation to end, never apply
            // damage again.
            explosion.isAlive = false;
        }

        // Remove
        if (animation == null || animation.animations.get(0).isAnimationFinished(state.time)) {
            entity.add(engine.createComponent(RemovalComponent.class));
        }
    }

    private void hitEnemy(ExplosionComponent explosion, float width, float height, TransformComponent pos, int killCount) {
        // The blast centre is the middle of the sprite.
        float x = pos.pos.x + width / 2;
        float y = pos.pos.y + height / 2;
        circle.set(x, y, explosion.getRadius());
        ImmutableArray<Entity> enemies = engine.getEntitiesFor(Family.all(EnemyComponent.class).get());
        float damage;

        sortedMap.clear();

        for (int i = 0; i < enemies.size(); i++) {
            //if enemy in stealth mode, impossible damage him
            if (Mappers.enemy.get(enemies.get(i)).isStealth) continue;

            TransformComponent posEnemy = Mappers.transform.get(enemies.get(i));
            EnemyComponent enemyComponent = Mappers.enemy.get(enemies.get(i));
            float enemyX = posEnemy.pos.x + enemyComponent.balanceEnemyValue.damageX;
            float enemyY = posEnemy.pos.y + enemyComponent.balanceEnemyValue.damageY;
            // Each enemy's hit circle is offset from its position by its balance damageX/damageY
            // and has radius damageRadius.
            circleEnemy.set(enemyX, enemyY, enemyComponent.balanceEnemyValue.damageRadius);

            if (Intersector.overlaps(circle, circleEnemy)) {
                float distance = Math.abs(Vector2.dst(x, y, enemyX, enemyY));
                sortedMap.put(distance, enemies.get(i));
            }
        }

        damage = explosion.damage;
        // critical acts as a probability: 0.2 doubles the whole pool on about one explosion in
        // five and shows the critical text at the blast centre.
        if (explosion.critical > CrimeaWarGame.random.nextFloat()){
            damage = 2 * damage;
            TextUtils.showCriticalText(x,y,engine);
        }

        for (Map.Entry<Float, Entity> entry : sortedMap.entrySet()) {
            BoundsComponent bounds = Mappers.bounds.get(entry.getValue());
            TransformComponent position = Mappers.transform.get(entry.getValue());
            EnemyComponent enemyComponent = Mappers.enemy.get(entry.getValue());
            AliveComponent alive = Mappers.alive.get(entry.getValue());
            CustomObjectComponent customComp = Mappers.customObj.get(entry.getValue());

            //destroy object without RIP
            if (customComp != null){
                // Custom objects are only flagged as beaten and take nothing from the damage pool.
                customComp.isBeaten = true;
                continue;
            }

            float scaler = 0.05f; //constant for calculating damage, dependent on hit point position and center

            // This is the largest centre distance at which the two circles still overlap.
            float enemyX = enemyComponent.balanceEnemyValue.damageRadius + explosion.getRadius();
            // The share falls linearly from the full pool at distance 0 to 5% of it at the edge:
            // with reach 100, distance 50 and pool 200, (0.95 * 50 / 100 + 0.05) * 200 = 105.
            float damageShare = (((1 - scaler) * (entry.getKey() - enemyX) / (-enemyX)) + scaler) * damage;
            // Capped at remaining health so the overkill stays in the pool for enemies farther
            // out.
            if (damageShare > alive.health) {
                damageShare = alive.health;
            }

            damage -= damageShare;

            // hit returns true when the enemy dies; each kill adds to the count and to the
            // averaged text position.
            if (enemySystem.hit(damageShare, entry.getValue())) {
                killCount++;
                tempX += position.pos.x + bounds.bounds.width / 2;
                tempY += position.pos.y + bounds.bounds.height;
            } else {

                if (enemyComponent.listener != null) {
                    enemyComponent.listener.showSpecAnimation(entry.getValue());
                }


                // Survivors of a fire explosion start burning. If already burning, they gain the
                // fire damage per tick and keep the longer of the two remaining durations.
                if (explosion.isFire) {
                    BurningComponent burning = Mappers.burning.get(entry.getValue());
                    if (burning == null) {
                        burning = engine.createComponent(BurningComponent.class);
                        burning.damage = explosion.fireDamage;
                        burning.dotTime = explosion.fireTime;
                        entry.getValue().add(burning);
                    } else {
                        burning.damage += explosion.fireDamage;
                        if (burning.dotTime < explosion.fireTime) {
                            burning.dotTime = explosion.fireTime;
                        }
                    }
                }
            }
        }

        // The multikill reward applies only to two or more kills. It is the level's per-monster
        // points times killCount, added to World.earnedMoney and shown at the average kill
        // position with y scaled by 0.75.
        if (killCount > 1) {
            World.earnedMoney = (int) (World.earnedMoney + BalanceManager.getLevelReward(World.levelManager.levelStatus).multikillPointsPerMonster * (float) killCount);
            TextUtils.showComboText(killCount, engine);
            TextUtils.showKillingEnemyReward(tempX / killCount, (tempY / killCount) * 0.75f, String.valueOf((int) (BalanceManager.getLevelReward(World.levelManager.levelStatus).multikillPointsPerMonster * killCount)), engine);
        }
    }

    private void hitDetonationElement(ExplosionComponent explosion, float width, float height, TransformComponent pos) {
        ImmutableArray<Entity> detonationElements = engine.getEntitiesFor(Family.all(DetonationStuffComponent.class).get());
        if (detonationElements.size() == 0) return;
        float x = pos.pos.x + width/2;
        float y = pos.pos.y + height/2;
        circle.set(x,y,explosion.getRadius());
        sortedMap.clear();
        for (int i = 0; i<detonationElements.size(); i++){
            TransformComponent posDetonation = Mappers.transform.get(detonationElements.get(i));
            // Each element is treated as a circle of radius 40 centred 20 units right of and above
            // its position.
            float elementX = posDetonation.pos.x+20;
            float elementY = posDetonation.pos.y+20;
            circleDetonation.set(elementX,elementY,40);
            if (Intersector.overlaps(circle,circleDetonation)){
                AudioManager.vibrate();
                AudioManager.playSound(Assets.getInstance().sounds.get("grenade_explosion"));
                try {
                    // Sets off the element's prepared explosion entity; if that fails the error is
                    // printed and the element is still removed.
                    engine.addEntity(Mappers.detonationStuff.get(detonationElements.get(i)).explosionEntity);
                } catch (Exception e){
                    e.printStackTrace();
                }
                detonationElements.get(i).add(engine.createComponent(RemovalComponent.class));
            }
        }
    }


    private void hitPlayer(ExplosionComponent explosion, float width, float height, TransformComponent pos) {
        // Requires at least one outpost entity; the first one is used.
        Entity outpost = engine.getEntitiesFor(Family.all(OutpostComponent.class).get()).first();
        BoundsComponent outpostBounds = Mappers.bounds.get(outpost);
        // The outpost and barriers are tested against the sprite rectangle at the explosion
        // position, not against a circle.
        rectangle.set(pos.pos.x, pos.pos.y, width, height);
        //check overlap outpost
        if (rectangle.overlaps(outpostBounds.bounds)) {
            Mappers.outpost.get(outpost).subHealth(explosion.damage);
        }

        //hit barriers
        ImmutableArray<Entity> barriers = engine.getEntitiesFor(Family.all(BarrierComponent.class).get());
        if (barriers.size() == 0) return;
        for (int i = 0; i < barriers.size(); i++) {
            BoundsComponent barBounds = Mappers.bounds.get(barriers.get(i));
            if (rectangle.overlaps(barBounds.bounds)) {
                BarrierComponent barComponent = Mappers.barrier.get(barriers.get(i));
                // Barriers lose the full explosion damage with no distance falloff and are marked
                // for removal at zero health or below.
                barComponent.health -= explosion.damage;
                if (barComponent.health <= 0) {
                    barriers.get(i).add(engine.createComponent(RemovalComponent.class));
                }
            }
        }
    }


    @Override
    public void addedToEngine(Engine engine) {
        super.addedToEngine(engine);
        this.engine = (PooledEngine) engine;
        // EnemySystem must already be in the engine when this system is added, otherwise
        // enemySystem is null.
        enemySystem = engine.getSystem(EnemySystem.class);
    }
}
