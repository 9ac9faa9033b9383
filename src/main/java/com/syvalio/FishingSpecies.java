/*
 * Builds an immutable table from lowercase species name to FishingDifficulty when the class loads,
 * from three whitespace-separated text blocks. forSpecies reduces a raw species string to a bare
 * lowercase name and looks it up, and any unlisted or blank name gets INTERMEDIATE.
 */
package com.syvalio;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** Maps Cobblemon species names to their fishing difficulty. */
public final class FishingSpecies {
    /**
     * Filled once during class initialisation, so a duplicate name in the blocks makes class
     * loading fail with the IllegalStateException from add.
     */
    private static final Map<String, FishingDifficulty> LEVELS = createLevels();

    private FishingSpecies() {}

    private static Map<String, FishingDifficulty> createLevels() {
        Map<String, FishingDifficulty> levels = new HashMap<>();
        add(
                levels,
                FishingDifficulty.EASY,
                """
                psyduck poliwag slowpoke seel grimer shellder horsea goldeen magikarp chinchou
                marill wooper shuckle corsola lotad azurill barboach spheal luvdisc bidoof
                shellos finneon mantyke tynamo inkay skrelp wishiwashi dewpider wimpod pyukumuku
                """);
        add(
                levels,
                FishingDifficulty.INTERMEDIATE,
                """
                squirtle wartortle golduck poliwhirl tentacool slowbro dewgong muk krabby seadra
                seaking staryu dratini dragonair totodile croconaw lanturn azumarill politoed quagsire
                slowking qwilfish remoraid octillery mudkip marshtomp lombre ludicolo carvanha wailmer
                whiscash corphish feebas sealeo clamperl huntail gorebyss relicanth piplup prinplup
                bibarel buizel gastrodon lumineon oshawott dewott basculin frillish alomomola eelektrik
                stunfisk froakie frogadier malamar binacle clauncher goomy sliggoo bergmite popplio
                brionne mareanie toxapex bruxish sobble drizzile chewtle cramorant arrokuda clobbopus
                cursola pincurchin eiscue dreepy quaxly quaxwell wattrel finizen palafin tatsugiri
                clodsire
                """);
        add(
                levels,
                FishingDifficulty.HARD,
                """
                blastoise poliwrath tentacruel cloyster kingler starmie gyarados lapras vaporeon dragonite
                feraligatr mantine kingdra swampert sharpedo wailord crawdaunt milotic walrein empoleon
                floatzel samurott jellicent eelektross greninja barbaracle dragalge clawitzer goodra avalugg
                primarina araquanid golisopod dhelmise inteleon drednaw barraskewda grapploct drakloak dragapult
                basculegion overqwil quaquaval kilowattrel veluza dondozo
                """);
        // Map.copyOf returns an unmodifiable map, so classifications() hands out a table that
        // callers cannot change.
        return Map.copyOf(levels);
    }

    private static void add(Map<String, FishingDifficulty> target, FishingDifficulty difficulty, String source) {
        // strip() removes the text block's leading and trailing newlines, so splitting on runs of
        // whitespace yields no empty tokens.
        for (String species : source.strip().split("\\s+")) {
            // putIfAbsent returns the existing value for a repeated name, so any name listed
            // twice, even under the same difficulty, throws.
            if (target.putIfAbsent(species, difficulty) != null)
                throw new IllegalStateException("Duplicate species: " + species);
        }
    }

    /**
     * Cuts the stripped input at its first whitespace character and drops a namespace prefix only
     * if its colon comes before that cut. For example, "cobblemon:Psyduck shiny" has its colon at
     * 9 and space at 17, so substring(10,17) gives "psyduck", which is EASY.
     */
    public static FishingDifficulty forSpecies(String rawSpecies) {
        if (rawSpecies == null || rawSpecies.isBlank()) return FishingDifficulty.INTERMEDIATE;
        String trimmed = rawSpecies.strip();
        int whitespace = trimmed.length();
        for (int i = 0; i < whitespace; i++) {
            char ch = trimmed.charAt(i);
            // The six characters tested are space, tab, newline, carriage return, form feed and
            // 0x000b (vertical tab).
            if (ch == ' '
                    || ch == '\t'
                    || ch == '\n'
                    || ch == '\r'
                    || ch == '\f'
                    || ch == 0x000b) {
                whitespace = i;
                break;
            }
        }
        // A colon after the cut is ignored. For example, in "magikarp a:b" the colon at 10 lies
        // past the space at 8, so the id is "magikarp".
        int namespace = trimmed.indexOf(':');
        String id =
                trimmed.substring(
                                namespace >= 0 && namespace < whitespace
                                        ? namespace + 1
                                        : 0,
                                whitespace)
                        .toLowerCase(Locale.ROOT);
        return LEVELS.getOrDefault(id, FishingDifficulty.INTERMEDIATE);
    }

    public static Map<String, FishingDifficulty> classifications() {
        return LEVELS;
    }
}
