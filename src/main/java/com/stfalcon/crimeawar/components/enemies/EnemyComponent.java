package com.stfalcon.crimeawar.components.enemies;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.utils.Pool;
import com.stfalcon.crimeawar.managers.BalanceEnemyValues;

/**
 * Component.
 *
 * component of enemy entities
 *
 */
public class EnemyComponent implements Component, Pool.Poolable {

    /** state of enemy: walk  */
    public static final int WALK = 0;
    /** state of enemy: shoot  */
    public static final int ATTACK = 1;
    /** state of enemy: dying  */
    public static final int DYING = 2;
    /** state of enemy: died  */
    public static final int DIED = 3;
    /** state of enemy: idle (when for some reason it cannot do something)  */
    public static final int IDLE = 4;
    /** state of enemy: special  */
    public static final int SPEC = 128;


    /** damage that this enemy is giving to interacting entities */
    public float damage = 1f;

    /** How often an enemy can shoot */
    public float fireRate = 1f;

    /**
     * Set back to 0 on reset along with difficulty.
     */
    public float timeToAttack;

    /** Difficulty of enemy */
    public float difficulty;

    /** reward coins count for curent enemy */
    public int reward = 10;
    /**
     * Starts false and is set back to false on reset.
     */
    public boolean isEmpty = false;

    /**
     * Defaults to 0, and reset returns it to 0.
     */
    public float armorCoef = 0;

    public Entity lifeBar;
    public Entity stun;
    public EnemyListener listener;
    public BalanceEnemyValues balanceEnemyValue;
    public Entity fire;
    public boolean isStealth;
    public float rewardTitleOffset;

    /**
     * Restores the field defaults (damage 1, fireRate 1, reward 10) and drops every entity,
     * listener and balance reference so a pooled enemy carries nothing from its previous use.
     */
    @Override
    public void reset() {

        damage = 1f;
        fireRate = 1f;
        reward = 10;
        armorCoef = 0;

        lifeBar = null;
        stun = null;
        listener = null;
        timeToAttack = 0;
        difficulty = 0;
        balanceEnemyValue = null;
        isEmpty = false;

        fire = null;

        isStealth = false;

        rewardTitleOffset = 0;
    }

    /**
     * Listener of enemy events.
     */
    public interface EnemyListener {

        /**
         * Called when enemy attacks.
         */
        void onAttack();

        /**
         * Called when enemy dies.
         */
        void onDie();

        /**
         * Called to show enemy specific animation.
         */
        void showSpecAnimation(Entity entity);
    }
}
