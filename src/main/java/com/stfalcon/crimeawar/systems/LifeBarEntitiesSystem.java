/*
 * Keeps each life bar's fill fraction in step with the health of the entity it follows, and
 * animates the bar in and out with tweens. processEntity copies health into lifeBarPercents only
 * while status is 1 or 2. appear sets status 1 and starts a show-then-fade timeline, and the first
 * processed frame moves it to 2. Both appear and hide return status to 0 when their last tween
 * completes, which freezes the fraction at its last value.
 */
package com.stfalcon.crimeawar.systems;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.AliveComponent;
import com.stfalcon.crimeawar.components.LifeBarComponent;

public class LifeBarEntitiesSystem extends IteratingSystem {

    public LifeBarEntitiesSystem() {
        super(Family.all(LifeBarComponent.class).get());
    }

    @Override
    public void processEntity(Entity entity, float deltaTime) {
        LifeBarComponent lifeBarComponent = Mappers.lifeBar.get(entity);
        Entity enemy = lifeBarComponent.enemy;
        // Status 1 refreshes the fraction once and promotes the bar to 2. Status 0 and any other
        // value skip the update.
        switch (lifeBarComponent.status) {
            case 2:
                updateLifeBarComponent(enemy, lifeBarComponent);
                break;
            case 1:
                updateLifeBarComponent(enemy, lifeBarComponent);
                lifeBarComponent.status = 2;
                break;
        }
    }

    private void updateLifeBarComponent(Entity enemy, LifeBarComponent lifeBarComponent) {
        if (lifeBarComponent == null) {
            return;
        }
        AliveComponent aliveComponent = Mappers.alive.get(enemy);
        // When the followed entity has no AliveComponent, the previous percentage is kept rather
        // than cleared.
        if (aliveComponent != null) {
            // The fraction is health divided by maxHealth, so 30 health out of 120 gives 0.25.
            lifeBarComponent.lifeBarPercents = aliveComponent.health / aliveComponent.maxHealth;
        }
    }

    public void appear(final Entity entity) {
        final LifeBarComponent lifeBarComponent = Mappers.lifeBar.get(entity);
        if (lifeBarComponent == null) {
            return;
        }
        lifeBarComponent.status = 1;

        // Earlier tweens on this entity are killed first, so a hide or appear still in flight
        // cannot overwrite the new timeline.
        CrimeaWarGame.tweenManager.killTarget(entity);

        // Runs through the tween accessor registered for this entity, type 3. This step goes to
        // 0.8 in 0.3 s, and its completion callback is empty.
        Tween t1 = Tween.to(entity, 3, 0.3f)
                .target(0.8f)
                .ease(TweenEquations.easeOutQuad)
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {

                    }
                });
        // This step waits 0.4 s, then eases back to 0 over 0.3 s, so the whole appear sequence
        // lasts about 1.0 s before status returns to 0.
        Tween t2 = Tween.to(entity, 3, 0.3f)
                .target(0)
                .delay(0.4f)
                .ease(TweenEquations.easeOutQuad)
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        lifeBarComponent.status = 0;
                    }
                });
        Timeline.createSequence().push(t1).push(t2).start(CrimeaWarGame.tweenManager);
    }

    public void hide(final Entity entity) {
        try {
            // Skips null entities and entities that hold no components. Any exception from the
            // tween setup is printed and swallowed.
            if (entity != null && entity.getComponents().size() > 0) {
                CrimeaWarGame.tweenManager.killTarget(entity);
                Tween.to(entity, 3, 0.3f)
                        .target(0.0f)
                        .ease(TweenEquations.easeOutQuad)
                        .setCallback(new TweenCallback() {
                            @Override
                            public void onEvent(int type, BaseTween<?> source) {
                                // The component is looked up again when the tween ends, because by
                                // then it may have been removed from the entity.
                                LifeBarComponent lifeBarComponent = Mappers.lifeBar.get(entity);
                                if (lifeBarComponent != null) {
                                    lifeBarComponent.status = 0;
                                }
                            }
                        })
                        .start(CrimeaWarGame.tweenManager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
