// Stand-in for the Bukkit server's messenger: the channels each plugin sends on and listens to.
package org.bukkit.plugin.messaging;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Messenger {
    private final Set<String> outgoing = new HashSet<>();
    private final Map<String, List<PluginMessageListener>> incoming = new HashMap<>();
    private final Map<PluginMessageListener, JavaPlugin> owners = new HashMap<>();

    /**
     * Channel names are not checked here, unlike Bukkit, which throws on an invalid or reserved
     * channel name.
     */
    public void registerOutgoingPluginChannel(JavaPlugin plugin, String channel) {
        outgoing.add(plugin.getName() + "\0" + channel);
    }

    public boolean isOutgoingChannelRegistered(JavaPlugin plugin, String channel) {
        return outgoing.contains(plugin.getName() + "\0" + channel);
    }

    /**
     * A repeated registration is simply added again here, unlike Bukkit, which throws.
     */
    public void registerIncomingPluginChannel(JavaPlugin plugin, String channel, PluginMessageListener listener) {
        incoming.computeIfAbsent(channel, c -> new ArrayList<>()).add(listener);
        owners.put(listener, plugin);
    }

    /**
     * Hands a client's message to the listeners of enabled plugins on that channel.
     */
    public void dispatchIncomingMessage(Player source, String channel, byte[] message) {
        for (PluginMessageListener listener : incoming.getOrDefault(channel, new ArrayList<>())) {
            if (owners.get(listener).isEnabled()) {
                listener.onPluginMessageReceived(channel, source, message);
            }
        }
    }
}
