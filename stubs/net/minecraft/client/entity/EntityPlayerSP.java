// Stand-in for the Minecraft client's own player: health, food, experience and the horse jump.
package net.minecraft.client.entity;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.FoodStats;

public class EntityPlayerSP extends EntityLivingBase {
    public float field_71106_cc;
    public int field_71068_ca;
    public float horseJumpPower;
    private final FoodStats foodStats = new FoodStats();

    /**
     * Experience needed for the next level.
     */
    public int func_71050_bK() {
        if (field_71068_ca >= 30) {
            return 112 + (field_71068_ca - 30) * 9;
        }
        return field_71068_ca >= 15 ? 37 + (field_71068_ca - 15) * 5 : 7 + field_71068_ca * 2;
    }

    public FoodStats func_71024_bL() {
        return foodStats;
    }

    public float func_110319_bJ() {
        return horseJumpPower;
    }
}
