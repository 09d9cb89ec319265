/*
 * Main renderer for every entity with a TransformComponent, and owner of the orthographic camera
 * the other rendering systems draw with. The inherited update gathers entities into renderQueue,
 * which is sorted by z with children placed just after their parent. Each entity is then drawn in
 * one SpriteBatch pass as one of: text, a whole or partial texture, a progress bar that also moves
 * its HUD indicator, or a particle effect. After drawing, the queue is cleared and the camera is
 * either jittered by a decaying shake started with shakeCamera or returned to the viewport centre.
 */
package com.stfalcon.crimeawar.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.Array;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.HUD.ProgressHUDComponent;
import com.stfalcon.crimeawar.components.ParticleEffectComponent;
import com.stfalcon.crimeawar.components.ProgressComponent;
import com.stfalcon.crimeawar.components.TextToRenderComponent;
import com.stfalcon.crimeawar.components.TextureComponent;
import com.stfalcon.crimeawar.components.TransformComponent;

import java.util.Comparator;

/** An {@code IteratingSystem} that iterates over all the entities with a {@link TransformComponent}, sorts them by
 * their z position and renders their text, texture, progress bar or particle effect. It also owns the camera and
 * can shake it.
 */
public class RenderingSystem extends IteratingSystem {
    /**
     * Scratch transform rebuilt for each text entity; tempMatrix is never changed, so it stays the
     * identity and restores the batch after text is drawn.
     */
    private Matrix4 matrix4 = new Matrix4();
    private Matrix4 tempMatrix = new Matrix4();
    private ShapeRenderer shapeRenderer = new ShapeRenderer();
    private Array<Entity> renderQueue;
    private Comparator<Entity> comparator;
    private OrthographicCamera cam;
    private SpriteBatch        batch;

    //Camera shake
    private float time, current_time;
    /**
     * time is the shake duration and current_time the elapsed part; power is the starting jitter
     * amplitude and current_power this frame's amplitude; x and y hold the last camera offset.
     */
    private float power, current_power;
    private float x;
    private float y;

    public RenderingSystem(SpriteBatch batch) {
        // Select all Entities that have a TransformComponent
        super(Family.all(TransformComponent.class).get());

        renderQueue = new Array<Entity>();

        this.batch = batch;

        // Centring the camera on half the viewport makes world coordinates run from 0 to
        // viewportWidth and 0 to viewportHeight.
        cam = new OrthographicCamera(CrimeaWarGame.viewportWidth, CrimeaWarGame.viewportHeight);
        cam.position.set(CrimeaWarGame.viewportWidth / 2f, CrimeaWarGame.viewportHeight / 2f, 0);
        cam.update();

        // Compare the entities using the z position, which allows us to give the
        // illusion of depth and cause entities to overlap as needed.
        comparator = new Comparator<Entity>() {
            public int compare(Entity entityA, Entity entityB) {
                TransformComponent transformA = Mappers.transform.get(entityA);
                TransformComponent transformB = Mappers.transform.get(entityB);

                // For an entity with a parent, its parent's z minus 1 takes the place of its own z,
                // which keeps children ordered near their parent.
                // Higher values are drawn first.
                float zA = transformA.parent != null ? transformA.parent.pos.z - 1 : transformA.pos.z;
                float zB = transformB.parent != null ? transformB.parent.pos.z - 1 : transformB.pos.z;
                // Example: a parent at z 5 gives its child the key 4, so the child sorts after the
                // parent and is drawn over it.
                return (int)Math.signum(zB - zA);
            }
        };
    }

    @Override
    // Perform Entity rendering
    public void update(float deltaTime) {
        super.update(deltaTime);

        // Sort the entities using the comparator
        renderQueue.sort(comparator);

        // The camera matrix used here comes from the end of the previous frame, because the shake
        // step below moves the camera after drawing.
        batch.setProjectionMatrix(cam.combined);

        batch.begin();

        shapeRenderer.setProjectionMatrix(cam.combined);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Line);

