/*
 * Each constant is one config file that ConfigManager loads; here only gui.yml.
 */
package be.obtalia.farmfrenzy.files;

/**
 * The config files that settings point at, each by its path inside the data folder.
 */
public enum ConfigType {
    GUI("gui.yml");

    private final String path;

    ConfigType(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
