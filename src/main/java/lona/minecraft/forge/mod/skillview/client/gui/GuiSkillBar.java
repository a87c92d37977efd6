/*
 * Draws the bar texture along the bottom edge of the screen, then each slotted skill's 16 px icon
 * at that slot's offset from the bar's corner. A skill on cooldown gets a translucent black shade
 * rising from the bottom of its icon by the remaining share, and its remaining seconds on the
 * icon. Every texture is bound and measured through the TextureMiddleware singleton, so the source
 * rectangle is scaled against the texture's real size.
 */
package lona.minecraft.forge.mod.skillview.client.gui;

import java.util.Map;

import lona.minecraft.common.skillview.resource.TextureLocation;
import lona.minecraft.common.skillview.view.Skill;
import lona.minecraft.common.skillview.view.SkillBarView;
import lona.minecraft.forge.mod.skillview.client.texture.TextureMiddleware;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.ScaledResolution;

/**
 * Draws the skill bar above the hotbar, each skill's icon and its remaining cooldown.
 */
public class GuiSkillBar extends Gui {
    // 技能图标大小
    private static final int ICON_SIZE = 16;

    private final Minecraft mc;

    public GuiSkillBar(Minecraft mc) {
        this.mc = mc;
    }

    public void draw(ScaledResolution sr, SkillBarView view) {
        TextureLocation bar = view.getBarTextureLocation();
        // Centred like the hotbar and moved by the view's offsets.
        int x = sr.func_78326_a() / 2 - bar.getWidth() / 2 + view.getOffsetX();
        // For example, a 182 by 22 bar with offset x 0 on a 426 px wide screen starts at x 213 -
        // 91 = 122; y puts the bar's bottom on the screen edge, and the offset moves it from
        // there.
        int y = sr.func_78328_b() - bar.getHeight() + view.getOffsetY();
        drawTexture(bar, x, y, bar.getWidth(), bar.getHeight());

        for (Map.Entry<Integer, Skill> slotSkill : view.getSkillSlotMap().entrySet()) {
            // The entry's key is the slot's x offset and its value the y offset, both measured
            // from the bar's top-left corner.
            Map.Entry<Integer, Integer> position = view.getSkillOffsetPosition(slotSkill.getKey());
            int skillX = x + position.getKey();
            int skillY = y + position.getValue();
            Skill skill = slotSkill.getValue();
            drawTexture(skill.getTextureLocation(), skillX, skillY, ICON_SIZE, ICON_SIZE);

            // 冷却遮罩从图标底部升起，剩余秒数写在图标上
            float percent = skill.getRemainCooldownPercent();
            if (percent > 0) {
                // The share is capped at 1 so the shade never exceeds the icon. A share of 0.5
                // gives an 8 px shade, and a full share covers all 16 px.
                int shade = (int) (ICON_SIZE * Math.min(percent, 1f));
                func_73734_a(skillX, skillY + ICON_SIZE - shade, skillX + ICON_SIZE, skillY + ICON_SIZE, 0x80000000);
            }
            if (skill.getRemainCooldownTimeInSec() > 0) {
                // The cast truncates toward zero, so 8.9 s shows as 8. The text is right-aligned
                // to the icon by its measured width and set 8 px above the icon's bottom.
                String text = String.valueOf((int) skill.getRemainCooldownTimeInSec());
                mc.field_71466_p.func_175063_a(text, skillX + ICON_SIZE - mc.field_71466_p.func_78256_a(text), skillY + ICON_SIZE - 8, 0xFFFFFF);
            }
        }
    }

    private void drawTexture(TextureLocation location, int x, int y, int width, int height) {
        TextureMiddleware textureMiddleware = TextureMiddleware.getInstance();
        textureMiddleware.bindTexture(location.getDataLocation());
        TextureMiddleware.TextureSize size = textureMiddleware.getTextureSize(location.getDataLocation());
        // The source rectangle is taken from the location in texture pixels and scaled to width by
        // height on screen. The texture's full size is passed so the source coordinates map
        // correctly.
        func_152125_a(x, y, location.getOffsetX(), location.getOffsetY(), location.getWidth(), location.getHeight(), width, height, size.width, size.height);
    }
}
