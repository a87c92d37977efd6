package lona.minecraft.common.skillview;

/**
 * 全局定义
 */
public interface SkillViewGlobal {
    // 通信通道名称
    String CHANNEL_NAME = "SkillView";
}
