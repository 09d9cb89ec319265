/*
 * Pooled outpost state. Health starts at 2500, healing is capped at maxHealth, and damage clamps
 * health at zero and clears isAlive.
 */
package com.stfalcon.crimeawar.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

/**
 * Outpost component.
 */

public class OutpostComponent implements Component, Pool.Poolable {

    /**
     * Reset restores these same defaults: health and maxHealth of 2500, and armor 0.
     */
    public float health = 2500;
    public float maxHealth = 2500;
    public float armor = 0;
    public boolean isAlive = true;


    /**
     * Healing is capped. For example, 2400 plus 300 gives 2500. This method never sets isAlive
     * back to true.
     */
    public void addHealth(float health) {
        if (this.health + health > maxHealth) {
            this.health = maxHealth;
        } else {
            this.health += health;
        }
    }

    /**
     * Health at zero or below marks the outpost dead and sets health to exactly 0.
     */
    public void subHealth(float health) {
        this.health -= health;
        if (this.health <= 0) {
            isAlive = false;
            this.health = 0;
        }
    }

    @Override
    public void reset() {
        health = 2500;
        maxHealth = 2500;
        armor = 0;
        isAlive = true;
    }
}
