// Stand-in for Forge: a named channel that posts arriving packets to its handlers and sends
// packets to the server it is connected to.
package net.minecraftforge.fml.common.network;

import java.util.function.Consumer;

import net.minecraftforge.fml.common.eventhandler.EventBus;
import net.minecraftforge.fml.common.network.internal.FMLProxyPacket;

public class FMLEventChannel {
    private final EventBus bus = new EventBus();
    private Consumer<FMLProxyPacket> server;

    public void register(Object handler) {
        bus.register(handler);
    }

    /**
     * Where sendToServer goes; null while not connected.
     */
    public void connect(Consumer<FMLProxyPacket> server) {
        this.server = server;
    }

    public void sendToServer(FMLProxyPacket packet) {
        if (server != null) {
            server.accept(packet);
        }
    }

    public void receive(FMLProxyPacket packet) {
        bus.post(new FMLNetworkEvent.ClientCustomPacketEvent(packet));
    }
}
