/*
 * Records the stuff type tied to an unlockable entity; reset leaves it null.
 */
package com.stfalcon.crimeawar.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;
import com.stfalcon.crimeawar.utils.StuffType;

public class UnlockableComponent implements Component, Pool.Poolable {
    public StuffType type;

    @Override
    public void reset() {
        type = null;
    }
}
