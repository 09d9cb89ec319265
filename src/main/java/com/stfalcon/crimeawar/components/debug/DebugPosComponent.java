package com.stfalcon.crimeawar.components.debug;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

/**
 * Component.
 *
 * flag component of entity that is displaying current position in debug mode
 *
 */
public class DebugPosComponent implements Component, Pool.Poolable {

    /**
     * Nothing to clear because the component carries no data; its presence alone marks the entity.
     */
    @Override
    public void reset() {
    }
}
