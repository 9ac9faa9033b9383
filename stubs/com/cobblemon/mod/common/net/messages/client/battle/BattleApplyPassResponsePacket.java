// Stand-in for Cobblemon's BattleApplyPassResponsePacket: fills an expected pass on the client.
package com.cobblemon.mod.common.net.messages.client.battle;

import com.cobblemon.mod.common.api.net.NetworkPacket;

public record BattleApplyPassResponsePacket() implements NetworkPacket<BattleApplyPassResponsePacket> {}
