/*
 * Maps a PlayerStats snapshot to one of three colour constants, using fixed thresholds on the best
 * winstreak and on each of the three ratios.
 */
package com.obbelio.ui;

import com.obbelio.model.PlayerStats;

final class StatsColors {
    static final int GOOD = 0xFF55FF55;
    static final int AVERAGE = 0xFFFFAA00;
    static final int BAD = 0xFFFF5555;

    private StatsColors() {
    }

    static int bestWinstreak(PlayerStats stats) {
        if (stats.getBestWinstreak() >= 10) {
            return GOOD;
        }

        if (stats.getBestWinstreak() >= 3) {
            return AVERAGE;
        }

        return BAD;
    }

    static int fkdr(PlayerStats stats) {
        return ratio(stats.getFkdrValue());
    }

    static int wlr(PlayerStats stats) {
        return ratio(stats.getWlrValue());
    }

    static int kdr(PlayerStats stats) {
        return ratio(stats.getKdrValue());
    }

    /**
     * A value of at least 1.0, including infinity, is GOOD, 0.5 up to 1.0 is AVERAGE, and anything
     * below is BAD. Non-ready snapshots have a ratio of 0, so they always get BAD.
     */
    private static int ratio(double value) {
        if (value >= 1.0) {
            return GOOD;
        }

        if (value >= 0.5) {
            return AVERAGE;
        }

        return BAD;
    }
}
