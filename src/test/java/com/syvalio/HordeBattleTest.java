/*
 * Tests fishing hordes. A won group encounter stages two companions beside the lead, and forcing a
 * battle with the lead starts a fishinghorde3 battle with two player slots against three wild
 * ones. The stage and horde helpers set this up directly through FishingGroups.prepare instead of
 * playing a full reel. The tests cover deferral while staging, refusal while the party or group
 * cannot fight, fallback to a singles battle, slot adjacency and send-out positions, shift rules,
 * and the capture of one group member.
 */
package com.syvalio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.api.battles.interpreter.BattleMessage;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.spawning.detail.PokemonSpawnAction;
import com.cobblemon.mod.common.api.spawning.detail.PokemonSpawnDetail;
import com.cobblemon.mod.common.api.spawning.position.SpawnablePosition;
import com.cobblemon.mod.common.battles.ActiveBattlePokemon;
import com.cobblemon.mod.common.battles.BattleRegistry;
import com.cobblemon.mod.common.battles.MoveActionResponse;
import com.cobblemon.mod.common.battles.ShiftActionResponse;
import com.cobblemon.mod.common.battles.interpreter.instructions.ErrorInstruction;
import com.cobblemon.mod.common.entity.fishing.PokeRodFishingBobberEntity;
import com.cobblemon.mod.common.entity.pokeball.EmptyPokeBallEntity;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.net.messages.client.battle.BattleQueueRequestPacket;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;
import com.cobblemon.mod.common.util.PlayerExtensionsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3966;

import org.junit.jupiter.api.Test;

class HordeBattleTest {
    private static final Map<String, Float> MAGIKARP = Map.of("magikarp", 1F);
    /**
     * The move choice used for every scripted turn.
     */
    private static final MoveActionResponse TACKLE = new MoveActionResponse("tackle");

    /**
     * Adds one level 20 squirtle for each health value, so a 0 adds a fainted member.
     */
    private static void party(Play play, int... health) {
        for (int hp : health) {
            Pokemon member = new Pokemon(new Species("squirtle"), 20);
            member.setCurrentHealth(hp);
            PlayerExtensionsKt.party(play.game.player()).add(member);
        }
    }

    /** Stages a group of three for the player, as a won group encounter does; returns the lead's spawn action. */
    private static PokemonSpawnAction stage(Play play, boolean alpha) {
        var detail = new PokemonSpawnDetail("common", PokemonProperties.parse("magikarp"), 1, -1);
        // The spawn is placed at (0, 64, 4) in the overworld through the bobber's spawner.
        var position = new SpawnablePosition(PokeRodFishingBobberEntity.spawner, play.game.server().overworld(), new class_2338(0, 64, 4));
        var action = (PokemonSpawnAction) detail.doSpawn(position);
        // complete() runs before prepare, and prepare must accept the staged group of three.
        action.complete();
        assertTrue(FishingGroups.prepare(play.game.player(), action, new FishingEncounter(FishingDifficulty.EASY, 3, alpha)));
        return action;
    }

    /** A pending group of three, fought by a party with the given health. */
    private static PokemonBattle horde(Play play, int... health) {
        party(play, health);
        stage(play, false);
        // Ten ticks let staging finish, so both companions exist before the battle is forced.
        for (int tick = 0; tick < 10; tick++) play.game.tick();
        PokemonEntity lead = play.pokemon().getFirst();
        assertTrue(lead.forceBattle(play.game.player()));
        return BattleRegistry.getBattle(lead.getBattleId());
    }

