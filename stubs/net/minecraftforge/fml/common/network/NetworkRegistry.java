// Stand-in for Forge: the client's channels by name.
package net.minecraftforge.fml.common.network;

import java.util.HashMap;
import java.util.Map;

public enum NetworkRegistry {
    INSTANCE;

    private final Map<String, FMLEventChannel> channels = new HashMap<>();

    public FMLEventChannel newEventDrivenChannel(String name) {
        FMLEventChannel channel = new FMLEventChannel();
        // A reused name replaces the channel; Forge throws.
        channels.put(name, channel);
        return channel;
    }

    public FMLEventChannel getChannel(String name) {
        return channels.get(name);
    }
}
