// Stand-in for Cobblemon's PokerodItem: use retrieves the player's bobber when one is out, and casts one otherwise.
package com.cobblemon.mod.common.item.interactive;

import com.cobblemon.mod.common.entity.fishing.PokeRodFishingBobberEntity;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1787;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class PokerodItem extends class_1787 {
    public PokerodItem(class_2960 id) { super(id); }

    @Override public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 rod = player.method_5998(hand);
        if (player.field_7513 != null) {
            // The value that retrieve returns is dropped here, while a Minecraft fishing rod
            // damages itself by that amount.
            player.field_7513.method_6957(rod);
        } else if (player instanceof class_3222 serverPlayer) {
            level.addFreshEntity(new PokeRodFishingBobberEntity(serverPlayer, (class_3218) level, rod));
        }
        return class_1271.success(rod);
    }
}
