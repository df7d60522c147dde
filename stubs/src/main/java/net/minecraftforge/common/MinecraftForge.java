// Stand-in for Forge 1.8.9: the main event bus. Not the real Forge.
package net.minecraftforge.common;

import net.minecraftforge.fml.common.eventhandler.EventBus;

public class MinecraftForge {
    /** Replaced with an empty bus when the stand-in starts a new game. */
    public static EventBus EVENT_BUS = new EventBus();
}
