/*
 * Runs the helicopter raid that takes the player's weapons, and a periodic check that sends a
 * helicopter while anything stays stolen. createBigHelicopter plays the raid as one timeline. A
 * big helicopter flies in and copies the counts of each active special weapon, and each active
 * main weapon except the shotgun, into World.levelManager.stolenStuff. For each item it sends a
 * flying icon toward the helicopter, then shows a magnet, flies off and is removed. updateInterval
 * reads that same shared map and, when some count is above zero and no HelicopterComponent entity
 * exists, adds one built by HelicopterEntity; getRandomStolenStuff draws a random partial amount
 * from the map.
 */
package com.stfalcon.crimeawar.systems;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.systems.IntervalSystem;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.ObjectMap;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.World;
import com.stfalcon.crimeawar.components.AnimationComponent;
import com.stfalcon.crimeawar.components.BoundsComponent;
import com.stfalcon.crimeawar.components.HelicopterComponent;
import com.stfalcon.crimeawar.components.RemovalComponent;
import com.stfalcon.crimeawar.components.StateComponent;
import com.stfalcon.crimeawar.components.TextureComponent;
import com.stfalcon.crimeawar.components.TransformComponent;
import com.stfalcon.crimeawar.entities.enemy.HelicopterEntity;
import com.stfalcon.crimeawar.entities.gun.MainWeaponManager;
import com.stfalcon.crimeawar.entities.gun.WeaponEntity;
import com.stfalcon.crimeawar.entities.specWeapons.SpecialWeaponEntity;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.AudioManager;
import com.stfalcon.crimeawar.managers.ProgressManager;
import com.stfalcon.crimeawar.managers.SpecialWeaponManager;
import com.stfalcon.crimeawar.utils.StuffType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class StealingSystem extends IntervalSystem {
	/**
	 * Assigned only in addedToEngine, so no method here may run before the system has joined an
	 * engine.
	 */
	PooledEngine engine;

	/**
	 * Assigned after the timeline starts, which still works because tween callbacks fire only on
	 * later tweenManager updates; the completion callback stops whatever sound this field holds at
	 * that moment.
	 */
	private Sound sound;

	public StealingSystem() {
		// updateInterval runs once per 10 units of accumulated deltaTime.
		super(10);
	}

	/**
	 * Builds the raid helicopter at x 1000, 300 above the top of the viewport, scaled 1.5, and
	 * adds it to the engine before returning it. It carries no HelicopterComponent, so
	 * isHelicopterOnScene does not count it.
	 */
	public Entity createBigHelicopter() {
		final Entity entity = engine.createEntity();
		final TransformComponent transformComponent = engine.createComponent(TransformComponent.class);
		TextureComponent textureComponent = engine.createComponent(TextureComponent.class);
		final BoundsComponent boundsComponent = engine.createComponent(BoundsComponent.class);
		StateComponent stateComponent = engine.createComponent(StateComponent.class);
		AnimationComponent animationComponent = engine.createComponent(AnimationComponent.class);
		transformComponent.pos.set((float) 1000, CrimeaWarGame.viewportHeight + 300, 1);
		transformComponent.scale.set(1.5f, 1.5f);
		stateComponent.set(0);
		animationComponent.animations.put(0, Assets.getInstance().animations.get("helicopter-idle"));
		entity.add(transformComponent);
		entity.add(textureComponent);
		entity.add(boundsComponent);
		entity.add(stateComponent);
		entity.add(animationComponent);
		engine.addEntity(entity);

		// tween type 1 moves the entity's position
		Timeline.createSequence()
			.push(Tween.to(entity, 1, 3).target(400, 400))
			.push(Tween.call(new TweenCallback() {
				@Override
				public void onEvent(int i, BaseTween<?> baseTween) {
					// Each non-null active special weapon is written into stolenStuff with the
					// player's full current count for that type, replacing any earlier value, and
					// one icon flies to the helicopter's centre.
					for (StuffType type: ProgressManager.getInstance().playerProgress.getActiveSpecWeapon()) {
						if (type != null) {
							World.levelManager.stolenStuff.put(type, ProgressManager.getInstance().playerProgress.getSpecWeaponByType(type).count);
							SpecialWeaponEntity.updateAllSpecialWeaponText(engine);
							stoleStuff(type,
								transformComponent.pos.x + boundsComponent.bounds.width / 2,
								transformComponent.pos.y + boundsComponent.bounds.height / 2, true);
						}
					}

					for (StuffType type: ProgressManager.getInstance().playerProgress.getActiveMainWeapon()) {
						// The shotgun is skipped, so it is never stolen; other main weapons follow
						// the same steps with isSpecial false, which selects the inactive gun
						// icon.
						if (type != null && type != StuffType.SHOTGUN) {
							World.levelManager.stolenStuff.put(type, ProgressManager.getInstance().playerProgress.getWeaponByType(type).count);
							WeaponEntity.updateAllSpecialWeaponText(engine);
							stoleStuff(type,
								transformComponent.pos.x + boundsComponent.bounds.width / 2,
								transformComponent.pos.y + boundsComponent.bounds.height / 2, false);
						}
					}
				}
			}))
			.push(Tween.call(new TweenCallback() {
				@Override
				public void onEvent(int type, BaseTween<?> baseTween) {
					// The offset (-185, -60) is multiplied by 1.5 in createMagnet, the same factor
					// as the helicopter's scale, and the magnet becomes a child of the
					// helicopter's transform.
					Entity entity1 = createMagnet(-185, -60);
					engine.addEntity(entity1);
					transformComponent.addChild(entity1);
				}
			}))
			.pushPause(2.0f)
			.push(Tween.to(entity, 1, 3).target(-300, CrimeaWarGame.viewportHeight + 300))
			.setCallback(new TweenCallback() {
				// Fires when the whole timeline completes, after the fly-off, and hands the
				// helicopter to deferred removal through RemovalComponent.
				@Override
				public void onEvent(int i, BaseTween<?> baseTween) {
					sound.stop();
					entity.add(engine.createComponent(RemovalComponent.class));
				}
			})
			.start(CrimeaWarGame.tweenManager);

		sound = Assets.getInstance().enemySounds.get("helicopter-move").get(0);
		AudioManager.playSound(sound);

		return entity;
	}

	/**
	 * The magnet starts at alpha 0 and its timeline fades in over 0.5, holds for 1 and fades out
	 * over 0.5, two units in total, the same length as the pause in the helicopter timeline. The
	 * caller must add the returned entity to the engine.
	 */
	private Entity createMagnet(float x, float y) {
		Entity entity = engine.createEntity();
		TransformComponent transformComponent = engine.createComponent(TransformComponent.class);
		TextureComponent textureComponent = engine.createComponent(TextureComponent.class);
		StateComponent stateComponent = engine.createComponent(StateComponent.class);
		AnimationComponent animationComponent = engine.createComponent(AnimationComponent.class);
		stateComponent.set(0);
		animationComponent.animations.put(0, Assets.getInstance().animations.get("magnet"));
		transformComponent.pos.set(x * 1.5f, y * 1.5f, 0);
		transformComponent.alpha = 0;
		entity.add(transformComponent);
		entity.add(textureComponent);
		entity.add(stateComponent);
		entity.add(animationComponent);

		// tween type 3 fades the entity's alpha
		Timeline.createSequence()
			.push(Tween.to(entity, 3, 0.5f).target(1).build())
			.pushPause(1.0f)
			.push(Tween.to(entity, 3, 0.5f).target(0).build())
			.start(CrimeaWarGame.tweenManager);

		AudioManager.playSound(Assets.getInstance().enemySounds.get("helicopter-hit").get(0));
		return entity;
	}

	@Override
	public void addedToEngine(Engine engine) {
		super.addedToEngine(engine);
		this.engine = (PooledEngine) engine;
	}

	/**
	 * Spawns at most one regular helicopter per interval, and only while something is stolen and
	 * none is already on scene.
	 */
	@Override
	protected void updateInterval() {
		if (!hasStolenStuff()) return;

		if (!isHelicopterOnScene()) {
			engine.addEntity(HelicopterEntity.createHelicopterEntity(engine));
		}
	}

	/**
	 * Returns null when no type has a positive count. Otherwise it builds new entries, separate
	 * from the map's, for each type above zero, shuffles them with a time-seeded Random and
	 * returns the first with a random amount from 1 to its count. A count of 5 gives nextInt(5) in
	 * 0..4, plus 1, so 1..5. The map itself is left unchanged.
	 */
	public ObjectMap.Entry<StuffType, Integer> getRandomStolenStuff() {
		if (hasStolenStuff()) {
			ArrayList<ObjectMap.Entry<StuffType, Integer>> list = new ArrayList<>();
			for (StuffType type: World.levelManager.stolenStuff.keys()) {
				if (World.levelManager.stolenStuff.get(type) > 0) {
					ObjectMap.Entry<StuffType, Integer> entry = new ObjectMap.Entry<>();
					entry.key = type;
					entry.value = World.levelManager.stolenStuff.get(type);
					list.add(entry);
				}
			}
			Collections.shuffle(list, new Random(System.currentTimeMillis()));
			for (ObjectMap.Entry<StuffType, Integer> entry : list) {
				// Every listed entry already has a value above zero, so the first entry after
				// shuffling is the one returned.
				if (entry.value > 0) {
					ObjectMap.Entry<StuffType, Integer> entry1 = new ObjectMap.Entry<>();
					entry1.key = entry.key;
					entry1.value = CrimeaWarGame.random.nextInt(entry.value) + 1;
					return entry1;
				}
			}
			return null;
		}

		return null;
	}

	/**
	 * Creates a short-lived icon that starts at x 100 and y 160 plus nextInt(50) minus 25, which
	 * is 135 to 184. It flies to (x, y) over 1 to just under 2.5 time units, from nextFloat()
	 * times 1.5 plus 1, and then marks itself for removal. stolenStuff is not touched here.
	 */
	public void stoleStuff(StuffType stuffType, float x, float y, boolean isSpecial) {
		final Entity specEntity = engine.createEntity();
		TextureComponent textureComponent = engine.createComponent(TextureComponent.class);
		if (isSpecial) {
			textureComponent.region = SpecialWeaponManager.getSpecWeaponTexture(stuffType);
		} else {
			textureComponent.region = MainWeaponManager.getGunHudIconInactive(stuffType);
		}
		TransformComponent transformComponent = engine.createComponent(TransformComponent.class);
		transformComponent.pos.set(100, 160 + CrimeaWarGame.random.nextInt(50) - 25, 2.0f);
		specEntity.add(textureComponent); specEntity.add(transformComponent);
		Tween.to(specEntity, 1, CrimeaWarGame.random.nextFloat() * 1.5f + 1)
			.target(x, y)
			.setCallback(new TweenCallback() {
				@Override
				public void onEvent(int i, BaseTween<?> baseTween) {
					specEntity.add(engine.createComponent(RemovalComponent.class));
				}
			})
			.start(CrimeaWarGame.tweenManager);
		// Adding the entity after starting its tween is fine, since the tween moves it only on
		// later manager updates.
		engine.addEntity(specEntity);
	}

	/**
	 * True as soon as one stolen type has a count above zero; an empty map or all-zero counts give
	 * false.
	 */
	public boolean hasStolenStuff() {
		for (ObjectMap.Entry<StuffType, Integer> entry : World.levelManager.stolenStuff) {
			if (entry.value > 0) return true;
		}
		return false;
	}

	/**
	 * Only entities with HelicopterComponent count toward this check.
	 */
	public boolean isHelicopterOnScene() {
		return engine.getEntitiesFor(Family.all(HelicopterComponent.class).get()).size() > 0;
	}
}
