/*
 * Routes this frame's pointer input, read from static GameScreen fields, to the first clickable
 * entity whose enlarged bounds contain the point. If no entity handles the click, it falls back to
 * the shoot callback. update takes a snapshot of the state and coordinates before iterating, so
 * every entity sees the same click.
 */
package com.stfalcon.crimeawar.systems;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.gdx.math.Rectangle;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.World;
import com.stfalcon.crimeawar.components.BoundsComponent;
import com.stfalcon.crimeawar.components.ClickableComponent;
import com.stfalcon.crimeawar.screens.GameScreen;

public class ClickableSystem extends IteratingSystem {

    private float x;
    private float y;
    private GameScreen.CLICK_STATE clickedState;

    private boolean clickProcessed = false;
    private ClickCallback clickCallback;

    public ClickableSystem(ClickCallback listener) {
        super(Family.all(ClickableComponent.class, BoundsComponent.class).get());
        this.clickCallback = listener;
    }

    @Override
    public void processEntity(Entity entity, float deltaTime) {
        Rectangle rectangle = new Rectangle(Mappers.bounds.get(entity).bounds);
        ClickableComponent clickable = Mappers.clickable.get(entity);

        // Grows the rectangle around its centre by clickAreaScaler. With width 100 and scaler 1.5,
        // offsetX is 75 - 50 = 25, so x moves left by 25 and the width becomes 150. A scaler below
        // 1 shrinks the area the same way.
        float offsetX = (rectangle.getWidth() * clickable.clickAreaScaler) / 2 - rectangle.getWidth() / 2;
        float offsetY = (rectangle.getHeight() * clickable.clickAreaScaler) / 2 - rectangle.getHeight() / 2;
        rectangle.setPosition(rectangle.x - offsetX, rectangle.y - offsetY);
        rectangle.setSize(rectangle.getWidth() * clickable.clickAreaScaler, rectangle.getHeight() * clickable.clickAreaScaler);

        // Once one entity handles the click, the remaining entities are skipped for this frame.
        if (rectangle.contains(x, y) && !clickProcessed) {
            clickProcessed = onClick(clickedState, Mappers.clickable.get(entity));
            if (clickProcessed){
                // Re-reads inputState because onClick switches it to PICKING_BONUSES_ONLY on a
                // touch down; that value then blocks the shoot fallback in update.
                clickedState = GameScreen.inputState;
            }
        }
    }

    @Override
    public void update(float deltaTime) {
        clickedState = GameScreen.inputState;
        x = GameScreen.clickedX;
        y = GameScreen.clickedY;

        clickProcessed = false;

        super.update(deltaTime);

        // Shooting needs clicks to be enabled, no entity to have handled the click, a state other
        // than bonus picking or release, and a point inside World.shootableArea.
        if (GameScreen.isClickAvailable && !clickProcessed &&
        clickedState != GameScreen.CLICK_STATE.PICKING_BONUSES_ONLY && clickedState != GameScreen.CLICK_STATE.TOUCH_UP) {
            if (World.shootableArea.contains(x, y))
            clickCallback.shoot(x, y);
        }
    }

    @Override
    public void addedToEngine(Engine engine) {
        super.addedToEngine(engine);
    }

    public interface ClickCallback {
        void shoot(float x, float y);
    }

    public boolean onClick(GameScreen.CLICK_STATE state, ClickableComponent clickable){
        if (clickable.isClickable) {
            // isAvailableForever lets an entity respond even while clicks are otherwise disabled.
            if (GameScreen.isClickAvailable || clickable.isAvailableForever) {
                switch (state) {
                    case TOUCH_DOWN:
                        GameScreen.inputState = GameScreen.CLICK_STATE.PICKING_BONUSES_ONLY;
                        return clickable.abstractClickListener.onTouchDown();

                    case TOUCH_UP:
                        return clickable.abstractClickListener.onTouchReleased();

                    case DRAG:
                        return clickable.abstractClickListener.onStartDraging();

                    case PICKING_BONUSES_ONLY:
                        return clickable.abstractClickListener.onTouchedWhileBonusesModeOnly();
                }
            }
        }
        // Non-clickable entities, unavailable clicks and unlisted states return false, which
        // leaves the click for other entities or for shooting.
        return false;
    }
}
