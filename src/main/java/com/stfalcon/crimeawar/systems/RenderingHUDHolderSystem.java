/*
 * Draws ammunition HUD rows for entities with both a TransformComponent and a
 * BulletHolderHUDComponent. Each row has maxCount icons running leftwards from the transform's x:
 * bullets for the first count icons and empty slots for the rest. The inherited update collects
 * entities through processEntity. The queue is then sorted by descending z, drawn in one
 * SpriteBatch pass with the RenderingSystem camera, and cleared. The caller supplies the batch,
 * which must not already be begun when update runs.
 */
package com.stfalcon.crimeawar.systems;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.HUD.BulletHolderHUDComponent;
import com.stfalcon.crimeawar.components.TransformComponent;

import java.util.Comparator;

public class RenderingHUDHolderSystem extends IteratingSystem {

    private SpriteBatch batch;
    private Array<Entity>    renderQueue;
    private OrthographicCamera cam;
    private Comparator<Entity> comparator;

    public RenderingHUDHolderSystem(SpriteBatch batch) {
        super(Family.all(TransformComponent.class,
                BulletHolderHUDComponent.class).get());
        renderQueue = new Array<Entity>();
        this.batch = batch;

        // Higher z sorts first and is drawn first, so lower z rows end up on top.
        comparator = new Comparator<Entity>() {
            @Override
            public int compare(Entity entityA, Entity entityB) {
                return (int)Math.signum(Mappers.transform.get(entityB).pos.z -
                                        Mappers.transform.get(entityA).pos.z);
            }
        };
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);

        renderQueue.sort(comparator);

        batch.setProjectionMatrix(cam.combined);

        batch.begin();

        for (Entity entity : renderQueue) {
            batch.setColor(Color.WHITE);

            BulletHolderHUDComponent bulletHud = Mappers.bulletHud.get(entity);

            // Icon index 0 is the rightmost. With count 2 and maxCount 5, indices 0 and 1 get the
            // bullet texture and 2 to 4 the slot texture; a count at or above maxCount fills every
            // icon.
            for (int i = 0; i < bulletHud.maxCount; i++) {
                TextureRegion region;
                if (i >= bulletHud.count) {
                    region = bulletHud.bulletSlotTexture;
                } else {
                    region = bulletHud.bulletTexture;
                }

                //Отрисовка патронов
                TransformComponent t = Mappers.transform.get(entity);

                float width = region.getRegionWidth();
                float height = region.getRegionHeight();

                // Each icon's right edge sits width + offsetX left of the previous one: width 20
                // and offsetX 4 give x = pos.x - 20 for i 0 and pos.x - 44 for i 1. Scale and
                // rotation pivot on the icon centre.
                batch.draw(region,
                        //Отсчет позиции от правого края, справа налево
                        t.pos.x - width - i * (width + bulletHud.offsetX),
                        t.pos.y,
                        width * 0.5f, height * 0.5f,
                        width, height,
                        t.scale.x, t.scale.y, t.rotation
                );
            }

            batch.setColor(Color.WHITE);
        }

        batch.setColor(Color.WHITE);

        batch.end();

        // Cleared so the next frame's gather starts empty.
        renderQueue.clear();
    }


    @Override
    public void processEntity(Entity entity, float deltaTime) {
        renderQueue.add(entity);
    }

    @Override
    public void addedToEngine(Engine engine) {
        super.addedToEngine(engine);
        // RenderingSystem must already be in the engine, or getSystem gives null and this throws.
        cam = engine.getSystem(RenderingSystem.class).getCamera();
    }
}
