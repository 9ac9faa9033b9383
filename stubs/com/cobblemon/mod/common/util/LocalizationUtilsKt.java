// Stand-in for Cobblemon's localization helpers.
package com.cobblemon.mod.common.util;

import net.minecraft.class_2561;
import net.minecraft.class_5250;

public final class LocalizationUtilsKt {
    /**
     * Ignores args; Cobblemon's version fills them in.
     */
    public static class_5250 battleLang(String key, Object... args) { return class_2561.method_43471("cobblemon.battle." + key); }
}
