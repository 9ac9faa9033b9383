// Stand-in for Cobblemon's ShowdownMoveset: the moves Showdown offers one slot.
package com.cobblemon.mod.common.battles;

public final class ShowdownMoveset {}