    @Test
    void aWonGroupEncounterStagesTwoCompanionsBesideTheLead() {
        if (InGame.relaunch()) return;
        try (Play play = new Play(2, MAGIKARP, "sweet_scent")) {
            play.bite();
            assertEquals(1, play.reel().result());
            PokemonEntity lead = play.pokemon().getFirst();
            // Records the world time from method_8510 each time a new Pokémon appears, starting
            // with the lead.
            List<Long> spawned = new ArrayList<>(List.of(play.game.server().overworld().method_8510()));
            play.until(() -> {
                if (play.pokemon().size() > spawned.size()) spawned.add(play.game.server().overworld().method_8510());
                return spawned.size() == 3;
            }, 20);
            // The two companions appear 4 ticks apart.
            assertEquals(spawned.get(1) + 4, spawned.get(2));
            for (PokemonEntity companion : play.pokemon().subList(1, 3)) {
                assertEquals("magikarp", companion.getPokemon().getSpecies().name());
                assertFalse(companion.getPokemon().isAlpha());
                // Each companion is a non-alpha magikarp, and method_5858 gives 4 between it and
                // the lead.
                assertEquals(4, lead.method_5858(companion), 1e-9);
            }
            party(play, 30);
            for (int tick = 0; tick < 150; tick++) play.game.tick();
            assertTrue(lead.forceBattle(play.game.player()));
            assertEquals("fishinghorde3", BattleRegistry.getBattle(lead.getBattleId()).getFormat().getBattleType().getName());
        }
    }

    @Test
    void aRequestDuringStagingStartsAHordeWithTwoPlayerSlotsAndTheEndHealsAndFreesTheGroup() {
        if (InGame.relaunch()) return;
        try (Play play = new Play(1, MAGIKARP)) {
            // The fainted first member shows that the two active slots are filled by healthy
            // members.
            party(play, 0, 30, 30, 30);
            PokemonEntity lead = (PokemonEntity) stage(play, true).getFuture().getNow(null).getEntities().getFirst();
            assertTrue(lead.forceBattle(play.game.player()));
            // forceBattle accepts during staging, but the battle only starts once staging ends,
            // within 12 ticks.
            assertNull(lead.getBattleId(), "deferred while staging");
            play.until(() -> lead.getBattleId() != null, 12);
            PokemonBattle battle = BattleRegistry.getBattle(lead.getBattleId());
            assertEquals("fishinghorde3", battle.getFormat().getBattleType().getName());
            // An alpha group adds the Wild Alpha rule.
            assertTrue(battle.getFormat().getRuleSet().contains("Wild Alpha"));
            BattleActor player = battle.getSide1().getActors()[0];
            assertEquals(2, player.getActivePokemon().size());
            assertTrue(player.getActivePokemon().stream().allMatch(ActiveBattlePokemon::isAlive), "healthy first");
            assertEquals(1, battle.getSide2().getActors().length);
            assertEquals(3, battle.getSide2().getActors()[0].getActivePokemon().size());
            // A wild member is damaged, and the end of the battle must free every group member and
            // restore it to full health.
            play.pokemon().get(1).getPokemon().setCurrentHealth(1);
            battle.end();
            assertTrue(play.pokemon().stream().allMatch(member -> member.getBattleId() == null));
            assertEquals(play.pokemon().get(1).getPokemon().getMaxHealth(), play.pokemon().get(1).getPokemon().getCurrentHealth());
        }
    }

    @Test
    void forceBattleRefusesWhileThePartyOrTheGroupCannotFight() {
        if (InGame.relaunch()) return;
        // Each case spoils one condition after staging: a fully fainted party, the player already
        // fighting a seel, a party member out with a busy lock, a group member removed by
        // method_31472, or a group member already given a battle id.
        List<Consumer<Play>> problems = List.of(
                play -> party(play, 0, 0),
                play -> {
                    party(play, 30);
                    new PokemonEntity(play.game.server().overworld(), new Pokemon(new Species("seel"), 5), new class_243(9, 64, 9))
                            .forceBattle(play.game.player());
                },
                play -> {
                    party(play, 30);
                    Pokemon out = PlayerExtensionsKt.party(play.game.player()).toList().getFirst();
                    new PokemonEntity(play.game.server().overworld(), out, new class_243(1, 64, 1)).busyLocks.add("sent out");
                },
                play -> {
                    party(play, 30);
                    play.pokemon().get(2).method_31472();
                },
                play -> {
                    party(play, 30);
                    play.pokemon().get(1).setBattleId(UUID.randomUUID());
                });
        for (Consumer<Play> problem : problems) {
            try (Play play = new Play(1, MAGIKARP)) {
                stage(play, false);
                for (int tick = 0; tick < 10; tick++) play.game.tick();
                PokemonEntity lead = play.pokemon().getFirst();
                problem.accept(play);
                assertFalse(lead.forceBattle(play.game.player()));
                // Every refusal ends with the same message to the player.
                assertEquals("The group cannot be battled now", play.game.player().messages.getLast());
            }
        }
    }

