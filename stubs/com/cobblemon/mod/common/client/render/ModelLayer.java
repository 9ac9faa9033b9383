// Stand-in for Cobblemon's ModelLayer.
package com.cobblemon.mod.common.client.render;

public record ModelLayer(String name) {}
