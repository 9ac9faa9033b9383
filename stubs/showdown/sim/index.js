// Stand-in for the Pokémon Showdown simulator that Cobblemon runs: only the parts that hordes.js touches.
'use strict';
module.exports = { Battle: require('./battle').Battle, Side: require('./side').Side, Pokemon: require('./pokemon').Pokemon };
