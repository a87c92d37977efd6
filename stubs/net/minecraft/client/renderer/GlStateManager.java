// Stand-in for the Minecraft client's GL state: texture ids and the bound one; nothing is drawn.
package net.minecraft.client.renderer;

public class GlStateManager {
    private static int nextTexture = 1;
    private static int bound;

    public static synchronized int generateTexture() {
        return nextTexture++;
    }

    public static void func_179144_i(int texture) {
        bound = texture;
    }

    public static void func_179150_h(int texture) {
        if (bound == texture) {
            bound = 0;
        }
    }

    public static int boundTexture() {
        return bound;
    }
}
