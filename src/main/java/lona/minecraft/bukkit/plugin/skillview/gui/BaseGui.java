/*
 * Wraps one Bukkit inventory created with this object as its holder, so code holding the inventory
 * can reach the GUI and its close handler. Item access and size pass straight to that inventory,
 * and open shows it to a player. Each instance carries a random UUID fixed when it is built.
 */
package lona.minecraft.bukkit.plugin.skillview.gui;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

/**
 * A chest window that holds its own inventory, so GuiTracker finds the GUI as the holder.
 */
public class BaseGui implements IGui, InventoryHolder {

    private final Inventory inventory;
    /**
     * Drawn per instance, so two windows with the same size and title still get different ids.
     */
    private final UUID guiUUID = UUID.randomUUID();
    /**
     * Null until setCloseHandler is called; the getter returns whatever was stored, including
     * null.
     */
    private ICloseHandler closeHandler;

    public BaseGui(int size, String name) {
        // Passing this as the holder is what makes the inventory's holder lead back to this GUI.
        inventory = Bukkit.createInventory(this, size, name);
    }

    @Override
    public void setItem(int index, ItemStack itemStack) {
        inventory.setItem(index, itemStack);
    }

    @Override
    public ItemStack getItem(int index) {
        return inventory.getItem(index);
    }

    @Override
    public void setCloseHandler(ICloseHandler closeHandler) {
        this.closeHandler = closeHandler;
    }

    @Override
    public ICloseHandler getCloseHandler() {
        return closeHandler;
    }

    @Override
    public int getSize() {
        return inventory.getSize();
    }

    @Override
    public void open(Player player) {
        player.openInventory(inventory);
    }

    @Override
    public UUID getGuiUUID() {
        return guiUUID;
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }
}