    @Test
    void stagingCancelsWithoutItsLeadOrPlayerAndAFailedSpawnFallsBackToASingleBattle() {
        if (InGame.relaunch()) return;
        try (Play play = new Play(1, MAGIKARP)) {
            party(play, 30);
            PokemonSpawnAction action = stage(play, false);
            PokemonEntity lead = play.pokemon().getFirst();
            assertTrue(lead.forceBattle(play.game.player()));
            // Changing the pending spawn's properties after the request makes the companion that
            // would use them be discarded, and the battle falls back to singles.
            action.updatePokemon(PokemonProperties.parse("gyarados"));
            for (int tick = 0; tick < 6; tick++) play.game.tick();
            assertEquals(List.of(lead), play.pokemon(), "the changed companion is discarded");
            assertEquals("singles", BattleRegistry.getBattle(lead.getBattleId()).getFormat().getBattleType().getName());
        }
        try (Play play = new Play(1, MAGIKARP)) {
            stage(play, false);
            for (int tick = 0; tick < 5; tick++) play.game.tick();
            // Removing the lead during staging cancels the group, so no Pokémon is left.
            play.pokemon().getFirst().method_31472();
            play.game.tick();
            assertTrue(play.pokemon().isEmpty());
        }
        try (Play play = new Play(1, MAGIKARP)) {
            party(play, 30);
            stage(play, false);
            PokemonEntity lead = play.pokemon().getFirst();
            lead.forceBattle(play.game.player());
            for (int tick = 0; tick < 5; tick++) play.game.tick();
            // A disconnect during staging cancels the group and the deferred battle: only the lead
            // remains, with no battle.
            play.game.server().disconnect(play.game.player());
            assertEquals(List.of(lead), play.pokemon());
            assertNull(lead.getBattleId(), "no fallback battle for a player who left");
        }
    }

    @Test
    void everyOtherActiveIsAdjacentAndTheWildSideSpreadsAcrossTheLine() {
        if (InGame.relaunch()) return;
        try (Play play = new Play(1, MAGIKARP)) {
            PokemonBattle battle = horde(play, 30, 30);
            List<ActiveBattlePokemon> wild = battle.getSide2().getActivePokemon();
            List<ActiveBattlePokemon> player = battle.getSide1().getActivePokemon();
            // The first wild slot is adjacent to every other active: both wild neighbours and both
            // player slots.
            assertEquals(List.of(wild.get(1), wild.get(2), player.get(0), player.get(1)), wild.getFirst().getAdjacent());
            class_243 center = wild.get(1).getSendOutPosition();
            class_243 toPlayer = player.getFirst().getSendOutPosition().method_1020(center);
            // The outer wild slots each give 16 from method_1027 of their offset from the centre
            // slot. Their dot product with the offset toward the player's first slot, over
            // field_1352 and field_1350, is 0.
            for (int slot : new int[] {0, 2}) {
                class_243 offset = wild.get(slot).getSendOutPosition().method_1020(center);
                assertEquals(16, offset.method_1027(), 1e-6);
                assertEquals(0, offset.field_1352 * toPlayer.field_1352 + offset.field_1350 * toPlayer.field_1350, 1e-6);
            }
            assertEquals(play.game.player().method_19538(), player.get(1).getSendOutPosition(), "fewer than three keep the default");
        }
    }

