/*
 * Answers PlaceholderAPI requests for the "ff" expansion by reading one field of an animal level's
 * configuration. The identifier is resolved step by step through the AnimalManager: first the
 * animal by name, then the tier within that animal, then the level number within that tier, then a
 * field keyword. Each step that fails returns its own red error text instead of a value.
 */
package be.obtalia.farmfrenzy.placeholders;

import be.obtalia.farmfrenzy.FarmFrenzy;
import be.obtalia.farmfrenzy.animals.AnimalManager;
import be.obtalia.farmfrenzy.animals.types.AbstractAnimal;
import be.obtalia.farmfrenzy.animals.types.tiers.AnimalLevel;
import be.obtalia.farmfrenzy.animals.types.tiers.AnimalTier;
import be.obtalia.farmfrenzy.language.Printer;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class PlaceholderManager extends PlaceholderExpansion {
    private FarmFrenzy plugin;
    private AnimalManager animalManager;
    private Printer printer;

    public PlaceholderManager(FarmFrenzy plugin){
        this.plugin = plugin;
        this.animalManager = plugin.getAnimalManager();
        this.printer = plugin.getPrinter();
    }

    @Override
    public String onPlaceholderRequest(Player player, @NotNull String identifier) {
        // A null player yields an empty string before the identifier is parsed at all.
        if(player == null){
            return "";
        }

        // Example: "cow_gold_2_maxhealth" splits into exactly four parts, but a name that itself
        // contains an underscore adds a part, so the whole request is rejected as a wrong format.
        String[] parts = identifier.split("_");
        if(parts.length != 4){
            return "§cwrong format!";
        }

        AbstractAnimal abstractAnimal = animalManager.getAbstractAnimal(parts[0]);
        if(abstractAnimal == null){
            return "§cwrong entitytype!";
        }

        AnimalTier animalTier = animalManager.getAnimalTier(abstractAnimal, parts[1]);
        if(animalTier == null){
            return "§cwrong tiername!";
        }

        AnimalLevel animalLevel;
        // A non-numeric level part such as "two" throws NumberFormatException and gets the same
        // message as an unknown level number.
        try {
            animalLevel = this.animalManager.getAnimalLevel(animalTier, Integer.parseInt(parts[2]));
        } catch (NumberFormatException e) {
            return "§cwrong animallevel!";
        }
        if(animalLevel == null){
            return "§cwrong animallevel!";
        }

        // The keyword is upper-cased, so "maxhealth" and "MaxHealth" both match; item fields pass
        // their lower-cased item name through Printer.formatItem.
        switch(parts[3].toUpperCase()){
            case "DISPLAYNAME":
                return this.printer.getLevelDisplayname(animalLevel.getDisplayName(), animalLevel.getLevel());
            case "BREEDITEM":
                return Printer.formatItem(animalLevel.getBreedItem().toString().toLowerCase());
            case "BREEDITEMAMOUNT":
                return String.valueOf(animalLevel.getBreedAmount());
            case "FEEDITEM":
                return Printer.formatItem(animalLevel.getFeedItem().toString().toLowerCase());
            case "FEEDITEMAMOUNT":
                return String.valueOf(animalLevel.getFeedItemAmount());
            case "THIRSTITEM":
                return Printer.formatItem(animalLevel.getThirstItem().toString().toLowerCase());
            case "THIRSTITEMAMOUNT":
                return String.valueOf(animalLevel.getThirstItemAmount());
            case "MAXHEALTH":
                return String.valueOf(animalLevel.getMaxHealth());
        }
        // Reached only for an unknown field keyword; unlike the other error texts, this one has no
        // colour code.
        return "wrong format!";
    }

    @Override
    public boolean persist() {
        return true;
    }

    @Override
    public boolean canRegister() {
        return true;
    }

    @Override
    public @NotNull String getAuthor() {
        return plugin.getDescription().getAuthors().toString();
    }

    @Override
    public @NotNull String getIdentifier() {
        return "ff";
    }

    @Override
    public @NotNull String getVersion() {
        return plugin.getDescription().getVersion();
    }
}
