/*
 * Wires a client-only Forge mod together across its two load phases. Pre-initialization reads the
 * JSON config from the mod configuration directory and builds the API client around it.
 * Initialization registers a key binding from the saved key code, then hands config, client and
 * key to a single controller that receives tick events, backs the Tab renderer and serves the chat
 * command.
 */
package com.obbelio;

import com.obbelio.client.OverlayController;
import com.obbelio.command.OverlayCommand;
import com.obbelio.config.OverlayConfig;
import com.obbelio.service.JartexApiClient;
import com.obbelio.ui.TabStatsRenderer;

import net.minecraft.client.settings.KeyBinding;
import net.minecraftforge.client.ClientCommandHandler;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

@Mod(
    modid = ObbeLioMod.MOD_ID,
    name = ObbeLioMod.NAME,
    version = ObbeLioMod.VERSION,
    clientSideOnly = true,
    acceptedMinecraftVersions = "[1.8.9]"
)
public final class ObbeLioMod {
    public static final String MOD_ID = "obbelio";
    public static final String NAME = "Jartex BedWars Overlay";
    public static final String VERSION = "0.3.0";

    private OverlayConfig config;
    private JartexApiClient apiClient;
    private OverlayController controller;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        // This must run before init, because the key binding there takes its code from this
        // config; load returns a default-filled object when nothing usable is stored.
        this.config = OverlayConfig.load(event.getModConfigurationDirectory());
        this.apiClient = new JartexApiClient(this.config);
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        KeyBinding openKey = new KeyBinding(
            "key.obbelio.open",
            this.config.overlayKeyCode,
            "key.categories.obbelio"
        );
        ClientRegistry.registerKeyBinding(openKey);

        // One controller instance is shared by the tick bus, the Tab renderer and the command, so
        // all three act on the same player list and the same config.
        this.controller = new OverlayController(this.config, this.apiClient, openKey);
        FMLCommonHandler.instance().bus().register(this.controller);
        MinecraftForge.EVENT_BUS.register(new TabStatsRenderer(this.controller, this.config));
        ClientCommandHandler.instance.func_71560_a(new OverlayCommand(this.controller));
    }
}
