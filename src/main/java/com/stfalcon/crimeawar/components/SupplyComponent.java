/*
 * Records which stuff type a supply holds and how many; reset leaves the type null and the count
 * zero.
 */
package com.stfalcon.crimeawar.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;
import com.stfalcon.crimeawar.utils.StuffType;

public class SupplyComponent implements Component, Pool.Poolable {

    public StuffType stuffTypeInside;
    public int count;

    @Override
    public void reset() {
        stuffTypeInside = null;
        count = 0;
    }
}
