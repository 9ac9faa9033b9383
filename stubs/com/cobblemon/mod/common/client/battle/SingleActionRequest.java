// Stand-in for Cobblemon's SingleActionRequest: what one active slot is asked to choose, and the chosen response.
package com.cobblemon.mod.common.client.battle;

import com.cobblemon.mod.common.battles.ShowdownActionResponse;

public final class SingleActionRequest {
    private final ActiveClientBattlePokemon activePokemon;
    private final boolean forceSwitch;
    private ShowdownActionResponse response;

    public SingleActionRequest(ActiveClientBattlePokemon activePokemon, boolean forceSwitch) {
        this.activePokemon = activePokemon;
        this.forceSwitch = forceSwitch;
    }

    public ActiveClientBattlePokemon getActivePokemon() { return activePokemon; }

    public boolean getForceSwitch() { return forceSwitch; }

    public ShowdownActionResponse getResponse() { return response; }

    public void setResponse(ShowdownActionResponse response) { this.response = response; }
}
