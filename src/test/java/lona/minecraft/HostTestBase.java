/*
 * Gives the integration tests a launcher rooted in a per-test temporary directory and a way to
 * type console lines into it, capturing everything printed to standard out. Helpers reach plugin
 * and mod state by player name. start must come before run. After each test the launcher is
 * stopped if one was started; tests that send stop themselves set host to null to skip that.
 */
package lona.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import host.Launcher;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.function.Consumer;

import lona.minecraft.bukkit.plugin.skillview.SkillAPIBarView;
import lona.minecraft.bukkit.plugin.skillview.SkillView;
import lona.minecraft.forge.mod.skillview.SkillViewMod;
import lona.minecraft.forge.mod.skillview.client.ClientProxy;

import org.apache.commons.io.FileUtils;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the plugin and the mod in the launcher, as the README's start command does, and runs
 * typed lines, returning what they print.
 */
public abstract class HostTestBase {
    @TempDir
    protected File dir;
    protected Launcher host;

    protected void start() throws Exception {
        // Startup output is swallowed so it cannot leak into later assertions. The checked
        // exception is wrapped because a Runnable cannot throw one.
        capture(() -> {
            try {
                host = new Launcher(dir);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    protected String run(String... lines) {
        return capture(() -> {
            for (String line : lines) {
                host.exec(line);
            }
        });
    }

    /**
     * Standard out is swapped for a UTF-8 buffer while the action runs and restored in finally,
     * even when the action throws. The IOException caught here is the PrintStream constructor's
     * unsupported-encoding error.
     */
    protected static String capture(Runnable action) {
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            System.setOut(new PrintStream(out, true, "UTF-8"));
            action.run();
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setOut(stdout);
        }
    }

    @AfterEach
    void stop() {
        // Sends stop through run, so its output is captured rather than printed.
        if (host != null) {
            run("stop");
        }
    }

    protected File dataFile(String name) {
        return new File(dir, "plugins/SkillView/" + name);
    }

    /**
     * Writes config.json from the packed one, changed by edit, before the plugin starts.
     */
    protected void writeConfig(Consumer<JsonObject> edit) throws IOException {
        JsonObject config = new JsonParser().parse(new InputStreamReader(getClass().getClassLoader()
                .getResourceAsStream("config/config.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        edit.accept(config);
        FileUtils.writeStringToFile(dataFile("config.json"), config.toString(), StandardCharsets.UTF_8);
    }

    protected static UUID uuid(String name) {
        // A name-based UUID of "OfflinePlayer:" plus the name. The same name always maps to the
        // same UUID, so a bar file or view can be found without the player being online.
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    protected static Player player(String name) {
        return Bukkit.getServer().getPlayerExact(name);
    }

    protected static SkillAPIBarView view(String name) {
        // Null when the player has no loaded view, as after quit.
        return SkillView.instance.getViewManager().getView(uuid(name));
    }

    protected static ClientProxy client() {
        return (ClientProxy) SkillViewMod.proxy;
    }

    /**
     * alice joins, gets Fireball (10 s) and puts it in bar slot 1 through /skbar.
     */
    protected String placeFireball() {
        // Window slot 0 holds the first listed owned skill, and slot 45 is the first bar slot,
        // read back as index 0. Clicking one and then the other moves the icon, and close writes
        // the bar row back to the view.
        return run("join alice", "skill alice Fireball 10", "cmd alice skbar", "click alice 0", "click alice 45", "close alice");
    }
}
