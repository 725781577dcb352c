/*
 * Base for animal menus: ties an inventory of fixed size to an animal tier, an animal level and a
 * title. Subclasses fill getInventory(), then open shows it to a player.
 */
package be.obtalia.farmfrenzy.animals.menus.types;

import be.obtalia.farmfrenzy.animals.types.tiers.AnimalLevel;
import be.obtalia.farmfrenzy.animals.types.tiers.AnimalTier;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public abstract class Menu {
    private Inventory inventory;
    private final AnimalTier animalTier;
    private final AnimalLevel animalLevel;
    private String title;
    private final int size;

    public Menu(AnimalTier animalTier, AnimalLevel animalLevel, int size) {
        // The inventory is built with an empty title; setTitle only stores text, which open
        // applies.
        this.inventory = Bukkit.createInventory(null, size, "");
        this.size = size;
        this.animalTier = animalTier;
        this.animalLevel = animalLevel;
    }

    // Recreates the inventory so the current title is shown, keeping its contents
    public void open(Player player){
        ItemStack[] itemStacks = inventory.getContents();
        // After this line, getInventory returns a new object, so references fetched earlier no
        // longer reflect what the player sees.
        inventory = Bukkit.createInventory(null, size, title);
        inventory.setContents(itemStacks);
        player.openInventory(inventory);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public void setInventory(Inventory inventory) {
        this.inventory = inventory;
    }

    public AnimalTier getAnimalTier() {
        return animalTier;
    }

    public AnimalLevel getAnimalLevel() {
        return animalLevel;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
