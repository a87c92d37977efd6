// Stand-in for the Bukkit server's plugin manager: loads the plugin that plugin.yml names,
// enables and disables it, and calls @EventHandler methods by event type in priority order.
package org.bukkit.plugin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {
    private final Server server;
    private final File pluginsDir;
    private final List<RegisteredHandler> handlers = new ArrayList<>();

    public PluginManager(Server server, File pluginsDir) {
        this.server = server;
        this.pluginsDir = pluginsDir;
    }

    /**
     * Makes the main class of plugin.yml with its data folder plugins/<name>/ and adds its
     * commands.
     */
    @SuppressWarnings("unchecked")
    public JavaPlugin loadPlugin() throws IOException, ReflectiveOperationException {
        // Bukkit's loadPlugin takes a jar File and reads plugin.yml from it; here one plugin.yml
        // comes from the class path.
        Map<String, Object> description;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
            if (in == null) {
                throw new IOException("plugin.yml is not on the class path");
            }
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(server, name, new File(pluginsDir, name));
        Object commands = description.get("commands");
        if (commands instanceof Map) {
            for (Map.Entry<String, Map<String, Object>> command : ((Map<String, Map<String, Object>>) commands).entrySet()) {
                Object usage = command.getValue() == null ? null : command.getValue().get("usage");
                server.addCommand(new PluginCommand(command.getKey(), usage == null ? "/" + command.getKey() : usage.toString()));
            }
        }
        return plugin;
    }

    public void enablePlugin(JavaPlugin plugin) {
        if (!plugin.isEnabled()) {
            plugin.getLogger().info("Enabling " + plugin.getName());
            plugin.setEnabled(true);
            try {
                plugin.onEnable();
            } catch (RuntimeException e) {
                plugin.getLogger().severe("Error occurred while enabling " + plugin.getName() + ": " + e);
            }
        }
    }

    public void disablePlugin(JavaPlugin plugin) {
        if (plugin.isEnabled()) {
            plugin.getLogger().info("Disabling " + plugin.getName());
            plugin.setEnabled(false);
            // Exceptions from onDisable propagate here; Bukkit catches them and also cancels the
            // plugin's tasks and unregisters its listeners and channels.
            plugin.onDisable();
        }
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        // getMethods misses private handlers, which Bukkit also registers; Bukkit also refuses
        // registration from a plugin that is not enabled.
        for (Method method : listener.getClass().getMethods()) {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            if (annotation != null && method.getParameterCount() == 1) {
                handlers.add(new RegisteredHandler(plugin, listener, method, annotation));
            }
        }
    }

    /**
     * Handlers of enabled plugins whose parameter takes the event, from LOWEST to MONITOR; a
     * handler's failure is printed and the rest still run.
     */
    public void callEvent(Event event) {
        List<RegisteredHandler> matching = new ArrayList<>();
        for (RegisteredHandler handler : handlers) {
            if (handler.plugin.isEnabled() && handler.method.getParameterTypes()[0].isInstance(event)) {
                matching.add(handler);
            }
        }
        matching.sort(Comparator.comparing(handler -> handler.annotation.priority()));
        for (RegisteredHandler handler : matching) {
            try {
                handler.method.invoke(handler.listener, event);
            } catch (IllegalAccessException | InvocationTargetException e) {
                Throwable cause = e.getCause() == null ? e : e.getCause();
                System.out.println("[Server] could not pass " + event.getClass().getSimpleName() + " to " + handler.plugin.getName() + ": " + cause);
            }
        }
    }

    private static class RegisteredHandler {
        final JavaPlugin plugin;
        final Listener listener;
        final Method method;
        final EventHandler annotation;

        RegisteredHandler(JavaPlugin plugin, Listener listener, Method method, EventHandler annotation) {
            this.plugin = plugin;
            this.listener = listener;
            this.method = method;
            this.annotation = annotation;
        }
    }
}
