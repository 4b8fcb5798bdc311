// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.util.Map;

public record FileConfiguration(Map<String, ?> values) {
    /**
     * A missing key throws here, unlike Bukkit.
     */
    public int getInt(String path) { return (int) values.get(path); }
    public boolean getBoolean(String path) { return (boolean) values.get(path); }
    public String getString(String path) { return (String) values.get(path); }
}
