package com.stfalcon.crimeawar.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;
import com.stfalcon.crimeawar.utils.AbstractClickListener;

/**
 * Click handling settings; clickAreaScaler of 1 means the hit area is not enlarged.
 */
public class ClickableComponent implements Component, Pool.Poolable {

    public AbstractClickListener abstractClickListener;

    /**
     * True if component is always clickable and do not need to check zIndex.
     */
    public boolean isAvailableForever = false;
    public boolean isClickable = true;
    public float clickAreaScaler = 1;

    @Override
    public void reset() {
        abstractClickListener = null;
        isAvailableForever = false;
        isClickable = true;
        clickAreaScaler = 1;
    }
}
