// Teaches the Showdown simulator the fishing horde game types, so that it keeps the rules the mod's Java side keeps:
// the player's side has one active slot per healthy team member, up to two (FishingBattleRules.prepareSlots), and the
// wild side three or four; every other active Pokémon is adjacent (FishingBattleRules.adjacent); a shift is allowed
// only from the first of exactly two active Pokémon (FishingShiftRules.canShift); a wild slot may pass, since a
// captured member has left its slot. Other game types keep the simulator's own rules.
(function () {
  'use strict';
  const { Battle } = require('./sim/battle');
  const { Side } = require('./sim/side');
  const HORDES = { fishinghorde3: 3, fishinghorde4: 4 };
  const isHorde = battle => Object.prototype.hasOwnProperty.call(HORDES, battle.gameType);

  const activePerSide = Battle.prototype.activePerSide;
  Battle.prototype.activePerSide = function (side) {
    if (!isHorde(this)) return activePerSide.call(this, side);
    if (side.id !== 'p1') return HORDES[this.gameType];
    return Math.min(2, side.pokemon.filter(pokemon => !pokemon.fainted).length);
  };

  const isAdjacent = Battle.prototype.isAdjacent;
  Battle.prototype.isAdjacent = function (pokemon1, pokemon2) {
    if (!isHorde(this)) return isAdjacent.call(this, pokemon1, pokemon2);
    return pokemon1 !== pokemon2 && pokemon1.side.active.includes(pokemon1) && pokemon2.side.active.includes(pokemon2);
  };

  const chooseShift = Side.prototype.chooseShift;
  Side.prototype.chooseShift = function (index) {
    if (!isHorde(this.battle)) return chooseShift.call(this, index);
    const active = this.active;
    if (active.length !== 2 || index !== 0 || active[0].fainted || active[1].fainted) {
      return this.emitChoiceError("Can't shift: Only the first of two active Pokémon can shift");
    }
    this.choice.push({ choice: 'shift', index });
    return true;
  };

  const choosePass = Side.prototype.choosePass;
  Side.prototype.choosePass = function (index) {
    if (!isHorde(this.battle) || this.id !== 'p2') return choosePass.call(this, index);
    this.choice.push({ choice: 'pass', index });
    return true;
  };
})();
