// Stand-in for Showdown's Side and Pokemon: a team, its active slots and the choices for them.
'use strict';

class Pokemon {
  constructor(set, side) {
    this.name = set.name;
    this.hp = set.hp === undefined ? 100 : set.hp;
    this.side = side;
    this.position = -1;
  }

  get fainted() {
    return this.hp <= 0;
  }
}

class Side {
  constructor(battle, id, team) {
    this.battle = battle;
    this.id = id;
    this.pokemon = team.map(set => new Pokemon(set, this));
    this.active = [];
    this.choice = [];
  }

  fill(count) {
    this.active = this.pokemon.slice(0, count);
    this.active.forEach((pokemon, position) => { pokemon.position = position; });
  }

  /** Takes one choice per active slot, such as "move 1, shift"; the first invalid one rejects them all. */
  choose(input) {
    this.choice = [];
    const parts = input.split(',').map(part => part.trim());
    for (let index = 0; index < parts.length; index++) {
      const [verb, ...rest] = parts[index].split(' ');
      let valid;
      if (verb === 'move') valid = this.chooseMove(index, rest.join(' '));
      else if (verb === 'shift') valid = this.chooseShift(index);
      else if (verb === 'pass') valid = this.choosePass(index);
      else valid = this.emitChoiceError(`Unrecognized choice: ${parts[index]}`);
      if (!valid) return false;
    }
    return true;
  }

  chooseMove(index, move) {
    this.choice.push({ choice: 'move', index, move });
    return true;
  }

  chooseShift(index) {
    if (this.battle.gameType !== 'triples') return this.emitChoiceError("Can't shift: You can only shift in Triple Battles");
    if (index === 1) return this.emitChoiceError("Can't shift: You can only shift from the edge to the center");
    this.choice.push({ choice: 'shift', index });
    return true;
  }

  choosePass(index) {
    const pokemon = this.active[index];
    if (pokemon && !pokemon.fainted) return this.emitChoiceError(`Can't pass: Your ${pokemon.name} must make a move`);
    this.choice.push({ choice: 'pass', index });
    return true;
  }

  emitChoiceError(message) {
    this.battle.send('sideupdate', `${this.id}\n|error|[Invalid choice] ${message}`);
    return false;
  }
}

module.exports = { Side, Pokemon };
