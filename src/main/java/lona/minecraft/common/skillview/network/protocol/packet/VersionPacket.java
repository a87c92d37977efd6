/*
 * Holds a major and a minor version of one byte each. pack writes major then minor, two bytes in
 * total, and the byte-array constructor reads them back in that order. registerFactory binds the
 * byte-array constructor to the Version id.
 */
package lona.minecraft.common.skillview.network.protocol.packet;

import com.google.common.io.ByteArrayDataInput;
import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import lona.minecraft.common.skillview.network.protocol.IPacket;
import lona.minecraft.common.skillview.network.protocol.PacketFactory;
import lona.minecraft.common.skillview.network.protocol.PacketType;

public class VersionPacket implements IPacket {
    public VersionPacket(byte version_major, byte version_minor) {
        this.version_major = version_major;
        this.version_minor = version_minor;
    }

    public VersionPacket(byte[] buf) {
        ByteArrayDataInput in = ByteStreams.newDataInput(buf);
        // Major must be read before minor to mirror pack. A buffer under two bytes makes the
        // reader throw IllegalStateException.
        this.version_major = in.readByte();
        this.version_minor = in.readByte();
    }

    public static void registerFactory(PacketFactory factory) {
        factory.registerPacket(PacketType.Version.getId(), VersionPacket::new);
    }

    @Override
    public int getPacketID()
    {
        return PacketType.Version.getId();
    }

    @Override
    public byte[] pack() {
        ByteArrayDataOutput out = ByteStreams.newDataOutput();
        out.writeByte(this.version_major);
        out.writeByte(this.version_minor);
        return out.toByteArray();
    }

    private final byte version_major;
    private final byte version_minor;
}
