/*
 * Holds the overlay's settings as public fields that Gson reads from and writes to a
 * pretty-printed JSON file in the game config directory. load builds the instance, normalises it
 * and saves it straight back. Only an instance returned by load knows its file, so save does
 * nothing on one made with new. The API rate mode chooses a request interval from three fixed
 * presets or from a manual value clamped to 100 to 5000 ms.
 */
package com.obbelio.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import org.lwjgl.input.Keyboard;

public final class OverlayConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final long MIN_API_INTERVAL_MS = 100L;
    private static final long MAX_API_INTERVAL_MS = 5000L;

    public boolean enabled = true;
    public String displayMode = "KEYBIND";
    public int overlayKeyCode = Keyboard.KEY_RSHIFT;
    /**
     * Volatile, unlike the other settings, so a write on one thread is seen by reads on another
     * without locking.
     */
    public volatile String apiRateMode = "BALANCED";
    public volatile long manualApiIntervalMs = 650L;

    public boolean showName = true;
    public boolean showBestWinstreak = true;
    public boolean showFkdr = true;
    public boolean showWlr = true;
    public boolean showFinalKills = true;
    public boolean showFinalDeaths = true;
    public boolean showWins = true;
    public boolean showLosses = true;
    public boolean showKills = true;
    public boolean showDeaths = true;
    public boolean showKdr = true;

    /**
     * Transient, so Gson neither writes the path into the JSON nor reads one back; load sets it.
     */
    private transient File file;

    public static OverlayConfig load(File minecraftConfigDir) {
        File configFile = new File(minecraftConfigDir, "jartex-bedwars-overlay.json");
        OverlayConfig loaded = null;

        // A missing file, an empty file (Gson returns null), malformed JSON or a read error all fall
        // back to the defaults.
        if (configFile.isFile()) {
            try (FileReader reader = new FileReader(configFile)) {
                // Keys missing from the file keep their field defaults, because Gson creates the
                // object through the no-arg constructor before filling in the fields it finds.
                loaded = GSON.fromJson(reader, OverlayConfig.class);
            } catch (IOException | JsonParseException ignored) {
                loaded = null;
            }
        }

        if (loaded == null) {
            loaded = new OverlayConfig();
        }

        // isKeybindMode would already treat "RSHIFT" as keybind mode; rewriting it keeps the saved
        // file in the current form.
        if ("RSHIFT".equalsIgnoreCase(loaded.displayMode)) {
            loaded.displayMode = "KEYBIND";
        }

        loaded.file = configFile;
        // Saving at once creates the file on first run and writes back any normalised value.
        loaded.save();
        return loaded;
    }

    public void save() {
        if (this.file == null) {
            return;
        }

        File parent = this.file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }

        // Write errors are ignored, so settings still apply for the session but may not persist.
        try (FileWriter writer = new FileWriter(this.file)) {
            GSON.toJson(this, writer);
        } catch (IOException ignored) {
        }
    }

    public boolean isKeybindMode() {
        // Any value other than "TAB", in any case, counts as keybind mode, including null or an
        // unknown string.
        return !"TAB".equalsIgnoreCase(this.displayMode);
    }

    public boolean isTabMode() {
        return "TAB".equalsIgnoreCase(this.displayMode);
    }

    public long getApiRequestIntervalMs() {
        if ("SAFE".equalsIgnoreCase(this.apiRateMode)) {
            return 1000L;
        }
        if ("FAST".equalsIgnoreCase(this.apiRateMode)) {
            return 350L;
        }
        if ("MANUAL".equalsIgnoreCase(this.apiRateMode)) {
            return clampApiInterval(this.manualApiIntervalMs);
        }
        // Unknown or null modes fall through to the balanced 650 ms.
        return 650L;
    }

    public void setManualApiIntervalMs(long intervalMs) {
        // Clamping on the way in as well as on read means 50 is stored as 100 and 9000 as 5000.
        this.manualApiIntervalMs = clampApiInterval(intervalMs);
    }

    public String getApiRateLabel() {
        if ("SAFE".equalsIgnoreCase(this.apiRateMode)) {
            return "Safe (1000 ms)";
        }
        if ("FAST".equalsIgnoreCase(this.apiRateMode)) {
            return "Fast (350 ms)";
        }
        if ("MANUAL".equalsIgnoreCase(this.apiRateMode)) {
            // Shows the clamped value, so a manual interval of 20 read from the file is displayed
            // as 100 ms.
            return "Manual (" + getApiRequestIntervalMs() + " ms)";
        }
        return "Balanced (650 ms)";
    }

    /**
     * Cycles SAFE, BALANCED, FAST, MANUAL, then back to SAFE; an unrecognised mode goes to SAFE,
     * and nothing is saved here.
     */
    public void cycleApiRateMode() {
        if ("SAFE".equalsIgnoreCase(this.apiRateMode)) {
            this.apiRateMode = "BALANCED";
        } else if ("BALANCED".equalsIgnoreCase(this.apiRateMode)) {
            this.apiRateMode = "FAST";
        } else if ("FAST".equalsIgnoreCase(this.apiRateMode)) {
            this.apiRateMode = "MANUAL";
        } else {
            this.apiRateMode = "SAFE";
        }
    }

    private static long clampApiInterval(long intervalMs) {
        return Math.max(MIN_API_INTERVAL_MS, Math.min(MAX_API_INTERVAL_MS, intervalMs));
    }

}
