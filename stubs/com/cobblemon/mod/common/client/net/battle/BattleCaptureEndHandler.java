// Stand-in for Cobblemon's BattleCaptureEndHandler: ends the capture animation, which the stand-in does not have.
package com.cobblemon.mod.common.client.net.battle;

import com.cobblemon.mod.common.net.messages.client.battle.BattleCaptureEndPacket;

import net.minecraft.class_310;

public final class BattleCaptureEndHandler {
    public static final BattleCaptureEndHandler INSTANCE = new BattleCaptureEndHandler();

    public void handle(BattleCaptureEndPacket packet, class_310 client) {}
}
