// Stand-in for Cobblemon's BattleCaptureEndPacket: the end of a capture attempt on a battle slot.
package com.cobblemon.mod.common.net.messages.client.battle;

import com.cobblemon.mod.common.api.net.NetworkPacket;

public record BattleCaptureEndPacket(String targetPNX, boolean succeeded) implements NetworkPacket<BattleCaptureEndPacket> {
    public String getTargetPNX() { return targetPNX; }

    public boolean getSucceeded() { return succeeded; }
}
