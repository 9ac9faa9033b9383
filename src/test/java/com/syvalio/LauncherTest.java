/*
 * Checks that the mod starts inside the game class loader with its mixins applied and both entry
 * points run. For each mixin named in syvalio.mixins.json, under "mixins" and "client", it reads
 * the mixin's class tree from the Mixin service, takes the first target of its @Mixin annotation
 * and looks in that target class for a method whose name ends with one of the mixin's fishing$
 * handler names. It then checks the total number of mixins and that each entry point registered
 * its packet receiver.
 */
package com.syvalio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvalio.network.Packets;

import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

import org.junit.jupiter.api.Test;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.service.MixinService;
import org.spongepowered.asm.util.Annotations;

class LauncherTest {
    @Test
    void modLoadsWithEveryMixinAppliedAndBothEntryPointsRun() throws Exception {
        if (InGame.relaunch()) return;
        JsonObject config = JsonParser.parseReader(new InputStreamReader(
                getClass().getClassLoader().getResourceAsStream("syvalio.mixins.json"))).getAsJsonObject();
        int mixins = 0;
        for (String side : new String[] {"mixins", "client"}) {
            for (JsonElement name : config.getAsJsonArray(side)) {
                String mixin = "com.syvalio.mixin." + name.getAsString();
                // The mixin is read as bytecode through the Mixin service rather than loaded as a
                // class.
                ClassNode node = MixinService.getService().getBytecodeProvider().getClassNode(mixin);
                // @Mixin is kept only in the class file, so it is read from the invisible
                // annotations; only the first target is checked.
                List<Type> targets = Annotations.getValue(Annotations.getInvisible(node, Mixin.class), "value");
                // Mixin merges each handler into the target under a name that ends with the handler's own.
                Set<String> handlers = new HashSet<>();
                node.methods.stream().filter(method -> method.name.startsWith("fishing$")).forEach(method -> handlers.add(method.name));
                // false loads the target without running its static initializers.
                Class<?> target = Class.forName(targets.getFirst().getClassName(), false, getClass().getClassLoader());
                assertTrue(Arrays.stream(target.getDeclaredMethods()).anyMatch(method ->
                        handlers.stream().anyMatch(method.getName()::endsWith)), mixin);
                mixins++;
            }
        }
        // Counts both arrays together, so adding or removing a mixin in the config means changing
        // 17.
        assertEquals(17, mixins);
        assertTrue(ServerPlayNetworking.hasReceiver(Packets.Input.TYPE), "main entry point");
        assertTrue(ClientPlayNetworking.hasReceiver(Packets.Start.TYPE), "client entry point");
    }
}
