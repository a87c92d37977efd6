/*
 * Frames a packet as a 4-byte ID, a 4-byte payload length and the payload, and parses one such
 * frame back into a packet through the shared PacketFactory. The constructor registers the
 * update-skill-view, key-press and version packet generators in that factory, which recv then uses
 * to build packets by ID.
 */
package lona.minecraft.common.skillview.network.protocol;

import com.google.common.io.ByteArrayDataInput;
import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import java.util.ArrayList;
import java.util.List;

import lona.minecraft.common.skillview.network.protocol.packet.KeyPressPacket;
import lona.minecraft.common.skillview.network.protocol.packet.UpdateSkillViewPacket;
import lona.minecraft.common.skillview.network.protocol.packet.VersionPacket;

/**
 * 这是一个SkillView自定义的协议
 * <p>
 * 一个包括了packetID、packetData两个层次
 * 根据packetID找到对应的packet
 * 从packet发出byte
 * 从byte找到packet
 */
public class SVProtocol implements IProtocol {
    public SVProtocol() {
        UpdateSkillViewPacket.registerFactory(PacketFactory.getInstance());
        KeyPressPacket.registerFactory(PacketFactory.getInstance());
        VersionPacket.registerFactory(PacketFactory.getInstance());
    }

    @Override
    public byte[] send(IPacket packet) {
        ByteArrayDataOutput out = ByteStreams.newDataOutput();
        out.writeInt(packet.getPacketID());
        byte[] bytes = packet.pack();
        out.writeInt(bytes.length);
        out.write(bytes);
        return out.toByteArray();
    }

    private IPacket recvPacket(int packetID, byte[] packetData) {
        return PacketFactory.getInstance().make(packetID, packetData);
    }

    @Override
    public List<IPacket> recv(byte[] bytes) {
        ByteArrayDataInput in = ByteStreams.newDataInput(bytes);
        int packetID = in.readInt();
        int packetDataSize = in.readInt();
        // The bound is the input length minus the 8 header bytes: with 20 bytes, 12 remain, so a
        // declared size of 13 or a negative size is rejected before any array is allocated.
        int remaining = bytes.length - 2 * Integer.BYTES;
        if (packetDataSize < 0 || packetDataSize > remaining) {
            throw new IllegalStateException("Invalid packet data size: " + packetDataSize);
        }
        byte[] packetData = new byte[packetDataSize];
        in.readFully(packetData);
        List<IPacket> packetList = new ArrayList<>();
        // Only the first frame is decoded, and bytes after its payload are ignored; the single
        // entry is null when the ID has no registered generator.
        packetList.add(recvPacket(packetID, packetData));
        return packetList;
    }
}
