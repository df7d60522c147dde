// Stand-in for Forge 1.8.9: the main loading stage. Not the real Forge.
package net.minecraftforge.fml.common.event;

public class FMLInitializationEvent {
}
