// Stand-in for Showdown's Pokemon (sim/pokemon): its side, slot, hit points, and which others are next to it.
'use strict';

class Pokemon {
  constructor(set, side) {
    this.name = set.name || set.species;
    this.side = side;
    this.battle = side.battle;
    this.position = 0;
    this.hp = 100;
    this.fainted = false;
  }

  /** Next slot on its own side, or within one slot of straight across on the other. */
  isAdjacent(pokemon2) {
    if (this.fainted || pokemon2.fainted) return false;
    if (this.side === pokemon2.side) return Math.abs(this.position - pokemon2.position) === 1;
    return Math.abs(this.position + pokemon2.position + 1 - this.side.active.length) <= 1;
  }

  /** The Pokémon in a slot: 1 to n the foe's, -1 to -n its own side's. */
  getAtLoc(targetLoc) {
    return (targetLoc < 0 ? this.side : this.side.foe).active[Math.abs(targetLoc) - 1];
  }
}

module.exports = { Pokemon };
