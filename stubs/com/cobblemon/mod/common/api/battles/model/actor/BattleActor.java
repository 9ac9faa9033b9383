// Stand-in for Cobblemon's BattleActor: one participant with its Pokémon, active slots, current request and chosen
// responses. Once every active slot has a valid response, they are written for Showdown slot by slot.
package com.cobblemon.mod.common.api.battles.model.actor;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.net.NetworkPacket;
import com.cobblemon.mod.common.battles.ActiveBattlePokemon;
import com.cobblemon.mod.common.battles.BattleSide;
import com.cobblemon.mod.common.battles.PassActionResponse;
import com.cobblemon.mod.common.battles.ShowdownActionRequest;
import com.cobblemon.mod.common.battles.ShowdownActionResponse;
import com.cobblemon.mod.common.battles.ShowdownMoveset;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.net.messages.client.battle.BattleMakeChoicePacket;
import com.cobblemon.mod.common.net.messages.client.battle.BattleQueueRequestPacket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_243;
import net.minecraft.class_2561;

public abstract class BattleActor {
    private final UUID uuid;
    private final List<BattlePokemon> pokemonList;
    private PokemonBattle battle;
    private BattleSide side;
    private String showdownId;
    private class_243 initialPos;
    private final List<ActiveBattlePokemon> activePokemon = new ArrayList<>();
    private ShowdownActionRequest request;
    private final List<ShowdownActionResponse> responses = new ArrayList<>();
    private final List<ShowdownActionResponse> expectingPassActions = new ArrayList<>();
    private boolean mustChoose;
    public final List<NetworkPacket<?>> updates = new ArrayList<>();
    public final List<class_2561> messages = new ArrayList<>();

    protected BattleActor(UUID uuid, List<BattlePokemon> pokemonList) {
        this.uuid = uuid;
        this.pokemonList = pokemonList;
        for (BattlePokemon pokemon : pokemonList) pokemon.setActor(this);
    }

    public abstract ActorType getType();

    /** Joins the battle: the first Pokémon fill the slots, their entities get the battle's id. */
    public void join(PokemonBattle battle, String showdownId, int slots) {
        this.battle = battle;
        this.showdownId = showdownId;
        if (this instanceof EntityBackedBattleActor<?> backed && backed.getWorldAndPosition() != null) {
            initialPos = backed.getWorldAndPosition().getSecond();
        }
        for (int slot = 0; slot < slots; slot++) {
            BattlePokemon pokemon = slot < pokemonList.size() ? pokemonList.get(slot) : null;
            activePokemon.add(new ActiveBattlePokemon(this, pokemon));
            if (pokemon != null && pokemon.getEntity() != null) pokemon.getEntity().setBattleId(battle.getBattleId());
        }
    }

    public UUID getUuid() { return uuid; }

    public List<BattlePokemon> getPokemonList() { return pokemonList; }

    public PokemonBattle getBattle() { return battle; }

    public BattleSide getSide() { return side; }

    public void setSide(BattleSide side) { this.side = side; }

    public String getShowdownId() { return showdownId; }

    public class_243 getInitialPos() { return initialPos; }

    public List<ActiveBattlePokemon> getActivePokemon() { return activePokemon; }

    public ShowdownActionRequest getRequest() { return request; }

    public void setRequest(ShowdownActionRequest request) { this.request = request; }

    public List<ShowdownActionResponse> getResponses() { return responses; }

    public boolean getMustChoose() { return mustChoose; }

    public void setMustChoose(boolean mustChoose) { this.mustChoose = mustChoose; }

    public List<ShowdownActionResponse> getExpectingPassActions() { return expectingPassActions; }

    /**
     * Only kept in updates for the tests here; in Cobblemon a player's actor sends the packet to
     * that player.
     */
    public void sendUpdate(NetworkPacket<?> packet) { updates.add(packet); }

    public void sendMessage(class_2561 message) { messages.add(message); }

    /** Hands this actor the request for a new turn; slots without a Pokémon able to act expect a pass. */
    public void ask() {
        expectingPassActions.clear();
        for (ActiveBattlePokemon slot : activePokemon) if (!slot.isAlive() || slot.isGone()) expectingPassActions.add(PassActionResponse.INSTANCE);
        request = new ShowdownActionRequest(false, new ArrayList<>(Collections.nCopies(activePokemon.size(), new ShowdownMoveset())),
                new ArrayList<>(Collections.nCopies(activePokemon.size(), false)), false, null);
        sendUpdate(new BattleQueueRequestPacket(request));
        turn();
    }

    public void turn() {
        mustChoose = true;
        sendUpdate(new BattleMakeChoicePacket());
    }

    /** Stores the choices when each is valid for its slot; an invalid set is dropped. */
    public void setActionResponses(List<? extends ShowdownActionResponse> responses) {
        if (request == null) return;
        for (int index = 0; index < responses.size(); index++) {
            ShowdownMoveset moveset = index < request.getActive().size() ? request.getActive().get(index) : null;
            boolean forced = index < request.getForceSwitch().size() && request.getForceSwitch().get(index);
            if (index >= activePokemon.size() || !responses.get(index).isValid(activePokemon.get(index), moveset, forced)) return;
        }
        this.responses.clear();
        this.responses.addAll(responses);
        mustChoose = false;
        if (this.responses.size() >= activePokemon.size()) writeShowdownResponse();
    }

    public void writeShowdownResponse() {
        List<String> answers = new ArrayList<>();
        for (int index = 0; index < responses.size(); index++) answers.add(writeShowdownResponse$lambda$0(this, index, responses.get(index)));
        battle.writeShowdownAction(">" + showdownId + " " + String.join(", ", answers));
        responses.clear();
        request = null;
    }

    private static String writeShowdownResponse$lambda$0(BattleActor actor, int index, ShowdownActionResponse response) {
        List<ShowdownMoveset> movesets = actor.request.getActive();
        return response.toShowdownString(actor.activePokemon.get(index), movesets == null ? null : movesets.get(index));
    }
}
