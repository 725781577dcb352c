/* Stand-in for LangUtils (no registry reachable here serves it): an item's readable name, made from
   its material's words, capitalised by the rules of the language given (such as en_us). */
package com.meowj.langutils.lang;

import java.util.Arrays;
import java.util.Locale;
import java.util.stream.Collectors;

import org.bukkit.inventory.ItemStack;

public final class LanguageHelper {

    private LanguageHelper() {
    }

    public static String getItemName(ItemStack item, String locale) {
        Locale language = Locale.forLanguageTag(locale == null ? "en" : locale.replace('_', '-'));
        // Names come from the material's enum words, unlike LangUtils, which reads the game's
        // language files.
        return Arrays.stream(item.getType().name().split("_"))
                .map(word -> word.substring(0, 1).toUpperCase(language) + word.substring(1).toLowerCase(language))
                .collect(Collectors.joining(" "));
    }
}
