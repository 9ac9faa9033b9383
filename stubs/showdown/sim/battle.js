// Stand-in for Showdown's Battle (sim/battle): sides join through setPlayer, the second one starts the battle, which
// switches the first Pokémon of each side into its active slots. Move targets and choices follow plain rules.
'use strict';
const { Side } = require('./side');

class Battle {
  constructor(options) {
    this.gameType = options.format.gameType || 'singles';
    this.activePerHalf = this.gameType === 'triples' ? 3 : this.gameType === 'doubles' ? 2 : 1;
    this.send = options.send || (() => {});
    this.sides = [null, null];
    this.started = false;
  }

  setPlayer(slot, options) {
    const sideNum = Number(slot.slice(1)) - 1;
    this.sides[sideNum] = new Side(options.name, this, sideNum, options.team);
    if (this.sides.every(side => side) && !this.started) this.start();
  }

  start() {
    this.started = true;
    [this.sides[0].foe, this.sides[1].foe] = [this.sides[1], this.sides[0]];
    for (const side of this.sides) {
      for (let position = 0; position < side.active.length; position++) {
        side.active[position] = side.pokemon[position];
        side.pokemon[position].position = position;
      }
    }
  }

  /**
   * Whether a move of that target type may aim at targetLoc: 1 to n a foe's slot, -1 to -n an ally's, 0 none. Slots
   * count from 1; a foe's slot f faces the ally slot n + 1 - f, and "near" is the next slot or within one of facing.
   */
  validTargetLoc(targetLoc, source, targetType) {
    if (targetLoc === 0) return true;
    const n = this.activePerHalf;
    const slot = source.position + 1;
    if (Math.abs(targetLoc) > n) return false;
    const isSelf = targetLoc === -slot;
    const near = targetLoc > 0 ? Math.abs(n + 1 - targetLoc - slot) <= 1 : Math.abs(-targetLoc - slot) === 1;
    if (targetType === 'any') return !isSelf;
    if (targetType === 'adjacentFoe') return near && targetLoc > 0;
    if (targetType === 'adjacentAlly') return near && targetLoc < 0;
    if (targetType === 'adjacentAllyOrSelf') return targetLoc < 0 && (near || isSelf);
    return near;
  }
}

module.exports = { Battle };
