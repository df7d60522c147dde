package com.obbelio.ui;

import com.obbelio.ModSession;
import com.obbelio.model.PlayerStats;

import org.junit.Test;
import org.lwjgl.input.Keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class StatsOverlayScreenTest extends ModSession {
    /**
     * Labels of all eleven column toggles, in the order the columns are drawn; clicking each once
     * turns every column off.
     */
    private static final String[] TOGGLES = {"Name", "Best WS", "FKDR", "WLR", "Final kills", "Final deaths", "Wins",
        "Losses", "Kills", "Deaths", "KDR"};

    @Test
    public void statsPageShowsStatsInTheirColoursStatusesAndMessages() throws Exception {
        stat("Steve", 12, 300, 100, 120, 80, 500, 0);
        stat("Alex", 3, 30, 50, 10, 40, 70, 100);
        loadMod(FAST_PACING);
        play("join play.jartexnetwork.com:25565", "players Steve Alex Nobody", "key RSHIFT");
        // This first draw is expected to come before Steve's answer arrives.
        assertTrue(row(play("draw"), "Steve").startsWith("#FFE5E7EB Steve | #FF94A3B8 Loading | "));
        // Steve: best winstreak 12, FKDR 300/100 = 3.00, WLR 120/80 = 1.50 and KDR 500/0 = ∞, all
        // in the good colour.
        assertEquals("#FFE5E7EB Steve | #FF55FF55 12 | #FF55FF55 3.00 | #FF55FF55 1.50 | #FF55FF55 300 | #FF55FF55 100"
                + " | #FF55FF55 120 | #FF55FF55 80 | #FF55FF55 500 | #FF55FF55 0 | #FF55FF55 ∞", rowWhen("Steve", "∞"));
        // Alex: winstreak 3 and FKDR 30/50 = 0.60 are average, WLR 10/40 = 0.25 is bad, and KDR
        // 70/100 = 0.70.
        assertEquals("#FFE5E7EB Alex | #FFFFAA00 3 | #FFFFAA00 0.60 | #FFFF5555 0.25 | #FFFFAA00 30 | #FFFFAA00 50"
                + " | #FFFF5555 10 | #FFFF5555 40 | #FFFFAA00 70 | #FFFFAA00 100 | #FFFFAA00 0.70", row(play("draw"), "Alex"));
        assertTrue(row(play("draw"), "Nobody").startsWith("#FFE5E7EB Nobody | #FF94A3B8 No stats | "));

        // A 120-high screen fits one of three rows; at the default 270 all of them fit and no
        // Showing line appears.
        assertTrue(play("size 480 120", "draw").contains("Showing 1 of 3 players"));
        assertFalse(play("size 480 270", "draw").contains("Showing"));
        assertTrue(play("players", "tick 20", "draw").contains("No valid player names were found in the current tab list."));
        play("click Settings");
        for (String toggle : TOGGLES) {
            play("click " + toggle);
        }
        assertTrue(play("click Stats", "draw").contains("All columns are disabled. Enable one under Settings."));
        // Joining off Jartex replaces the stats with the connect message on the still-open screen.
        assertTrue(play("join notjartexnetwork.com", "draw").contains("Connect to a jartexnetwork.com server to view stats."));
    }

    @Test
    public void settingsPageTogglesColumnsPacingManualDelayAndOverlayKey() throws Exception {
        play("join play.jartexnetwork.com:25565", "players Steve", "key RSHIFT", "click Settings");
        assertTrue(play("click Wins", "draw").contains("[Wins: OFF]"));
        assertFalse(config().get("showWins").getAsBoolean());

        // From the default Balanced, the button cycles through Fast, Manual, Safe and Balanced;
        // Manual shows the saved manual delay, 650 ms here.
        String[] labels = {"Fast (350 ms)", "Manual (650 ms)", "Safe (1000 ms)", "Balanced (650 ms)"};
        String[] modes = {"FAST", "MANUAL", "SAFE", "BALANCED"};
        for (int i = 0; i < labels.length; i++) {
            assertTrue(play("click API pacing", "draw").contains("[API pacing: " + labels[i] + "]"));
            assertEquals(modes[i], config().get("apiRateMode").getAsString());
        }

        // Two clicks bring the mode to Manual, so the delay field at 40,260 can be clicked, and
        // three backspaces clear 650.
        play("click API pacing", "click API pacing");
        // 9999 is clamped to 5000, and 50 below is raised to 100, so the manual delay stays within
        // 100 to 5000 ms; Return applies like the Apply button.
        assertTrue(play("click 40 260", "key BACK", "key BACK", "key BACK", "type 9999", "click Apply", "draw")
                .contains("[API pacing: Manual (5000 ms)]"));
        assertEquals(5000, config().get("manualApiIntervalMs").getAsLong());
        assertTrue(play("click 40 260", "key BACK", "key BACK", "key BACK", "key BACK", "type 50", "key RETURN", "draw")
                .contains("[API pacing: Manual (100 ms)]"));
        assertEquals(100, config().get("manualApiIntervalMs").getAsLong());
        // An empty field, or one with a non-digit typed in, leaves 100 in place.
        assertTrue(play("click 40 260", "key BACK", "key BACK", "key BACK", "click Apply", "draw").contains("field 28,255 [100]\n"));
        assertTrue(play("click 40 260", "type x", "click Apply", "draw").contains("field 28,255 [100]\n"));

        // During capture, the next key becomes the overlay key; Escape cancels the capture without
        // closing the screen or changing F6.
        assertTrue(play("click Overlay key", "draw").contains("[Press any key...]"));
        assertTrue(play("key F6", "draw").contains("[Overlay key: F6]"));
        assertEquals(Keyboard.KEY_F6, config().get("overlayKeyCode").getAsInt());
        assertTrue(play("click Overlay key", "key ESCAPE", "draw").contains("[Overlay key: F6]"));
        assertEquals(Keyboard.KEY_F6, config().get("overlayKeyCode").getAsInt());
        assertEquals("screen closed\n", play("key F6"));
        assertEquals("screen StatsOverlayScreen\n", play("key F6"));
        assertEquals("screen closed\n", play("key ESCAPE"));
        // RSHIFT does nothing once F6 has replaced it.
        assertEquals("", play("key RSHIFT"));
    }

    @Test
    public void refreshRescansTheTabListAndFetchesStatsAgain() throws Exception {
        stat("Steve", 12, 300, 100, 120, 80, 500, 0);
        loadMod(FAST_PACING);
        play("join play.jartexnetwork.com:25565", "players Steve", "key RSHIFT");
        rowWhen("Steve", "∞");
        // Without a tick the new name is not scanned, so Alex is absent until Refresh rescans.
        play("players Steve Alex");
        assertNull(row(play("draw"), "Alex"));

        // Refresh drops Steve's cached stats, so his row reads Loading again and a second 200
        // request is made.
        String refreshed = play("click Refresh", "draw");
        assertNotNull(row(refreshed, "Alex"));
        assertTrue(row(refreshed, "Steve").contains("Loading"));
        rowWhen("Steve", "∞");
        assertEquals(2, printed().split("stats Steve 200").length - 1);
    }

    @Test
    public void colourThresholdsAreInclusive() {
        // Best winstreak: 10 and up is good, 3 to 9 is average, and 2 and below is bad.
        assertEquals(StatsColors.GOOD, StatsColors.bestWinstreak(PlayerStats.ready("a", 10, 0, 0, 0, 0, 0, 0)));
        assertEquals(StatsColors.AVERAGE, StatsColors.bestWinstreak(PlayerStats.ready("a", 9, 0, 0, 0, 0, 0, 0)));
        assertEquals(StatsColors.AVERAGE, StatsColors.bestWinstreak(PlayerStats.ready("a", 3, 0, 0, 0, 0, 0, 0)));
        assertEquals(StatsColors.BAD, StatsColors.bestWinstreak(PlayerStats.ready("a", 2, 0, 0, 0, 0, 0, 0)));
        // FKDR: 1.00 is good, 0.99 and 0.50 are average, and 0.49 is bad; 0 over 0 and a loading
        // entry are bad too.
        assertEquals(StatsColors.GOOD, StatsColors.fkdr(PlayerStats.ready("a", 0, 1, 1, 0, 0, 0, 0)));
        assertEquals(StatsColors.AVERAGE, StatsColors.fkdr(PlayerStats.ready("a", 0, 99, 100, 0, 0, 0, 0)));
        assertEquals(StatsColors.AVERAGE, StatsColors.fkdr(PlayerStats.ready("a", 0, 1, 2, 0, 0, 0, 0)));
        assertEquals(StatsColors.BAD, StatsColors.fkdr(PlayerStats.ready("a", 0, 49, 100, 0, 0, 0, 0)));
        assertEquals(StatsColors.BAD, StatsColors.fkdr(PlayerStats.ready("a", 0, 0, 0, 0, 0, 0, 0)));
        assertEquals(StatsColors.BAD, StatsColors.fkdr(PlayerStats.loading("a")));
    }
}
