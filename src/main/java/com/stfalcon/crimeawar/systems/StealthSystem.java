/*
 * Cycles each non-stunned stealth enemy between visible and hidden. While visible, it waits for
 * the animation of its current state to finish. It then hides the enemy, stops any burning, plays
 * the fade sound and hides its life bar. While hidden it adds up deltaTime and reappears once
 * invisibleTime passes maxInvisibleTime. EnemyComponent.isStealth follows the hidden state, and
 * StunSystem reads it to leave hidden enemies unstunned.
 */
package com.stfalcon.crimeawar.systems;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.systems.IteratingSystem;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.AliveComponent;
import com.stfalcon.crimeawar.components.AnimationComponent;
import com.stfalcon.crimeawar.components.SoundComponent;
import com.stfalcon.crimeawar.components.StateComponent;
import com.stfalcon.crimeawar.components.StealthComponent;
import com.stfalcon.crimeawar.components.StunComponent;
import com.stfalcon.crimeawar.components.TextureComponent;
import com.stfalcon.crimeawar.components.enemies.EnemyComponent;
import com.stfalcon.crimeawar.managers.AudioManager;

public class StealthSystem extends IteratingSystem {
	PooledEngine engine;
	LifeBarEntitiesSystem lifeBarSystem;

	public StealthSystem() {
		// Stunned entities are skipped, so their timer and visibility stay frozen until the stun
		// is removed.
		super(Family.all(StealthComponent.class).exclude(StunComponent.class).get());
	}

	@Override
	public void processEntity(Entity entity, float deltaTime) {
		StealthComponent stealthComponent = Mappers.stealth.get(entity);
		TextureComponent textureComponent = Mappers.texture.get(entity);
		EnemyComponent enemyComponent = Mappers.enemy.get(entity);
		StateComponent stateComponent = Mappers.state.get(entity);
		AnimationComponent animationComponent = Mappers.animation.get(entity);
		AliveComponent aliveComponent = Mappers.alive.get(entity);
		SoundComponent soundComponent = Mappers.sound.get(entity);

		// A dead stealth enemy is forced visible and non-stealth on every update.
		if (!aliveComponent.isAlive) {
			textureComponent.isVisible = true;
			enemyComponent.isStealth = false;
			return;
		}

		if (textureComponent.isVisible) {
			if (animationComponent.animations.get(stateComponent.get()).isAnimationFinished(stateComponent.time)) {
				textureComponent.isVisible = false;
				stealthComponent.invisibleTime = 0;
				enemyComponent.isStealth = true;

				if (Mappers.burning.get(entity) != null) {
					engine.getSystem(BurningSystem.class).stopBurning(entity);
				}

				AudioManager.playSound(stealthComponent.fadeSound);

				lifeBarSystem.hide(enemyComponent.lifeBar);
			}
		} else {
			// Example: with maxInvisibleTime 2 and a deltaTime of 0.5, the enemy reappears on the
			// fifth hidden update, when invisibleTime reaches 2.5, because the test is strictly
			// greater.
			stealthComponent.invisibleTime += deltaTime;
			if (stealthComponent.invisibleTime > stealthComponent.maxInvisibleTime) {
				// Re-applies the current state through StateComponent.set; in state 1 the enemy's
				// attack timer is also set to 1.0.
				stateComponent.set(stateComponent.get());
				if (stateComponent.get() == 1) {
					enemyComponent.timeToAttack = 1.0f;
				}
				AudioManager.playSound(stealthComponent.fadeSound);
				stealthComponent.invisibleTime = 0;
				textureComponent.isVisible = true;
				enemyComponent.isStealth = false;
			}
		}
	}

	@Override
	public void addedToEngine(Engine engine) {
		super.addedToEngine(engine);
		this.engine = (PooledEngine) engine;
		// LifeBarEntitiesSystem must already be in the engine when this system is added, because
		// it is looked up only here.
		lifeBarSystem = engine.getSystem(LifeBarEntitiesSystem.class);
	}
}
