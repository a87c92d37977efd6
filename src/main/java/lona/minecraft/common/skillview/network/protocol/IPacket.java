/*
 * Declares a packet's numeric ID and its payload encoding as bytes.
 */
package lona.minecraft.common.skillview.network.protocol;

public interface IPacket {

    int getPacketID();

    byte[] pack();
}
