// Stand-in for the Bukkit API: the few item types used.
package org.bukkit;

public enum Material {
    AIR, GLASS, PAPER
}
