// Stand-in for Cobblemon's Species: its name.
package com.cobblemon.mod.common.pokemon;

import net.minecraft.class_2960;

public record Species(String name) {
    public class_2960 getResourceIdentifier() { return class_2960.method_60655("cobblemon", name); }
}
