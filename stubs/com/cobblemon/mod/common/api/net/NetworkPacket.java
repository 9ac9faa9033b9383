// Stand-in for Cobblemon's NetworkPacket.
package com.cobblemon.mod.common.api.net;

public interface NetworkPacket<T extends NetworkPacket<T>> {}
