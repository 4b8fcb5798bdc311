// Bukkit API stand-in.
package org.bukkit.boss;

public enum BarStyle { SOLID }
