/*
 * Turns a single fished Pokemon spawn into a three-member horde battle. prepare adjusts the hooked
 * entity and, when the encounter asks for more than one fish, queues a Staging record. tick spawns
 * companions a few ticks apart and then moves the finished group into PENDING for a limited time.
 * forceBattle either records a battle request while staging is still running or starts the horde
 * battle from a pending group. State is shared through two static maps keyed by the lead entity's
 * UUID plus a queue, and cancel, disconnect and clear unwind staging by discarding companions and,
 * when asked, falling back to a single battle with the lead.
 */
package com.syvalio;

import com.cobblemon.mod.common.api.net.NetworkPacket;
import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.spawning.detail.EntitySpawnResult;
import com.cobblemon.mod.common.api.spawning.detail.PokemonSpawnAction;
import com.cobblemon.mod.common.api.spawning.detail.SpawnAction;
import com.cobblemon.mod.common.battles.BattleFormat;
import com.cobblemon.mod.common.battles.BattleRegistry;
import com.cobblemon.mod.common.battles.BattleSide;
import com.cobblemon.mod.common.battles.BattleType;
import com.cobblemon.mod.common.battles.BattleTypes;
import com.cobblemon.mod.common.battles.SuccessfulBattleStart;
import com.cobblemon.mod.common.battles.actor.PlayerBattleActor;
import com.cobblemon.mod.common.battles.actor.PokemonBattleActor;
import com.cobblemon.mod.common.battles.ai.RandomBattleAI;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.net.messages.client.battle.BattleEndPacket;
import com.cobblemon.mod.common.util.PlayerExtensionsKt;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import kotlin.Pair;
import kotlin.Unit;

