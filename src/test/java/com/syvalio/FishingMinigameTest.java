/*
 * Drives the fishing minigame end to end through the Play harness. A bite sends a Start packet and
 * opens a FishingScreen, the client answers with Input packets, and the server streams State
 * packets and finishes with an End packet. The End result is 1 for a win, 0 for a loss, 2 for a
 * cancel and 3 for an abort. The tests read recorded packets in each direction through play.sent
 * and move time forward with game ticks. They check the bobber, the spawned Pokémon, the screen
 * and its drawing, and how a disconnect or server stop drops a session without an End.
 */
package com.syvalio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.api.spawning.detail.PokemonSpawnAction;
import com.syvalio.client.FishingLayout;
import com.syvalio.client.FishingScreen;
import com.syvalio.network.Packets;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_332;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL11;

class FishingMinigameTest {
    /**
     * A one-species pool, so every bite is a magikarp.
     */
    private static final Map<String, Float> MAGIKARP = Map.of("magikarp", 1F);

    /**
     * Returns the result code of the first End packet sent to the client, and fails if none was
     * sent.
     */
    private static int result(Play play) { return play.sent(play.toClient, Packets.End.class).getFirst().result(); }

    @Test
    void aBiteStartsASessionWithTheRolledEncounterAndFreezesTheBobber() {
        if (InGame.relaunch()) return;
        try (Play play = new Play(3, Map.of("gyarados", 1F))) {
            // A gyarados bite rolls as a hard encounter.
            Packets.Start start = play.bite();
            var bobber = play.bobber();
            assertEquals(FishingDifficulty.HARD.networkId(), start.difficulty());
            assertTrue(FishingSessions.active(bobber));
            // The roll writes its alpha value into the planned spawn's properties before the fight
            // starts.
            assertNotNull(((PokemonSpawnAction) bobber.getPlannedSpawnAction()).getProps().getAlpha(), "the rolled alpha is written");
            // An unfrozen bite would escape within 40 ticks and drop its planned spawn.
            for (int tick = 0; tick < 45; tick++) play.game.tick();
            assertNotNull(bobber.getPlannedSpawnAction());
            // The open screen is bound to the session that the Start packet announced.
            assertEquals(start.session(), ((FishingScreen) play.game.client().field_1755).session());
        }
    }

    @Test
    void aWinReelsInThroughTheRodAndSpawnsThePokemon() {
        if (InGame.relaunch()) return;
        try (Play play = new Play(5, MAGIKARP)) {
            play.bite();
            var bobber = play.bobber();
            // A won reel returns result 1, after which the bobber is removed and the player's
            // field_7513 is cleared.
            assertEquals(1, play.reel().result());
            assertTrue(bobber.method_31481());
            assertNull(play.game.player().field_7513);
            assertEquals("magikarp", play.pokemon().getFirst().getPokemon().getSpecies().name());
            var states = play.sent(play.toClient, Packets.State.class);
            // State packets go out every second tick, so each one's tick is 2 past the one before.
            for (int i = 1; i < states.size(); i++) assertEquals(states.get(i - 1).tick() + 2, states.get(i).tick());
            assertNull(play.game.client().field_1755, "End closes the screen");
        }
    }

