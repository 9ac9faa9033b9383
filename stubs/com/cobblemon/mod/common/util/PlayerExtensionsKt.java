// Stand-in for Cobblemon's player extensions: each player's party, kept by UUID.
package com.cobblemon.mod.common.util;

import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_3222;

public final class PlayerExtensionsKt {
    private static final Map<UUID, PlayerPartyStore> PARTIES = new HashMap<>();

    public static PlayerPartyStore party(class_3222 player) {
        return PARTIES.computeIfAbsent(player.method_5667(), id -> new PlayerPartyStore());
    }
}
