/*
 * Gives access to a Forge custom-packet event's packet through reflection and copies a proxy
 * packet's payload into a byte array. The field is looked up once and made accessible in the
 * static initializer, before getPacket can read it.
 */
package lona.minecraft.forge.mod.skillview.common.network.pluginchannel;

import io.netty.buffer.ByteBuf;

import java.lang.reflect.Field;

import net.minecraftforge.fml.common.ObfuscationReflectionHelper;
import net.minecraftforge.fml.common.network.FMLNetworkEvent;
import net.minecraftforge.fml.common.network.internal.FMLProxyPacket;

public abstract class PluginChannelCompatibilityTool {
    // The event's packet field is read reflectively
    private static Field packet_field = ObfuscationReflectionHelper.findField(FMLNetworkEvent.CustomPacketEvent.class, "packet");

    static {
        packet_field.setAccessible(true);
    }

    public static FMLProxyPacket getPacket(FMLNetworkEvent.CustomPacketEvent event) throws IllegalAccessException {
        return (FMLProxyPacket) packet_field.get(event);
    }

    /**
     * readBytes moves the reader index forward, so calling this again on the same payload gives an
     * empty array.
     */
    public static byte[] getPacketBytes(FMLProxyPacket packet) {
        ByteBuf byteBuf = packet.payload();
        byte[] bytes = new byte[byteBuf.readableBytes()];
        byteBuf.readBytes(bytes);
        return bytes;
    }
}
