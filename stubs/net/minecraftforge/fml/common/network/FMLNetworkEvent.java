// Stand-in for Forge: network events of the client.
package net.minecraftforge.fml.common.network;

import net.minecraftforge.fml.common.eventhandler.Event;
import net.minecraftforge.fml.common.network.internal.FMLProxyPacket;

public class FMLNetworkEvent extends Event {
    /**
     * A packet on a channel; the packet is kept in a private field.
     */
    public static class CustomPacketEvent extends FMLNetworkEvent {
        private final FMLProxyPacket packet;

        public CustomPacketEvent(FMLProxyPacket packet) {
            this.packet = packet;
        }
    }

    public static class ClientCustomPacketEvent extends CustomPacketEvent {
        public ClientCustomPacketEvent(FMLProxyPacket packet) {
            super(packet);
        }
    }

    public static class ClientDisconnectionFromServerEvent extends FMLNetworkEvent {
    }
}
