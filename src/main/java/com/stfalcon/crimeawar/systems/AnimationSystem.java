/*
 * Picks each animated entity's current frame from the animation registered for its state value,
 * using the state's elapsed time, and resizes its BoundsComponent to match that frame. Stunned
 * entities in certain states keep their last frame and have their sounds stopped instead.
 */
package com.stfalcon.crimeawar.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.AnimationComponent;
import com.stfalcon.crimeawar.components.BoundsComponent;
import com.stfalcon.crimeawar.components.StateComponent;
import com.stfalcon.crimeawar.components.StunComponent;
import com.stfalcon.crimeawar.components.TextureComponent;
import com.stfalcon.crimeawar.managers.AudioManager;

/**
 * Sets images for animated objects based on their state, and animation time
 */
public class AnimationSystem extends IteratingSystem {

    @SuppressWarnings("unchecked")
    public AnimationSystem() {
        super(Family.all(TextureComponent.class, AnimationComponent.class, StateComponent.class).get());
    }

    @Override
    public void processEntity(Entity entity, float deltaTime) {
        final TextureComponent tex = Mappers.texture.get(entity);
        final AnimationComponent ani = Mappers.animation.get(entity);
        final StateComponent state = Mappers.state.get(entity);
        final BoundsComponent tcb = Mappers.bounds.get(entity);
        StunComponent stun = Mappers.stun.get(entity);
        // Null when no animation is registered for the current state; the texture then keeps its
        // previous region.
        Animation<TextureRegion> aniInstance = ani.animations.get(state.get());

        // if entity is stunned in one of these states, its sounds are stopped and the frame is not updated
        if (stun != null && (state.get() == 0 ||
                state.get() == 4 ||
                state.get() == 112 ||
                state.get() == 1 ||
                state.get() == 128)) {
            // Both sounds are stopped on every frame the stun lasts, and the return leaves both
            // the frame and the bounds untouched.
            AudioManager.getInstance().stopSomeEnemySound(Mappers.sound.get(entity).movingSound);
            AudioManager.getInstance().stopSomeEnemySound(Mappers.sound.get(entity).hitSound);
            return;
        }

        if (aniInstance != null) {
            // Update the current sprite/frame
            tex.region = (TextureAtlas.AtlasRegion) aniInstance.getKeyFrame(state.time);
        }
        if (tcb != null) {
            // Bounds follow the current frame, scaled per axis: a 100×60 frame with scales 0.8 and
            // 1 gives bounds of 80×60. BoundsSystem divides by these scales again to centre the
            // box.
            tcb.bounds.width = tex.region.getRegionWidth() * tcb.boundsScaleX;
            tcb.bounds.height = tex.region.getRegionHeight() * tcb.boundsScaleY;
        }
    }
}
