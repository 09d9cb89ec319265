/*
 * Stuns enemies for a given time and shows a stun animation on each. stun first flashes the whole
 * screen white. It then gives a StunComponent to each alive, non-stealth enemy that is neither a
 * helicopter nor a rocket, stopping its burning. processEntity counts the stun time down and
 * creates the stun icon as a child of the enemy on its first update. When time runs out, it marks
 * the icon for removal and strips the StunComponent; removeStun does the same at once. Removing
 * the component lets StealthSystem process the entity again.
 */
package com.stfalcon.crimeawar.systems;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.AliveComponent;
import com.stfalcon.crimeawar.components.AnimationComponent;
import com.stfalcon.crimeawar.components.BurningComponent;
import com.stfalcon.crimeawar.components.HelicopterComponent;
import com.stfalcon.crimeawar.components.PrimitivesComponent;
import com.stfalcon.crimeawar.components.RemovalComponent;
import com.stfalcon.crimeawar.components.RocketComponent;
import com.stfalcon.crimeawar.components.StateComponent;
import com.stfalcon.crimeawar.components.StunComponent;
import com.stfalcon.crimeawar.components.TextureComponent;
import com.stfalcon.crimeawar.components.TransformComponent;
import com.stfalcon.crimeawar.components.enemies.EnemyComponent;
import com.stfalcon.crimeawar.managers.Assets;

public class StunSystem extends IteratingSystem {
	PooledEngine engine;

	public StunSystem(){
		// Entities handled here also need EnemyComponent, plus a TransformComponent on their first
		// update, since both are dereferenced without checks.
		super(Family.all(StunComponent.class).get());
	}

	@Override
	public void processEntity(Entity entity, float deltaTime) {
		final StunComponent stunComponent = Mappers.stun.get(entity);
		// Time drops before the expiry check, so a stun of 1.0 with updates of 0.25 ends on the
		// fourth update, when time reaches 0.
		stunComponent.time -= deltaTime;

		// hasStun records that the icon exists; an enemy stunned again keeps the same component
		// with hasStun true, so no second icon is made.
		if (!stunComponent.hasStun) {
			TransformComponent transformComponent = Mappers.transform.get(entity);
			EnemyComponent enemyComponent = Mappers.enemy.get(entity);
			Entity stun = createStun(entity);
			enemyComponent.stun = stun;
			transformComponent.addChild(stun);
			stunComponent.hasStun = true;
		}

		if (stunComponent.time <= 0) {
			EnemyComponent enemyComponent = Mappers.enemy.get(entity);
			Entity stun = enemyComponent.stun;
			if (stun != null) {
				stun.add(engine.createComponent(RemovalComponent.class));
			}
			entity.remove(StunComponent.class);
		}
	}

	/**
	 * Ends a stun at once, exactly as expiry does in processEntity; the entity must have
	 * EnemyComponent.
	 */
	public void removeStun(Entity entity) {
		EnemyComponent enemyComponent = Mappers.enemy.get(entity);
		Entity stun = enemyComponent.stun;
		if (stun != null) {
			stun.add(engine.createComponent(RemovalComponent.class));
		}
		entity.remove(StunComponent.class);
	}


	@Override
	public void addedToEngine(Engine engine) {
		super.addedToEngine(engine);
		this.engine = (PooledEngine) engine;
	}


	/**
	 * Applies the stun to every matching enemy. An enemy that is already stunned has its timer
	 * reset to the new time rather than added to.
	 */
	public void stun(float time) {
		createFleshEffect();

		ImmutableArray<Entity> enemyImmutableArray = engine.getEntitiesFor(
			Family.all(EnemyComponent.class)
				.exclude(HelicopterComponent.class, RocketComponent.class)
				.get()
		);
		for (int i = 0; i < enemyImmutableArray.size(); i++) {
			AliveComponent aliveComp = Mappers.alive.get(enemyImmutableArray.get(i));
			EnemyComponent enemyComp = Mappers.enemy.get(enemyImmutableArray.get(i));
			BurningComponent burningComp = Mappers.burning.get(enemyImmutableArray.get(i));
			// Enemies without AliveComponent, dead ones and those hidden by stealth are left out.
			if (aliveComp != null && aliveComp.isAlive && !enemyComp.isStealth) {
				StunComponent stunComponent = Mappers.stun.get(enemyImmutableArray.get(i));
				if (stunComponent == null) {
					stunComponent = engine.createComponent(StunComponent.class);
				}

				// A burning enemy stops burning when it gets stunned.
				if (burningComp != null) {
					engine.getSystem(BurningSystem.class).stopBurning(enemyImmutableArray.get(i));
				}
				stunComponent.time = time;
				// Adding a component whose class the entity already has replaces it, here with the
				// same instance, so re-stunning only updates time.
				enemyImmutableArray.get(i).add(stunComponent);
			}
		}
	}

	/**
	 * Builds the stun animation entity at the enemy's balance stunX and stunY and adds it to the
	 * engine; processEntity attaches it to the enemy's transform.
	 */
	private Entity createStun(Entity entity) {
		EnemyComponent enemyComponent = Mappers.enemy.get(entity);

		Entity stunEntity = engine.createEntity();
		TransformComponent transformComponent = engine.createComponent(TransformComponent.class);
		TextureComponent textureComponent = engine.createComponent(TextureComponent.class);
		StateComponent stateComponent = engine.createComponent(StateComponent.class);
		stateComponent.set(0);
		AnimationComponent animationComponent = engine.createComponent(AnimationComponent.class);
		Animation<TextureRegion> animation = Assets.getInstance().animations.get("stun");
		transformComponent.pos.set(enemyComponent.balanceEnemyValue.stunX, enemyComponent.balanceEnemyValue.stunY, 0);
		animationComponent.animations.put(0, animation);

		stunEntity.add(transformComponent).add(stateComponent).add(animationComponent).add(textureComponent);
		engine.addEntity(stunEntity);

		return stunEntity;
	}

	/**
	 * A full-screen white rectangle at alpha 0.75 that fades to 0 over 2 time units with
	 * easeOutCubic, then marks itself for removal.
	 */
	private void createFleshEffect() {
		final Entity entity = engine.createEntity();
		TransformComponent transformComponent = engine.createComponent(TransformComponent.class);
		transformComponent.pos.set(0, 0, 0);
		PrimitivesComponent primitivesComponent = engine.createComponent(PrimitivesComponent.class);
		transformComponent.alpha = 0.75f;
		primitivesComponent.color = Color.WHITE;
		primitivesComponent.width = CrimeaWarGame.viewportWidth;
		primitivesComponent.height = CrimeaWarGame.viewportHeight;
		entity.add(transformComponent); entity.add(primitivesComponent);

		// tween type 3 fades the entity's alpha
		Tween.to(entity, 3, 2)
			.target(0)
			.ease(TweenEquations.easeOutCubic)
			.setCallback(new TweenCallback() {
				@Override
				public void onEvent(int i, BaseTween<?> baseTween) {
					entity.add(engine.createComponent(RemovalComponent.class));
				}
			})
			.start(CrimeaWarGame.tweenManager);

		engine.addEntity(entity);
	}
}
