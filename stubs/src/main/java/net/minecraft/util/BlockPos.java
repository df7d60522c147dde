// Stand-in for Minecraft 1.8.9: a block position (the mod only passes it on). Not the real game.
package net.minecraft.util;

public class BlockPos {
}
