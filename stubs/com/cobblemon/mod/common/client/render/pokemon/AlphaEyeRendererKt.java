// Stand-in for Cobblemon's alpha eye renderer: draws nothing, but adds the entity's position to its eye trail.
package com.cobblemon.mod.common.client.render.pokemon;

import com.cobblemon.mod.common.client.entity.PokemonClientDelegate;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import net.minecraft.class_4587;
import net.minecraft.class_4597;

public final class AlphaEyeRendererKt {
    public static void doAlphaEyeRendering(PokemonEntity entity, float partialTicks, class_4587 poseStack, class_4597 buffers) {
        if (entity.getDelegate() instanceof PokemonClientDelegate delegate) delegate.getEyeTrailPositions().add(entity.method_19538());
    }
}
