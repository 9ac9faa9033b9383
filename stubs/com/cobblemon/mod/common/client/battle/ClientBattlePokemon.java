// Stand-in for Cobblemon's ClientBattlePokemon: the Pokémon's HP as the client knows it.
package com.cobblemon.mod.common.client.battle;

public final class ClientBattlePokemon {
    private float hpValue;

    public ClientBattlePokemon(float hpValue) { this.hpValue = hpValue; }

    public float getHpValue() { return hpValue; }

    public void setHpValue(float hpValue) { this.hpValue = hpValue; }
}
