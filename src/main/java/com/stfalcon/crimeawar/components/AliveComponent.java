/*
 * Pooled health state for an entity. Healing is capped at maxHealth, and damage clamps health at
 * zero and marks the entity dead.
 */
package com.stfalcon.crimeawar.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

public class AliveComponent implements Component, Pool.Poolable {

    public float health;
    public float maxHealth;
    public boolean isAlive = true;

    /**
     * If the sum would pass maxHealth, health is set to the cap. For example, 80 plus 30 with a
     * cap of 100 gives 100. The isAlive flag is never set back to true here.
     */
    public void addHealth(float health) {
        if (this.health + health > maxHealth) {
            this.health = maxHealth;
        } else {
            this.health += health;
        }
    }

    /**
     * Once health reaches zero or below, isAlive turns false and health is set to exactly 0. For
     * example, 5 minus 12 gives 0, not -7.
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
        health = 0;
        maxHealth = 0;
        isAlive = true;
    }
}
