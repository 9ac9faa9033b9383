/*
 * Checks inside the game that Cobblemon's Graal Showdown service knows the horde game types on
 * each connection it opens. BATTLE is a JavaScript builder evaluated in the service's context;
 * each call makes a battle of a given game type with a player side of a given size, its last
 * members fainted, and a wild side of four. The test then asks Showdown directly about active slot
 * counts, adjacency, valid targets and which shift choices it accepts or rejects with an error
 * message.
 */
package com.syvalio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.battles.runner.graal.GraalShowdownService;

import org.graalvm.polyglot.Value;
import org.junit.jupiter.api.Test;

class ShowdownRulesTest {
    /** A battle built as Showdown builds one: the player's side (its last members down) joins, then the wild side of four. */
    private static final String BATTLE = """
            (gameType, players, down) => {
                const errors = [];
                const battle = new (require('./sim/battle').Battle)({ format: { gameType }, send: (type, data) => errors.push(data) });
                const team = count => Array.from({ length: count }, (_, index) => ({ name: 'P' + index, species: 'Magikarp' }));
                battle.setPlayer('p1', { team: team(players) });
                battle.sides[0].pokemon.slice(players - down).forEach(pokemon => Object.assign(pokemon, { hp: 0, fainted: true }));
                battle.setPlayer('p2', { team: team(4) });
                return { battle, errors };
            }""";

    @Test
    void everyOpenConnectionTeachesShowdownTheHordeGameTypes() {
        if (InGame.relaunch()) return;
        GraalShowdownService showdown = new GraalShowdownService();
        try {
            // The checks run on two connections in turn, so the second opening must also know the
            // horde types.
            for (int connection = 0; connection < 2; connection++) {
                showdown.openConnection();
                Value build = showdown.getContext().eval("js", BATTLE);
                // fishinghorde3 with three players, one down: two player slots are active against
                // three of the four wild.
                Value horde = build.execute("fishinghorde3", 3, 1).getMember("battle");
                Value sides = horde.getMember("sides");
                Value player = sides.getArrayElement(0).getMember("active");
                Value wild = sides.getArrayElement(1).getMember("active");
                assertEquals(2, player.getArraySize());
                assertEquals(3, wild.getArraySize());
                // The first and third wild slots count as adjacent, unlike the two ends of a
                // Showdown triples side.
                assertTrue(wild.getArrayElement(0).invokeMember("isAdjacent", wild.getArrayElement(2)).asBoolean());
                // Target location 1 from the first player slot is accepted as a foe; -1, that
                // slot's own location, is not.
                assertTrue(horde.invokeMember("validTargetLoc", 1, player.getArrayElement(0), "normal").asBoolean(), "a far foe");
                assertFalse(horde.invokeMember("validTargetLoc", -1, player.getArrayElement(0), "normal").asBoolean(), "itself");
                // The player side may shift its first slot while the second moves; the wild side
                // passes one slot and moves the other two.
                assertTrue(sides.getArrayElement(0).invokeMember("choose", "shift, move 1").asBoolean());
                assertTrue(sides.getArrayElement(1).invokeMember("choose", "pass, move 1, move 1").asBoolean());

                // fishinghorde4 with two of three down leaves one player slot against four wild;
                // the shift is refused and Showdown reports it through send, so the first message
                // carries the p1 error.
                Value alone = build.execute("fishinghorde4", 3, 2);
                sides = alone.getMember("battle").getMember("sides");
                assertEquals(1, sides.getArrayElement(0).getMember("active").getArraySize());
                assertEquals(4, sides.getArrayElement(1).getMember("active").getArraySize());
                assertFalse(sides.getArrayElement(0).invokeMember("choose", "shift").asBoolean());
                assertTrue(alone.getMember("errors").getArrayElement(0).asString().startsWith("p1\n|error|[Invalid choice] Can't shift:"));
                // Two players, none down: the shift from the second slot is refused.
                Value pair = build.execute("fishinghorde3", 2, 0);
                assertFalse(pair.getMember("battle").getMember("sides").getArrayElement(0).invokeMember("choose", "move 1, shift").asBoolean());
                assertTrue(pair.getMember("errors").getArrayElement(0).asString().contains("[Invalid choice] Can't shift:"));
            }
        } finally {
            // Closed in finally so a failed assertion does not leave the connection open.
            showdown.closeConnection();
        }
    }
}
