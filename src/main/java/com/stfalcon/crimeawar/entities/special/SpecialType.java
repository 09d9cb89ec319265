/*
 * Lists five special kinds; each constant carries only its name.
 */
package com.stfalcon.crimeawar.entities.special;

public enum SpecialType {
    DOUBLE_COINS,
    MORE_GIFTS,
    POTIONS_10,
    POTIONS_30,
    POTIONS_100
}
