/*
 * Pooled Ashley component for a progress bar HUD item, holding its indicator entity, which reset
 * clears for reuse.
 */
package com.stfalcon.crimeawar.components.HUD;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.utils.Pool;

/**
 * Component.
 *
 * component for progressbar item
 *
 */
public class ProgressHUDComponent implements Component, Pool.Poolable {
    public Entity indicator;

    @Override
    public void reset() {
        indicator = null;
    }
}
