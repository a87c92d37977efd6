// Stand-in for Forge: a packet's payload and channel.
package net.minecraftforge.fml.common.network.internal;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.PacketBuffer;

public class FMLProxyPacket {
    private final PacketBuffer payload;
    private final String channel;

    public FMLProxyPacket(PacketBuffer payload, String channel) {
        this.payload = payload;
        this.channel = channel;
    }

    /**
     * Forge's payload() returns the PacketBuffer, not a ByteBuf.
     */
    public ByteBuf payload() {
        return payload.buf();
    }

    public String channel() {
        return channel;
    }
}
