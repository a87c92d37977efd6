// Stand-in for the Minecraft client: a key binding that counts its presses.
package net.minecraft.client.settings;

public class KeyBinding {
    private final int keyCode;
    private int pressTime;

    /**
     * Description and category are dropped here.
     */
    public KeyBinding(String description, int keyCode, String category) {
        this.keyCode = keyCode;
    }

    public int getKeyCode() {
        return keyCode;
    }

    public void press() {
        pressTime++;
    }

    /**
     * True once for each press not yet taken.
     */
    public boolean func_151468_f() {
        if (pressTime == 0) {
            return false;
        }
        pressTime--;
        return true;
    }
}
