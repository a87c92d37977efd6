// Stand-in for Forge: a lifecycle phase.
package net.minecraftforge.fml.common.event;

public class FMLPostInitializationEvent {
}
