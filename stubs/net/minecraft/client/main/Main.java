// Stand-in for Minecraft's main class, and the README's example: starts an integrated server and a client with the mod
// loaded, gives the player a Poké Rod with the enchantments named on the command line, casts it at the spawn pool
// named there and plays the fishing session with the real space key of the client window, printing what crosses.
//   Main --species magikarp=60,gyarados=25 [--enchantments sweet_scent,trainer_blessing] [--seed 7]
package net.minecraft.client.main;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.spawning.SpawnPool;
import com.cobblemon.mod.common.api.spawning.detail.PokemonSpawnDetail;
import com.cobblemon.mod.common.api.spawning.detail.SpawnDetail;
import com.cobblemon.mod.common.api.spawning.spawner.BasicSpawner;
import com.cobblemon.mod.common.entity.fishing.PokeRodFishingBobberEntity;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.item.interactive.PokerodItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

import org.lwjgl.glfw.GLFW;

public final class Main {
    public static final PokerodItem POKE_ROD = new PokerodItem(class_2960.method_60655("cobblemon", "poke_rod"));

    public record Game(MinecraftServer server, class_310 client, class_3222 player) {
        /**
         * Ticks the server, then the client, both on the calling thread. Minecraft runs the
         * integrated server on a thread of its own.
         */
        public void tick() {
            server.tick();
            client.tick();
            client.render();
        }

        /** The player uses the rod in its main hand: casts, or reels in. */
        public void useRod() { player.method_6047().method_7909().method_7836(player.method_37908(), player, class_1268.field_5808); }
    }

    /** Starts a server and a client whose joined player holds a Poké Rod with the enchantments; fishing finds the species. */
    public static Game start(long seed, Map<String, Float> species, String... enchantments) {
        List<SpawnDetail> details = new ArrayList<>();
        species.forEach((name, weight) -> details.add(new PokemonSpawnDetail("common", PokemonProperties.parse(name), weight, -1)));
        PokeRodFishingBobberEntity.spawner = new BasicSpawner(new SpawnPool(details), Map.of("common", 1F));
        MinecraftServer server = new MinecraftServer(seed);
        class_310 client = new class_310();
        class_3222 player = server.join(client, new class_243(0, 64, 0));
        class_1799 rod = new class_1799(POKE_ROD);
        for (String enchantment : enchantments) {
            var key = class_5321.method_29179(class_7924.field_41265, class_2960.method_60655("syvalio", enchantment));
            var holder = server.registryAccess().method_30530(class_7924.field_41265).method_40264(key)
                    .orElseThrow(() -> new IllegalArgumentException("Unknown enchantment " + enchantment));
            if (!rod.enchant(holder, 1)) throw new IllegalArgumentException("The rod refused " + enchantment);
        }
        player.setItemInHand(class_1268.field_5808, rod);
        return new Game(server, client, player);
    }

    /**
     * Unlike Minecraft's Main, which parses launch options and opens the game, this one accepts
     * only --species, --enchantments and --seed, and it throws on any other option. It plays one
     * scripted fishing session of at most 2000 ticks, then stops the server. The species list is
     * required, since the loop only ends once a Start, State or End payload has set the state.
     */
    public static void main(String[] args) {
        Map<String, Float> species = new java.util.LinkedHashMap<>();
        String[] enchantments = {};
        long seed = 7;
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--species" -> {
                    for (String entry : args[i + 1].split(",")) species.put(entry.split("=")[0], Float.parseFloat(entry.split("=")[1]));
                }
                case "--enchantments" -> enchantments = args[i + 1].isBlank() ? new String[0] : args[i + 1].split(",");
                case "--seed" -> seed = Long.parseLong(args[i + 1]);
                default -> throw new IllegalArgumentException("Unknown option " + args[i]);
            }
        }
        Game game = start(seed, species, enchantments);
        float[] state = {0.35F, 0.5F};
        boolean[] ended = {false};
        game.client().method_1562().observer = payload -> {
            System.out.println(describe(payload));
            if (payload instanceof com.syvalio.network.Packets.State update) {
                state[0] = update.zone();
                state[1] = update.fish();
            }
            ended[0] |= payload instanceof com.syvalio.network.Packets.End;
        };
        System.out.println("Casting a Poké Rod " + game.player().method_6047() + " at " + species);
        game.useRod();
        boolean holding = false;
        for (int tick = 0; tick < 2000 && !ended[0]; tick++) {
            game.tick();
            // The player holds space while the fish is above the zone's centre.
            boolean hold = game.client().field_1755 != null && state[1] > state[0];
            if (hold != holding) game.client().method_22683().pressKey(GLFW.GLFW_KEY_SPACE, holding = hold);
        }
        if (holding) game.client().method_22683().pressKey(GLFW.GLFW_KEY_SPACE, false);
        for (int tick = 0; tick < 20; tick++) game.tick();
        for (var entity : game.server().overworld().entities()) {
            if (entity instanceof PokemonEntity pokemon) System.out.println("Spawned " + pokemon.getPokemon() + " at " + pokemon.method_19538());
        }
        game.server().stop();
    }

    private static String describe(class_8710 payload) {
        return switch (payload) {
            case com.syvalio.network.Packets.Start start -> "Start " + com.syvalio.FishingDifficulty.fromNetworkId(start.difficulty());
            case com.syvalio.network.Packets.State s ->
                    String.format("State tick %d: zone %.3f fish %.3f progress %.3f", s.tick(), s.zone(), s.fish(), s.progress());
            case com.syvalio.network.Packets.End end -> "End " + List.of("lost", "won", "cancelled", "aborted").get(end.result());
            default -> payload.toString();
        };
    }
}