    @Test
    void onlyTheFirstOfTwoMayShiftAndShowdownsRefusalRestoresTheChoiceOnceInTheTurn() {
        if (InGame.relaunch()) return;
        try (Play play = new Play(1, MAGIKARP)) {
            PokemonBattle battle = horde(play, 30, 30);
            BattleActor actor = battle.getSide1().getActors()[0];
            battle.turn();
            // When the second of two actives asks to shift, nothing is queued, a choice is still
            // required, and a fresh request is the second-to-last update.
            actor.setActionResponses(List.of(TACKLE, new ShiftActionResponse()));
            assertTrue(actor.getResponses().isEmpty());
            assertTrue(actor.getMustChoose());
            assertEquals("Only the first of two active Pokémon can shift", actor.messages.getLast().getString());
            assertInstanceOf(BattleQueueRequestPacket.class, actor.updates.get(actor.updates.size() - 2));
            actor.setActionResponses(List.of(new ShiftActionResponse(), TACKLE));
            // A shift by the first slot is accepted and sent to the battle as one choice line.
            assertEquals(">p1 shift, move tackle", battle.showdownMessages.getLast());
            // Simulates the battle engine refusing the shift.
            ErrorInstruction refusal = new ErrorInstruction(actor, new BattleMessage("|error|[Invalid choice] Can't shift: no"));
            refusal.invoke(battle);
            // The request comes back on the next tick, not during invoke.
            assertNull(actor.getRequest(), "restored by the dispatcher, not inside the instruction");
            play.game.tick();
            assertNotNull(actor.getRequest());
            int messages = actor.messages.size();
            // A second refusal in the same turn adds just one more message.
            refusal.invoke(battle);
            assertEquals(messages + 1, actor.messages.size(), "restored once");
            actor.setActionResponses(List.of(new ShiftActionResponse(), TACKLE));
            battle.turn();
            // A new turn clears the stored shift choice.
            assertFalse(((FishingChoiceState) actor).fishing$hasShiftChoice(battle), "expires with its turn");
        }
    }

    @Test
    void aBallCapturesTheGroupMemberItHitsAndItsSlotPasses() {
        if (InGame.relaunch()) return;
        try (Play play = new Play(1, MAGIKARP)) {
            PokemonBattle battle = horde(play, 30);
            BattleActor wild = battle.getSide2().getActors()[0];
            PokemonEntity target = play.pokemon().get(1);
            // A ball hitting the middle wild member captures it into the party and marks its
            // battle slot gone, leaving two Pokémon in the world.
            new EmptyPokeBallEntity(play.game.player()).method_7454(new class_3966(target));
            assertTrue(target.method_31481());
            assertTrue(PlayerExtensionsKt.party(play.game.player()).toList().contains(target.getPokemon()));
            assertTrue(wild.getPokemonList().get(1).getGone());
            assertEquals(2, play.pokemon().size());
            battle.turn();
            wild.setActionResponses(List.of(TACKLE, TACKLE, TACKLE));
            // The gone middle slot becomes pass in the wild side's choice line.
            assertEquals(">p2 move tackle, pass, move tackle", battle.showdownMessages.getLast());
        }
    }

    @Test
    void shiftAvailabilityAndAdjacencyFollowTheSlotsState() {
        if (InGame.relaunch()) return;
        try (Play play = new Play(1, MAGIKARP)) {
            PokemonBattle battle = horde(play, 30, 30);
            List<ActiveBattlePokemon> player = battle.getSide1().getActivePokemon();
            List<ActiveBattlePokemon> wild = battle.getSide2().getActivePokemon();
            // Only the first of two player slots may shift, and only when the flag is false; with
            // three actives, no wild slot may shift.
            assertTrue(FishingShiftRules.canShift(player.get(0), false));
            assertFalse(FishingShiftRules.canShift(player.get(0), true));
            assertFalse(FishingShiftRules.canShift(player.get(1), false));
            assertFalse(FishingShiftRules.canShift(wild.get(0), false), "three active");
            // Fainting the second player Pokémon stops the first from shifting and makes that slot
            // unavailable, yet the slot stays adjacent.
            player.get(1).getBattlePokemon().getEffectedPokemon().setCurrentHealth(0);
            assertFalse(FishingShiftRules.canShift(player.get(0), false));
            assertFalse(FishingBattleRules.available(player.get(1)));
            assertTrue(FishingBattleRules.adjacent(wild.get(0)).contains(player.get(1)), "active slots only need a Pokémon");
            // A gone Pokémon is unavailable, and a slot with no Pokémon drops out of adjacency.
            wild.get(2).getBattlePokemon().setGone(true);
            assertFalse(FishingBattleRules.available(wild.get(2)));
            wild.get(1).setBattlePokemon(null);
            assertFalse(FishingBattleRules.adjacent(wild.get(0)).contains(wild.get(1)));
        }
    }
}
