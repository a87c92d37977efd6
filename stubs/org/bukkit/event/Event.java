// Stand-in for the Bukkit API: something the server tells listeners.
package org.bukkit.event;

public abstract class Event {
    public enum Result {
        DENY, DEFAULT, ALLOW
    }
}