    @Test
    void lossCancelAndAbortEndWithTheirResults() {
        if (InGame.relaunch()) return;
        try (Play play = new Play(5, MAGIKARP)) {
            play.bite();
            // With no input the fish escapes within 1000 ticks, giving a loss with nothing
            // spawned.
            play.until(() -> !play.sent(play.toClient, Packets.End.class).isEmpty(), 1000);
            assertEquals(0, result(play));
            assertTrue(play.pokemon().isEmpty());
        }
        try (Play play = new Play(5, MAGIKARP)) {
            play.bite();
            // Pressing and releasing escape cancels the session: exactly one Input with the cancel
            // flag, then result 2 within 5 ticks.
            play.game.client().method_22683().pressKey(GLFW.GLFW_KEY_ESCAPE, true);
            play.game.client().method_22683().pressKey(GLFW.GLFW_KEY_ESCAPE, false);
            play.until(() -> !play.sent(play.toClient, Packets.End.class).isEmpty(), 5);
            assertEquals(2, result(play));
            assertEquals(1, play.sent(play.toServer, Packets.Input.class).stream().filter(Packets.Input::cancel).count());
        }
        try (Play play = new Play(5, MAGIKARP)) {
            play.bite();
            // Swapping the held stack for an empty one aborts the session within 2 ticks.
            play.game.player().setItemInHand(class_1268.field_5808, new class_1799(null, 0));
            play.until(() -> !play.sent(play.toClient, Packets.End.class).isEmpty(), 2);
            assertEquals(3, result(play));
        }
        try (Play play = new Play(5, MAGIKARP)) {
            play.bite();
            // With the screen closed no input arrives, and after 100 idle ticks the session
            // aborts; 110 ticks leave some margin.
            play.game.client().field_1755 = null;
            play.until(() -> !play.sent(play.toClient, Packets.End.class).isEmpty(), 110);
            assertEquals(3, result(play), "idle for 100 ticks");
        }
    }

    @Test
    void inputsForAnotherSessionOrAnOldSequenceAreIgnored() {
        if (InGame.relaunch()) return;
        try (Play play = new Play(5, MAGIKARP)) {
            UUID session = play.bite().session();
            play.game.tick();
            // Inputs for an unknown session, or for this session with the old sequence 0, are
            // dropped, so no End follows.
            ClientPlayNetworking.send(new Packets.Input(UUID.randomUUID(), false, true, 1000));
            ClientPlayNetworking.send(new Packets.Input(session, false, true, 0));
            play.game.tick();
            assertTrue(play.sent(play.toClient, Packets.End.class).isEmpty());
            // A cancel with a newer sequence is accepted and ends the session with result 2 two
            // ticks later.
            ClientPlayNetworking.send(new Packets.Input(session, false, true, 1000));
            play.game.tick();
            play.game.tick();
            assertEquals(2, result(play));
        }
    }

    @Test
    void reelingByHandIsBlockedWhileTheSessionRuns() {
        if (InGame.relaunch()) return;
        try (Play play = new Play(5, MAGIKARP)) {
            play.bite();
            var bobber = play.bobber();
            // Using the rod by hand during a session gives 0 from method_6957 and leaves both the
            // bobber and the spawn in place.
            play.game.useRod();
            assertEquals(0, bobber.method_6957(play.game.player().method_6047()));
            assertFalse(bobber.method_31481());
            assertTrue(play.pokemon().isEmpty());
        }
    }

    @Test
    void theScreenFollowsThePacketsAndSendsTheSpaceKey() {
        if (InGame.relaunch()) return;
        try (Play play = new Play(5, MAGIKARP)) {
            UUID session = play.bite().session();
            // After holding space for two ticks, the latest Input sent must be a press.
            play.hold(true);
            play.game.tick();
            play.game.tick();
            var inputs = play.sent(play.toServer, Packets.Input.class);
            assertTrue(inputs.getLast().pressed());
            play.hold(false);
            for (int tick = 0; tick < 7; tick++) play.game.tick();
            inputs = play.sent(play.toServer, Packets.Input.class);
            assertFalse(inputs.getLast().pressed());
            // A press, a release and at least one heartbeat during the 7 released ticks make four
            // or more Inputs, with each sequence one above the last.
            assertTrue(inputs.size() >= 4, "sent on change and every 3 ticks");
            for (int i = 1; i < inputs.size(); i++) assertEquals(inputs.get(i - 1).sequence() + 1, inputs.get(i).sequence());
            // A new Start replaces the screen without a cancel for the old session.
            var client = play.game.client();
            // A Start for an unknown session arrives while a screen is already open.
            client.method_1562().receive(new Packets.Start(UUID.randomUUID(), 0));
            client.tick();
            assertFalse(((FishingScreen) client.field_1755).session().equals(session));
            play.game.tick();
            // Replacing the screen does not send a cancel for the session it replaced.
            assertTrue(play.sent(play.toServer, Packets.Input.class).stream().noneMatch(Packets.Input::cancel));
        }
    }

