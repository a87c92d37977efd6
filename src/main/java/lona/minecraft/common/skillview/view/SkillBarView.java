/*
 * Describes a skill bar on screen: where it sits, which bar texture it uses, how many slots it
 * has, where the first slot starts, and which Skill occupies each slot. Slots are HashMap keys, so
 * any int is accepted and getSkill returns null for an empty slot. getSkillOffsetPosition turns a
 * slot index into a pixel offset from these layout fields. UpdateSkillViewPacket writes and
 * rebuilds every field.
 */
package lona.minecraft.common.skillview.view;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;

import lona.minecraft.common.skillview.resource.TextureLocation;

public class SkillBarView {
    public SkillBarView(int offsetX, int offsetY, TextureLocation barTextureLocation, int numSkillSlot, int slotEdgeX, int slotEdgeY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.barTextureLocation = barTextureLocation;
        this.numSkillSlot = numSkillSlot;
        this.slotEdgeX = slotEdgeX;
        this.slotEdgeY = slotEdgeY;
    }

    /**
     * Spreads slots evenly across the bar texture width. With width 182, 9 slots and edge (2, 2),
     * slot 3 gives x = 2 + (182 / 9) * 3 = 2 + 20 * 3 = 62 and y = 2. Integer division drops the
     * remainder, and a numSkillSlot of zero throws ArithmeticException.
     */
    public Map.Entry<Integer, Integer> getSkillOffsetPosition(int slot) {
        int x = (this.slotEdgeX + (this.barTextureLocation.getWidth() / this.numSkillSlot) * slot);
        int y = this.slotEdgeY;

        return new AbstractMap.SimpleEntry<>(x, y);
    }

    /**
     * Returns the skill that was in that slot before, or null if the slot was empty.
     */
    public Skill setSkill(int slot, Skill skill ) {
        return this.skillSlotMap.put(slot, skill);
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public void setBarTextureLocation(TextureLocation barTextureLocation) {
        this.barTextureLocation = barTextureLocation;
    }

    public void setNumSkillSlot(int numSkillSlot) {
        this.numSkillSlot = numSkillSlot;
    }

    public void setSlotEdgeX(int slotEdgeX) {
        this.slotEdgeX = slotEdgeX;
    }

    public void setSlotEdgeY(int slotEdgeY) {
        this.slotEdgeY = slotEdgeY;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public TextureLocation getBarTextureLocation() {
        return barTextureLocation;
    }

    public int getNumSkillSlot() {
        return numSkillSlot;
    }

    public int getSlotEdgeX() {
        return slotEdgeX;
    }

    public int getSlotEdgeY() {
        return slotEdgeY;
    }

    /**
     * Returns the live map itself, so a caller that changes it changes this view.
     */
    public Map<Integer, Skill> getSkillSlotMap() {
        return skillSlotMap;
    }

    public Skill getSkill(int slot) {
        return skillSlotMap.get(slot);
    }

    // right dir : + x, left dir : - x
    protected int offsetX;
    // bot dir : + y, top dir : - y
    protected int offsetY;
    protected TextureLocation barTextureLocation;
    protected int numSkillSlot;
    // with offset
    protected int slotEdgeX;
    // with offset
    protected int slotEdgeY;

    protected final Map<Integer, Skill> skillSlotMap = new HashMap<>();
}
