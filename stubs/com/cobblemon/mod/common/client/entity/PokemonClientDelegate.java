// Stand-in for Cobblemon's PokemonClientDelegate: the aspects a client entity renders with, and its eye trail.
package com.cobblemon.mod.common.client.entity;

import com.cobblemon.mod.common.entity.pokemon.PokemonSideDelegate;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_243;

public final class PokemonClientDelegate implements PokemonSideDelegate {
    private final Set<String> currentAspects = new HashSet<>();
    private final List<class_243> eyeTrailPositions = new ArrayList<>();

    public Set<String> getCurrentAspects() { return currentAspects; }

    public List<class_243> getEyeTrailPositions() { return eyeTrailPositions; }
}
