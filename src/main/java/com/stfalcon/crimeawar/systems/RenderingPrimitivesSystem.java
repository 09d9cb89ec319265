/*
 * Draws a filled rectangle for each entity with a PrimitivesComponent, using that component's
 * color and size at the transform's position. The inherited update collects entities through
 * processEntity. They are then sorted by descending z, drawn in one blended ShapeRenderer pass
 * with the RenderingSystem camera, and the queue is cleared for the next frame. Each such entity
 * must also carry a TransformComponent, since both sorting and drawing read it.
 */
package com.stfalcon.crimeawar.systems;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.Array;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.PrimitivesComponent;
import com.stfalcon.crimeawar.components.TransformComponent;

import java.util.Comparator;

public class RenderingPrimitivesSystem extends IteratingSystem {

    ShapeRenderer            shapeRenderer;
    private Array<Entity>    renderQueue;
    private Comparator<Entity> comparator;
    private OrthographicCamera cam;

    public RenderingPrimitivesSystem() {
        super(Family.all(PrimitivesComponent.class).get());
        this.shapeRenderer = new ShapeRenderer();
        renderQueue = new Array<Entity>();

        // For z values 3 and 1 the z 3 entity sorts first and is drawn underneath.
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

        // Blending is needed for the per-entity alpha to take effect and is disabled again after
        // drawing.
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        shapeRenderer.setProjectionMatrix(cam.combined);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);

        for (Entity entity : renderQueue) {
            PrimitivesComponent primitiveRect = Mappers.primitive.get(entity);

            TransformComponent t = Mappers.transform.get(entity);

            shapeRenderer.setColor(primitiveRect.color);
            // setColor copied the component color into the renderer, so this alpha change affects
            // only the renderer and lets the transform alpha fade the rectangle.
            shapeRenderer.getColor().a = t.alpha;
            shapeRenderer.rect(
                    t.pos.x,
                    t.pos.y,
                    primitiveRect.width,
                    primitiveRect.height);

        }

        // Resets the renderer colour to white once every rectangle is queued.
        shapeRenderer.setColor(Color.WHITE);
        shapeRenderer.end();

        // Cleared so the next frame's gather starts empty.
        renderQueue.clear();

        Gdx.gl.glDisable(GL20.GL_BLEND);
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
