/*
 * Pure-logic checks that run without the game. They cover the seeded FishingModel,
 * FishingDifficulty network ids and gains, species lookup, FishingEncounter rolls, the client
 * input heartbeat, screen layout, and a codec round trip for each packet. The statistical checks
 * use fixed Random seeds, so their counts repeat from run to run.
 */
package com.syvalio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syvalio.client.FishingInputHeartbeat;
import com.syvalio.client.FishingLayout;
import com.syvalio.network.Packets;

import java.util.Random;
import java.util.UUID;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import org.junit.jupiter.api.Test;

class FishingRulesTest {
    @Test
    void theModelIsSeededKeepsTheZoneInsideAndSettlesItsOutcome() {
        // Two models with the same seed and difficulty must stay in step when they get the same
        // inputs.
        FishingModel first = new FishingModel(42, FishingDifficulty.HARD);
        FishingModel second = new FishingModel(42, FishingDifficulty.HARD);
        while (first.outcome() == FishingModel.Outcome.PLAYING) {
            // Reels whenever the fish is above the zone, a simple policy that still plays the game
            // through to an outcome.
            boolean reel = first.fish() > first.zone();
            assertEquals(first.tick(reel), second.tick(reel));
            assertEquals(first.zone(), second.zone());
            // The zone centre stays at least half a zone from each end, so the zone never leaves
            // the bar.
            assertTrue(first.zone() >= first.zoneSize() / 2 && first.zone() <= 1 - first.zoneSize() / 2);
        }
        FishingModel.Outcome outcome = first.outcome();
        // Once settled, a model keeps its outcome on further ticks, and its progress reads 1 after
        // a win and 0 after a loss.
        assertEquals(outcome, first.tick(true));
        assertEquals(outcome == FishingModel.Outcome.WON ? 1F : 0F, first.progress());
        FishingModel idle = new FishingModel(1);
        while (idle.tick(false) == FishingModel.Outcome.PLAYING) assertTrue(idle.ticks() < FishingModel.MAX_TICKS);
        assertEquals(FishingModel.Outcome.LOST, idle.outcome());
    }

    @Test
    void difficultiesTravelByNetworkIdAndScaleTheBaseGain() {
        for (FishingDifficulty difficulty : FishingDifficulty.values()) {
            assertEquals(difficulty, FishingDifficulty.fromNetworkId(difficulty.networkId()));
        }
        // An unknown id such as 9 falls back to intermediate.
        assertEquals(FishingDifficulty.INTERMEDIATE, FishingDifficulty.fromNetworkId(9));
        // Easy multiplies the base gain of 0.0055 by 3.1625, which gives about 0.01739.
        assertEquals(0.0055F * 3.1625F, FishingDifficulty.EASY.progressGain(), 1e-7);
    }

    @Test
    void speciesNamesAreReducedToTheirIdBeforeTheLookup() {
        // The namespace, the case and anything after the first space are dropped, so
        // "cobblemon:Magikarp shiny=yes" reads as magikarp.
        assertEquals(FishingDifficulty.EASY, FishingSpecies.forSpecies("cobblemon:Magikarp shiny=yes"));
        // A leading space is trimmed before the cut.
        assertEquals(FishingDifficulty.EASY, FishingSpecies.forSpecies(" magikarp a:b"));
        assertEquals(FishingDifficulty.HARD, FishingSpecies.forSpecies("GYARADOS"));
        // Unlisted species and null both default to intermediate.
        assertEquals(FishingDifficulty.INTERMEDIATE, FishingSpecies.forSpecies("pikachu"));
        assertEquals(FishingDifficulty.INTERMEDIATE, FishingSpecies.forSpecies(null));
    }

