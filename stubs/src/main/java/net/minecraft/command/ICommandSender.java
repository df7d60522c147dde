// Stand-in for Minecraft 1.8.9: who runs a command, and where its answers go. Not the real game.
package net.minecraft.command;

import net.minecraft.util.ChatComponentText;

public interface ICommandSender {
    void func_145747_a(ChatComponentText component);
}
