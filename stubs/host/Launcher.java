// The host launcher, a stand-in for both hosts: it loads the plugin into the stand-in Bukkit server
// and the mod into the stand-in Forge client, links them on the channel SkillView (the first player
// to join plays on the modded client) and runs the typed lines of the README.
package host;

import com.sucy.skill.SkillAPI;
import com.sucy.skill.api.skills.Skill;

import io.netty.buffer.Unpooled;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import lona.minecraft.forge.mod.skillview.common.network.pluginchannel.PluginChannelCompatibilityTool;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.network.PacketBuffer;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.EventBus;
import net.minecraftforge.fml.common.gameevent.InputEvent;
import net.minecraftforge.fml.common.network.FMLEventChannel;
import net.minecraftforge.fml.common.network.FMLNetworkEvent;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.internal.FMLProxyPacket;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Launcher {
    private static final String CHANNEL = "SkillView";
    private static final String MOD_CLASS = "lona.minecraft.forge.mod.skillview.SkillViewMod";

    private final Server server;
    private final JavaPlugin plugin;
    private final FMLEventChannel channel;
    private String clientPlayer;

    static {
        // log4j-api's own simple logger prints the client's log lines
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
    }

    /**
     * Starts the server with its plugins folder in workDir, enables the plugin, then starts the
     * client and its mod.
     */
    public Launcher(File workDir) throws Exception {
        server = new Server(new File(workDir, "plugins"));
        Bukkit.setServer(server);
        plugin = server.getPluginManager().loadPlugin();
        server.getPluginManager().enablePlugin(plugin);
        // A fresh bus is assigned to the field here, whereas Forge's EVENT_BUS is a final field
        // that is never replaced.
        MinecraftForge.EVENT_BUS = new EventBus();
        loadMod();
        channel = NetworkRegistry.INSTANCE.getChannel(CHANNEL);
    }

    /**
     * Makes the @Mod class, puts the client proxy into its @SidedProxy field and fires preInit,
     * init and postInit.
     */
    private static void loadMod() throws Exception {
        Class<?> modClass = Class.forName(MOD_CLASS);
        Object mod = modClass.getDeclaredConstructor().newInstance();
        for (Field field : modClass.getDeclaredFields()) {
            SidedProxy sidedProxy = field.getAnnotation(SidedProxy.class);
            if (sidedProxy != null) {
                field.setAccessible(true);
                field.set(mod, Class.forName(sidedProxy.clientSide()).getDeclaredConstructor().newInstance());
            }
        }
        // Only these three lifecycle events are fired, whereas FML also fires a construction event
        // before them and a load-complete event after them.
        Object[] events = {new FMLPreInitializationEvent(modClass.getAnnotation(Mod.class).modid()),
                new FMLInitializationEvent(), new FMLPostInitializationEvent()};
        for (Object event : events) {
            for (Method method : modClass.getMethods()) {
                if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(mod, event);
                }
            }
        }
    }

    /**
     * Runs one typed line; false once the host has stopped.
     */
    public boolean exec(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "":
                    return true;
                case "join":
                    join(words[1]);
                    return true;
                case "skill":
                    SkillAPI.getPlayerData(online(words[1])).giveSkill(new Skill(words[2], Double.parseDouble(words[3])));
                    return true;
                case "cmd":
                    CommandSender sender = words[1].equals("console") ? server.getConsoleSender() : online(words[1]);
                    if (!server.dispatchCommand(sender, String.join(" ", Arrays.copyOfRange(words, 2, words.length)))) {
                        System.out.println("[Server] unknown command: " + words[2]);
                    }
                    return true;
                case "click":
                    click(online(words[1]), Integer.parseInt(words[2]), words.length > 3 ? words[3] : "");
                    return true;
                case "inv":
                    printWindow(online(words[1]));
                    return true;
                case "close":
                    online(words[1]).closeInventory();
                    return true;
                case "key":
                    ClientRegistry.press(Integer.parseInt(words[1]));
                    MinecraftForge.EVENT_BUS.post(new InputEvent.KeyInputEvent());
                    return true;
                case "tick":
                    int ticks = words.length > 1 ? Integer.parseInt(words[1]) : 1;
                    for (int i = 0; i < ticks; i++) {
                        server.getScheduler().tick();
                    }
                    return true;
                case "render":
                    render();
                    return true;
                case "quit":
                    quit(online(words[1]));
                    return true;
                case "stop":
                    server.getPluginManager().disablePlugin(plugin);
                    return false;
                default:
                    System.out.println("[host] unknown line: " + line.trim() + " (join, skill, cmd, click, inv, close, key, tick, render, quit, stop)");
                    return true;
            }
        } catch (ArrayIndexOutOfBoundsException | IllegalArgumentException e) {
            System.out.println("[host] cannot run: " + line.trim() + " (" + e.getMessage() + ")");
            return true;
        }
    }

    private Player online(String name) {
        Player player = server.getPlayerExact(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    /**
     * The first player to join plays on the modded client; plugin messages to others are dropped.
     */
    private void join(String name) {
        if (clientPlayer == null) {
            clientPlayer = name;
        }
        if (!name.equals(clientPlayer)) {
            server.join(name, null);
            return;
        }
        Player player = server.join(name, (channelName, bytes) ->
                channel.receive(new FMLProxyPacket(new PacketBuffer(Unpooled.wrappedBuffer(bytes)), channelName)));
        channel.connect(packet -> server.getMessenger().dispatchIncomingMessage(player, packet.channel(),
                PluginChannelCompatibilityTool.getPacketBytes(packet)));
    }

    private void quit(Player player) {
        server.quit(player);
        if (player.getName().equals(clientPlayer)) {
            channel.connect(null);
            MinecraftForge.EVENT_BUS.post(new FMLNetworkEvent.ClientDisconnectionFromServerEvent());
        }
    }

    /**
     * A click that no handler cancels swaps the cursor with the slot, or drops the cursor outside;
     * "shift" moves the slot into the player's first empty slot, 1 to 9 swap it with that hotbar slot.
     */
    private static void click(Player player, int rawSlot, String how) {
        InventoryView view = player.getOpenInventory();
        if (view == null) {
            throw new IllegalArgumentException(player.getName() + " has no window open");
        }
        // Shift takes the player's first empty slot without stacking, and a plain click swaps even
        // matching items, whereas vanilla merges equal stacks in both cases.
        ClickType type = how.isEmpty() ? ClickType.LEFT : how.equals("shift") ? ClickType.SHIFT_LEFT : ClickType.NUMBER_KEY;
        InventoryClickEvent event = new InventoryClickEvent(view, rawSlot, type);
        player.getServer().getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            System.out.println("[host] click " + rawSlot + " denied");
            return;
        }
        if (type != ClickType.LEFT) {
            Inventory own = player.getInventory();
            int target = type == ClickType.SHIFT_LEFT ? own.firstEmpty() : Integer.parseInt(how) - 1;
            ItemStack moved = view.getItem(rawSlot);
            view.setItem(rawSlot, own.getItem(target));
            own.setItem(target, moved);
            System.out.println("[host] click " + rawSlot + " " + how + " done");
            return;
        }
        ItemStack cursor = player.getItemOnCursor();
        player.setItemOnCursor(rawSlot < 0 ? null : view.getItem(rawSlot));
        if (rawSlot >= 0) {
            view.setItem(rawSlot, cursor);
        }
        System.out.println("[host] click " + rawSlot + " done");
    }

    private static void printWindow(Player player) {
        InventoryView view = player.getOpenInventory();
        if (view == null) {
            System.out.println("[inv] no window open");
            return;
        }
        Inventory top = view.getTopInventory();
        System.out.println("[inv] " + top.getTitle());
        for (int slot = 0; slot < top.getSize(); slot++) {
            if (top.getItem(slot) != null) {
                System.out.println("[inv] " + slot + ": " + describe(top.getItem(slot)));
            }
        }
        System.out.println("[inv] cursor: " + (player.getItemOnCursor() == null ? "empty" : describe(player.getItemOnCursor())));
    }

    private static String describe(ItemStack item) {
        return item.getType() + " " + item.getItemMeta().getDisplayName() + " " + item.getItemMeta().getLore();
    }

    /**
     * One HUD frame: for each element Pre, the vanilla draw unless a handler cancelled it, then Post.
     */
    private static void render() {
        ScaledResolution resolution = new ScaledResolution(Minecraft.func_71410_x());
        for (RenderGameOverlayEvent.ElementType type : RenderGameOverlayEvent.ElementType.values()) {
            // Post is sent for every element even after its Pre was cancelled, whereas Forge's
            // in-game overlay skips an element's Post when its Pre is cancelled.
            if (!MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Pre(resolution, type))) {
                System.out.println("[draw] vanilla " + type);
            }
            MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(resolution, type));
        }
    }

    public static void main(String[] args) throws Exception {
        Launcher launcher = new Launcher(new File("."));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if (!launcher.exec(line)) {
                return;
            }
        }
        launcher.exec("stop");
    }
}
