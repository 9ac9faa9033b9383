package com.syvalio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.battles.runner.graal.GraalShowdownService;

import org.graalvm.polyglot.Value;
import org.junit.jupiter.api.Test;

class ShowdownRulesTest {
    private static final String BATTLE = """
            (gameType, p1) => new (require('./sim/battle').Battle)({ gameType,
                p1: { team: p1.split(' ').map(name => ({ name, hp: name.endsWith('0') ? 0 : 100 })) },
                p2: { team: [{ name: 'X' }, { name: 'Y' }, { name: 'Z' }, { name: 'W' }] } })""";

    @Test
    void everyOpenConnectionTeachesShowdownTheHordeGameTypes() {
        if (InGame.relaunch()) return;
        GraalShowdownService showdown = new GraalShowdownService();
        try {
            for (int connection = 0; connection < 2; connection++) {
                showdown.openConnection();
                Value battle = showdown.getContext().eval("js", BATTLE);
                Value horde = battle.execute("fishinghorde3", "A C B0");
                Value player = horde.getMember("sides").getArrayElement(0);
                Value wild = horde.getMember("sides").getArrayElement(1);
                assertEquals(2, player.getMember("active").getArraySize());
                assertEquals(3, wild.getMember("active").getArraySize());
                assertEquals(1, battle.execute("fishinghorde4", "A B0").getMember("sides").getArrayElement(0).getMember("active").getArraySize());
                assertEquals(4, battle.execute("fishinghorde4", "A").getMember("sides").getArrayElement(1).getMember("active").getArraySize());
                Value foes = wild.getMember("active");
                assertTrue(horde.invokeMember("isAdjacent", foes.getArrayElement(0), foes.getArrayElement(2)).asBoolean());
                assertTrue(horde.invokeMember("isAdjacent", player.getMember("active").getArrayElement(0), foes.getArrayElement(2)).asBoolean());
                assertTrue(player.invokeMember("choose", "shift, move 1").asBoolean());
                assertFalse(player.invokeMember("choose", "move 1, shift").asBoolean());
                Value log = horde.getMember("log");
                assertTrue(log.getArrayElement(log.getArraySize() - 1).asString().contains("|error|[Invalid choice] Can't shift:"));
                assertTrue(wild.invokeMember("choose", "pass, move 1, move 1").asBoolean());
                assertFalse(player.invokeMember("choose", "pass, move 1").asBoolean());
                Value triples = battle.execute("triples", "A B C").getMember("sides").getArrayElement(0);
                assertTrue(triples.invokeMember("choose", "shift, move 1, move 1").asBoolean(), "other game types keep their rules");
                assertFalse(triples.invokeMember("choose", "move 1, shift, move 1").asBoolean());
            }
        } finally {
            showdown.closeConnection();
        }
    }
}
