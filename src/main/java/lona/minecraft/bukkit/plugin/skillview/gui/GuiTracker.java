/*
 * Listens for inventory events on windows whose holder is an IGui and enforces the skill-bar
 * editor's slot rules. Clicks are checked at lowest priority. Shift-clicks and number-key swaps in
 * the window are denied, and so are clicks outside the window or in the player's own inventory,
 * which also close it one tick later with a message. Among the window's slots, 36–44 are locked
 * and 45–53 pass only when configured. On close, the cursor is emptied and the GUI's close handler
 * runs, so each IGui needs a handler set before it is shown.
 */
package lona.minecraft.bukkit.plugin.skillview.gui;

import lona.minecraft.bukkit.plugin.skillview.SkillView;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class GuiTracker implements Listener {
    @EventHandler
    public void onInventoryClose(InventoryCloseEvent event) {
        InventoryHolder inventoryHolder = event.getInventory().getHolder();
        if (!(inventoryHolder instanceof IGui)) {
            return;
        }
        // Emptying the cursor first means an item still held when the window closes is removed
        // rather than kept by the player.
        event.getPlayer().setItemOnCursor(new ItemStack(Material.AIR));

        IGui gui = (IGui) inventoryHolder;
        // The closing entity is looked up on the server by UUID to get the Player that the close
        // handler takes.
        Player player = event.getPlayer().getServer().getPlayer(event.getPlayer().getUniqueId());

        gui.getCloseHandler().onClose(event, player, gui);
    }


    private void closePlayerInventory(HumanEntity humanEntity, String message) {
        // Closing is deferred by one tick on the main thread, so it runs after the current click
        // event has finished rather than inside it.
        Bukkit.getScheduler().scheduleSyncDelayedTask(SkillView.instance,
                () -> {
                    humanEntity.closeInventory();
                    humanEntity.sendMessage(message);
                }, 1);
    }

    /**
     * LOWEST priority makes this handler see the click before other listeners, so its cancellation
     * is already set when they run.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onMove(InventoryClickEvent event) {
        if (!(event.getInventory().getHolder() instanceof IGui)) {
            return;
        }
        // Shift-clicks and number-key swaps in the window move items to or from the player's own
        // inventory, even with an empty hand, so they are denied.
        if (event.getInventory().equals(event.getClickedInventory()) && (event.isShiftClick() || event.getClick() == ClickType.NUMBER_KEY)) {
            event.setResult(Event.Result.DENY);
            event.setCancelled(true);
            return;
        }
        if (event.getCursor() == null && event.getCurrentItem() == null) {
            // 空手又在UI之中，不作处理
            return;
        }

        // 当事件中的getClickedInventory为null，则代表玩家在背包以外的地方点击
        if (event.getClickedInventory() == null) {
            event.setResult(Event.Result.DENY);
            event.setCancelled(true);
            // Clearing the cursor removes any item picked up from the window before the close is
            // scheduled.
            event.getWhoClicked().setItemOnCursor(new ItemStack(Material.AIR));

            closePlayerInventory(event.getWhoClicked(), SkillView.instance.getPluginConfig().getSkillConfigGuiDeny());
            return;
        }

        InventoryView inventoryView = event.getView();   // 点击的视图
        if (inventoryView.getBottomInventory().equals(event.getClickedInventory())) {  // 下层库存即自己背包
            event.setResult(Event.Result.DENY);
            event.setCancelled(true);
            event.getWhoClicked().setItemOnCursor(new ItemStack(Material.AIR)); // 清空光标物品
            closePlayerInventory(event.getWhoClicked(), SkillView.instance.getPluginConfig().getSkillConfigGuiDeny());
            return;
        }

        int currentSlotIndex = event.getRawSlot();  // 格子下标
        // Raw slots 36–44 hold the glass placeholders laid out by SkillBarConfigGui, so clicks
        // there are denied; slots 0–35 match no check below and pass.
        if (currentSlotIndex < 45 && currentSlotIndex >= 36) {
            event.setResult(Event.Result.DENY);
            event.setCancelled(true);
            return;
        }
        if (currentSlotIndex < 54 && currentSlotIndex > 44) {
            int startIndex = 45;
            // Allowed slots in the config are 1-based bar positions: raw slot 47 gives 47 - 45 + 1
            // = 3, so the click passes only if 3 is listed.
            for (int allowedSlot : SkillView.instance.getPluginConfig().getSkillConfigGuiAllowedSlot()) {
                if ((currentSlotIndex - startIndex + 1) == allowedSlot) {
                    return;
                }
            }

            event.setResult(Event.Result.DENY);
            event.setCancelled(true);
            event.getWhoClicked().setItemOnCursor(new ItemStack(Material.AIR));

            // The clicked bar slot is also emptied, so a disallowed slot loses its item before the
            // window closes.
            event.getInventory().setItem(currentSlotIndex, new ItemStack(Material.AIR));

            closePlayerInventory(event.getWhoClicked(), SkillView.instance.getPluginConfig().getSkillConfigDisallowedSlotMessage());
        }
    }
}