    @Test
    void theScreenDrawsTheBarZoneFishProgressAndTextAndRestoresGlState() throws InterruptedException {
        if (InGame.relaunch()) return;
        try (Play play = new Play(5, MAGIKARP)) {
            play.bite();
            play.game.tick();
            // Blend is switched off before drawing, so the check after render shows the screen
            // puts that state back.
            GL11.glDisable(GL11.GL_BLEND);
            class_332 graphics = play.game.client().render();
            assertFalse(GL11.glIsEnabled(GL11.GL_BLEND));
            var draws = graphics.draws;
            assertEquals("syvalio:textures/gui/barra.png", draws.getFirst().what());
            var fish = draws.stream().filter(draw -> draw.what().endsWith("pescado_magikarp.png")).findFirst().orElseThrow();
            Vector3f right = fish.pose().transformDirection(new Vector3f(1, 0, 0));
            // The fish sprite is drawn rotated by 25 degrees: its transformed x axis points at
            // atan2(y, x) = 25°.
            assertEquals(25, Math.toDegrees(Math.atan2(right.y, right.x)), 0.01);
            assertTrue(draws.stream().anyMatch(draw -> draw.color() == 0xFFFFC65A && draw.what().equals("fill")), "progress fill");
            var layout = FishingLayout.fit(854, 480);
            var screen = (FishingScreen) play.game.client().field_1755;
            // One State for this session and one for another session; the test then looks for 50%
            // after the tick.
            play.game.client().method_1562().receive(new Packets.State(screen.session(), 0.5F, 0.5F, 0.5F, 10000));
            play.game.client().method_1562().receive(new Packets.State(UUID.randomUUID(), 0.5F, 0.5F, 0.9F, 10001));
            play.game.client().tick();
            // Shown values ease toward a new state over time, so the render waits 110 ms before
            // looking for 50%.
            Thread.sleep(110);
            assertTrue(play.game.client().render().draws.stream().anyMatch(draw -> draw.what().equals("text 50%")), "eased to the new state");
            // The texts come from the first render, taken before the new state arrived.
            var texts = draws.stream().filter(draw -> draw.what().startsWith("text ")).toList();
            // In order: the difficulty label, 28% progress, the reel hint and the cancel hint,
            // each centred on textCenterX. Their y values come from the layout, with the label 9
            // above labelBottom.
            assertEquals(List.of("text Easy", "text 28%", "text Hold SPACE to reel in", "text ESC to let go"), texts.stream().map(class_332.Draw::what).toList());
            assertEquals(List.of(layout.labelBottom() - 9, layout.percentY(), layout.hintY(), layout.cancelY()), texts.stream().map(class_332.Draw::y1).toList());
            assertTrue(texts.stream().allMatch(text -> text.x1() == Math.round(layout.textCenterX())));
        }
    }

    @Test
    void disconnectAndServerStopDropTheSessionWithoutAnEnd() {
        if (InGame.relaunch()) return;
        try (Play play = new Play(5, MAGIKARP)) {
            play.bite();
            var bobber = play.bobber();
            // A disconnect removes the bobber, closes the screen and stops blockReel from
            // blocking, yet sends no End and no cancel.
            play.game.server().disconnect(play.game.player());
            assertFalse(FishingSessions.blockReel(play.game.player()));
            assertTrue(bobber.method_31481());
            assertNull(play.game.client().field_1755);
            assertTrue(play.sent(play.toClient, Packets.End.class).isEmpty());
            assertTrue(play.sent(play.toServer, Packets.Input.class).stream().noneMatch(Packets.Input::cancel));
        }
        try (Play play = new Play(5, MAGIKARP)) {
            play.bite();
            // A server stop also releases the reel block.
            play.game.server().stop();
            assertFalse(FishingSessions.blockReel(play.game.player()));
        }
    }
}
