/*
 * Holds one shared registry that maps packet IDs to generators and builds packets from payload
 * bytes by ID.
 */
package lona.minecraft.common.skillview.network.protocol;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PacketFactory {

    private static final PacketFactory instance = new PacketFactory();

    public static synchronized PacketFactory getInstance() {
        return instance;
    }

    private final Map<Integer, IPacketGenerator> packetGeneratorMap = new ConcurrentHashMap<>();

    public IPacket make(int packetID, byte[] packetData) {
        // An unregistered ID yields null rather than an exception, so callers must check the
        // result.
        IPacketGenerator generator = packetGeneratorMap.get(packetID);
        if (generator != null) {
            return generator.make(packetData);
        }
        return null;
    }

    public void registerPacket(int packetID, IPacketGenerator packetFactory) {
        // Registering an ID again replaces its previous generator.
        packetGeneratorMap.put(packetID, packetFactory);
    }

}
