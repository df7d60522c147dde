/*
 * Immutable snapshot of one player's game counters tagged with a fetch status. Only ready() fills
 * in counters; the loading, not-found, rate-limited and error factories go through empty() and
 * carry zeros, so every ratio on them comes out 0.00. Ratios are recomputed from the stored counts
 * on each call, either as doubles for threshold checks or as two-decimal strings for display.
 * getStatusText gives the label for each non-READY status.
 */
package com.obbelio.model;

import java.util.Locale;

public final class PlayerStats {
    public enum Status {
        LOADING,
        READY,
        NOT_FOUND,
        RATE_LIMITED,
        ERROR
    }

    private final String username;
    private final Status status;
    private final long bestWinstreak;
    private final long finalKills;
    private final long finalDeaths;
    private final long wins;
    private final long losses;
    private final long kills;
    private final long deaths;

    private PlayerStats(String username, Status status, long bestWinstreak, long finalKills, long finalDeaths,
            long wins, long losses, long kills, long deaths) {
        this.username = username;
        this.status = status;
        this.bestWinstreak = bestWinstreak;
        this.finalKills = finalKills;
        this.finalDeaths = finalDeaths;
        this.wins = wins;
        this.losses = losses;
        this.kills = kills;
        this.deaths = deaths;
    }

    public static PlayerStats loading(String username) {
        return empty(username, Status.LOADING);
    }

    public static PlayerStats notFound(String username) {
        return empty(username, Status.NOT_FOUND);
    }

    public static PlayerStats rateLimited(String username) {
        return empty(username, Status.RATE_LIMITED);
    }

    public static PlayerStats error(String username) {
        return empty(username, Status.ERROR);
    }

    /**
     * All counters are zero, so a caller that ignores the status still gets a 0/0 ratio, which
     * ratio() turns into 0.0 rather than NaN.
     */
    private static PlayerStats empty(String username, Status status) {
        return new PlayerStats(username, status, 0, 0, 0, 0, 0, 0, 0);
    }

    public static PlayerStats ready(String username, long bestWinstreak, long finalKills, long finalDeaths,
            long wins, long losses, long kills, long deaths) {
        return new PlayerStats(username, Status.READY, bestWinstreak, finalKills, finalDeaths,
                wins, losses, kills, deaths);
    }

    public String getUsername() {
        return username;
    }

    public Status getStatus() {
        return status;
    }

    public long getBestWinstreak() {
        return bestWinstreak;
    }

    public long getFinalKills() {
        return finalKills;
    }

    public long getFinalDeaths() {
        return finalDeaths;
    }

    public long getWins() {
        return wins;
    }

    public long getLosses() {
        return losses;
    }

    public long getKills() {
        return kills;
    }

    public long getDeaths() {
        return deaths;
    }

    public String getFkdr() {
        return formatRatio(getFkdrValue());
    }

    public String getWlr() {
        return formatRatio(getWlrValue());
    }

    public String getKdr() {
        return formatRatio(getKdrValue());
    }

    public double getFkdrValue() {
        return ratio(finalKills, finalDeaths);
    }

    public double getWlrValue() {
        return ratio(wins, losses);
    }

    public double getKdrValue() {
        return ratio(kills, deaths);
    }

    /**
     * READY falls through to the default and yields an empty string; each other status yields a
     * short label.
     */
    public String getStatusText() {
        switch (status) {
            case LOADING:
                return "Loading";
            case NOT_FOUND:
                return "No stats";
            case RATE_LIMITED:
                return "Rate limited";
            case ERROR:
                return "Unavailable";
            case READY:
            default:
                return "";
        }
    }

    /**
     * A zero denominator gives 0.0 when the numerator is also zero and positive infinity
     * otherwise, so 5 final kills with 0 final deaths gives infinity, while 5 with 2 gives 2.5.
     */
    private static double ratio(long numerator, long denominator) {
        if (denominator == 0L) {
            return numerator == 0L ? 0.00D : Double.POSITIVE_INFINITY;
        }
        return (double) numerator / denominator;
    }

    /**
     * Infinity prints as the ∞ sign. Any other value is rounded to two decimals with Locale.US so
     * the separator is always a dot, e.g. 2.5 becomes "2.50" and 1/3 becomes "0.33".
     */
    private static String formatRatio(double ratio) {
        if (Double.isInfinite(ratio)) {
            return "∞";
        }

        return String.format(Locale.US, "%.2f", ratio);
    }
}
