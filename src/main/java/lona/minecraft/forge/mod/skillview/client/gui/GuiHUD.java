package lona.minecraft.forge.mod.skillview.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.math.MathHelper;

/**
 * The vanilla experience, jump bar, health, food and mount health, lifted above the skill bar.
 */
public class GuiHUD extends Gui {
    // 默认技能栏的高度
    private static final int LIFT = 22;

    private final Minecraft mc;

    public GuiHUD(Minecraft mc) {
        this.mc = mc;
    }

    public void renderExp(ScaledResolution sr) {
        EntityPlayerSP player = mc.field_71439_g;
        if (player.func_71050_bK() > 0) {
            // The empty bar is drawn from row 64 and the fill from row 69.
            drawBar(sr, 64, player.field_71106_cc);
        }
        if (player.field_71068_ca > 0) {
            String text = String.valueOf(player.field_71068_ca);
            // Centred: on a 426-wide screen, a 12 px wide level gives x = (426 - 12) / 2 = 207.
            int x = (sr.func_78326_a() - mc.field_71466_p.func_78256_a(text)) / 2;
            // On a 240-high screen, y = 240 - 35 - 22 = 183, which is LIFT above the vanilla
            // place.
            mc.field_71466_p.func_78276_b(text, x, sr.func_78328_b() - 35 - LIFT, 0x80FF20);
        }
    }

    public void renderJumpBar(ScaledResolution sr) {
        // Drawn in the same place as the experience bar, from texture row 84.
        drawBar(sr, 84, mc.field_71439_g.func_110319_bJ());
    }

    public void renderHealth(ScaledResolution sr) {
        EntityPlayerSP player = mc.field_71439_g;
        // Hearts run rightward from the hotbar's left edge. The container is at u 16, the full
        // heart at 52 and the half heart at 61, all on row 0.
        drawHearts(sr.func_78326_a() / 2 - 91, 8, sr.func_78328_b() - 39 - LIFT, player.func_110143_aJ(), player.func_110138_aP(), 16, 0, 52, 61);
    }

    public void renderFood(ScaledResolution sr) {
        int food = mc.field_71439_g.func_71024_bL().func_75116_a();
        // Food runs leftward from the right edge (step -8). Max is fixed at 20, so there are
        // always ten icons, on row 27.
        drawHearts(sr.func_78326_a() / 2 + 91 - 9, -8, sr.func_78328_b() - 39 - LIFT, food, 20, 16, 27, 52, 61);
    }

    public void renderHealthMount(ScaledResolution sr) {
        Entity mount = mc.field_71439_g.func_184187_bx();
        // Nothing is drawn when the player rides nothing or rides something that isn't an
        // EntityLivingBase.
        if (mount instanceof EntityLivingBase) {
            EntityLivingBase living = (EntityLivingBase) mount;
            drawHearts(sr.func_78326_a() / 2 + 91 - 9, -8, sr.func_78328_b() - 39 - LIFT, living.func_110143_aJ(), living.func_110138_aP(), 52, 9, 88, 97);
        }
    }

    /**
     * The 182 by 5 bar at v, filled from v + 5 by the given share.
     */
    private void drawBar(ScaledResolution sr, int v, float share) {
        mc.func_110434_K().func_110577_a(field_110324_m);
        int x = sr.func_78326_a() / 2 - 91;
        int y = sr.func_78328_b() - 29 - LIFT;
        func_73729_b(x, y, 0, v, 182, 5);
        // A share of 0.5 gives a fill of 91 px, and a share of 1 gives 183 px.
        int fill = (int) (share * 183.0F);
        // A zero-width fill is skipped, which happens when the share is below 1/183.
        if (fill > 0) {
            func_73729_b(x, y, 0, v + 5, fill, 5);
        }
    }

    /**
     * One icon for every two points, ten a row, rows 10 px up; step is the x distance between
     * icons. The container is drawn at u, the full and half icons at fullU and halfU on the same
     * row.
     */
    private void drawHearts(int left, int step, int top, float value, float max, int u, int v, int fullU, int halfU) {
        mc.func_110434_K().func_110577_a(field_110324_m);
        // Rounded up, so 7.2 health counts as 8 points.
        int points = MathHelper.func_76123_f(value);
        // Max 20 gives 10 icons. Max 21 gives 11, and the 11th starts a second row.
        int icons = MathHelper.func_76123_f(max / 2.0F);
        for (int i = 0; i < icons; i++) {
            int x = left + (i % 10) * step;
            int y = top - (i / 10) * 10;
            func_73729_b(x, y, u, v, 9, 9);
            // With 7 points, icons 0 to 2 are full, icon 3 is half and the rest are empty.
            if (i * 2 + 1 < points) {
                func_73729_b(x, y, fullU, v, 9, 9);
            } else if (i * 2 + 1 == points) {
                func_73729_b(x, y, halfU, v, 9, 9);
            }
        }
    }
}
