/*
 * Lets a battle target report its availability to FishingBattleRules.available.
 */
package com.syvalio;

public interface FishingBattleSlot {
    boolean fishing$isAvailable();
}
