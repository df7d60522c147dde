/*
 * Keeps a sorted list of tab-list player names while the client is connected to a Jartex address,
 * and opens or closes the stats screen on a key press. Each end-of-tick event checks the key and,
 * every 20 ticks, rescans the tab list. The result is swapped into a volatile field, so
 * getPlayerStats and getPlayerCount read whichever list was published last. Mode changes write to
 * the shared config and save it at once, closing the stats screen when the new state has no use
 * for it.
 */
package com.obbelio.client;

import com.obbelio.config.OverlayConfig;
import com.obbelio.model.PlayerStats;
import com.obbelio.service.JartexApiClient;
import com.obbelio.ui.StatsOverlayScreen;
import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.client.network.NetworkPlayerInfo;
import net.minecraft.client.settings.KeyBinding;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.lwjgl.input.Keyboard;

public final class OverlayController {
    private static final Pattern MINECRAFT_NAME = Pattern.compile("^[A-Za-z0-9_]{1,16}$");
    private static final int SCAN_INTERVAL_TICKS = 20;
    private static final int MAX_PLAYERS = 40;

    private final Minecraft minecraft = Minecraft.func_71410_x();
    private final OverlayConfig config;
    private final JartexApiClient apiClient;
    private final KeyBinding overlayKey;
    /**
     * Replaced as a whole and never changed in place, so a reader on another thread sees either
     * the old or the new complete list.
     */
    private volatile List<String> usernames = Collections.emptyList();
    /**
     * Starts at zero, so the first end-phase tick scans at once; after that a scan runs every 20
     * ticks.
     */
    private int ticksUntilScan;

    public OverlayController(OverlayConfig config, JartexApiClient apiClient, KeyBinding overlayKey) {
        this.config = config;
        this.apiClient = apiClient;
        this.overlayKey = overlayKey;
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase is handled; acting on both phases would count down twice per tick and
        // halve the scan interval.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        if (this.config.enabled && this.config.isKeybindMode() && this.overlayKey.func_151468_f()) {
            if (this.minecraft.field_71462_r instanceof StatsOverlayScreen) {
                this.minecraft.func_147108_a(null);
            } else {
                // Refreshing first lets the screen open with the current tab list rather than one
                // up to 20 ticks old.
                refreshPlayerList();
                this.minecraft.func_147108_a(new StatsOverlayScreen(this, this.config));
            }
        }

        // This countdown runs even when the overlay is disabled or in Tab mode, so the list is
        // current whenever it is shown.
        this.ticksUntilScan--;
        if (this.ticksUntilScan <= 0) {
            this.ticksUntilScan = SCAN_INTERVAL_TICKS;
            refreshPlayerList();
        }
    }

    public boolean isOnJartex() {
        if (this.minecraft.func_147104_D() == null || this.minecraft.func_147104_D().field_78845_b == null) {
            return false;
        }

        String address = this.minecraft.func_147104_D().field_78845_b.toLowerCase(Locale.ROOT).trim();
        int lastColon = address.lastIndexOf(':');
        // The port is cut only when the address has exactly one colon:
        // "mc.jartexnetwork.com:25565" becomes "mc.jartexnetwork.com", while an address with
        // several colons is left whole and fails both checks below.
        if (lastColon > -1 && address.indexOf(':') == lastColon) {
            address = address.substring(0, lastColon);
        }

        // The leading dot in the suffix keeps a host such as "notjartexnetwork.com" from matching.
        return address.equals("jartexnetwork.com") || address.endsWith(".jartexnetwork.com");
    }

    public void refreshPlayerList() {
        // Off Jartex, or with no connection, the list is emptied, so the stats views show no
        // players.
        if (!isOnJartex() || this.minecraft.func_147114_u() == null) {
            this.usernames = Collections.emptyList();
            return;
        }

        Collection<NetworkPlayerInfo> players = this.minecraft.func_147114_u().func_175106_d();
        Set<String> cleanNames = new LinkedHashSet<String>();
        for (NetworkPlayerInfo playerInfo : players) {
            GameProfile profile = playerInfo.func_178845_a();
            if (profile == null || profile.getName() == null) {
                continue;
            }

            String name = profile.getName();
            // Only names of 1 to 16 letters, digits or underscores are kept; the LinkedHashSet
            // drops duplicates and keeps first-seen order.
            if (MINECRAFT_NAME.matcher(name).matches()) {
                cleanNames.add(name);
            }

            // The cap counts distinct valid names and is checked before sorting, so with more than
            // 40 players the kept names are the first 40 in collection order, not the first 40
            // alphabetically.
            if (cleanNames.size() >= MAX_PLAYERS) {
                break;
            }
        }

        List<String> orderedNames = new ArrayList<String>(cleanNames);
        // Case-insensitive order keeps "alex", "Bob", "carl" in that sequence instead of putting
        // "Bob" first.
        Collections.sort(orderedNames, new Comparator<String>() {
            @Override
            public int compare(String left, String right) {
                return left.compareToIgnoreCase(right);
            }
        });
        this.usernames = Collections.unmodifiableList(orderedNames);
    }

    public void forceRefreshStats() {
        this.apiClient.invalidate(this.usernames);
    }

    /**
     * Returns one entry per current username, in the same sorted order, each taken from
     * getOrRequest on the API client.
     */
    public List<PlayerStats> getPlayerStats() {
        List<PlayerStats> stats = new ArrayList<PlayerStats>(this.usernames.size());
        for (String username : this.usernames) {
            stats.add(this.apiClient.getOrRequest(username));
        }
        return stats;
    }

    public int getPlayerCount() {
        return this.usernames.size();
    }

    public OverlayConfig getConfig() {
        return this.config;
    }

    public void enableKeybindMode() {
        this.config.enabled = true;
        this.config.displayMode = "KEYBIND";
        this.config.save();
    }

    public void setOverlayKeyCode(int keyCode) {
        this.config.overlayKeyCode = keyCode;
        // Both the live binding and the config are updated, and getOverlayKeyCode reads from the
        // binding, so the new key takes effect without a restart.
        this.overlayKey.func_151462_b(keyCode);
        KeyBinding.func_74508_b();
        this.config.save();
    }

    public int getOverlayKeyCode() {
        return this.overlayKey.func_151463_i();
    }

    public String getOverlayKeyName() {
        return Keyboard.getKeyName(this.overlayKey.func_151463_i());
    }

    public void enableTabMode() {
        this.config.enabled = true;
        this.config.displayMode = "TAB";
        // A keybind-mode screen left open would outlast the switch to Tab mode, so it is closed
        // before saving.
        if (this.minecraft.field_71462_r instanceof StatsOverlayScreen) {
            this.minecraft.func_147108_a(null);
        }
        this.config.save();
    }

    public void disableOverlay() {
        this.config.enabled = false;
        if (this.minecraft.field_71462_r instanceof StatsOverlayScreen) {
            this.minecraft.func_147108_a(null);
        }
        this.config.save();
    }

}
