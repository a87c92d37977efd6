// Stand-in for the Bukkit API: an online player, linked to a client that takes plugin messages.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.function.BiConsumer;

import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;

public class Player extends HumanEntity implements OfflinePlayer {
    private final UUID uuid;
    private boolean online;
    private BiConsumer<String, byte[]> client;

    public Player(Server server, String name) {
        super(server, name);
        uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isValid() {
        return online;
    }

    /**
     * The client that plugin messages reach; a player without one drops them.
     */
    public void setClient(BiConsumer<String, byte[]> client) {
        this.client = client;
    }

    public void sendPluginMessage(JavaPlugin source, String channel, byte[] message) {
        if (!getServer().getMessenger().isOutgoingChannelRegistered(source, channel)) {
            throw new IllegalArgumentException("channel " + channel + " is not registered by " + source.getName());
        }
        // Bukkit also drops messages on channels the client has not registered; here any connected
        // client gets them.
        if (client != null) {
            client.accept(channel, message);
        }
    }
}
