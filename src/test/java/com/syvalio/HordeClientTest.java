/*
 * Checks on the client side how horde battles behave: which slots count as adjacent, which shift
 * requests the battle screen accepts, how a capture empties a wild slot and changes the menus, and
 * how alpha eyes and model layers resolve. Each test first calls InGame.relaunch, which reruns the
 * same method in the class loader named "game" and makes the outer call return. The battle helper
 * builds a client battle and makes it the client's current one, so the screens, handlers and later
 * calls of the helper all act on the latest battle built. Tests that need a running game open a
 * Play in try-with-resources, which stops its server on exit.
 */
package com.syvalio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.api.battles.model.actor.ActorType;
import com.cobblemon.mod.common.battles.BattleFormat;
import com.cobblemon.mod.common.battles.BattleTypes;
import com.cobblemon.mod.common.battles.ShiftActionResponse;
import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.client.battle.ActiveClientBattlePokemon;
import com.cobblemon.mod.common.client.battle.ClientBattle;
import com.cobblemon.mod.common.client.battle.ClientBattleActor;
import com.cobblemon.mod.common.client.battle.ClientBattlePokemon;
import com.cobblemon.mod.common.client.battle.ClientBattleSide;
import com.cobblemon.mod.common.client.battle.SingleActionRequest;
import com.cobblemon.mod.common.client.entity.PokemonClientDelegate;
import com.cobblemon.mod.common.client.gui.battle.BattleGUI;
import com.cobblemon.mod.common.client.gui.battle.subscreen.BattleGeneralActionSelection;
import com.cobblemon.mod.common.client.gui.battle.subscreen.BattleTargetSelection;
import com.cobblemon.mod.common.client.net.battle.BattleCaptureEndHandler;
import com.cobblemon.mod.common.client.render.ModelAssetVariation;
import com.cobblemon.mod.common.client.render.ModelLayer;
import com.cobblemon.mod.common.client.render.VaryingRenderableResolver;
import com.cobblemon.mod.common.client.render.models.blockbench.PosableState;
import com.cobblemon.mod.common.client.render.pokemon.AlphaEyeRendererKt;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.net.messages.client.battle.BattleCaptureEndPacket;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;

import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_243;
import net.minecraft.class_2561;

import org.junit.jupiter.api.Test;

class HordeClientTest {
    /** A client battle of two player slots against wild slots with the given HP, shown by the client. */
    private static ClientBattle battle(String type, float... wildHp) {
        // Each side has a single actor. The slot objects built below are not kept here: the tests
        // reach them through slots(), which reads the actor's active list.
        ClientBattleActor player = new ClientBattleActor(ActorType.PLAYER);
        ClientBattleActor wild = new ClientBattleActor(ActorType.WILD);
        // Two player slots with HP 1, so the player side always has two live slots whatever wildHp
        // holds.
        new ActiveClientBattlePokemon(player, new ClientBattlePokemon(1));
        new ActiveClientBattlePokemon(player, new ClientBattlePokemon(1));
        // One wild slot per wildHp value, in order; a 0 gives a slot that the adjacency test
        // expects to be left out, as after a capture.
        for (float hp : wildHp) new ActiveClientBattlePokemon(wild, new ClientBattlePokemon(hp));
        // "singles" takes the predefined type and ignores how many wild HP values were given; any
        // other name builds a type under that name with 1 and the number of wild slots, so
        // battle("fishinghorde3", 1, 1, 0) passes 1 and 3.
        var battleType = type.equals("singles") ? BattleTypes.INSTANCE.getSINGLES()
                : BattleTypes.INSTANCE.makeBattleType(type, class_2561.method_43470(type), 1, wildHp.length);
        ClientBattle battle = new ClientBattle(new BattleFormat("cobblemon", battleType, Set.of(), 9, -1),
                new ClientBattleSide(List.of(player)), new ClientBattleSide(List.of(wild)));
        // Replacing the client's current battle is what makes requests built for an earlier battle
        // stale, which the shift test relies on.
        CobblemonClient.INSTANCE.setBattle(battle);
        return battle;
    }

