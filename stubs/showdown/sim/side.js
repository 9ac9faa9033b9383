// Stand-in for Showdown's Side (sim/side): a team, its active slots (the battle's activePerHalf) and the choices
// for them; a refused choice is sent as an error line.
'use strict';
const { Pokemon } = require('./pokemon');

class Side {
  constructor(name, battle, sideNum, team) {
    this.battle = battle;
    this.id = `p${sideNum + 1}`;
    this.pokemon = team.map(set => new Pokemon(set, this));
    this.active = new Array(battle.activePerHalf).fill(null);
    this.slotConditions = this.active.map(() => ({}));
    this.choice = { error: '', actions: [] };
  }

  /** Takes one choice per active slot, such as "move 1, shift"; the first refused one ends the choice. */
  choose(input) {
    this.choice = { error: '', actions: [] };
    const choiceStrings = input.split(',');
    if (choiceStrings.length > this.active.length) {
      return this.emitChoiceError(`Can't make choices: ${choiceStrings.length} for ${this.active.length} slots`);
    }
    for (const choiceString of choiceStrings) {
      const [choiceType, ...data] = choiceString.trim().split(' ');
      let valid;
      if (choiceType === 'move') valid = this.chooseMove(data.join(' '));
      else if (choiceType === 'shift') valid = this.chooseShift();
      else if (choiceType === 'pass') valid = this.choosePass();
      else valid = this.emitChoiceError(`Unrecognized choice: ${choiceString}`);
      if (!valid) return false;
    }
    return !this.choice.error;
  }

  /** The slot the next choice is for; a fainted slot is passed over unless the choice is a pass. */
  getChoiceIndex(isPass) {
    let index = this.choice.actions.length;
    while (!isPass && index < this.active.length && this.active[index].fainted) {
      this.choosePass();
      index++;
    }
    return index;
  }

  chooseMove(moveText) {
    const index = this.getChoiceIndex();
    this.choice.actions.push({ choice: 'move', pokemon: this.active[index], moveid: moveText });
    return true;
  }

  chooseShift() {
    const index = this.getChoiceIndex();
    if (this.battle.gameType !== 'triples') return this.emitChoiceError("Can't shift: Only in triples");
    if (index === 1) return this.emitChoiceError("Can't shift: Not from the centre");
    this.choice.actions.push({ choice: 'shift', pokemon: this.active[index] });
    return true;
  }

  choosePass() {
    const index = this.getChoiceIndex(true);
    if (index >= this.active.length) return false;
    const pokemon = this.active[index];
    if (!pokemon.fainted) return this.emitChoiceError(`Can't pass: ${pokemon.name} must move`);
    this.choice.actions.push({ choice: 'pass' });
    return true;
  }

  emitChoiceError(message) {
    this.choice.error = message;
    this.battle.send('sideupdate', `${this.id}\n|error|[Invalid choice] ${message}`);
    return false;
  }
}

module.exports = { Side };
