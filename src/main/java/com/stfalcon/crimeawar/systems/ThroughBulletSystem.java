/*
 * Lets a bullet damage every enemy it overlaps while it flies. On each update it tests the
 * bullet's bounds against all enemies. It hits each one through EnemySystem only once, using the
 * collisions set in ThroughBulletComponent. It also tests against all detonation items; each one
 * touched explodes by adding its prepared explosion entity and is marked for removal. The bullet
 * itself is never removed here.
 */
package com.stfalcon.crimeawar.systems;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.ashley.utils.ImmutableArray;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.BoundsComponent;
import com.stfalcon.crimeawar.components.BulletComponent;
import com.stfalcon.crimeawar.components.DetonationStuffComponent;
import com.stfalcon.crimeawar.components.RemovalComponent;
import com.stfalcon.crimeawar.components.ThroughBulletComponent;
import com.stfalcon.crimeawar.components.enemies.EnemyComponent;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.AudioManager;

public class ThroughBulletSystem extends IteratingSystem {
	private PooledEngine engine;

	public ThroughBulletSystem() {
		super(Family.all(ThroughBulletComponent.class).get());
	}

	@Override
	public void processEntity(Entity entity, float deltaTime) {
		ThroughBulletComponent through = Mappers.through.get(entity);
		// The bullet needs BoundsComponent and BulletComponent, and each enemy and detonation item
		// needs BoundsComponent, since none of these is null-checked.
		BoundsComponent bulletBounds = Mappers.bounds.get(entity);
		BulletComponent bulletComponent = Mappers.bullet.get(entity);

		// each enemy is hit at most once per bullet
		ImmutableArray<Entity> enemies = engine.getEntitiesFor(Family.all(EnemyComponent.class).get());
		for (int i = 0; i < enemies.size(); i++) {
			BoundsComponent enemyBounds = Mappers.bounds.get(enemies.get(i));
			if (bulletBounds.bounds.overlaps(enemyBounds.bounds)
					&& !through.collisions.contains(enemies.get(i))) {
				through.collisions.add(enemies.get(i));
				// Damage is read from the bullet's getDamage at the moment of contact.
				engine.getSystem(EnemySystem.class).hit(bulletComponent.getDamage(), enemies.get(i));
			}
		}

		ImmutableArray<Entity> stuff = engine.getEntitiesFor(Family.all(DetonationStuffComponent.class).get());
		for (int i = 0; i < stuff.size(); i++) {
			BoundsComponent detonationBounds = Mappers.bounds.get(stuff.get(i));
			// There is no per-bullet record here. Removal is deferred, so an item already marked
			// for removal is skipped to keep it from exploding again before it is removed.
			if (bulletBounds.bounds.overlaps(detonationBounds.bounds)
					&& Mappers.remove.get(stuff.get(i)) == null) {
				AudioManager.vibrate();
				AudioManager.playSound(Assets.getInstance().sounds.get("grenade_explosion"));

				// The explosion entity held by the item enters the engine only here, when the item
				// detonates.
				engine.addEntity(Mappers.detonationStuff.get(stuff.get(i)).explosionEntity);
				stuff.get(i).add(engine.createComponent(RemovalComponent.class));
			}
		}
	}

	@Override
	public void addedToEngine(Engine engine) {
		super.addedToEngine(engine);
		this.engine = (PooledEngine) engine;
	}
}
