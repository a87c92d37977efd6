/*
 * Mutable holder for one skill's display data: a name, the remaining cooldown as a percent value
 * and in seconds, and the texture to draw. UpdateSkillViewPacket decodes skills through
 * ByteSerializeUtil and stores each one under its slot in a SkillBarView. The setters change the
 * object in place, so any view holding the same instance sees the change.
 */
package lona.minecraft.common.skillview.view;

import lona.minecraft.common.skillview.resource.TextureLocation;

public class Skill {
    public Skill(String skillName, float remainCooldownPercent, float remainCooldownTimeInSec, TextureLocation textureLocation) {
        this.skillName = skillName;
        this.remainCooldownPercent = remainCooldownPercent;
        this.remainCooldownTimeInSec = remainCooldownTimeInSec;
        this.textureLocation = textureLocation;
    }

    public String getSkillName() {
        return skillName;
    }

    public float getRemainCooldownPercent() {
        return remainCooldownPercent;
    }

    public float getRemainCooldownTimeInSec() {
        return remainCooldownTimeInSec;
    }

    public TextureLocation getTextureLocation() {
        return textureLocation;
    }

    public void setSkillName(String skillName) {
        this.skillName = skillName;
    }

    public void setRemainCooldownPercent(float remainCooldownPercent) {
        this.remainCooldownPercent = remainCooldownPercent;
    }

    public void setRemainCooldownTimeInSec(float remainCooldownTimeInSec) {
        this.remainCooldownTimeInSec = remainCooldownTimeInSec;
    }

    public void setTextureLocation(TextureLocation textureLocation) {
        this.textureLocation = textureLocation;
    }

    private String skillName;
    private float remainCooldownPercent;
    private float remainCooldownTimeInSec;
    private TextureLocation textureLocation;
}
