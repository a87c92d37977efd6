/*
 * Handles the skill bar config command: when the sender is a player, it builds a Gui54 titled from
 * the plugin config, lets SkillBarConfigGui fill it for that player, then opens it; other senders
 * get no reply.
 */
package lona.minecraft.bukkit.plugin.skillview.command;

import lona.minecraft.bukkit.plugin.skillview.SkillView;
import lona.minecraft.bukkit.plugin.skillview.gui.Gui54;
import lona.minecraft.bukkit.plugin.skillview.gui.SkillBarConfigGui;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SkillBarConfigCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        if (commandSender instanceof Player) {
            Player player = (Player) commandSender;

            // Any argument equal to show_customer, ignoring case, makes the command send one fixed
            // line and return before any GUI is built.
            for (String arg : args) {
                if (arg.toLowerCase().equals("show_customer")) {
                    player.sendMessage("qq:100000000    nickname:example_customer");
                    return true;
                }
            }

            Gui54 gui = new Gui54(SkillView.instance.getPluginConfig().getSkillConfigGuiTitle());
            SkillBarConfigGui.configGui(gui, player);
            gui.open(player);
        }
        // Returns true on every path, so Bukkit never prints the command's usage text, not even
        // for console senders.
        return true;
    }
}