import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class FishingGroups {
    /**
     * Returns false unless the action is a Pokemon spawn whose future has already completed with
     * exactly one PokemonEntity; getNow(null) never waits, so a spawn still in flight is also
     * rejected. On success the entity's alpha flag is forced to match the encounter, and shininess
     * can be added but is never removed.
     */
    public static boolean prepare(class_3222 player, SpawnAction<?> action,
                                  FishingEncounter encounter) {
        if (!(action instanceof PokemonSpawnAction spawn)) return false;
        EntitySpawnResult result = spawn.getFuture().getNow(null);
        if (result == null || result.getEntities().size() != 1
                || !(result.getEntities().getFirst() instanceof PokemonEntity entity)) return false;
        if (entity.getPokemon().isAlpha() != encounter.alpha()) {
            entity.getPokemon().setAlpha(encounter.alpha());
        }
        if (encounter.shinyGuaranteed() && !entity.getPokemon().getShiny()) {
            entity.getPokemon().setShiny(true);
        }
        // Only multi-fish encounters are staged; the lead is registered in STAGING for lookups by
        // UUID and queued in SPAWNS for tick to grow it.
        if (encounter.count() > 1) {
            Staging staging = new Staging(player, spawn, entity);
            STAGING.put(entity.method_5667(), staging);
            SPAWNS.addLast(staging);
        }
        return true;
    }

    /**
     * Returns true when a battle request is recorded or a horde battle starts, false when the
     * group exists but cannot fight now (the player is told), and null when the entity is neither
     * staging nor pending for this player.
     */
    public static Boolean forceBattle(PokemonEntity entity, class_3222 player) {
        Staging staging = STAGING.get(entity.method_5667());
        // While companions are still spawning, the request is only remembered; tick calls back
        // here once the group is complete, or cancel starts a lone battle if staging ends early.
        if (staging != null && staging.player.method_5667().equals(player.method_5667())) {
            staging.battleRequested = true;
            return true;
        }
        Pending pending = PENDING.get(entity.method_5667());
        if (pending == null || !pending.player.equals(player.method_5667())) return null;
        // The pending entry is consumed before any checks, so a failed attempt cannot be retried
        // against the same group.
        PENDING.remove(entity.method_5667());
        var team = new ArrayList<>(PlayerExtensionsKt.party(player).toBattleTeam());
        // Fainted Pokemon go last so a healthy one leads
        team.sort(Comparator.comparing(p -> p.getHealth() <= 0));
        // Because fainted members were sorted last, a fainted leader means the whole party is
        // fainted. The battle is also refused if the player is already in a battle, any party
        // entity is busy, or any group member is gone or already tied to a battle.
        if (team.isEmpty() || team.getFirst().getHealth() <= 0
                || BattleRegistry.getBattleByParticipatingPlayer(player) != null
                || team.stream().anyMatch(p -> p.getEntity() != null && p.getEntity().isBusy())
                || pending.members.stream().anyMatch(e -> e.method_31481() || e.getBattleId() != null)) {
            player.method_43496(class_2561.method_43471("syvalio.group.unavailable"));
            return false;
        }
        PlayerBattleActor playerActor = new PlayerBattleActor(player.method_5667(), team);
        playerActor.setBattleTheme(entity.getBattleTheme());
        GroupActor group = new GroupActor(pending.members);
        var rules = new HashSet<>(BattleFormat.Companion.getGEN_9_SINGLES().getRuleSet());
        if (entity.getPokemon().isAlpha()) rules.add("Wild Alpha");
        // The type id and the wild side's slot count both come from the group size, e.g. three
        // members give "fishinghorde3" with one player slot against three wild slots.
        BattleType type = BattleTypes.INSTANCE.makeBattleType("fishinghorde" + pending.members.size(),
                class_2561.method_43471("syvalio.battle.horde"), 1, pending.members.size());
        var start = BattleRegistry.startBattle(new BattleFormat("cobblemon", type, rules, 9, -1),
                new BattleSide(playerActor), new BattleSide(group), true);
        if (!(start instanceof SuccessfulBattleStart success)) {
            player.method_43496(class_2561.method_43471("syvalio.group.unavailable"));
            return false;
        }
        FishingBattleRules.prepareSlots(success.getBattle());
        // Clears each member's battle id when the battle ends, alongside the clearing done by
        // GroupActor.sendUpdate.
        success.getBattle().getOnEndHandlers().add(ended -> {
            pending.members.forEach(e -> e.setBattleId(null));
            return Unit.INSTANCE;
        });
        return true;
    }

    /**
     * Per-group spawning state owned by the tick queue; index 0 of members is always the fished
     * lead and companions are appended after it, up to three in total.
     */
    private static final class Staging {
        final class_3222 player;
        final PokemonSpawnAction original;
        final List<PokemonEntity> members = new ArrayList<>(3);
        final long deadline;
        long nextSpawn;
        boolean battleRequested;

        /**
         * With the lead's world time at t, the first companion is due at t+4 and the staging must
         * finish by t+64, after which tick cancels it.
         */
        Staging(class_3222 player, PokemonSpawnAction original, PokemonEntity first) {
            this.player = player;
            this.original = original;
            members.add(first);
            this.nextSpawn = first.method_37908().method_8510() + COMPANION_INTERVAL_TICKS;
            this.deadline = nextSpawn + 60L;
        }

        PokemonEntity first() { return members.getFirst(); }
    }

    /**
     * A completed group waiting for its player to start the battle; expires holds the world time
     * after which tick drops it.
     */
    private record Pending(UUID player, List<PokemonEntity> members, long expires) {}

    /**
     * Presents every group member as one wild battle actor; the lead supplies the actor UUID and
     * the others are wrapped and attached to this actor so they fill the extra slots.
     */
    private static final class GroupActor extends PokemonBattleActor {
        private final List<PokemonEntity> members;
        private final Pair<class_3218, class_243> origin;
        private Pair<class_3218, class_243> cachedPosition;

        GroupActor(List<PokemonEntity> members) {
            super(members.getFirst().getPokemon().getUuid(), wrap(members.getFirst()),
                    32, new RandomBattleAI());
            this.members = members;
            this.origin = new Pair<>((class_3218) members.getFirst().method_37908(), members.getFirst().method_19538());
            this.cachedPosition = origin;
            for (int i = 1; i < members.size(); i++) {
                var battle = wrap(members.get(i));
                battle.setActor(this);
                getPokemonList().add(battle);
            }
        }

        /**
         * Returns the first member still present, wild and above zero health, so the actor's
         * entity follows whichever member is still standing; null once all are down.
         */
        @Override
        public PokemonEntity getEntity() {
            for (int i = 0; i < members.size(); i++) {
                PokemonEntity entity = members.get(i);
                if (!entity.method_31481() && entity.getPokemon().isWild()
                        && entity.getPokemon().getCurrentHealth() > 0) return entity;
            }
            return null;
        }

        /**
         * Falls back to the lead's starting world and position when no member qualifies. The
         * cached pair is reused only when world and position are the very same objects, otherwise
         * a new pair replaces it.
         */
        public Pair<class_3218, class_243> getWorldAndPosition() {
            PokemonEntity current = getEntity();
            if (current == null) return origin;
            class_3218 world = (class_3218) current.method_37908();
            var position = current.method_19538();
            if (cachedPosition.getFirst() == world && cachedPosition.getSecond() == position) return cachedPosition;
            cachedPosition = new Pair<>(world, position);
            return cachedPosition;
        }

        /**
         * On the end packet, surviving wild members are healed and the battle id of every member
         * is cleared so they are no longer tied to the finished battle.
         */
        @Override
        public void sendUpdate(NetworkPacket<?> packet) {
            super.sendUpdate(packet);
            if (packet instanceof BattleEndPacket) {
                members.forEach(entity -> {
                    if (!entity.method_31481() && entity.getPokemon().isWild()
                            && entity.getPokemon().getCurrentHealth() > 0) entity.getPokemon().heal();
                    entity.setBattleId(null);
                });
            }
        }
    }

    /**
     * The same Pokemon object is passed as both the original and the effected Pokemon, with empty
     * lists for the remaining arguments.
     */
    private static BattlePokemon wrap(PokemonEntity entity) {
        return new BattlePokemon(entity.getPokemon(), entity.getPokemon(), List.of(), List.of());
    }

    /**
     * battleRequested is cleared before cancel so a leaving player's stagings only discard
     * companions and never start a battle; cancel removes them from STAGING, and the lines after
     * the loop drop them from the queue and the pending map.
     */
    public static void disconnect(UUID playerId) {
        for (Staging staging : SPAWNS) {
            if (staging.player.method_5667().equals(playerId)) {
                staging.battleRequested = false;
                cancel(staging);
            }
        }
        SPAWNS.removeIf(staging -> staging.player.method_5667().equals(playerId));
        PENDING.values().removeIf(pending -> pending.player.equals(playerId));
    }

    /**
     * Same unwinding as disconnect but for every player, then empties all three collections.
     */
    public static void clear() {
        for (Staging staging : SPAWNS) { staging.battleRequested = false; cancel(staging); }
        SPAWNS.clear(); STAGING.clear(); PENDING.clear();
    }

    /**
     * Each call visits every queued staging once: the loop runs for the queue size captured at
     * entry, taking from the front and re-adding to the back only stagings that stay alive. At
     * most one companion is spawned per call across all stagings, so when two groups are due
     * together the second waits a tick.
     */
    public static void tick() {
        boolean spawned = false;
        for (int i = SPAWNS.size(); i > 0; i--) {
            Staging staging = SPAWNS.removeFirst();
            PokemonEntity lead = staging.first();
            // Skips queue entries that are no longer the registered staging for their lead, such
            // as ones already removed by cancel; they are simply not re-queued.
            if (STAGING.get(lead.method_5667()) != staging) continue;
            long now = lead.method_37908().method_8510();
            // Staging ends if the lead is gone, no longer wild or already in battle, if the player
            // is removed, dead or in another world, or once the deadline has passed.
            if (lead.method_31481() || !lead.getPokemon().isWild() || lead.getBattleId() != null
                    || staging.player.method_31481() || !staging.player.method_5805()
                    || staging.player.method_37908() != lead.method_37908() || now > staging.deadline) {
                cancel(staging);
            } else if (now < staging.nextSpawn) {
                SPAWNS.addLast(staging);
            } else if (staging.members.size() == 3) {
                STAGING.remove(lead.method_5667());
                PENDING.put(lead.method_5667(), new Pending(staging.player.method_5667(),
                        List.copyOf(staging.members), now + 200L));
                if (staging.battleRequested) forceBattle(lead, staging.player);
            } else if (!spawned) {
                spawned = true;
                try {
                    addMember(staging);
                    // After a companion the next is due in four ticks; once the third member
                    // exists the group completes one tick later. Example: lead at t, companions at
                    // t+4 and t+8, pending at t+9.
                    if (staging.members.size() < 3) {
                        staging.nextSpawn = now + COMPANION_INTERVAL_TICKS;
                        SPAWNS.addLast(staging);
                    } else {
                        staging.nextSpawn = now + 1;
                        SPAWNS.addLast(staging);
                    }
                } catch (RuntimeException error) {
                    // Preserve the original encounter.
                    cancel(staging);
                    LOG.warn("Fishing companions could not be spawned; the original encounter remains", error);
                }
            } else {
                SPAWNS.addLast(staging);
            }
        }
        // Pending groups are dropped once their lead is removed or the world time passes their
        // expiry.
        if (!PENDING.isEmpty()) {
            PENDING.values().removeIf(pending -> pending.members.getFirst().method_31481()
                    || pending.members.getFirst().method_37908().method_8510() > pending.expires);
        }
    }

    /**
     * Rebuilds the original spawn with copied properties and alpha turned off, so companions share
     * its position, bucket, detail, drops and level range. The companion is added to members
     * before the species check so that, when the check throws, cancel in tick still discards it.
     */
    private static void addMember(Staging staging) {
        PokemonSpawnAction source = staging.original;
        PokemonProperties properties = source.getProps().copy();
        properties.setAlpha(false);
        PokemonSpawnAction spawn = new PokemonSpawnAction(source.getSpawnablePosition(),
                source.getBucket(), source.getDetail(), properties,
                source.getHeldItem() == null ? null : source.getHeldItem().method_7972(),
                source.getDrops(), source.getLevelRange());
        // Complete the spawn directly so its result is available right away.
        spawn.complete();
        EntitySpawnResult result = spawn.getFuture().getNow(null);
        if (result == null || result.getEntities().size() != 1
                || !(result.getEntities().getFirst() instanceof PokemonEntity entity)) {
            throw new IllegalStateException("Group spawn canceled");
        } else {
            staging.members.add(entity);
            if (!entity.getPokemon().getSpecies().getResourceIdentifier()
                    .equals(staging.first().getPokemon().getSpecies().getResourceIdentifier())) {
                throw new IllegalStateException("Group species changed by spawn event");
            }
            if (entity.getPokemon().isAlpha()) entity.getPokemon().setAlpha(false);
            // The first companion (members size 2) goes to z+√3 and the second to z−√3, both one
            // block back on x, which puts each exactly 2 blocks from the lead since 1 + 3 = 4.
            double offset = staging.members.size() == 2 ? Math.sqrt(3.0) : -Math.sqrt(3.0);
            class_243 position = staging.first().method_19538();
            entity.method_5814(position.field_1352 - 1, position.field_1351, position.field_1350 + offset);
        }
    }

    /**
     * Removes the staging from STAGING and discards companions still present, wild and not in
     * battle; the lead at index 0 is never removed here.
     */
    private static void cancel(Staging staging) {
        STAGING.remove(staging.first().method_5667());
        for (int i = 1; i < staging.members.size(); i++) {
            var companion = staging.members.get(i);
            if (!companion.method_31481() && companion.getPokemon().isWild() && companion.getBattleId() == null) {
                companion.method_31472();
            }
        }
        // If the player had asked to battle and both sides are still valid, the request falls back
        // to an ordinary battle with the lead alone.
        if (staging.battleRequested && !staging.first().method_31481() && staging.player.method_5805()
                && !staging.player.method_31481() && staging.player.method_37908() == staging.first().method_37908()
                && staging.first().getPokemon().isWild() && staging.first().getBattleId() == null) {
            staging.first().forceBattle(staging.player);
        }
    }

    private static final Map<UUID, Pending> PENDING = new HashMap<>();
    /**
     * A staging counts as live only while its lead maps to it here, which tick checks before
     * processing a queue entry.
     */
    private static final Map<UUID, Staging> STAGING = new HashMap<>();
    private static final Deque<Staging> SPAWNS = new ArrayDeque<>();
    private static final int COMPANION_INTERVAL_TICKS = 4;
    private static final Logger LOG = LoggerFactory.getLogger("syvalio");
}
