/*
 * Builds the scenery for the third decoration set: a full-image background at z 9999, three
 * clouds, and one static atlas region placed at (552, 453, 999). That last entity has no animation
 * component. Instead, a repeating tween on the global tween manager keeps changing it, so it
 * changes only while that manager is being updated.
 */
package com.stfalcon.crimeawar.decorations;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.components.TextureComponent;
import com.stfalcon.crimeawar.components.TransformComponent;
import com.stfalcon.crimeawar.entities.SkyEntity;
import com.stfalcon.crimeawar.managers.Assets;

public class LnrDecoration extends Decorations {
    public LnrDecoration(PooledEngine engine) {
        super(engine);
    }

    @Override
    public void createBackground() {
        Entity backGroundEntity = engine.createEntity();
        TransformComponent transformComponent = engine.createComponent(TransformComponent.class);
       
        TextureComponent textureComponent = engine.createComponent(TextureComponent.class);
    
        // fill back layers
        Texture backLayerBg = Assets.getInstance().get("textures/decorations/3/bg.jpg", Texture.class);
      
        // The region covers the full texture, so the background image is not cropped.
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
                Assets.getInstance().get("textures/decorations/3/bg-foreground.txt", TextureAtlas.class).findRegion("bg-cloud-1"),
                engine, -0.2f));

        // These clouds use the first set's coordinates and negative last arguments.
        engine.addEntity(SkyEntity.createSkyEntity(600, 550,
                Assets.getInstance().get("textures/decorations/3/bg-foreground.txt", TextureAtlas.class).findRegion("bg-cloud-2"),
                engine, -0.3f));

        engine.addEntity(SkyEntity.createSkyEntity(200, 680,
                Assets.getInstance().get("textures/decorations/3/bg-foreground.txt", TextureAtlas.class).findRegion("bg-cloud-3"),
                engine, -0.1f));

  
        TextureComponent textureComponent = engine.createComponent(TextureComponent.class);
        TransformComponent transformComponent = engine.createComponent(TransformComponent.class);
       
        // Depth 999 keeps this piece apart from the background at 9999.
        transformComponent.pos.set(552, 453, 999);
        textureComponent.region = Assets.getInstance().get("textures/decorations/3/bg-foreground.txt", TextureAtlas.class)
                .findRegion("bg-wheel");

         Entity shop = engine.createEntity();
        shop.add(transformComponent);
        shop.add(textureComponent);

        engine.addEntity(shop);
        // Tween type 4 is read by whatever accessor the tween engine has registered for entities.
        // The tween drives that value linearly to 360 over a duration of 10, and repeat(-1, 0)
        // restarts it forever with no pause between cycles. The entity is added to the engine
        // before the tween starts.
        Tween.to(shop ,4, 10).target(360).repeat(-1, 0).ease(Linear.INOUT).start(CrimeaWarGame.tweenManager);

    }
}
