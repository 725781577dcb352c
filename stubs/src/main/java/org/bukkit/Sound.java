/* Stand-in for the Bukkit API (no registry reachable here serves it): the sounds that the plug-in
   and its default files name. The stand-in server plays nothing. */
package org.bukkit;

public enum Sound {
    /**
     * Holds only these; Bukkit names many more sounds.
     */
    ENTITY_ENDERMAN_DEATH, ENTITY_PLAYER_LEVELUP, ENTITY_GENERIC_EAT, ENTITY_GENERIC_DRINK,
    ENTITY_CHICKEN_EGG, ENTITY_ITEM_PICKUP, BLOCK_ANVIL_USE
}
