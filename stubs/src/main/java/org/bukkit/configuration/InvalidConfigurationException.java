/* Stand-in for the Bukkit API (no registry reachable here serves it): a configuration file that is not
   valid YAML. */
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception {
    public InvalidConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }
}
