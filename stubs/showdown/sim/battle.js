// Stand-in for Showdown's Battle: two sides whose active slots come from the game type; choices and errors are logged.
'use strict';
const { Side } = require('./side');

const ACTIVE = { singles: 1, doubles: 2, triples: 3 };

class Battle {
  constructor(options) {
    this.gameType = options.gameType || 'singles';
    this.log = [];
    this.sides = [new Side(this, 'p1', options.p1.team), new Side(this, 'p2', options.p2.team)];
    for (const side of this.sides) side.fill(this.activePerSide(side));
  }

  activePerSide(side) {
    const count = ACTIVE[this.gameType];
    if (count === undefined) throw new Error(`Unknown game type: ${this.gameType}`);
    return count;
  }

  isAdjacent(pokemon1, pokemon2) {
    if (pokemon1.fainted || pokemon2.fainted) return false;
    if (pokemon1.side === pokemon2.side) return Math.abs(pokemon1.position - pokemon2.position) === 1;
    return Math.abs(pokemon1.position + pokemon2.position + 1 - pokemon1.side.active.length) <= 1;
  }

  choose(sideId, input) {
    return this.sides.find(side => side.id === sideId).choose(input);
  }

  send(type, data) {
    this.log.push(`|${type}|${data}`);
  }
}

module.exports = { Battle };