    private static List<ActiveClientBattlePokemon> slots(ClientBattleSide side) { return side.getActors().getFirst().getActivePokemon(); }

    @Test
    void inAHordeEveryOtherAvailableSlotIsAdjacent() {
        // Outside the game this call has already run the whole test inside it, so the outer run
        // ends here.
        if (InGame.relaunch()) return;
        // Wild HP 1, 1, 0: the third wild slot is empty.
        ClientBattle battle = battle("fishinghorde3", 1, 1, 0);
        List<ActiveClientBattlePokemon> wild = slots(battle.getSide2());
        List<ActiveClientBattlePokemon> player = slots(battle.getSide1());
        // Expected order: the other live wild slot, then both player slots; the first wild slot
        // itself and the empty third one are absent.
        assertEquals(List.of(wild.get(1), player.get(0), player.get(1)), wild.getFirst().getAdjacent());
    }

    @Test
    void theClientRefusesOtherShiftsWithAnActionBarMessage() {
        if (InGame.relaunch()) return;
        // Seed 1 and a species map holding only magikarp go to Main.start; closing the Play
        // releases the space key and stops the server.
        try (Play play = new Play(1, Map.of("magikarp", 1F))) {
            ClientBattle battle = battle("fishinghorde3", 1, 1, 1);
            BattleGUI gui = new BattleGUI();
            var first = new SingleActionRequest(slots(battle.getSide1()).get(0), false);
            // The first slot's unforced request takes the shift, so its response is stored.
            gui.selectAction(first, new ShiftActionResponse());
            assertTrue(first.getResponse() instanceof ShiftActionResponse);
            var second = new SingleActionRequest(slots(battle.getSide1()).get(1), false);
            // The same action from the second slot is refused: no response is stored and a message
            // goes to the action bar.
            gui.selectAction(second, new ShiftActionResponse());
            assertNull(second.getResponse());
            assertEquals("[action bar] Only the first of two active Pokémon can shift", play.game.client().field_1724.messages.getLast());
            // A true second argument builds a forced request; the shift is refused for it too,
            // even from the first slot.
            var forced = new SingleActionRequest(slots(battle.getSide1()).get(0), true);
            gui.selectAction(forced, new ShiftActionResponse());
            assertNull(forced.getResponse());
            // Building a new battle makes it the current one, so the old first request no longer
            // belongs to the battle on screen.
            battle("fishinghorde3", 1, 1, 1);
            gui.selectAction(first, new ShiftActionResponse());
            assertEquals(2, play.game.client().field_1724.messages.size(), "a request of another battle is dropped silently");
        }
    }

