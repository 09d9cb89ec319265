/*
 * Spawns short-lived floating text entities for combo, critical-hit and kill-reward messages. Each
 * method creates the entity through its entity class, fills its text and transform components, and
 * starts one or two tweens on the shared tween manager. It then adds the entity to the engine.
 * Each entity is cleaned up when a tween callback adds a RemovalComponent.
 */
package com.stfalcon.crimeawar.utils;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.RemovalComponent;
import com.stfalcon.crimeawar.components.TextToRenderComponent;
import com.stfalcon.crimeawar.components.TransformComponent;
import com.stfalcon.crimeawar.entities.ComboTextEntity;
import com.stfalcon.crimeawar.entities.CriticalTextEntity;
import com.stfalcon.crimeawar.entities.KillingRewardTextEntity;
import com.stfalcon.crimeawar.managers.LocaleManager;

public class TextUtils {

    /**
     * The label is the localized "combo" prefix followed by the count. It is centred horizontally
     * and placed 100 units above the middle of the viewport, then tweened over 2 s to 100 units
     * above the viewport's top edge.
     */
    public static void showComboText(int countCombo, PooledEngine engine) {
        final Entity comboTextEntity = ComboTextEntity.createComboTextEntity(engine);

        final TextToRenderComponent ttrComp = Mappers.textToRender.get(comboTextEntity);
        final TransformComponent tc = Mappers.transform.get(comboTextEntity);

        ttrComp.text = LocaleManager.getString("combo") + countCombo;

        // glyphLayout is a shared static object, so the text must be measured here, just before
        // its width is read for centring.
        CrimeaWarGame.glyphLayout.setText(ttrComp.font, ttrComp.text);
        // The scaled width is halved so the text's centre falls on the viewport centre. For
        // example, width 200 at scale 0.5 starts at viewportWidth/2 - 50.
        tc.pos.set(
                (CrimeaWarGame.viewportWidth / 2f - (CrimeaWarGame.glyphLayout.width * tc.scale.x) / 2f),
                (CrimeaWarGame.viewportHeight / 2f + 100), 0);

        // setCallback with no trigger flags fires when the tween completes, so removal is
        // requested only after the text has finished moving.
        Tween tmp = Tween.to(comboTextEntity, 1, 2f)
                .target(tc.pos.x, CrimeaWarGame.viewportHeight + 100).setCallback(
                        new TweenCallback() {
                            @Override
                            public void onEvent(int i, BaseTween<?> baseTween) {
                                comboTextEntity.add(engine.createComponent(RemovalComponent.class));
                            }
                        });
        tmp.start(CrimeaWarGame.tweenManager);

        // The entity joins the engine only after its components are set and its tween is running.
        engine.addEntity(comboTextEntity);
    }

    /**
     * Places the localized "critical" text at the given point with rotation 45 and value 1 before
     * a type-3 tween. After a 0.5 s delay, that tween takes the value to 0 over 0.25 s, and its
     * completion adds the RemovalComponent.
     */
    public static void showCriticalText(float x, float y, PooledEngine engine) {
        final Entity comboTextEntity = CriticalTextEntity.createCriticalTextEntity(engine);
        final TextToRenderComponent ttrComp = Mappers.textToRender.get(comboTextEntity);
        final TransformComponent tc = Mappers.transform.get(comboTextEntity);
        ttrComp.text = LocaleManager.getString("critical");
        tc.pos.set(x, y, 0);
        tc.alpha = 1f;
        tc.rotation = 45;

        Tween tmp = Tween.to(comboTextEntity, 3, 0.25f).delay(0.5f).target(0)
                .setCallback(
                        new TweenCallback() {
                            @Override
                            public void onEvent(int i, BaseTween<?> baseTween) {
                                comboTextEntity.add(engine.createComponent(RemovalComponent.class));
                            }
                        });
        tmp.start(CrimeaWarGame.tweenManager);

        engine.addEntity(comboTextEntity);
    }

    /**
     * The reward text is centred on (x, y) and rises 50 units over 0.75 s with an ease-out. The
     * second tween starts after 0.25 s and lasts 0.5 s, so both end together at 0.75 s. Only the
     * first tween carries the removal callback.
     */
    public static void showKillingEnemyReward(float x, float y, String rewardText, PooledEngine engine) {
        try {
            final Entity rewardEntity = KillingRewardTextEntity.createKillingRewardTextEntity(engine);
            TextToRenderComponent ttrComp = Mappers.textToRender.get(rewardEntity);
            final TransformComponent tc = Mappers.transform.get(rewardEntity);

            ttrComp.text = rewardText;
            CrimeaWarGame.glyphLayout.setText(ttrComp.font, rewardText);

            // x uses the scaled text width but y uses the unscaled height. For width 80 at scale
            // 0.5, x moves left by 20.
            x -= (CrimeaWarGame.glyphLayout.width * tc.scale.x) / 2f;
            y -= CrimeaWarGame.glyphLayout.height / 2f;

            tc.pos.set(x, y, 0);
            tc.alpha = 1f;

            Tween tmp = Tween.to(rewardEntity, 1, 0.75f).target(x, y + 50)
                    .ease(TweenEquations.easeOutQuad).setCallback(
                            new TweenCallback() {
                                @Override
                                public void onEvent(int i, BaseTween<?> baseTween) {
                                    rewardEntity.add(engine.createComponent(RemovalComponent.class));
                                }
                            });
            tmp.start(CrimeaWarGame.tweenManager);

            Tween tmpAlpha = Tween.to(rewardEntity, 3, .5f)
                    .target(0)
                    .delay(0.25f);
            tmpAlpha.start(CrimeaWarGame.tweenManager);

            engine.addEntity(rewardEntity);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


}
