// Stand-in for the Minecraft client's font renderer: prints each text it draws; 6 px a character.
package net.minecraft.client.gui;

public class FontRenderer {
    public int func_78276_b(String text, int x, int y, int color) {
        System.out.println("[draw] text \"" + text + "\" " + x + "," + y + " color " + Integer.toHexString(color));
        return func_78256_a(text);
    }

    public int func_175063_a(String text, float x, float y, int color) {
        return func_78276_b(text, (int) x, (int) y, color);
    }

    public int func_78256_a(String text) {
        // Fixed 6 px; Minecraft's glyph widths vary.
        return text.length() * 6;
    }
}
