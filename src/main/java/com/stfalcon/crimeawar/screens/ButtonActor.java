/*
 * Group that draws a texture region as its background and then draws any children over it. It is
 * sized to the atlas region, with its origin at the centre so scaling and rotation pivot there.
 * The clickListener added in the constructor calls click() on each click, and subclasses override
 * click() to act. setTexture swaps the drawn region without changing size or origin.
 */
package com.stfalcon.crimeawar.screens;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.stfalcon.crimeawar.utils.ClickListener;

public class ButtonActor extends Group {

    TextureRegion texture;

    public ButtonActor(TextureAtlas.AtlasRegion region) {
        texture = new TextureRegion(region);
        setWidth(region.getRegionWidth());
        setHeight(region.getRegionHeight());
        setOrigin(getWidth() / 2, getHeight() / 2);
        addListener(clickListener);
    }

    /**
     * A new action is built on each call, since one action instance runs on one actor at a time;
     * this one eases back to scale 1 over 0.1 seconds.
     */
    private ScaleToAction getScaleDownAction() {
        ScaleToAction action = new ScaleToAction();
        action.setScale(1f);
        action.setDuration(0.1f);
        return action;
    }
    /**
     * Grows the button to 1.2 times its size over 0.1 seconds, the counterpart of the scale-down
     * action.
     */
    private ScaleToAction getScaleUpAction() {
        ScaleToAction action = new ScaleToAction();
        action.setScale(1.2f);
        action.setDuration(0.1f);
        return action;
    }

    /**
     * This field initializer runs before the constructor body, so clickListener is already set
     * when the constructor registers it.
     */
    public ClickListener clickListener = new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            click();
        }
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            return super.touchDown(event, x, y, pointer, button);
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            super.touchUp(event, x, y, pointer, button);
        }
    };

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The texture goes first, so Group.draw puts the children over it, once, in this group's
        // transform.
        batch.setColor(getColor());
        // The texture is drawn at the actor position, scaled and rotated about the origin and
        // tinted by the actor colour.
        batch.draw(texture, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        super.draw(batch, parentAlpha);
    }

    public void click(){
        //override this method
    }

    public void setTexture(TextureRegion texture) {
        // Size and origin stay those of the constructor's region, so a region of another size is
        // stretched to fit.
        this.texture = texture;
    }
}
