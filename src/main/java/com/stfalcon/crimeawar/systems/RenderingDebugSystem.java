/*
 * Draws a red outline circle over each enemy to show its damage point and radius, and logs those
 * values. The inherited update calls processEntity, which gathers every entity with an
 * EnemyComponent into renderQueue. The queue is then sorted by z, drawn in one blended
 * ShapeRenderer Line pass and emptied. Before drawing, each enemy's damage x, y and radius are
 * overwritten with the static GameScreen.x, GameScreen.y and GameScreen.width, so all enemies show
 * the same offset and radius.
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
import com.stfalcon.crimeawar.components.TransformComponent;
import com.stfalcon.crimeawar.components.enemies.EnemyComponent;
import com.stfalcon.crimeawar.screens.GameScreen;

import java.util.Comparator;

public class RenderingDebugSystem extends IteratingSystem {

    ShapeRenderer            shapeRenderer;
    private Array<Entity>    renderQueue;
    private Comparator<Entity> comparator;
    private OrthographicCamera cam;

    public RenderingDebugSystem() {
        super(Family.all(EnemyComponent.class).get());
        this.shapeRenderer = new ShapeRenderer();
        renderQueue = new Array<Entity>();

        // Orders by descending z: for z values 3 and 1, signum(1 - 3) = -1 puts the z 3 entity
        // first, so it is drawn underneath. The family only requires EnemyComponent, yet this and
        // the loop read a TransformComponent, so each enemy must also have one.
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
        // Fills renderQueue through processEntity; the sort and the draw below depend on it having
        // run.
        super.update(deltaTime);

        renderQueue.sort(comparator);

        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        // cam stays null until addedToEngine has run, so update must come after the system joins
        // the engine.
        shapeRenderer.setProjectionMatrix(cam.combined);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Line);

        for (Entity entity : renderQueue) {
            TransformComponent t = Mappers.transform.get(entity);
            EnemyComponent enemy = Mappers.enemy.get(entity);

            shapeRenderer.setColor(Color.RED);
            shapeRenderer.getColor().a = t.alpha;
            //Дебагим урон для врагов (точка, с радиусом)
            enemy.balanceEnemyValue.damageX = GameScreen.x;
            enemy.balanceEnemyValue.damageY = GameScreen.y;
            enemy.balanceEnemyValue.damageRadius = GameScreen.width;

            // The circle centre is the entity position plus the damage offset: position (100, 50)
            // with offset (10, -5) gives a centre at (110, 45).
            shapeRenderer.circle(t.pos.x + enemy.balanceEnemyValue.damageX,
                    t.pos.y + enemy.balanceEnemyValue.damageY,
                    enemy.balanceEnemyValue.damageRadius);

            // Logs once per enemy on every frame.
            Gdx.app.log(getClass().getName(), "x = " + enemy.balanceEnemyValue.damageX +
                                                     " y = " + enemy.balanceEnemyValue.damageY +
                                                     " R = " + enemy.balanceEnemyValue.damageRadius);
        }

        shapeRenderer.setColor(Color.WHITE);
        shapeRenderer.end();

        // Emptied after drawing so the next frame's gather does not draw entities twice.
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
        // RenderingSystem must already be in the engine; otherwise getSystem gives null and this
        // call throws.
        cam = engine.getSystem(RenderingSystem.class).getCamera();
    }
}
