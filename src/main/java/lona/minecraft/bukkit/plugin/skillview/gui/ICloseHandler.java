/*
 * Declares the callback a GUI runs when its window closes, given the event, player and GUI.
 */
package lona.minecraft.bukkit.plugin.skillview.gui;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;

public interface ICloseHandler {
    void onClose(InventoryCloseEvent event, Player player, IGui gui);
}
