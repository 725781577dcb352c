/*
 * Contract for a configuration key: its path and the config file holding it.
 */
package be.obtalia.farmfrenzy.settings;

import be.obtalia.farmfrenzy.files.ConfigType;

public interface Setting {

    String getPath();

    ConfigType getConfigType();
}
