/*
 * Three lifecycle hooks that a side-specific proxy implements, one for each Forge event:
 * pre-initialization, initialization and post-initialization.
 */
package lona.minecraft.forge.mod.skillview;

import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

public interface CommonProxy {
    public void preInit(FMLPreInitializationEvent event);
    public void init(FMLInitializationEvent event);
    public void postInit(FMLPostInitializationEvent event);
}
