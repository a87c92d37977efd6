// Stand-in for Minecraft: an entity that may ride another.
package net.minecraft.entity;

public class Entity {
    public Entity ridingEntity;

    public Entity func_184187_bx() {
        return ridingEntity;
    }
}
