// Teaches the Showdown simulator the fishing horde game types, so that it keeps the rules the mod's Java side keeps:
// the player's side has one active slot per healthy team member, up to two (FishingBattleRules.prepareSlots), and the
// wild side three or four; every other active Pokémon is adjacent (FishingBattleRules.adjacent); a shift is allowed
// only from the first of exactly two active Pokémon (FishingShiftRules.canShift); a wild slot may pass, since a
// captured member has left its slot. It wraps the simulator's Battle.start (sizing each side's active and
// slotConditions, and the battle's activePerHalf, before the switch-ins), Pokemon.isAdjacent, Battle.validTargetLoc,
// Side.chooseShift and Side.choosePass. Other game types keep the simulator's own rules.
(function () {
  'use strict';
  const { Battle } = require('./sim/battle');
  const { Side } = require('./sim/side');
  const { Pokemon } = require('./sim/pokemon');
  const HORDES = { fishinghorde3: 3, fishinghorde4: 4 };
  const isHorde = battle => Object.prototype.hasOwnProperty.call(HORDES, battle.gameType);

  const start = Battle.prototype.start;
  Battle.prototype.start = function () {
    if (isHorde(this)) {
      this.activePerHalf = HORDES[this.gameType];
      for (const side of this.sides) {
        const count = side.id !== 'p1' ? HORDES[this.gameType]
          : Math.min(2, side.pokemon.filter(pokemon => pokemon.hp > 0).length);
        side.active = new Array(count).fill(null);
        side.slotConditions = side.active.map(() => ({}));
      }
    }
    return start.call(this);
  };

  const isAdjacent = Pokemon.prototype.isAdjacent;
  Pokemon.prototype.isAdjacent = function (pokemon2) {
    if (!isHorde(this.battle)) return isAdjacent.call(this, pokemon2);
    return this !== pokemon2 && this.side.active.includes(this) && pokemon2.side.active.includes(pokemon2);
  };

  // Every other slot is in reach: a target location is valid when it names a slot of its side and, unless the move
  // may target its user, not the user's own.
  const validTargetLoc = Battle.prototype.validTargetLoc;
  Battle.prototype.validTargetLoc = function (targetLoc, source, targetType) {
    if (!isHorde(this) || targetLoc === 0) return validTargetLoc.call(this, targetLoc, source, targetType);
    if (Math.abs(targetLoc) > (targetLoc < 0 ? source.side : source.side.foe).active.length) return false;
    const isSelf = source.getAtLoc(targetLoc) === source;
    const isFoe = targetLoc > 0;
    switch (targetType) {
    case 'randomNormal':
    case 'scripted':
    case 'normal':
    case 'any':
      return !isSelf;
    case 'adjacentAlly':
      return !isSelf && !isFoe;
    case 'adjacentAllyOrSelf':
      return !isFoe;
    case 'adjacentFoe':
      return isFoe;
    }
    return false;
  };

  const chooseShift = Side.prototype.chooseShift;
  Side.prototype.chooseShift = function () {
    if (!isHorde(this.battle)) return chooseShift.call(this);
    const index = this.getChoiceIndex();
    const active = this.active;
    if (active.length !== 2 || index !== 0 || active[0].fainted || active[1].fainted) {
      return this.emitChoiceError("Can't shift: Only the first of two active Pokémon can shift");
    }
    this.choice.actions.push({ choice: 'shift', pokemon: active[index] });
    return true;
  };

  const choosePass = Side.prototype.choosePass;
  Side.prototype.choosePass = function () {
    if (!isHorde(this.battle) || this.id !== 'p2') return choosePass.call(this);
    if (this.getChoiceIndex(true) >= this.active.length) return false;
    this.choice.actions.push({ choice: 'pass' });
    return true;
  };
})();
