/*
 * Groups the reward-balance multipliers and point values (finished-level credits, multikill points
 * per monster, gopher gift points and reward multipliers) into one object with public fields.
 */
package com.stfalcon.crimeawar.managers;

public class BalanceRewardValues {

    public float creditsMultiplierForFinishedLevel;
    public float multikillPointsPerMonster;
    public float gopherGiftPoints;
    public float levelFinishedRewardMultiplier;
    public float monsterKilledRewardMultiplier;

    /**
     * The parameter multikillsPointsPerMonster fills the field multikillPointsPerMonster.
     */
    public BalanceRewardValues(float creditsMultiplierForFinishedLevel, float multikillsPointsPerMonster, float gopherGiftPoints, float levelFinishedRewardMultiplier, float monsterKilledRewardMultiplier) {
        this.creditsMultiplierForFinishedLevel = creditsMultiplierForFinishedLevel;
        this.multikillPointsPerMonster = multikillsPointsPerMonster;
        this.gopherGiftPoints = gopherGiftPoints;
        this.levelFinishedRewardMultiplier = levelFinishedRewardMultiplier;
        this.monsterKilledRewardMultiplier = monsterKilledRewardMultiplier;
    }
}
