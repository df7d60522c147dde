// Stand-in for the Minecraft 1.8.9 client with Forge: the game's state, its tick, keys and frames, with only what the
// mod uses. Not the real game: nothing goes to a window, what is drawn is printed.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.client.network.NetworkPlayerInfo;
import net.minecraft.client.settings.KeyBinding;
import net.minecraftforge.client.ClientCommandHandler;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.eventhandler.EventBus;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class Minecraft {
    private static Minecraft instance;

    public GuiScreen field_71462_r;
    public final FontRenderer field_71466_p = new FontRenderer();
    public final List<KeyBinding> keyBindings = new ArrayList<KeyBinding>();
    public ServerData server;
    public NetHandlerPlayClient connection;
    public int width = 480;
    public int height = 270;

    public static Minecraft func_71410_x() {
        return instance;
    }

    /** A new game: a fresh client with no key bindings, client commands or event handlers. */
    public static Minecraft start() {
        instance = new Minecraft();
        KeyBinding.func_74508_b();
        MinecraftForge.EVENT_BUS = new EventBus();
        FMLCommonHandler.instance().bus = new EventBus();
        ClientCommandHandler.instance = new ClientCommandHandler();
        return instance;
    }

    public ServerData func_147104_D() {
        return server;
    }

    public NetHandlerPlayClient func_147114_u() {
        return connection;
    }

    /** Opens a screen, or with null closes the open one. */
    public void func_147108_a(GuiScreen screen) {
        field_71462_r = screen;
        if (screen != null) {
            screen.open(this, width, height);
        }
        System.out.println("screen " + (screen == null ? "closed" : screen.getClass().getSimpleName()));
    }

    public void runTick() {
        FMLCommonHandler.instance().bus().post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        FMLCommonHandler.instance().bus().post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** A key pressed: to the open screen, else to the key bindings (taken on the next tick). */
    public void pressKey(char typedChar, int keyCode) {
        if (field_71462_r != null) {
            field_71462_r.handleKey(typedChar, keyCode);
        } else {
            KeyBinding.press(keyCode);
        }
    }

    /** One frame: the open screen, else the HUD, with the player list while its key is held. */
    public void drawFrame(boolean playerListHeld) {
        if (field_71462_r != null) {
            field_71462_r.func_73863_a(0, 0, 0.0F);
            return;
        }
        ScaledResolution resolution = new ScaledResolution(this);
        MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Pre(RenderGameOverlayEvent.ElementType.ALL, resolution));
        if (playerListHeld && connection != null && !MinecraftForge.EVENT_BUS.post(
                new RenderGameOverlayEvent.Pre(RenderGameOverlayEvent.ElementType.PLAYER_LIST, resolution))) {
            int y = 10;
            for (NetworkPlayerInfo player : connection.func_175106_d()) {
                field_71466_p.func_78276_b(player.func_178845_a().getName(), width / 2 - 40, y, 0xFFFFFFFF);
                y += 9;
            }
        }
    }
}
