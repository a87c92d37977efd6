/*
 * Carries one int slot index as a packet. The int constructor builds it for sending, pack writes
 * the slot as a four-byte big-endian int, and the byte-array constructor reads it back.
 * registerFactory binds the byte-array constructor to the KeyPress id.
 */
package lona.minecraft.common.skillview.network.protocol.packet;

import com.google.common.io.ByteArrayDataInput;
import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import lona.minecraft.common.skillview.network.protocol.IPacket;
import lona.minecraft.common.skillview.network.protocol.PacketFactory;
import lona.minecraft.common.skillview.network.protocol.PacketType;

public class KeyPressPacket implements IPacket {

    public KeyPressPacket(int slot) {
        this.slot = slot;
    }

    public KeyPressPacket(byte[] buf) {
        ByteArrayDataInput in = ByteStreams.newDataInput(buf);

        // Reads exactly one int, so a buffer shorter than four bytes makes Guava's reader throw
        // IllegalStateException.
        this.slot = in.readInt();
    }

    public static void registerFactory(PacketFactory factory) {
        factory.registerPacket(PacketType.KeyPress.getId(), KeyPressPacket::new);
    }

    @Override
    public int getPacketID()
    {
        return PacketType.KeyPress.getId();
    }

    @Override
    public byte[] pack() {
        ByteArrayDataOutput out = ByteStreams.newDataOutput();

        out.writeInt(this.slot);

        return out.toByteArray();
    }

    public int getSlot()
    {
        return this.slot;
    }

    private final int slot;
}
