/*
 * Draws health bars for LifeBarComponent entities whose status is not 0. Each bar is three filled
 * rectangles: a white frame, a dark grey background and a red fill sized by lifeBarPercents. A bar
 * is placed at its own transform position added to its parent transform's position, so every bar
 * entity needs a TransformComponent with a non-null parent. Entities are gathered by the inherited
 * update, sorted by descending z, drawn in one blended ShapeRenderer pass with the RenderingSystem
 * camera, and then cleared.
 */
package com.stfalcon.crimeawar.systems;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.Array;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.LifeBarComponent;
import com.stfalcon.crimeawar.components.TransformComponent;

import java.util.Comparator;

public class RenderingLifeBarSystem extends IteratingSystem {

    ShapeRenderer       shapeRenderer;
    /**
     * Background shade; its alpha is replaced per bar by the transform alpha.
     */
    private Color       OUR_GREY_COLOR;
    private Array<Entity>    renderQueue;
    private Comparator<Entity> comparator;
    private OrthographicCamera cam;
    public RenderingLifeBarSystem(Camera cam) {
        super(Family.all(LifeBarComponent.class).get());
        this.shapeRenderer = new ShapeRenderer();
        OUR_GREY_COLOR = new Color(0.25f, 0.25f, 0.25f, 1);
        renderQueue = new Array<Entity>();

        // Higher z sorts first and is drawn first, so lower z bars overlap it.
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

        // Blending lets t.alpha fade all three rectangles together; it is switched off again after
        // end.
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        shapeRenderer.setProjectionMatrix(cam.combined);
        // Filled mode is needed because later rectangles cover the white one, leaving only a 2
        // unit border visible.
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);

        for (Entity entity : renderQueue) {
            shapeRenderer.setColor(Color.WHITE);

            LifeBarComponent lifeBar = Mappers.lifeBar.get(entity);

            // status 0 means the bar is not shown
            if (lifeBar == null || lifeBar.status == 0) {
                continue;
            }

            TransformComponent t = Mappers.transform.get(entity);

            TransformComponent parent = t.parent;

            shapeRenderer.setColor(Color.WHITE);
            shapeRenderer.getColor().a = t.alpha;
            // The frame reaches 2 units past the bar on each side: a 50 by 6 bar gets a 54 by 10
            // frame starting 2 units left and below it.
            shapeRenderer.rect(
                    t.pos.x + parent.pos.x - 2,
                    t.pos.y + parent.pos.y - 2,
                    lifeBar.width + 4,
                    lifeBar.height + 4);

            shapeRenderer.setColor(OUR_GREY_COLOR);
            shapeRenderer.getColor().a = t.alpha;
            shapeRenderer.rect(
                    t.pos.x + parent.pos.x,
                    t.pos.y + parent.pos.y,
                    lifeBar.width,
                    lifeBar.height);

            // The red width scales with lifeBarPercents: width 50 at 0.4 fills 20 units from the
            // left edge; the value is not clamped here.
            shapeRenderer.setColor(Color.RED);
            shapeRenderer.getColor().a = t.alpha;
            shapeRenderer.rect(
                    t.pos.x + parent.pos.x,
                    t.pos.y + parent.pos.y,
                    lifeBar.width * lifeBar.lifeBarPercents,
                    lifeBar.height);

        }

        shapeRenderer.setColor(Color.WHITE);
        shapeRenderer.end();

        // Cleared so entities are not drawn twice next frame.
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
