// Stand-in for the Bukkit server: players, plugins, messaging, ticks and commands.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiConsumer;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Bukkit's Server is an interface implemented by the server software; here it is a plain class
 * that also runs joins and quits.
 */
public class Server {
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final PluginManager pluginManager;
    private final Messenger messenger = new Messenger();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ConsoleCommandSender console = new ConsoleCommandSender();

    /**
     * Plugins keep their data in pluginsDir/<name>/.
     */
    public Server(File pluginsDir) {
        pluginManager = new PluginManager(this, pluginsDir);
    }

    /**
     * Logs the player in over the client connection (null for a client without the mod) and fires
     * PlayerJoinEvent; the player is made on first join, with the offline-mode UUID of the name.
     */
    public Player join(String name, BiConsumer<String, byte[]> client) {
        Player player = players.computeIfAbsent(name, n -> new Player(this, n));
        player.setClient(client);
        player.setOnline(true);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    /**
     * Closes the player's window, fires PlayerQuitEvent and marks the player offline.
     */
    public void quit(Player player) {
        player.closeInventory();
        pluginManager.callEvent(new PlayerQuitEvent(player));
        player.setOnline(false);
        player.setClient(null);
    }

    public OfflinePlayer getOfflinePlayer(UUID uuid) {
        for (Player player : players.values()) {
            if (player.getUniqueId().equals(uuid)) {
                return player;
            }
        }
        // An unknown UUID gives null here; Bukkit's getOfflinePlayer always returns an object,
        // even for a player never seen.
        return null;
    }

    public Player getPlayer(UUID uuid) {
        OfflinePlayer player = getOfflinePlayer(uuid);
        return player != null && player.isOnline() ? (Player) player : null;
    }

    public Player getPlayerExact(String name) {
        // Case-sensitive here, unlike Bukkit's getPlayerExact, which ignores case.
        Player player = players.get(name);
        return player != null && player.isOnline() ? player : null;
    }

    public Collection<Player> getOnlinePlayers() {
        List<Player> online = new ArrayList<>();
        for (Player player : players.values()) {
            if (player.isOnline()) {
                online.add(player);
            }
        }
        return online;
    }

    public void addCommand(PluginCommand command) {
        commands.put(command.getName(), command);
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    /**
     * Runs "name args..." for the sender; returns false for an unknown command.
     */
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().split("\\s+");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            return false;
        }
        String[] args = new String[words.length - 1];
        System.arraycopy(words, 1, args, 0, args.length);
        command.execute(sender, words[0], args);
        return true;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Messenger getMessenger() {
        return messenger;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }
}
