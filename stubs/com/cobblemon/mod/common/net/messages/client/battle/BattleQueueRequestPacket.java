// Stand-in for Cobblemon's BattleQueueRequestPacket: hands the client its request.
package com.cobblemon.mod.common.net.messages.client.battle;

import com.cobblemon.mod.common.api.net.NetworkPacket;
import com.cobblemon.mod.common.battles.ShowdownActionRequest;

public record BattleQueueRequestPacket(ShowdownActionRequest request) implements NetworkPacket<BattleQueueRequestPacket> {}
