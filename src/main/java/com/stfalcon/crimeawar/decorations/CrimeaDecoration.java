/*
 * Builds the scenery for the first decoration set from the Assets singleton. createBackground adds
 * one entity that shows a whole JPEG at the origin with z 9999. createForeground adds three cloud
 * entities, three windmill entities and eight wave entities, all using regions looked up in the
 * same foreground atlas. The two methods share only the engine held by the base class, and neither
 * reads what the other creates, so they can be called in either order.
 */
package com.stfalcon.crimeawar.decorations;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.stfalcon.crimeawar.components.TextureComponent;
import com.stfalcon.crimeawar.components.TransformComponent;
import com.stfalcon.crimeawar.entities.SkyEntity;
import com.stfalcon.crimeawar.entities.WaveEntity;
import com.stfalcon.crimeawar.entities.WindmillEntity;
import com.stfalcon.crimeawar.managers.Assets;

public class CrimeaDecoration extends Decorations {
    public CrimeaDecoration(PooledEngine engine) {
        super(engine);
    }

    @Override
    public void createBackground() {
        Entity backGroundEntity = engine.createEntity();
        TransformComponent transformComponent = engine.createComponent(TransformComponent.class);
       
        TextureComponent textureComponent = engine.createComponent(TextureComponent.class);
        
        // fill back layers
        Texture backLayerBg = Assets.getInstance().get("textures/decorations/1/bg.jpg", Texture.class);
       
        // The region runs from (0,0) to the texture's full width and height, so the whole image is
        // shown uncropped.
        textureComponent.region = new TextureAtlas.AtlasRegion(backLayerBg, 0, 0, backLayerBg.getWidth(), backLayerBg.getHeight());
        
     
        transformComponent.pos.x = 0;
        transformComponent.pos.y = 0;
        // Depth 9999 is well above the 999 that the other decoration sets give their single
        // foreground pieces; what that ordering means is up to whatever draws the entities.
        transformComponent.pos.z = 9999;
     

        backGroundEntity.add(transformComponent);
        backGroundEntity.add(textureComponent);

     
        // The entity joins the engine only after both components are attached, so it enters fully
        // formed.
        engine.addEntity(backGroundEntity);
    }

    @Override
    public void createForeground() {
        // bg environment effects
        engine.addEntity(SkyEntity.createSkyEntity(850, 600,
                Assets.getInstance().get("textures/decorations/1/bg-foreground.txt", TextureAtlas.class).findRegion("bg-cloud-1"),
                engine, -0.2f));

        // Each cloud gets its own position and a negative last argument (-0.2, -0.3, -0.1 here),
        // while the second set passes the same magnitudes as positive values.
        engine.addEntity(SkyEntity.createSkyEntity(600, 550,
                Assets.getInstance().get("textures/decorations/1/bg-foreground.txt", TextureAtlas.class).findRegion("bg-cloud-2"),
                engine, -0.3f));

        engine.addEntity(SkyEntity.createSkyEntity(200, 680,
                Assets.getInstance().get("textures/decorations/1/bg-foreground.txt", TextureAtlas.class).findRegion("bg-cloud-3"),
                engine, -0.1f));

        // Three windmill entities at fixed coordinates, each with its own atlas region.
        engine.addEntity(WindmillEntity.createWindmillEntity(engine, 241, 448,
                Assets.getInstance().get("textures/decorations/1/bg-foreground.txt", TextureAtlas.class).findRegion("bg-vitr-01")));
        engine.addEntity(WindmillEntity.createWindmillEntity(engine, 313, 437,
                Assets.getInstance().get("textures/decorations/1/bg-foreground.txt", TextureAtlas.class).findRegion("bg-vitr-02")));
        engine.addEntity(WindmillEntity.createWindmillEntity(engine, 362, 413,
                Assets.getInstance().get("textures/decorations/1/bg-foreground.txt", TextureAtlas.class).findRegion("bg-vitr-03")));


        // Four wave entities, one for each region from bg-wave-1 to bg-wave-4.
        engine.addEntity(WaveEntity.createWaveEntity(engine,
                Assets.getInstance().get("textures/decorations/1/bg-foreground.txt", TextureAtlas.class).findRegion("bg-wave-1")));
        engine.addEntity(WaveEntity.createWaveEntity(engine,
                Assets.getInstance().get("textures/decorations/1/bg-foreground.txt", TextureAtlas.class).findRegion("bg-wave-2")));
        engine.addEntity(WaveEntity.createWaveEntity(engine,
                Assets.getInstance().get("textures/decorations/1/bg-foreground.txt", TextureAtlas.class).findRegion("bg-wave-3")));
        engine.addEntity(WaveEntity.createWaveEntity(engine,
                Assets.getInstance().get("textures/decorations/1/bg-foreground.txt", TextureAtlas.class).findRegion("bg-wave-4")));

        // The same four regions are passed again, which adds a second group of wave entities built
        // from identical arguments, so eight wave entities are added in all.
        engine.addEntity(WaveEntity.createWaveEntity(engine,
                Assets.getInstance().get("textures/decorations/1/bg-foreground.txt", TextureAtlas.class).findRegion("bg-wave-1")));
        engine.addEntity(WaveEntity.createWaveEntity(engine,
                Assets.getInstance().get("textures/decorations/1/bg-foreground.txt", TextureAtlas.class).findRegion("bg-wave-2")));
        engine.addEntity(WaveEntity.createWaveEntity(engine,
                Assets.getInstance().get("textures/decorations/1/bg-foreground.txt", TextureAtlas.class).findRegion("bg-wave-3")));
        engine.addEntity(WaveEntity.createWaveEntity(engine,
                Assets.getInstance().get("textures/decorations/1/bg-foreground.txt", TextureAtlas.class).findRegion("bg-wave-4")));
    }
}
