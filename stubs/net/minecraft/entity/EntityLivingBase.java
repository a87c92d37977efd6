// Stand-in for Minecraft: an entity with health.
package net.minecraft.entity;

public class EntityLivingBase extends Entity {
    public float health = 20;
    public float maxHealth = 20;

    public float func_110143_aJ() {
        return health;
    }

    public float func_110138_aP() {
        return maxHealth;
    }
}
