/*
 * Declares a builder that turns raw payload bytes into a packet.
 */
package lona.minecraft.common.skillview.network.protocol;

public interface IPacketGenerator {

    IPacket make(byte[] packetData);
}
