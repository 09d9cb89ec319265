/*
 * Builds the scenery for the second decoration set. createBackground adds one full-image
 * background at the origin with z 9999. createForeground adds three clouds plus one animated
 * entity whose frames come from the preloaded foreground-vitr animation. That entity is driven
 * through its state and animation components, with state 0 selecting the only animation stored.
 */
package com.stfalcon.crimeawar.decorations;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.stfalcon.crimeawar.components.AnimationComponent;
import com.stfalcon.crimeawar.components.StateComponent;
import com.stfalcon.crimeawar.components.TextureComponent;
import com.stfalcon.crimeawar.components.TransformComponent;
import com.stfalcon.crimeawar.entities.SkyEntity;
import com.stfalcon.crimeawar.managers.Assets;

public class DnrDecoration extends Decorations {
    public DnrDecoration(PooledEngine engine) {
        super(engine);
    }

    @Override
    public void createBackground() {
        Entity backGroundEntity = engine.createEntity();
        TransformComponent transformComponent = engine.createComponent(TransformComponent.class);
       
        TextureComponent textureComponent = engine.createComponent(TextureComponent.class);
        
        // fill back layers
        Texture backLayerBg = Assets.getInstance().get("textures/decorations/2/bg.jpg", Texture.class);
       
        // The region spans the texture's full width and height, so the background JPEG is drawn
        // uncropped.
        textureComponent.region = new TextureAtlas.AtlasRegion(backLayerBg, 0, 0, backLayerBg.getWidth(), backLayerBg.getHeight());
        
        transformComponent.pos.x = 0;
        transformComponent.pos.y = 0;
        transformComponent.pos.z = 9999;
     

        backGroundEntity.add(transformComponent);
        backGroundEntity.add(textureComponent);

       
        engine.addEntity(backGroundEntity);
    }

    @Override
    public void createForeground() {
        // bg environment effects
        engine.addEntity(SkyEntity.createSkyEntity(850, 600,
                Assets.getInstance().get("textures/decorations/2/bg-foreground.txt", TextureAtlas.class).findRegion("bg-cloud-1"),
                engine, 0.2f));

        // Unlike the first set, these clouds get positive last arguments (0.2, 0.3, 0.1), and the
        // middle cloud sits higher, at y 660.
        engine.addEntity(SkyEntity.createSkyEntity(600, 660,
                Assets.getInstance().get("textures/decorations/2/bg-foreground.txt", TextureAtlas.class).findRegion("bg-cloud-2"),
                engine, 0.3f));

        engine.addEntity(SkyEntity.createSkyEntity(200, 680,
                Assets.getInstance().get("textures/decorations/2/bg-foreground.txt", TextureAtlas.class).findRegion("bg-cloud-3"),
                engine, 0.1f));
  
        // The animated entity's components are taken from the engine's pools before the entity
        // itself is created.
        TextureComponent textureComponent = engine.createComponent(TextureComponent.class);
        TransformComponent transformComponent = engine.createComponent(TransformComponent.class);
        AnimationComponent animationComponent = engine.createComponent(AnimationComponent.class);
        StateComponent stateComponent = engine.createComponent(StateComponent.class);

        Animation<TextureRegion> anim = Assets.getInstance().animations.get("foreground-vitr");

        // Depth 999 places this piece apart from the background at 9999.
        transformComponent.pos.set(540, 437, 999);

        // The first key frame seeds the texture so the entity has a region before any animation
        // update; the cast requires the animation's frames to be atlas regions.
        textureComponent.region = (TextureAtlas.AtlasRegion) anim.getKeyFrame(0f);

        // The animation is stored under key 0, and the state is set to 0 to match it.
        animationComponent.animations.put(0, anim);
        stateComponent.set(0);

        Entity shop = engine.createEntity();
        shop.add(transformComponent);
        shop.add(animationComponent);
        shop.add(stateComponent);
        shop.add(textureComponent);

        engine.addEntity(shop);
    }
}
