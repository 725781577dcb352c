/*
 * Lists each editable GUI text as a constant bound to its key path in the GUI configuration file,
 * grouped by menu prefix: main, info and drops. Through the Setting interface, code that reads
 * configuration can look up any of these texts by path and config type alone, without knowing it
 * is a GUI text.
 */
package be.obtalia.farmfrenzy.settings;

import be.obtalia.farmfrenzy.files.ConfigType;

public enum GuiSetting implements Setting {

    /* All gui texts which can be edited within the gui config file */
    MAIN_NO_DROPS("main.no-drops"),
    MAIN_NO_DROPS_LORE("main.no-drops-lore"),
    MAIN_MOOD("main.mood"),
    MAIN_MOOD_LORE("main.mood-lore"),
    MAIN_INFERTILE("main.infertile"),
    MAIN_INFERTILE_LORE("main.infertile-lore"),
    MAIN_HEALTH("main.health"),
    MAIN_HEALTH_LORE("main.health-lore"),
    MAIN_FOOD("main.food"),
    MAIN_FOOD_LORE("main.food-lore"),
    MAIN_THIRST("main.thirst"),
    MAIN_THIRST_LORE("main.thirst-lore"),
    MAIN_FERTILITY("main.fertility"),
    MAIN_FERTILITY_LORE("main.fertility-lore"),
    MAIN_DROPRATE("main.droprate"),
    MAIN_DROPRATE_LORE("main.droprate-lore"),
    MAIN_INFO("main.info"),
    MAIN_INFO_LORE("main.info-lore"),
    INFO_TITLE("info.title"),
    INFO_FOOD("info.food"),
    INFO_FOOD_LORE("info.food-lore"),
    INFO_THIRST("info.thirst"),
    INFO_THIRST_LORE("info.thirst-lore"),
    INFO_BREED("info.breed"),
    INFO_BREED_LORE("info.breed-lore"),
    INFO_DROPS("info.drops"),
    INFO_DROPS_LORE("info.drops-lore"),
    DROPS_TITLE("drops.title"),
    DROPS_NAME("drops.name"),
    DROPS_LORE("drops.lore"),
    DROPS_PREVIOUS_PAGE("drops.previous-page"),
    DROPS_NEXT_PAGE("drops.next-page"),
    DROPS_CURRENT_PAGE("drops.current-page"),
    ;

    /**
     * Dot-separated key into the GUI config, for example "drops.next-page" for DROPS_NEXT_PAGE.
     */
    private final String path;
    private final ConfigType configType;

    GuiSetting(String path){
        this.path = path;
        // Fixed for every constant, so all of them resolve against the GUI config file.
        this.configType = ConfigType.GUI;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public ConfigType getConfigType() {
        return configType;
    }
}
