/*
 * Maps a defence StuffType to its region in the defences texture atlas, looking up the atlas
 * through Assets on every call.
 */
package com.stfalcon.crimeawar.managers;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.stfalcon.crimeawar.utils.StuffType;

public class DefenceManager {


    public static TextureAtlas.AtlasRegion getDefenceRegion(StuffType type) {
        switch (type) {
            case WOOD:
                return Assets.getInstance().get("textures/defences.txt", TextureAtlas.class).findRegion("wood");
            case WIRE:
                return Assets.getInstance().get("textures/defences.txt", TextureAtlas.class).findRegion("barber-wire");
            case ANTI_AIRCRAFT:
                return Assets.getInstance().get("textures/defences.txt", TextureAtlas.class).findRegion("electromagnetic-tower");
            case FENCES:
                return Assets.getInstance().get("textures/defences.txt", TextureAtlas.class).findRegion("fences");
            case METAL:
                return Assets.getInstance().get("textures/defences.txt", TextureAtlas.class).findRegion("metal");
            // Any other StuffType yields null, so callers must check before drawing.
            default:
                return null;
        }
    }
}
