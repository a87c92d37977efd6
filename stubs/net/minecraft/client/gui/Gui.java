// Stand-in for the Minecraft client's Gui: each draw prints one line with its place and the bound
// texture.
package net.minecraft.client.gui;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.util.ResourceLocation;

public class Gui {
    public static final ResourceLocation field_110324_m = new ResourceLocation("textures/gui/icons.png");

    /**
     * This only prints a line, where Minecraft's Gui draws a textured quad from the bound texture.
     */
    public void func_73729_b(int x, int y, int textureX, int textureY, int width, int height) {
        System.out.println("[draw] texture " + x + "," + y + " " + width + "x" + height + " from " + textureX + "," + textureY + " of tex#" + GlStateManager.boundTexture());
    }

    public static void func_73734_a(int left, int top, int right, int bottom, int color) {
        System.out.println("[draw] rect " + left + "," + top + " to " + right + "," + bottom + " color " + Integer.toHexString(color));
    }

    public static void func_152125_a(int x, int y, float u, float v, int uWidth, int vHeight, int width, int height, float tileWidth, float tileHeight) {
        System.out.println("[draw] scaled " + x + "," + y + " " + width + "x" + height + " from " + (int) u + "," + (int) v + " " + uWidth + "x" + vHeight
                + " of tex#" + GlStateManager.boundTexture() + " " + (int) tileWidth + "x" + (int) tileHeight);
    }
}
