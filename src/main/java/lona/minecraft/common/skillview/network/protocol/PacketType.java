package lona.minecraft.common.skillview.network.protocol;

/**
 * Each packet's id, written first in every SVProtocol frame.
 */
public enum PacketType {
    /**
     * These ids travel in every frame, so the mod and the plugin must keep the same numbers.
     */
    KeyPress(0),
    UpdateSkillView(1),
    Version(2);

    PacketType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    private final int id;
}