        for (Entity entity : renderQueue) {
            batch.setColor(Color.WHITE);

            // An entity may carry several of these, but the chain below draws only one per entity:
            // text first, then a plain texture, then progress, then particles.
            TextureComponent               textureComponent = Mappers.texture.get(entity);
            TextToRenderComponent          textComponent = Mappers.textToRender.get(entity);
            ProgressComponent              progressComponent = Mappers.progress.get(entity);
            ParticleEffectComponent        particleEffectComponent = Mappers.particle.get(entity);

            if (textComponent != null) {
                batch.setColor(Color.WHITE);

                // Null or empty text draws nothing.
                if (textComponent.text != null && !textComponent.text.equals("")) {
                    TransformComponent t = Mappers.transform.get(entity);

                    // text position inside the transformed space
                    float x = 0;
                    float y = 0;
                    float oX = 1;
                    float oY = 1;
                    float rameShiftX = 0;
                    float frameShiftY = 0;
                    float rotation = 0;

                    // position and size
                    if (t.parent != null) {
                        TransformComponent parentTransformComponent = t.parent;
                        rameShiftX = parentTransformComponent.pos.x;
                        frameShiftY = parentTransformComponent.pos.y;
                        oX = parentTransformComponent.scale.x;
                        oY = parentTransformComponent.scale.y;
                        rotation = t.ignoreParentRotation ? 0 : parentTransformComponent.rotation;
                    }

                    matrix4.idt();

                    // Text origin defaults to 0, 0, unlike textures, which default to the region
                    // centre.
                    float originX = t.origin != null ? t.origin.x : 0;
                    float originY = t.origin != null ? t.origin.y : 0;

                    oX = t.scale.x * oX;
                    oY = t.scale.y * oY;

                    // Subtracting (scale * origin - origin) keeps the origin point fixed while
                    // scaling: scale 2 with origin x 10 shifts left by 10. BitmapFont draws with y
                    // as the top of the text, so adding the line height puts pos.y near the text's
                    // bottom.
                    matrix4.translate(
                                             t.pos.x + rameShiftX - (oX * originX - originX),
                                             t.pos.y + frameShiftY + textComponent.font.getLineHeight() - (oY * originY - originY),
                                             0);

                    matrix4.scale(oX, oY, 1);
                    matrix4.rotate(0, 0, 1, t.rotation + rotation);
                    matrix4.translate(
                                             -x,
                                             -y,
                                             0);

                    // The font draws at 0, 0 inside the transformed space; the transform and font
                    // colour are restored afterwards so later entities are unaffected.
                    batch.setTransformMatrix(matrix4);
                    textComponent.font.setColor(1, 1, 1, t.alpha);
                    textComponent.font.draw(batch, textComponent.text, x, y);
                    batch.setTransformMatrix(tempMatrix);
                    textComponent.font.setColor(1, 1, 1, 1);
                    batch.setColor(Color.WHITE);
                }

            } else if (textureComponent != null && progressComponent == null) {
                // If the entity is not visible or has no texture, stop processing it.
                if(!textureComponent.isVisible) continue;
                // Progress entities never take this branch, since it requires progressComponent to
                // be null.
                if(textureComponent.region == null) continue;

                TransformComponent transform = Mappers.transform.get(entity);

                float oX = 1;
                float oY = 1;
                float frameShiftX = 0;
                float frameShiftY = 0;
                float rotation = 0;

                // position and size
                if (transform.parent != null) {
                    TransformComponent parentTransformComponent = transform.parent;
                    frameShiftX = parentTransformComponent.pos.x;
                    frameShiftY = parentTransformComponent.pos.y;
                    oX = parentTransformComponent.scale.x;
                    oY = parentTransformComponent.scale.y;
                    rotation = transform.ignoreParentRotation ? 0 : parentTransformComponent.rotation;
                }


                float regionWidth = textureComponent.region.getRegionWidth();
                float regionHeight = textureComponent.region.getRegionHeight();

                // Without an explicit origin, scaling and rotation pivot on the region centre: a
                // 64 by 32 region pivots at 32, 16.
                float originX = transform.origin == null ? regionWidth * 0.5f : transform.origin.x;
                float originY = transform.origin == null ? regionHeight * 0.5f : transform.origin.y;

                // This writes alpha into the transform's color object itself; the whole-texture
                // path sets it back to 1 after drawing.
                Color color = transform.color;
                color.a = transform.alpha;

                batch.setColor(color);

                // isPartial selects a horizontal crop from the left: with percentX 0.5 and a 64
                // wide region, the else path draws and samples 32 texels, and the int cast
                // truncates fractional widths.
                if(!transform.isPartial) {
                    // The region's offsetX and offsetY are added to the position, together with
                    // the parent shift.
                    batch.draw(
                            textureComponent.region,
                            transform.pos.x + frameShiftX + textureComponent.region.offsetX,
                            transform.pos.y + frameShiftY + textureComponent.region.offsetY,
                            originX, originY,
                            regionWidth,
                            regionHeight,
                            transform.scale.x * oX, transform.scale.y * oY, transform.rotation + rotation
                    );

                    color.a = 1;

                } else {
                    // The partial draw samples texels starting at the region's own position for
                    // percentX times the region width.
                    batch.draw(
                            textureComponent.region.getTexture(),
                            transform.pos.x + frameShiftX + textureComponent.region.offsetX,
                            transform.pos.y + frameShiftY + textureComponent.region.offsetY,
                            originX, originY,
                            transform.percentX * regionWidth,
                            regionHeight,
                            transform.scale.x * oX, transform.scale.y * oY, transform.rotation + rotation,
                            textureComponent.region.getRegionX(), textureComponent.region.getRegionY(),
                            (int)(transform.percentX * regionWidth), (int) regionHeight,
                            false, false);
                }

                batch.setColor(Color.WHITE);

            } else if(progressComponent != null) {
                // Both renderers start white before the progress bar is drawn.
                batch.setColor(new Color(1,1,1,1));
                shapeRenderer.setColor(new Color(1,1,1,1));
                ProgressComponent progress = Mappers.progress.get(entity);

                // Both regions are required; without either one the entity is skipped.
                if(progress.back == null || progress.value == null) continue;

                TransformComponent transform = Mappers.transform.get(entity);

                // The back region is drawn whole at its offsets, unscaled and unrotated.
                batch.draw(progress.back,
                        transform.pos.x + progress.back.offsetX,
                        transform.pos.y + progress.back.offsetY);

                float u = progress.value.getRegionWidth();
                float v = progress.value.getRegionHeight();

                // The alpha applies only to the value region, drawn over the back.
                batch.getColor().a = transform.alpha;

                // The value width is cropped by lastProgress: a 200 wide region at 0.3 is drawn
                // and sampled 60 units wide from its left edge. Scale and rotation pivot on the
                // full region's centre.
                batch.draw(progress.value.getTexture(),
                        transform.pos.x + progress.value.offsetX,
                        transform.pos.y + progress.value.offsetY,
                        u * 0.5f,
                        v * 0.5f,
                        u * progress.lastProgress, v,
                        transform.scale.x, transform.scale.y, transform.rotation,
                        progress.value.getRegionX(), progress.value.getRegionY(),
                        (int)(progress.lastProgress * u), (int)v,
                        false, false
                );

                batch.setColor(new Color(1,1,1,1));
                shapeRenderer.setColor(new Color(1,1,1,1));

                // When present, the indicator moves to the fill's right end minus 10: x 100,
                // offsetX 5, width 200 and progress 0.3 give 100 - 5 + 60 - 10 = 145. Its y is
                // kept and its z set to 0, and the indicator entity must have a
                // TransformComponent.
                ProgressHUDComponent statBarHUDComponent = Mappers.progressHud.get(entity);
                if(statBarHUDComponent != null) {
                    TransformComponent indicatorTransform = Mappers.transform.get(statBarHUDComponent.indicator);
                    indicatorTransform.pos.set(
                            transform.pos.x - progress.value.offsetX + u * progress.lastProgress - 10,
                            indicatorTransform.pos.y,
                            0);
                }
            } else {
                // Reached only when the entity has no text, texture or progress component.
                if(particleEffectComponent != null) {
                    particleEffectComponent.particleEffect.draw(batch);
                }
            }
        }
        batch.setColor(Color.WHITE);
        batch.end();
        shapeRenderer.end();

