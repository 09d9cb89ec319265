/*
 * Shows a localized caption centered on screen: it fades in over 1 s, holds for 1 s, fades out
 * over 1 s, and then the entity is marked for removal. event returns true at once, so the level
 * does not wait for the animation. LevelManager places a 3-second Pause right after it.
 */
package com.stfalcon.crimeawar.level;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.components.RemovalComponent;
import com.stfalcon.crimeawar.components.TextToRenderComponent;
import com.stfalcon.crimeawar.components.TransformComponent;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.LocaleManager;

public class ShowTextEvent implements LevelEvent {
    private PooledEngine engine;
    private String text;

    public ShowTextEvent(String text) {

        this.text = text;
    }

    @Override
    public void onStart(float time, PooledEngine engine) {
        this.engine = engine;

        final Entity textEnt = engine.createEntity();
        final TransformComponent transform = engine.createComponent(TransformComponent.class);
        textEnt.add(transform);

        final TextToRenderComponent textTo = engine.createComponent(TextToRenderComponent.class);

        try {
            // A missing or failing locale lookup leaves the text empty instead of ending the
            // event.
            textTo.text = LocaleManager.getString(text);
        } catch (Exception e) {
            e.printStackTrace();
            textTo.text = "";
        }

        // The text is measured at full font size, so the layout width is scaled to match the 0.75
        // scale below.
        CrimeaWarGame.glyphLayout.setText(Assets.getInstance().font62, textTo.text);

        // Centers the scaled text: x = screenWidth/2 - width*0.75/2.
        transform.pos.set(CrimeaWarGame.screenWidth/2f - CrimeaWarGame.glyphLayout.width/2* 0.75f, 400, 0);

        transform.scale.set(0.75f, 0.75f);
        textTo.font = Assets.getInstance().font62;
        // Starts invisible so the timeline can fade it in.
        transform.alpha = 0;

        textEnt.add(textTo);
        engine.addEntity(textEnt);

        setTween(textEnt);
    }

    private void setTween(final Entity textEnt) {
        // tween type 3 animates the entity's alpha
        Timeline showText = Timeline.createSequence()
                .push(
                        Tween.to(textEnt, 3, 1f)
                                .target(1)
                                .ease(TweenEquations.easeOutQuad)
                )
                .pushPause(1)
                .push(
                        Tween.to(textEnt, 3, 1f)
                                .target(0)
                                .ease(TweenEquations.easeOutQuad)
                                .setCallback(new TweenCallback() {
                                    @Override
                                    public void onEvent(int type, BaseTween<?> source) {
                                        // Added only when the fade-out finishes.
                                        textEnt.add(engine.createComponent(RemovalComponent.class));
                                    }
                                })
                )
                ;

        showText.start(CrimeaWarGame.tweenManager);
    }
    @Override
    public boolean event(float time) {

        return true;
    }
}
