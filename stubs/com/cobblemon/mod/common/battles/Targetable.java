// Stand-in for Cobblemon's Targetable: a battle slot that moves can aim at.
package com.cobblemon.mod.common.battles;

import java.util.ArrayList;
import java.util.List;

public interface Targetable {
    boolean hasPokemon();

    Iterable<Targetable> getAllActivePokemon();

    BattleFormat getFormat();

    List<Targetable> getAdjacent();

    boolean isAllied(Targetable other);

    /** Cobblemon's default adjacency: the next slots on the own side, and the facing slot and its neighbours opposite. */
    static List<Targetable> neighbours(Targetable self, List<? extends Targetable> own, List<? extends Targetable> opposite) {
        int index = own.indexOf(self);
        List<Targetable> adjacent = new ArrayList<>();
        for (int i = 0; i < own.size(); i++) if (Math.abs(i - index) == 1 && own.get(i).hasPokemon()) adjacent.add(own.get(i));
        for (int i = 0; i < opposite.size(); i++) {
            if (Math.abs(opposite.size() - 1 - i - index) <= 1 && opposite.get(i).hasPokemon()) adjacent.add(opposite.get(i));
        }
        return adjacent;
    }
}
