/*
 * Ashley component for a special weapon HUD item, holding its weapon type, count text entity,
 * holder entity and an input state code.
 */
package com.stfalcon.crimeawar.components.HUD;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.Entity;
import com.stfalcon.crimeawar.utils.StuffType;

/**
 * Component.
 *
 * component for special weapon UI
 *
 */
public class SpecialWeaponHUDComponent implements Component {
    /**
     * These are input state codes 0 to 3 for inputState, which starts at IDLE.
     */
    public static final int IDLE = 0;
    public static final int DRAGG = 1;
    public static final int ACTIVATE = 2;
    public static final int BACK_IN_HOLDER = 3;

    public StuffType specWeaponType;
    public Entity textCount;
    public Entity holder;

    public int inputState = IDLE;
}