    @Test
    void aCapturedSlotEmptiesAndTheMenusOfferCaptureAndOnlyAvailableTargets() {
        if (InGame.relaunch()) return;
        try (Play play = new Play(1, Map.of("magikarp", 1F))) {
            ClientBattle battle = battle("fishinghorde3", 1, 1, 1);
            // "p2b" names side 2's second slot in Showdown's position notation, index 1 of
            // slots(side2); a failed capture leaves its HP at 1.
            BattleCaptureEndHandler.INSTANCE.handle(new BattleCaptureEndPacket("p2b", false), play.game.client());
            assertEquals(1, slots(battle.getSide2()).get(1).getBattlePokemon().getHpValue());
            // A successful capture drops that slot's HP to 0, the same mark the helper uses for an
            // empty slot.
            BattleCaptureEndHandler.INSTANCE.handle(new BattleCaptureEndPacket("p2b", true), play.game.client());
            assertEquals(0, slots(battle.getSide2()).get(1).getBattlePokemon().getHpValue());
            BattleGUI gui = new BattleGUI();
            var request = new SingleActionRequest(slots(battle.getSide1()).getFirst(), false);
            // Tile texts are compared as translation keys; capture sits third, between switch and
            // run, which the click through tiles.get(2) relies on.
            var tiles = new BattleGeneralActionSelection(gui, request).getTiles();
            assertEquals(List.of("cobblemon.battle.ui.fight", "cobblemon.battle.ui.switch", "cobblemon.battle.ui.capture", "cobblemon.battle.ui.run"),
                    tiles.stream().map(tile -> tile.getText().getString()).toList());
            tiles.get(2).getOnClick().invoke();
            assertEquals("bag", gui.actionSelection);
            var targets = new BattleTargetSelection(gui, request).targetTiles;
            // Four targets: both player slots, including the asking one, and the two wild slots
            // left after the capture; the emptied slot is not offered.
            assertEquals(4, targets.size());
            for (var tile : targets) {
                boolean ally = tile.target.isAllied(request.getActivePokemon());
                // The tile's index within its own row: the count of same-side tiles that come
                // before it in targetTiles.
                int index = (int) targets.stream().filter(other -> other.target.isAllied(request.getActivePokemon()) == ally).takeWhile(other -> other != tile).count();
                // Each row is centred and spaced 93 apart: (854 - 186) / 2 = 334 for index 0 and
                // 427 for index 1.
                assertEquals((854 - 93 * 2) / 2F + 93 * index, tile.x);
                // Foes sit at 244 and allies 34 lower, at 278.
                assertEquals(200 + 44 + (ally ? 34 : 0), tile.y);
                assertSame(ally ? BattleTargetSelection.Companion.ArrowDirection.UP : BattleTargetSelection.Companion.ArrowDirection.DOWN, tile.direction);
            }
            // A singles battle with one wild slot replaces the horde; the request still names a
            // slot of the horde battle, and the singles menu keeps four tiles.
            battle("singles", 1);
            assertEquals(4, new BattleGeneralActionSelection(gui, request).getTiles().size(), "singles keep their own capture tile");
        }
    }

    @Test
    void alphaEyesNeedTheirAspectAndLayersResolveToNoneWithoutAnyVariationLayers() {
        if (InGame.relaunch()) return;
        try (Play play = new Play(1, Map.of("magikarp", 1F))) {
            // A gyarados entity in the overworld at (0, 64, 3); the delegate set on it holds the
            // aspects and eye trail the renderer works with.
            PokemonEntity entity = new PokemonEntity(play.game.server().overworld(), new Pokemon(new Species("gyarados"), 30), new class_243(0, 64, 3));
            PokemonClientDelegate delegate = new PokemonClientDelegate();
            entity.setDelegate(delegate);
            // One trail position is seeded so the first render call shows whether it clears the
            // trail.
            delegate.getEyeTrailPositions().add(new class_243(0, 0, 0));
            // Without the alpha_eyes aspect the render call empties the trail.
            AlphaEyeRendererKt.doAlphaEyeRendering(entity, 0, null, null);
            assertTrue(delegate.getEyeTrailPositions().isEmpty());
            delegate.getCurrentAspects().add("alpha_eyes");
            // With the aspect the same call leaves exactly one trail position.
            AlphaEyeRendererKt.doAlphaEyeRendering(entity, 0, null, null);
            assertEquals(1, delegate.getEyeTrailPositions().size());
        }
        // These layer checks run after the Play is closed, against a state with no aspects.
        PosableState state = new PosableState(Set.of());
        // A variation whose layers are null resolves to an empty list, not null.
        assertEquals(List.of(), new VaryingRenderableResolver(List.of(new ModelAssetVariation(Set.of(), null))).getResolvedLayers(state));
        List<ModelLayer> layers = List.of(new ModelLayer("glow"));
        // A variation with its own layers resolves to an equal list.
        assertEquals(layers, new VaryingRenderableResolver(List.of(new ModelAssetVariation(Set.of(), layers))).getResolvedLayers(state));
    }
}
