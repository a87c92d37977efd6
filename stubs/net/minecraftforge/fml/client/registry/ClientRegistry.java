// Stand-in for Forge: the key bindings the client listens to.
package net.minecraftforge.fml.client.registry;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.client.settings.KeyBinding;

public class ClientRegistry {
    private static final Set<KeyBinding> KEY_BINDINGS = new LinkedHashSet<>();

    public static void registerKeyBinding(KeyBinding key) {
        KEY_BINDINGS.add(key);
    }

    /**
     * A key of the keyboard goes down: every registered binding on that code counts a press.
     */
    public static void press(int keyCode) {
        for (KeyBinding key : KEY_BINDINGS) {
            if (key.getKeyCode() == keyCode) {
                key.press();
            }
        }
    }
}
