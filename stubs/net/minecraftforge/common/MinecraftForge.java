// Stand-in for Forge (no registry serves it): the main event bus; a new client starts a new one.
package net.minecraftforge.common;

import net.minecraftforge.fml.common.eventhandler.EventBus;

public class MinecraftForge {
    /**
     * Not final here, unlike Forge's EVENT_BUS.
     */
    public static EventBus EVENT_BUS = new EventBus();
}
