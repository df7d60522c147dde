package com.obbelio.service;

import com.obbelio.ModSession;
import com.obbelio.config.OverlayConfig;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class JartexApiClientTest extends ModSession {

    @Test
    public void statsAreParsedCachedAndFetchedOncePerName() throws Exception {
        stat("Steve", 12, 300, 100, 120, 80, 500, 0);
        // Every field of Odd is malformed in its own way (no entries, a bare number, null, a
        // string, an entry without a value) except Kills, and Deaths is absent; each of them must
        // read as 0.
        answer("Odd", "{\"Highest winstreak reached\": {\"entries\": []}, \"Final kills\": 5,"
                + " \"Final deaths\": {\"entries\": [{\"value\": null}]}, \"Wins\": {\"entries\": [{\"value\": \"many\"}]},"
                + " \"Losses\": {\"entries\": [{}]}, \"Kills\": {\"entries\": [{\"value\": 7}]}}");
        loadMod(FAST_PACING);
        // Steve and steve count as one name, so only one request for it is expected.
        play("join play.jartexnetwork.com:25565", "players Steve steve Odd Nobody Zed", "key RSHIFT");
        rowWhen("Zed", "No stats");
        // Kills 7 over 0 deaths gives a KDR of ∞, while 0 over 0 gives 0.00 for FKDR and WLR.
        assertEquals("#FFE5E7EB Odd | #FFFF5555 0 | #FFFF5555 0.00 | #FFFF5555 0.00 | #FFFF5555 0 | #FFFF5555 0"
                + " | #FFFF5555 0 | #FFFF5555 0 | #FF55FF55 7 | #FF55FF55 0 | #FF55FF55 ∞", row(play("draw"), "Odd"));
        assertTrue(row(play("draw"), "Nobody").contains("#FF94A3B8 No stats"));
        // Counts request lines for steve in any case: one match splits the text into two parts.
        assertEquals(1, printed().split("(?i)stats steve ").length - 1);
    }

    @Test
    public void rateLimitBacksOffEveryNameUntilRetryAfter() throws Exception {
        stat("a1", 11, 1, 1, 1, 1, 1, 1);
        stat("a2", 22, 1, 1, 1, 1, 1, 1);
        stat("a3", 33, 1, 1, 1, 1, 1, 1);
        startStats(2000);
        loadMod(FAST_PACING);
        play("join play.jartexnetwork.com:25565", "players a1 a2 a3", "key RSHIFT");
        // After the 429, a3 must show as rate-limited without ever being requested, and a2 must
        // load once the wait ends.
        rowWhen("a3", "Rate li");
        assertTrue(printed().contains("stats a2 429"));
        assertFalse(printed().contains("stats a3"));
        rowWhen("a2", "#FF55FF55 22");
    }

    @Test
    public void otherStatusesAndADeadServerAreUnavailable() throws Exception {
        // Answers every request with 500 and no body.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        System.setProperty("obbelio.statsUrl", "http://127.0.0.1:" + failing.getAddress().getPort());
        loadMod(FAST_PACING);
        play("join play.jartexnetwork.com:25565", "players Steve", "key RSHIFT");
        rowWhen("Steve", "Unavail");
        // With the server stopped, connections fail, and Alex, new after the rescan, must also
        // read Unavailable.
        failing.stop(0);
        play("players Steve Alex", "tick 20");
        rowWhen("Alex", "Unavail");
    }

    @Test
    public void retryAfterIsWholeSecondsWithinOneSecondToFiveMinutes() throws Exception {
        // Values are whole seconds, clamped: 0 rises to 1 s and 900 falls to 300 s, while a date
        // or a missing header gives 60 s.
        assertEquals(30_000L, retryAfterMs("30"));
        assertEquals(1_000L, retryAfterMs("0"));
        assertEquals(300_000L, retryAfterMs("900"));
        assertEquals(60_000L, retryAfterMs("Fri, 18 Dec 2026 10:00:00 GMT"));
        assertEquals(60_000L, retryAfterMs(null));
    }

    @Test
    public void apiIntervalFollowsTheRateModeWithinItsRange() {
        OverlayConfig config = new OverlayConfig();
        // Mode names match ignoring case, and an unknown one falls back to Balanced's 650 ms; a
        // manual 20 ms is raised to 100 ms below.
        String[] modes = {"SAFE", "balanced", "FAST", "unknown"};
        long[] intervals = {1000, 650, 350, 650};
        for (int i = 0; i < modes.length; i++) {
            config.apiRateMode = modes[i];
            assertEquals(intervals[i], config.getApiRequestIntervalMs());
        }
        config.apiRateMode = "MANUAL";
        config.manualApiIntervalMs = 20;
        assertEquals(100, config.getApiRequestIntervalMs());
    }

    private static long retryAfterMs(final String retryAfter) throws Exception {
        Method method = JartexApiClient.class.getDeclaredMethod("retryAfterMs", HttpURLConnection.class);
        method.setAccessible(true);
        // A connection with no URL that answers only the Retry-After header; the other overrides
        // just fill HttpURLConnection's abstract methods.
        return (Long) method.invoke(null, new HttpURLConnection(null) {
            @Override
            public String getHeaderField(String name) {
                return "Retry-After".equals(name) ? retryAfter : null;
            }

            @Override
            public void disconnect() {
            }

            @Override
            public boolean usingProxy() {
                return false;
            }

            @Override
            public void connect() {
            }
        });
    }
}
