package com.stfalcon.crimeawar.components.HUD;

import com.badlogic.ashley.core.Component;

/**
 * Component.
 *
 * flag component for health HUD item
 *
 */
public class HealthHUDComponent implements Component{
}
