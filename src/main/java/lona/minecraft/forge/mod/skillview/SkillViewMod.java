/*
 * Declares a client-only Forge mod and forwards the pre-init, init and post-init events to the
 * proxy field, in the order Forge fires them. The mod itself keeps no state beyond that field.
 */
package lona.minecraft.forge.mod.skillview;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

/**
 * The mod's start: Forge injects the client proxy and each lifecycle phase is handed to it.
 */
@Mod(modid = "skillview", name = "SkillView", version = "1.0", clientSideOnly = true)
public class SkillViewMod {

    /**
     * Only a client class is named, so on the client the field holds a ClientProxy; the tests cast
     * it back to reach its state.
     */
    @SidedProxy(clientSide = "lona.minecraft.forge.mod.skillview.client.ClientProxy")
    public static CommonProxy proxy;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        proxy.preInit(event);
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        proxy.init(event);
    }

    @Mod.EventHandler
    public void postInit(FMLPostInitializationEvent event) {
        proxy.postInit(event);
    }
}
