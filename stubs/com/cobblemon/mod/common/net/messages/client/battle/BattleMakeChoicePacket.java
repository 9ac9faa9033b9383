// Stand-in for Cobblemon's BattleMakeChoicePacket: asks the client to choose its actions.
package com.cobblemon.mod.common.net.messages.client.battle;

import com.cobblemon.mod.common.api.net.NetworkPacket;

public record BattleMakeChoicePacket() implements NetworkPacket<BattleMakeChoicePacket> {}
