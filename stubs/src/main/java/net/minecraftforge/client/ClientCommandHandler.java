// Stand-in for Forge 1.8.9: commands that run on the client. Not the real Forge.
package net.minecraftforge.client;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.util.ChatComponentText;

public class ClientCommandHandler {
    /** Replaced with an empty handler when the stand-in starts a new game. */
    public static ClientCommandHandler instance = new ClientCommandHandler();

    private final Map<String, CommandBase> commands = new HashMap<String, CommandBase>();

    public void func_71560_a(CommandBase command) {
        commands.put(command.func_71517_b(), command);
    }

    /** Runs a chat line "/name words…" whose name is registered; false for any other line, which goes to the server. */
    public boolean executeCommand(ICommandSender sender, String line) {
        String[] words = line.trim().split(" +");
        CommandBase command = find(words[0]);
        if (command == null) {
            return false;
        }
        // A player on a server has permission level 0 for client commands.
        if (command.func_82362_a() > 0) {
            sender.func_145747_a(new ChatComponentText("You do not have permission to use this command."));
        } else {
            command.func_71515_b(sender, Arrays.copyOfRange(words, 1, words.length));
        }
        return true;
    }

    /** The completions for a partly typed command line: those of its command for the words after the name. */
    public List<String> complete(ICommandSender sender, String line) {
        String[] words = line.split(" ", -1);
        CommandBase command = find(words[0]);
        if (command == null || words.length < 2) {
            return null;
        }
        return command.func_180525_a(sender, Arrays.copyOfRange(words, 1, words.length), null);
    }

    private CommandBase find(String word) {
        return word.startsWith("/") ? commands.get(word.substring(1).toLowerCase(Locale.ROOT)) : null;
    }
}
