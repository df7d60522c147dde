// Stand-in for the start of the Minecraft 1.8.9 client with Forge: loads one mod as FML does, then plays a session
// read from standard input, one command a line, and prints what the game shows. Not the real game.
package net.minecraft.client.main;

import com.mojang.authlib.GameProfile;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.client.network.NetworkPlayerInfo;
import net.minecraft.command.ICommandSender;
import net.minecraftforge.client.ClientCommandHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

import org.lwjgl.input.Keyboard;

/**
 * Loads the mod class named by the first argument and then plays commands read from standard
 * input, one per line, printing what results; the game's own Main instead parses launch options
 * and opens the game window, and it loads no mod named by an argument.
 */
public final class Main {
    /** The player, as far as chat goes: the lines that come back are printed. */
    private static final ICommandSender PLAYER = component -> System.out.println("chat " + component);

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        Mod mod = loadMod(args[0], new File("run/config")).getClass().getAnnotation(Mod.class);
        System.out.println("Loaded " + mod.name() + " " + mod.version() + " (" + mod.modid() + ")");

        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            try {
                run(Minecraft.func_71410_x(), line);
            } catch (Exception exception) {
                System.out.println("error " + exception);
            }
        }
    }

    /** Loads a mod into a new game as FML does: a new instance, its preInit with this config folder, then its init. */
    public static Object loadMod(String className, File configDirectory) throws Exception {
        Minecraft.start();
        Class<?> modClass = Class.forName(className);
        if (!modClass.isAnnotationPresent(Mod.class)) {
            throw new IllegalArgumentException(className + " is not a mod");
        }
        Object mod = modClass.newInstance();
        callHandlers(mod, new FMLPreInitializationEvent(configDirectory));
        // Only preInit and init are posted here; FML also posts a postInit stage to each mod,
        // which this stub never sends.
        callHandlers(mod, new FMLInitializationEvent());
        return mod;
    }

    private static void callHandlers(Object mod, Object event) throws Exception {
        for (Method method : mod.getClass().getMethods()) {
            if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes()[0] == event.getClass()) {
                method.invoke(mod, event);
            }
        }
    }

    /** Plays one line of a session. */
    public static void run(Minecraft minecraft, String line) throws Exception {
        String[] words = line.split(" +", 2);
        String rest = words.length > 1 ? words[1] : "";
        String[] parts = rest.split(" +");
        switch (words[0]) {
            case "join":
                minecraft.server = new ServerData(rest);
                minecraft.connection = new NetHandlerPlayClient();
                break;
            case "leave":
                minecraft.server = null;
                minecraft.connection = null;
                break;
            case "players":
                if (minecraft.connection == null) {
                    throw new IllegalStateException("not on a server");
                }
                minecraft.connection.players.clear();
                for (String name : rest.isEmpty() ? new String[0] : parts) {
                    minecraft.connection.players.add(new NetworkPlayerInfo(new GameProfile(name)));
                }
                break;
            case "tick":
                for (int tick = rest.isEmpty() ? 1 : Integer.parseInt(rest); tick > 0; tick--) {
                    minecraft.runTick();
                }
                break;
            case "key":
                int keyCode = Keyboard.getKeyIndex(rest.toUpperCase());
                if (keyCode == Keyboard.KEY_NONE) {
                    throw new IllegalArgumentException("no key named " + rest);
                }
                minecraft.pressKey('\0', keyCode);
                minecraft.runTick();
                break;
            case "type":
                for (char typed : rest.toCharArray()) {
                    minecraft.pressKey(typed, Keyboard.getKeyIndex(String.valueOf(typed).toUpperCase()));
                }
                break;
            case "click":
                click(minecraft.field_71462_r, rest, parts);
                break;
            case "chat":
                if (!ClientCommandHandler.instance.executeCommand(PLAYER, rest)) {
                    System.out.println("sent to the server: " + rest);
                }
                break;
            case "complete":
                List<String> completions = ClientCommandHandler.instance.complete(PLAYER, rest);
                System.out.println("completions " + (completions == null ? "none" : String.join(" ", completions)));
                break;
            case "draw":
                minecraft.drawFrame(false);
                break;
            case "tab":
                minecraft.drawFrame(true);
                break;
            case "size":
                minecraft.width = Integer.parseInt(parts[0]);
                minecraft.height = Integer.parseInt(parts[1]);
                if (minecraft.field_71462_r != null) {
                    minecraft.field_71462_r.open(minecraft, minecraft.width, minecraft.height);
                }
                break;
            case "wait":
                Thread.sleep(Long.parseLong(rest));
                break;
            default:
                throw new IllegalArgumentException("unknown command " + words[0]);
        }
    }

    /** Clicks at X Y, or on the first button whose label begins with the words given. */
    private static void click(GuiScreen screen, String label, String[] parts) {
        if (screen == null) {
            throw new IllegalStateException("no screen is open");
        }
        if (parts.length == 2 && parts[0].matches("\\d+") && parts[1].matches("\\d+")) {
            screen.handleClick(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
            return;
        }
        for (GuiButton button : screen.field_146292_n) {
            if (button.field_146126_j.startsWith(label)) {
                screen.handleClick(button.x + button.width / 2, button.y + button.height / 2);
                return;
            }
        }
        throw new IllegalArgumentException("no button " + label);
    }
}
