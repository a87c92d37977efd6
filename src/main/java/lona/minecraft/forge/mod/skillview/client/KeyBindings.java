/*
 * Eager singleton that owns nine key bindings in one array, created once when the class loads and
 * shared by every getInstance caller. ClientProxy registers each binding and maps array index i to
 * skill slot i, so the order of the array matters. getKeyBindings returns the array itself, so a
 * change made through it affects every user.
 */
package lona.minecraft.forge.mod.skillview.client;

import net.minecraft.client.settings.KeyBinding;

public class KeyBindings
{

    private static KeyBindings instance = new KeyBindings();

    public static KeyBindings getInstance()
    {
        return instance;
    }

    private KeyBindings()
    {
        // Each index here becomes the slot number that ClientProxy sends in a KeyPressPacket.
        this.keyBindings = new KeyBinding[9];
        // key codes of Z, X, C, V, B, N, M, comma and period
        this.keyBindings[0] = new KeyBinding("lsv.key.key1", 44, "key.categories.lsv.skill");
        this.keyBindings[1] = new KeyBinding("lsv.key.key2", 45, "key.categories.lsv.skill");
        this.keyBindings[2] = new KeyBinding("lsv.key.key3", 46, "key.categories.lsv.skill");
        this.keyBindings[3] = new KeyBinding("lsv.key.key4", 47, "key.categories.lsv.skill");
        this.keyBindings[4] = new KeyBinding("lsv.key.key5", 48, "key.categories.lsv.skill");
        this.keyBindings[5] = new KeyBinding("lsv.key.key6", 49, "key.categories.lsv.skill");
        this.keyBindings[6] = new KeyBinding("lsv.key.key7", 50, "key.categories.lsv.skill");
        this.keyBindings[7] = new KeyBinding("lsv.key.key8", 51, "key.categories.lsv.skill");
        this.keyBindings[8] = new KeyBinding("lsv.key.key9", 52, "key.categories.lsv.skill");
    }

    public KeyBinding[] getKeyBindings()
    {
        return this.keyBindings;
    }

    private KeyBinding[] keyBindings;

}
