/*
 * Fetches per-player stats from a remote HTTP API in the background and serves them through a
 * case-insensitive cache that callers poll. getOrRequest never blocks: it returns a cached
 * snapshot, a rate-limited placeholder, or a loading placeholder while a FetchTask waits on a
 * single daemon thread. That thread runs fetches one after another, spaced by the configured
 * interval, and each writes its outcome into the cache with a lifetime chosen by the result. The
 * cache, the in-flight set and both timestamps are shared between caller threads and the worker.
 */
package com.obbelio.service;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obbelio.config.OverlayConfig;
import com.obbelio.model.PlayerStats;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class JartexApiClient {
    /**
     * A found player is kept for ten minutes and a missing one for one minute, while failures
     * expire after fifteen seconds so they are retried soon.
     */
    private static final long SUCCESS_TTL_MS = 10 * 60_000L;
    private static final long NOT_FOUND_TTL_MS = 60_000L;
    private static final long ERROR_TTL_MS = 15_000L;
    private static final long RATE_LIMIT_BACKOFF_MS = 60_000L;
    private static final long MAX_RATE_LIMIT_BACKOFF_MS = 5 * 60_000L;

    private final OverlayConfig config;
    private final ExecutorService executor;
    private final Map<String, CacheEntry> cache = new ConcurrentHashMap<String, CacheEntry>();
    private final Set<String> inFlight = ConcurrentHashMap.newKeySet();
    /**
     * Wall-clock time before which no request is sent; it is set from a 429 response and read both
     * by getOrRequest and by queued tasks.
     */
    private final AtomicLong rateLimitedUntil = new AtomicLong(0);
    private final AtomicLong nextRequestAt = new AtomicLong(0);

    public JartexApiClient(OverlayConfig config) {
        this.config = config;
        // One worker keeps requests strictly sequential, which is what lets awaitRequestSlot space
        // them with a plain sleep. Daemon threads don't keep the JVM alive at exit.
        this.executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "Jartex-Stats");
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    public PlayerStats getOrRequest(String username) {
        // "Steve" and "steve" share one cache entry and one fetch, but the placeholders keep the
        // caller's spelling.
        String key = username.toLowerCase();
        long now = System.currentTimeMillis();
        CacheEntry cached = cache.get(key);

        if (cached != null && cached.expiresAt > now) {
            return cached.stats;
        }

        if (now < rateLimitedUntil.get()) {
            return PlayerStats.rateLimited(username);
        }

        // add returns false while a task for this key is queued or running, so at most one fetch
        // per key is pending. If that task is still waiting when the fifteen-second loading entry
        // expires, later calls reach this check, find the key in flight and just return loading.
        if (inFlight.add(key)) {
            cache.put(key, new CacheEntry(PlayerStats.loading(username), now + ERROR_TTL_MS));
            executor.submit(new FetchTask(username, key));
        }

        return PlayerStats.loading(username);
    }

    public void invalidate(Iterable<String> usernames) {
        for (String username : usernames) {
            cache.remove(username.toLowerCase());
        }
    }

    private final class FetchTask implements Runnable {
        private final String username;
        private final String key;

        private FetchTask(String username, String key) {
            this.username = username;
            this.key = key;
        }

        @Override
        public void run() {
            try {
                // Checked again because a task can sit in the queue while an earlier task gets a
                // 429; the placeholder then lives exactly until the backoff ends.
                long retryInMs = rateLimitedUntil.get() - System.currentTimeMillis();

                if (retryInMs > 0) {
                    cache.put(key, new CacheEntry(PlayerStats.rateLimited(username),
                            System.currentTimeMillis() + retryInMs));
                    return;
                }

                awaitRequestSlot();
                FetchResult result = fetch(username);
                cache.put(key, new CacheEntry(result.stats, System.currentTimeMillis() + result.ttlMs));
            } catch (InterruptedException exception) {
                Thread.currentThread().interrupt();
                cache.put(key, new CacheEntry(PlayerStats.error(username), System.currentTimeMillis() + ERROR_TTL_MS));
            } catch (Exception ignored) {
                cache.put(key, new CacheEntry(PlayerStats.error(username), System.currentTimeMillis() + ERROR_TTL_MS));
            } finally {
                // Cleared on every path so a later call can start a new fetch once the cached
                // outcome expires.
                inFlight.remove(key);
            }
        }
    }

    // Spaces requests apart by the configured interval.
    private void awaitRequestSlot() throws InterruptedException {
        // The next slot is counted from the end of this wait: with a 1,000 ms interval, a task
        // arriving 300 ms after the previous slot was set sleeps 700 ms. Only the single worker
        // thread calls this, so the read and the set don't race.
        long waitMs = nextRequestAt.get() - System.currentTimeMillis();

        if (waitMs > 0) {
            Thread.sleep(waitMs);
        }

        nextRequestAt.set(System.currentTimeMillis() + config.getApiRequestIntervalMs());
    }

    private FetchResult fetch(String username) throws IOException {
        String encoded = URLEncoder.encode(username, StandardCharsets.UTF_8.name());
        // The base URL can be replaced through the obbelio.statsUrl system property; the username
        // is URL-encoded as UTF-8 before it goes into the path.
        URL url = new URL(System.getProperty("obbelio.statsUrl", "https://stats.jartexnetwork.com") + "/api/profile/" + encoded
                + "/leaderboard?type=bedwars&interval=total&mode=ALL_MODES");
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("GET");
        connection.setConnectTimeout(5_000);
        connection.setReadTimeout(7_000);
        connection.setRequestProperty("Accept", "application/json");
        connection.setRequestProperty("User-Agent", "JartexBedwarsOverlay/0.3.0");

        // Sending the request happens here. The 5 s connect and 7 s read timeouts surface as
        // IOException, which FetchTask records as an error.
        int statusCode = connection.getResponseCode();

        try {
            if (statusCode == HttpURLConnection.HTTP_OK) {
                JsonObject root = new JsonParser().parse(readBody(connection.getInputStream())).getAsJsonObject();
                return new FetchResult(parseStats(username, root), SUCCESS_TTL_MS);
            }

            if (statusCode == HttpURLConnection.HTTP_NOT_FOUND) {
                return new FetchResult(PlayerStats.notFound(username), NOT_FOUND_TTL_MS);
            }

            // The shared rateLimitedUntil stops requests for every player until the backoff
            // passes, and this player's placeholder lives exactly as long.
            if (statusCode == 429) {
                long backoffMs = retryAfterMs(connection);
                rateLimitedUntil.set(System.currentTimeMillis() + backoffMs);
                return new FetchResult(PlayerStats.rateLimited(username), backoffMs);
            }

            return new FetchResult(PlayerStats.error(username), ERROR_TTL_MS);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Reads Retry-After as whole seconds clamped to 1 s through 5 min: "120" gives 120,000 ms, "0"
     * gives 1,000 ms and "900" gives 300,000 ms. A missing or non-numeric value, such as a date,
     * falls back to 60,000 ms.
     */
    private static long retryAfterMs(HttpURLConnection connection) {
        String retryAfter = connection.getHeaderField("Retry-After");

        if (retryAfter != null) {
            try {
                long seconds = Long.parseLong(retryAfter.trim());
                return Math.min(MAX_RATE_LIMIT_BACKOFF_MS, Math.max(1_000L, seconds * 1_000L));
            } catch (NumberFormatException ignored) {
                return RATE_LIMIT_BACKOFF_MS;
            }
        }

        return RATE_LIMIT_BACKOFF_MS;
    }

    /**
     * Each counter is read from a top-level field named by its display label. Any counter that
     * can't be read counts as zero, so a sparse profile still yields a READY snapshot.
     */
    private static PlayerStats parseStats(String username, JsonObject root) {
        return PlayerStats.ready(
                username,
                statValue(root, "Highest winstreak reached"),
                statValue(root, "Final kills"),
                statValue(root, "Final deaths"),
                statValue(root, "Wins"),
                statValue(root, "Losses"),
                statValue(root, "Kills"),
                statValue(root, "Deaths")
        );
    }

    /**
     * Expects name → object with an "entries" array and reads "value" from the first entry only. A
     * missing or non-object stat, a missing or empty array, a null value or non-integer text gives
     * 0, e.g. "42" gives 42 and "4.2" gives 0.
     */
    private static long statValue(JsonObject root, String name) {
        JsonElement statElement = root.get(name);

        if (statElement == null || !statElement.isJsonObject()) {
            return 0;
        }

        JsonElement entriesElement = statElement.getAsJsonObject().get("entries");

        if (entriesElement == null || !entriesElement.isJsonArray() || entriesElement.getAsJsonArray().size() == 0) {
            return 0;
        }

        JsonObject entry = entriesElement.getAsJsonArray().get(0).getAsJsonObject();
        JsonElement value = entry.get("value");

        if (value == null || value.isJsonNull()) {
            return 0;
        }

        try {
            return Long.parseLong(value.getAsString());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * Lines are joined without separators, which leaves valid JSON intact because raw line breaks
     * there can only be whitespace.
     */
    private static String readBody(InputStream inputStream) throws IOException {
        StringBuilder body = new StringBuilder();

        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
            String line;

            while ((line = reader.readLine()) != null) {
                body.append(line);
            }
        }

        return body.toString();
    }

    private static final class CacheEntry {
        private final PlayerStats stats;
        private final long expiresAt;

        private CacheEntry(PlayerStats stats, long expiresAt) {
            this.stats = stats;
            this.expiresAt = expiresAt;
        }
    }

    private static final class FetchResult {
        private final PlayerStats stats;
        private final long ttlMs;

        private FetchResult(PlayerStats stats, long ttlMs) {
            this.stats = stats;
            this.ttlMs = ttlMs;
        }
    }
}
