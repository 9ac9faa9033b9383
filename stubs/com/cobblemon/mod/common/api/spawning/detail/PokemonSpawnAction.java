// Stand-in for Cobblemon's PokemonSpawnAction: completing it adds a PokemonEntity made from its properties at its
// position.
package com.cobblemon.mod.common.api.spawning.detail;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.spawning.position.SpawnablePosition;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.List;

import kotlin.ranges.IntRange;

import net.minecraft.class_1799;

public final class PokemonSpawnAction extends SpawnAction<EntitySpawnResult> {
    private PokemonProperties props;
    private final class_1799 heldItem;
    private final Object drops;
    private final IntRange levelRange;

    public PokemonSpawnAction(SpawnablePosition position, String bucket, PokemonSpawnDetail detail, PokemonProperties props,
                              class_1799 heldItem, Object drops, IntRange levelRange) {
        super(position, bucket, detail);
        this.props = props;
        this.heldItem = heldItem;
        this.drops = drops;
        this.levelRange = levelRange;
    }

    @Override public PokemonSpawnDetail getDetail() { return (PokemonSpawnDetail) super.getDetail(); }

    public PokemonProperties getProps() { return props; }

    public void updatePokemon(PokemonProperties props) { this.props = props; }

    public class_1799 getHeldItem() { return heldItem; }

    public Object getDrops() { return drops; }

    public IntRange getLevelRange() { return levelRange; }

    @Override protected EntitySpawnResult run() {
        var level = getSpawnablePosition().getWorld();
        PokemonProperties planned = props.copy();
        if (levelRange != null) planned.setLevel(levelRange.getFirst() + level.getRandom().nextInt(levelRange.getLast() - levelRange.getFirst() + 1));
        // The held item and drops are stored but never used here, unlike Cobblemon, whose spawn
        // action gives the new Pokémon its held item and the entity its drops.
        PokemonEntity entity = new PokemonEntity(level, planned.create(), getSpawnablePosition().getPosition().center());
        level.addFreshEntity(entity);
        return new EntitySpawnResult(List.of(entity));
    }
}
