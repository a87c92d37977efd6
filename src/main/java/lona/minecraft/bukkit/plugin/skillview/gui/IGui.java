/*
 * Declares the GUI operations used here: getting and setting slots, the size, opening for a
 * player, a UUID and the close handler.
 */
package lona.minecraft.bukkit.plugin.skillview.gui;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public interface IGui {
    void setItem(int index, ItemStack itemStack);

    ItemStack getItem(int index);

    void setCloseHandler(ICloseHandler closeHandler);

    ICloseHandler getCloseHandler();

    int getSize();

    void open(Player player);

    UUID getGuiUUID();
}
