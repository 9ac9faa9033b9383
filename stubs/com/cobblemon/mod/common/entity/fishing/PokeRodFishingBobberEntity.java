// Stand-in for Cobblemon's PokeRodFishingBobberEntity: each tick counts down to a bite, which plans its spawn through
// the fishing spawner; the bite lasts hookCountdown ticks. Retrieving it while the bite is on spawns the Pokémon.
package com.cobblemon.mod.common.entity.fishing;

import com.cobblemon.mod.common.api.spawning.SpawnCause;
import com.cobblemon.mod.common.api.spawning.SpawnPool;
import com.cobblemon.mod.common.api.spawning.detail.EntitySpawnResult;
import com.cobblemon.mod.common.api.spawning.detail.SpawnAction;
import com.cobblemon.mod.common.api.spawning.position.SpawnablePosition;
import com.cobblemon.mod.common.api.spawning.spawner.BasicSpawner;

import java.util.List;
import java.util.Map;

import net.minecraft.class_1536;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class PokeRodFishingBobberEntity extends class_1536 {
    public enum TypeCaught { ITEM, POKEMON }

    /** The spawner that fishing plans its spawns with. */
    public static BasicSpawner spawner = new BasicSpawner(new SpawnPool(List.of()), Map.of());
    private final class_1799 rodStack;
    private int waitCountdown;
    private int hookCountdown;
    private boolean caughtFish;
    private TypeCaught typeCaught = TypeCaught.ITEM;
    private SpawnAction<?> plannedSpawnAction;

    public PokeRodFishingBobberEntity(class_3222 owner, class_3218 level, class_1799 rodStack) {
        super(owner, level);
        method_5814(owner.method_19538().field_1352, owner.method_19538().field_1351, owner.method_19538().field_1350 + 4);
        this.rodStack = rodStack;
        waitCountdown = 20 + level.getRandom().nextInt(40);
    }

    public class_1799 getRodStack() { return rodStack; }

    public SpawnAction<?> getPlannedSpawnAction() { return plannedSpawnAction; }

    @Override public void tick() { tickFishingLogic(class_2338.containing(method_19538())); }

    private void tickFishingLogic(class_2338 pos) {
        if (hookCountdown > 0) {
            if (--hookCountdown == 0) {
                caughtFish = false;
                plannedSpawnAction = null;
                waitCountdown = 20 + method_59922().nextInt(40);
            }
        } else if (--waitCountdown <= 0) {
            planSpawn();
            caughtFish = true;
            hookCountdown = 20 + method_59922().nextInt(20);
            typeCaught = plannedSpawnAction == null ? TypeCaught.ITEM : TypeCaught.POKEMON;
        }
    }

    private void planSpawn() {
        var position = new SpawnablePosition(spawner, (class_3218) method_37908(), class_2338.containing(method_19538()));
        plannedSpawnAction = spawner.calculateSpawnActionForPosition(new SpawnCause(spawner, method_6947()), position);
    }

    @Override public int method_6957(class_1799 rod) {
        int result = 0;
        // Only a Pokémon bite gives anything here, so an ITEM bite or a retrieve with no bite
        // yields nothing, where a Minecraft fishing hook rolls its loot table on an item bite.
        if (caughtFish && hookCountdown > 0 && typeCaught == TypeCaught.POKEMON && method_6947() instanceof class_3222 player) {
            result = spawnPokemonFromFishing(player, rod, plannedSpawnAction) ? 1 : 0;
        }
        method_31472();
        return result;
    }

    private boolean spawnPokemonFromFishing(class_3222 player, class_1799 rod, SpawnAction<?> action) {
        if (action == null) return false;
        action.complete();
        return action.getFuture().getNow(null) instanceof EntitySpawnResult result && !result.getEntities().isEmpty();
    }
}
