/* Stand-in for the Bukkit API (no registry reachable here serves it): a section of a configuration, read
   by dotted paths. A value missing here is looked up in the root's defaults, if it has any. */
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
    private final Map<String, Object> values = new LinkedHashMap<>();
    private final ConfigurationSection root;
    private final String fullPath;
    private ConfigurationSection defaults;

    protected ConfigurationSection() {
        this.root = this;
        this.fullPath = "";
    }

    private ConfigurationSection(ConfigurationSection root, String fullPath) {
        this.root = root;
        this.fullPath = fullPath;
    }

    public void setDefaults(ConfigurationSection defaults) { root.defaults = defaults; }

    /** The keys directly in this section, in file order; deep listing is not offered. */
    public Set<String> getKeys(boolean deep) { return new LinkedHashSet<>(values.keySet()); }

    public Object get(String path) {
        ConfigurationSection section = this;
        // An empty path finds no value here, unlike Bukkit, where get("") returns the section
        // itself.
        String[] parts = path.split("\\.");
        for (int i = 0; i < parts.length - 1 && section != null; i++) {
            section = section.values.get(parts[i]) instanceof ConfigurationSection s ? s : null;
        }
        Object value = section == null ? null : section.values.get(parts[parts.length - 1]);
        if (value == null && root.defaults != null) {
            value = root.defaults.get(fullPath.isEmpty() ? path : fullPath + "." + path);
        }
        return value;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) { return get(path) instanceof Number n ? n.intValue() : 0; }

    public double getDouble(String path) { return get(path) instanceof Number n ? n.doubleValue() : 0; }

    public boolean getBoolean(String path) { return getBoolean(path, false); }

    public boolean getBoolean(String path, boolean def) { return get(path) instanceof Boolean b ? b : def; }

    /** Strings and plain values of the list at path, as strings; empty when there is none. */
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List<?> values) {
            values.stream().filter(v -> v instanceof String || v instanceof Number || v instanceof Boolean)
                    .forEach(v -> list.add(v.toString()));
        }
        return list;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        // When only the defaults hold the section, this returns the defaults' own section, unlike
        // Bukkit, which creates one in this configuration.
        return get(path) instanceof ConfigurationSection s ? s : null;
    }

    /** Replaces this section's values by those of a parsed map, nested maps becoming sections. */
    protected void fill(Map<?, ?> map) {
        values.clear();
        map.forEach((k, v) -> {
            String key = String.valueOf(k);
            if (v instanceof Map<?, ?> m) {
                ConfigurationSection child = new ConfigurationSection(root, fullPath.isEmpty() ? key : fullPath + "." + key);
                child.fill(m);
                values.put(key, child);
            } else {
                values.put(key, v);
            }
        });
    }

    /** The values as plain nested maps, for writing. */
    protected Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        values.forEach((k, v) -> map.put(k, v instanceof ConfigurationSection s ? s.toMap() : v));
        return map;
    }
}
