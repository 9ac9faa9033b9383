// Stand-in for Cobblemon's PosableState: the aspects a model is posed with.
package com.cobblemon.mod.common.client.render.models.blockbench;

import java.util.Set;

public record PosableState(Set<String> aspects) {}
