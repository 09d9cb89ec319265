/*
 * Holds one enemy type's tuning numbers (speed factor, damage, health, reward, armor, fire rate,
 * hitbox, fire, stun and damage offsets, difficulty) as public mutable fields set once by the
 * constructor. All parameters except reward are floats, so a call that swaps two of them still
 * compiles.
 */
package com.stfalcon.crimeawar.managers;

public class BalanceEnemyValues {

    public float speedCoef;
    public float damage;
    public float maxHp;
    public int reward;
    public float armor;
    public float fireRate;
    public float damageRadius;
    public float damageX;
    public float damageY;
    public float hbX;
    public float hbY;
    public float hbW;
    public float fireX;
    public float fireY;
    public float stunX;
    public float stunY;
    public float difficultyCoef;

    public BalanceEnemyValues(float speedCoef, float damage, float maxHp, int reward, float armor, float fireRate, float fireBulletLife, float damageRadius, float damageX, float damageY, float hbX, float hbY, float hbW, float fireX, float fireY, float stunX, float stunY, float difficultyCoef) {
        this.speedCoef = speedCoef;
        this.damage = damage;
        this.maxHp = maxHp;
        this.reward = reward;
        this.armor = armor;
        this.fireRate = fireRate;
        this.damageRadius = damageRadius;
        this.damageX = damageX;
        this.damageY = damageY;
        this.hbX = hbX;
        this.hbY = hbY;
        this.hbW = hbW;
        this.fireX = fireX;
        this.fireY = fireY;
        this.stunX = stunX;
        this.stunY = stunY;
        this.difficultyCoef = difficultyCoef;
    }



}
