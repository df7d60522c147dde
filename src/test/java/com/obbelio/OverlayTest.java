package com.obbelio;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;

import org.junit.Test;
import org.lwjgl.input.Keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class OverlayTest extends ModSession {
    /**
     * Printed for a missing, an extra or an unknown /overlay argument; the command test expects it
     * unchanged in all three cases.
     */
    private static final String USAGE = "chat [Jartex Overlay] Usage: /overlay <on|off|keybind|tab>\n";

    @Test
    public void loadingWritesTheConfigAndRegistersKeyTickHandlerRendererAndCommand() throws Exception {
        // Defaults as written on the first load, from the empty config folder that each test
        // starts with.
        JsonObject defaults = config();
        assertTrue(defaults.get("enabled").getAsBoolean());
        assertEquals("KEYBIND", defaults.get("displayMode").getAsString());
        assertEquals(Keyboard.KEY_RSHIFT, defaults.get("overlayKeyCode").getAsInt());
        assertEquals("BALANCED", defaults.get("apiRateMode").getAsString());
        assertTrue(defaults.get("showKdr").getAsBoolean());

        // An unknown displayMode is expected to come back as KEYBIND, and keys missing from the
        // file, such as showWins, to be filled in. The overlay key becomes F4, so RSHIFT no longer
        // opens the screen.
        loadMod("{\"displayMode\": \"RSHIFT\", \"overlayKeyCode\": " + Keyboard.KEY_F4 + "}");
        assertEquals("KEYBIND", config().get("displayMode").getAsString());
        assertTrue(config().get("showWins").getAsBoolean());
        play("join play.jartexnetwork.com:25565", "players Steve");
        assertEquals("", play("key RSHIFT"));
        assertEquals("screen StatsOverlayScreen\n", play("key F4"));
        // Switching to Tab mode closes the stats screen that F4 opened, and only then prints its
        // message.
        assertEquals("screen closed\nchat [Jartex Overlay] Overlay enabled in Tab mode.\n", play("chat /overlay tab"));
        assertTrue(play("tab").contains("Jartex BedWars Stats"));

        // Unparsable JSON: the file read back afterwards holds KEYBIND again, so the mod must fall
        // back to defaults and rewrite the file.
        loadMod("{\"displayMode\": \"TAB\",,");
        assertEquals("KEYBIND", config().get("displayMode").getAsString());
    }

    @Test
    public void tabListScanKeepsFortyValidNamesOnceSortedIgnoringCaseOnlyOnJartex() throws Exception {
        // In scan order, zed, Bob and alice are kept, while bad-name! and the 17-character name
        // are dropped, and the second Bob is a duplicate.
        StringBuilder players = new StringBuilder("players zed bad-name! ThisNameIsTooLong Bob alice Bob");
        List<String> expected = new ArrayList<String>(Arrays.asList("alice", "Bob"));
        // With p00 to p39 there are 43 valid names. The cap of 40 is taken in tab-list order (zed,
        // Bob, alice, p00 to p36) and only then sorted, so p37 to p39 are cut while zed, last
        // alphabetically, stays.
        for (int i = 0; i < 40; i++) {
            players.append(String.format(" p%02d", i));
            if (i < 37) {
                expected.add(String.format("p%02d", i));
            }
        }
        expected.add("zed");
        // A 1000-high screen so that all 40 rows are drawn instead of a Showing line.
        String frame = play("size 480 1000", "join play.jartexnetwork.com:25565", players.toString(), "key RSHIFT", "draw");
        assertEquals(expected, names(frame));

        Minecraft minecraft = Minecraft.func_71410_x();
        // A tick while the server is off Jartex, or while there is no server, must empty the kept
        // names. The server is set back before drawing, without a tick, so the empty-list message
        // shows rather than the off-Jartex one.
        for (String offJartex : new String[] {"notjartexnetwork.com", null}) {
            play("join play.jartexnetwork.com:25565", "players Steve", "tick 20");
            minecraft.server = offJartex == null ? null : new ServerData(offJartex);
            play("tick 20");
            minecraft.server = new ServerData("play.jartexnetwork.com");
            assertTrue(play("draw").contains("No valid player names were found in the current tab list."));
        }
    }

    @Test
    public void overlayKeyTogglesTheStatsScreenOnlyWhenEnabledInKeybindMode() throws Exception {
        play("join play.jartexnetwork.com:25565", "players Steve");
        assertEquals("screen StatsOverlayScreen\n", play("key RSHIFT"));
        assertNotNull(row(play("draw"), "Steve"));
        assertEquals("screen closed\n", play("key RSHIFT"));
        play("key RSHIFT");
        assertEquals("screen closed\n", play("key ESCAPE"));

        // Once disabled, and later in Tab mode, the overlay key does nothing.
        play("chat /overlay off");
        assertEquals("", play("key RSHIFT"));
        play("chat /overlay tab");
        assertEquals("", play("key RSHIFT"));
    }

    @Test
    public void overlayCommandSwitchesModesAndOtherwisePrintsItsUsage() throws Exception {
        play("join play.jartexnetwork.com:25565", "players Steve", "key RSHIFT");
        // Arguments match ignoring case (TAB, On, Off), and each switch is saved to the config at
        // once.
        assertEquals("screen closed\nchat [Jartex Overlay] Overlay enabled in Tab mode.\n", play("chat /overlay TAB"));
        assertEquals("TAB", config().get("displayMode").getAsString());
        assertEquals("chat [Jartex Overlay] Overlay enabled in keybind mode (RSHIFT).\n", play("chat /overlay On"));
        assertEquals("KEYBIND", config().get("displayMode").getAsString());
        // Reopens the screen so that the off switch is seen to close it.
        play("key RSHIFT");
        assertEquals("chat [Jartex Overlay] Overlay enabled in keybind mode (RSHIFT).\n", play("chat /overlay keybind"));
        assertEquals("screen closed\nchat [Jartex Overlay] Overlay disabled.\n", play("chat /overlay Off"));
        assertFalse(config().get("enabled").getAsBoolean());

        // No argument, two arguments and an unknown word all give the usage.
        assertEquals(USAGE, play("chat /overlay"));
        assertEquals(USAGE, play("chat /overlay on tab"));
        assertEquals(USAGE, play("chat /overlay maybe"));

        // Completion matches the prefix ignoring case, offers all four words for an empty
        // argument, and offers nothing past the first argument.
        assertEquals("completions keybind\n", play("complete /overlay K"));
        assertEquals("completions on off keybind tab\n", play("complete /overlay "));
        assertEquals("completions none\n", play("complete /overlay tab "));
    }

    @Test
    public void tabModeReplacesThePlayerListOnJartexOnly() throws Exception {
        play("join play.jartexnetwork.com:25565", "players Steve Alex", "tick");
        String vanilla = play("tab");
        assertTrue(vanilla.contains("#FFFFFFFF Steve\n"));
        assertFalse(vanilla.contains("Jartex BedWars Stats"));

        play("chat /overlay tab");
        String table = play("tab");
        assertTrue(table.contains("Jartex BedWars Stats"));
        assertFalse(table.contains("#FFFFFFFF"));
        assertEquals(Arrays.asList("Alex", "Steve"), names(table));
        // Without the list key held, Tab mode draws nothing on the HUD.
        assertEquals("", play("draw"));
        // A 60-high screen fits one row of two; the emptied list needs ticks to be rescanned
        // before the table reports it.
        assertTrue(play("size 480 60", "tab").contains("Showing 1 of 2"));
        assertTrue(play("size 480 270", "players", "tick 20", "tab").contains("No players found"));

        // Host matching is expected to trim spaces, ignore case and drop a single :port.
        for (String address : new String[] {"jartexnetwork.com", " Play.JartexNetwork.com:25565 "}) {
            assertTrue(play("join " + address, "players Steve", "tick 20", "tab").contains("Jartex BedWars Stats"));
        }
        // The port is stripped only where there is one colon.
        for (String address : new String[] {"notjartexnetwork.com", "mc:play.jartexnetwork.com:25565"}) {
            // notjartexnetwork.com ends in jartexnetwork.com, yet it must still get the vanilla
            // list.
            assertTrue(play("join " + address, "players Steve", "tick 20", "tab").contains("#FFFFFFFF Steve\n"));
        }
    }

    @Test
    public void settingsChangedInOneLoadAreReadBackByTheNext() throws Exception {
        // In one session, Wins is turned off, API pacing moves one step from Balanced to Fast, the
        // key is rebound to F6, Escape closes the screen and Tab mode is turned on.
        play("join play.jartexnetwork.com:25565", "players Steve", "key RSHIFT", "click Settings", "click Wins",
                "click API pacing", "click Overlay key", "key F6", "key ESCAPE", "chat /overlay tab");
        // A fresh load sees only the saved file, so each change above must have been written.
        loadMod();
        String table = play("join play.jartexnetwork.com:25565", "players Steve", "tick", "tab");
        // The Losses column is still drawn while Wins is gone.
        assertTrue(table.contains("#FF6EE7B7 Losses\n"));
        assertFalse(table.contains("#FF6EE7B7 Wins\n"));
        assertTrue(play("chat /overlay on").contains("(F6)"));
        assertTrue(play("key F6", "click Settings", "draw").contains("[API pacing: Fast (350 ms)]"));
    }

    /** The names drawn, top to bottom. */
    private static List<String> names(String frame) {
        // Collects every text drawn in the colour that row() uses to find name lines, in printed
        // order.
        List<String> names = new ArrayList<String>();
        Matcher name = Pattern.compile("#FFE5E7EB (.*)\n").matcher(frame);
        while (name.find()) {
            names.add(name.group(1));
        }
        return names;
    }
}
