// Stand-in for Cobblemon's BattleEndPacket: tells a side that the battle ended.
package com.cobblemon.mod.common.net.messages.client.battle;

import com.cobblemon.mod.common.api.net.NetworkPacket;

public record BattleEndPacket() implements NetworkPacket<BattleEndPacket> {}