    @Test
    void encountersRollExtremeFirstThenGroupsAndAlphas() {
        // A group must be three, an alpha is allowed only for a group, and an extreme encounter
        // cannot be a group.
        assertThrows(IllegalArgumentException.class, () -> new FishingEncounter(FishingDifficulty.EASY, 2, false));
        assertThrows(IllegalArgumentException.class, () -> new FishingEncounter(FishingDifficulty.EASY, 1, true));
        assertThrows(IllegalArgumentException.class, () -> new FishingEncounter(FishingDifficulty.EXTREME, 3, false));
        Random random = new Random(7);
        int extreme = 0;
        int groups = 0;
        int alphas = 0;
        for (int roll = 0; roll < 20000; roll++) {
            FishingEncounter encounter = FishingEncounter.roll(random, FishingDifficulty.EASY);
            if (encounter.difficulty() == FishingDifficulty.EXTREME) {
                extreme++;
                assertTrue(encounter.shinyGuaranteed());
            }
            if (encounter.count() == 3) groups++;
            if (encounter.alpha()) alphas++;
        }
        // Extreme rolls come first at 1% and always guarantee a shiny. Groups take 5% of the other
        // 99%, and 15% of groups are alpha.
        assertEquals(0.01, extreme / 20000.0, 0.003);
        assertEquals(0.99 * 0.05, groups / 20000.0, 0.006);
        assertEquals(0.15, alphas / (double) groups, 0.05);
    }

    @Test
    void theHeartbeatSendsFirstOnChangeAndEveryThreeTicks() {
        FishingInputHeartbeat heartbeat = new FishingInputHeartbeat();
        // The first call sends, an unchanged value 2 ticks later does not, a change sends at once,
        // and an unchanged value 3 ticks after that sends again.
        assertTrue(heartbeat.shouldSend(false, 10));
        assertFalse(heartbeat.shouldSend(false, 12));
        assertTrue(heartbeat.shouldSend(true, 12));
        assertTrue(heartbeat.shouldSend(true, 15));
    }

    @Test
    void theLayoutFitsTheBarAndKeepsRoomForTheTextBelow() {
        FishingLayout layout = FishingLayout.fit(854, 480);
        assertEquals(304F / 2048 * FishingLayout.UI_SCALE, layout.scale(), 1e-6);
        assertEquals(1018F, layout.centerY(0.5F));
        float barBottom = layout.y() + FishingLayout.BAR_HEIGHT * layout.scale();
        // The percent text sits on the bar and both hints fall below its scaled bottom, in order.
        // The cancel line plus 9 units of text still fits within a height of 480.
        assertTrue(layout.percentY() < barBottom && barBottom < layout.hintY() && layout.hintY() < layout.cancelY());
        assertTrue(layout.cancelY() + 9 <= 480);
        FishingLayout narrow = FishingLayout.fit(60, 480);
        // On a screen 60 wide the bar's x is held at 0 or more.
        assertTrue(narrow.x() >= 0, "the left bound wins on narrow screens");
    }

    /**
     * Encodes into a fresh buffer and decodes it back, requiring every byte to be read.
     */
    private static <T extends class_8710> T roundTrip(T payload, class_9139<class_9129, T> codec) {
        class_9129 buffer = new class_9129();
        codec.encode(buffer, payload);
        T decoded = codec.decode(buffer);
        assertEquals(0, buffer.readableBytes());
        return decoded;
    }

    @Test
    void everyPacketDecodesToWhatWasEncoded() {
        UUID id = UUID.randomUUID();
        assertEquals(new Packets.Start(id, 3), roundTrip(new Packets.Start(id, 3), Packets.Start.CODEC));
        assertEquals(new Packets.End(id, 2), roundTrip(new Packets.End(id, 2), Packets.End.CODEC));
        Packets.Input input = new Packets.Input(id, true, false, 300);
        assertEquals(input, roundTrip(input, Packets.Input.CODEC));
        Packets.State state = new Packets.State(id, 0.25F, 0.5F, 0.75F, 1234);
        assertEquals(state, roundTrip(state, Packets.State.CODEC));
        // A buffer with only a UUID is too short for a State, so decoding runs past its end.
        class_9129 truncated = new class_9129();
        truncated.method_10797(id);
        assertThrows(IndexOutOfBoundsException.class, () -> Packets.State.CODEC.decode(truncated));
    }
}
