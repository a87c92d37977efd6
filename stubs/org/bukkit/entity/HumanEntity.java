// Stand-in for the Bukkit API: a human with a 36-slot inventory, a cursor and one open window.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public abstract class HumanEntity implements CommandSender, InventoryHolder {
    private final Server server;
    private final String name;
    /**
     * Only the 36 storage slots; Bukkit's PlayerInventory also holds armour and off-hand slots.
     */
    private final Inventory inventory = new Inventory(this, 36, "Inventory");
    private InventoryView openView;
    private ItemStack cursor;

    protected HumanEntity(Server server, String name) {
        this.server = server;
        this.name = name;
    }

    public abstract UUID getUniqueId();

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        // Prints to standard output; Bukkit sends the message to the player's chat.
        System.out.println("[" + name + "] " + message);
    }

    public Server getServer() {
        return server;
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getItemOnCursor() {
        return cursor;
    }

    /**
     * AIR empties the cursor.
     */
    public void setItemOnCursor(ItemStack item) {
        cursor = ItemStack.orNull(item);
    }

    /**
     * Opening a window closes the one already open.
     */
    public InventoryView openInventory(Inventory top) {
        closeInventory();
        openView = new InventoryView(top, this);
        return openView;
    }

    public InventoryView getOpenInventory() {
        return openView;
    }

    /**
     * Fires InventoryCloseEvent for the open window, if any.
     */
    public void closeInventory() {
        InventoryView view = openView;
        if (view != null) {
            openView = null;
            server.getPluginManager().callEvent(new InventoryCloseEvent(view));
        }
    }
}