        // Cleared so the next frame's gather starts empty.
        renderQueue.clear();

        // The shake amplitude decays linearly to 0 over time seconds: with time 0.5 and power 4,
        // at 0.25 s current_power is 2 and each axis offset lies in [-2, 2).
        if (current_time <= time) {
            current_power = power * ((time - current_time) / time);
            x = (CrimeaWarGame.random.nextFloat() - 0.5f) * 2 * current_power;
            y = (CrimeaWarGame.random.nextFloat() - 0.5f) * 2 * current_power;
            cam.position.set(CrimeaWarGame.viewportWidth / 2f + x,
                             CrimeaWarGame.viewportHeight / 2f + y,
                             0);
            // Once current_time passes time, the next frame takes the else path and recentres the
            // camera.
            current_time += deltaTime;
            cam.update();
        } else {
            cam.position.set(CrimeaWarGame.viewportWidth / 2f, CrimeaWarGame.viewportHeight / 2f, 0);
            cam.update();
        }
    }

    /**
     * Starts a 0.5 second shake of 4 units; calling it during a shake restarts at full strength.
     */
    public void shakeCamera() {
        time = 0.5f;
        current_time = 0;
        power = 4f;
    }

    /**
     * Only queues the entity; all drawing happens in update after every entity has been gathered
     * and sorted.
     */
    @Override
    public void processEntity(Entity entity, float deltaTime) {
        renderQueue.add(entity);
    }

    /**
     * The other rendering systems fetch this in addedToEngine and share the same instance, so the
     * shake moves their output too.
     */
    public OrthographicCamera getCamera() {
        return cam;
    }
}
