/*
 * Registers the client chat command "/overlay", which switches the overlay between keybind mode,
 * Tab mode and off through the controller and confirms the result in chat. Any argument count
 * other than one, or an unrecognised word, only prints the usage line.
 */
package com.obbelio.command;

import com.obbelio.client.OverlayController;

import java.util.List;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.util.BlockPos;
import net.minecraft.util.ChatComponentText;

public final class OverlayCommand extends CommandBase {
    private final OverlayController controller;

    public OverlayCommand(OverlayController controller) {
        this.controller = controller;
    }

    public String func_71517_b() {
        return "overlay";
    }

    public String func_71518_a(ICommandSender sender) {
        return "/overlay <on|off|keybind|tab>";
    }

    @Override
    public int func_82362_a() {
        return 0;
    }

    @Override
    public void func_71515_b(ICommandSender sender, String[] args) {
        if (args.length != 1) {
            send(sender, "Usage: " + func_71518_a(sender));
            return;
        }

        // Matching ignores case, so "TAB" works, and "on" is an alias of "keybind".
        String mode = args[0].toLowerCase();
        if ("on".equals(mode) || "keybind".equals(mode)) {
            this.controller.enableKeybindMode();
            // The confirmation names the key currently bound, read back from the live binding.
            send(sender, "Overlay enabled in keybind mode (" + this.controller.getOverlayKeyName() + ").");
            return;
        }
        if ("tab".equals(mode)) {
            this.controller.enableTabMode();
            send(sender, "Overlay enabled in Tab mode.");
            return;
        }
        if ("off".equals(mode)) {
            this.controller.disableOverlay();
            send(sender, "Overlay disabled.");
            return;
        }

        send(sender, "Usage: " + func_71518_a(sender));
    }

    public List<String> func_180525_a(ICommandSender sender, String[] args, BlockPos pos) {
        if (args.length == 1) {
            // Completion offers the four modes only for the first argument; any later position
            // gets null.
            return func_71530_a(args, new String[]{"on", "off", "keybind", "tab"});
        }
        return null;
    }

    private static void send(ICommandSender sender, String message) {
        // Every reply carries the same coloured prefix so command output stands apart in chat.
        sender.func_145747_a(new ChatComponentText("§a[Jartex Overlay]§r " + message));
    }

}
