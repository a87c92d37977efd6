/*
 * Checks SVProtocol framing by round-tripping each packet type, comparing ids and packed bytes,
 * and checks two malformed frames. As the hand-built frames show, a frame is a 4-byte id and a
 * 4-byte body length, followed by the body.
 */
package lona.minecraft.common.skillview.network.protocol;

import java.nio.ByteBuffer;
import java.util.List;

import lona.minecraft.common.skillview.network.protocol.packet.KeyPressPacket;
import lona.minecraft.common.skillview.network.protocol.packet.UpdateSkillViewPacket;
import lona.minecraft.common.skillview.network.protocol.packet.VersionPacket;
import lona.minecraft.common.skillview.resource.DataLocation;
import lona.minecraft.common.skillview.resource.DataLocationType;
import lona.minecraft.common.skillview.resource.TextureLocation;
import lona.minecraft.common.skillview.view.Skill;
import lona.minecraft.common.skillview.view.SkillBarView;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

class SVProtocolTest {
    private final SVProtocol protocol = new SVProtocol();

    /**
     * Requires exactly one decoded packet with the same id and identical packed bytes, so each
     * packet's pack and decode must agree.
     */
    private IPacket roundTrip(IPacket packet) {
        List<IPacket> packets = protocol.recv(protocol.send(packet));
        assertEquals(1, packets.size());
        assertEquals(packet.getPacketID(), packets.get(0).getPacketID());
        assertArrayEquals(packet.pack(), packets.get(0).pack());
        return packets.get(0);
    }

    @Test
    void eachPacketIsFramedAndDecodedBack() {
        assertEquals(5, ((KeyPressPacket) roundTrip(new KeyPressPacket(5))).getSlot());
        roundTrip(new VersionPacket((byte) 0, (byte) 1));

        TextureLocation icon = new TextureLocation(new DataLocation("http://localhost/a.png", DataLocationType.REMOTE), 1, 2, 16, 16);
        SkillBarView view = new SkillBarView(3, -22, new TextureLocation(new DataLocation("textures/gui/widgets.png", DataLocationType.LOCAL), 0, 0, 182, 22), 9, 2, 2);
        // The bar texture is LOCAL and the icon REMOTE, so both data location types cross the
        // wire.
        view.setSkill(4, new Skill("Fireball", 0.5f, 5f, icon));
        SkillBarView decoded = ((UpdateSkillViewPacket) roundTrip(new UpdateSkillViewPacket(view))).getView();
        assertEquals(-22, decoded.getOffsetY());
        assertEquals(182, decoded.getBarTextureLocation().getWidth());
        assertEquals("Fireball", decoded.getSkill(4).getSkillName());
        assertEquals(0.5f, decoded.getSkill(4).getRemainCooldownPercent());
        assertEquals(DataLocationType.REMOTE, decoded.getSkill(4).getTextureLocation().getDataLocation().getType());
    }

    @Test
    void aLengthPastTheBufferIsRefusedAndAnUnknownIdGivesNull() {
        // A length of 5 claims five body bytes but only four follow, so recv throws.
        byte[] tooLong = ByteBuffer.allocate(12).putInt(PacketType.KeyPress.getId()).putInt(5).putInt(1).array();
        assertThrows(IllegalStateException.class, () -> protocol.recv(tooLong));

        byte[] unknown = ByteBuffer.allocate(8).putInt(99).putInt(0).array();
        // Id 99 matches no PacketType, yet the frame still yields one list entry, and that entry
        // is null.
        assertNull(protocol.recv(unknown).get(0));
    }
}
