package com.obbelio;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import statsapi.StatsServer;

import static org.junit.Assert.fail;

/**
 * The mod loaded into the stand-in client as a player starts it, with its config in a temporary folder and its stats
 * from the stats stand-in on a free port. Sessions are played with the stand-in client's commands.
 */
public abstract class ModSession {
    /** A config that spaces stats requests 100 ms apart. */
    protected static final String FAST_PACING = "{\"apiRateMode\": \"MANUAL\", \"manualApiIntervalMs\": 100}";

    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private final PrintStream stdout = System.out;
    protected File configDir;
    protected File statsDir;
    private HttpServer stats;

    @Before
    public void startGame() throws Exception {
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        configDir = folder.newFolder("config");
        statsDir = folder.newFolder("stats");
        startStats(0);
        loadMod();
    }

    @After
    public void stopGame() {
        System.setOut(stdout);
        stats.stop(0);
    }

    protected void loadMod() throws Exception {
        Main.loadMod("com.obbelio.ObbeLioMod", configDir);
    }

    /** Writes the config file, then loads the mod into a new game. */
    protected void loadMod(String configJson) throws Exception {
        Files.write(new File(configDir, "jartex-bedwars-overlay.json").toPath(), configJson.getBytes(StandardCharsets.UTF_8));
        loadMod();
    }

    protected JsonObject config() throws IOException {
        return new JsonParser().parse(new String(Files.readAllBytes(
                new File(configDir, "jartex-bedwars-overlay.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Starts the stats stand-in in place of the one running, and points the mod at it. */
    protected void startStats(long minIntervalMs) throws IOException {
        if (stats != null) {
            stats.stop(0);
        }
        stats = StatsServer.start(0, statsDir, minIntervalMs);
        System.setProperty("obbelio.statsUrl", "http://127.0.0.1:" + stats.getAddress().getPort());
    }

    protected void stat(String name, long bestWinstreak, long finalKills, long finalDeaths, long wins, long losses,
            long kills, long deaths) throws IOException {
        answer(name, "{\"Highest winstreak reached\": {\"entries\": [{\"value\": " + bestWinstreak + "}]},"
                + " \"Final kills\": {\"entries\": [{\"value\": " + finalKills + "}]},"
                + " \"Final deaths\": {\"entries\": [{\"value\": " + finalDeaths + "}]},"
                + " \"Wins\": {\"entries\": [{\"value\": " + wins + "}]},"
                + " \"Losses\": {\"entries\": [{\"value\": " + losses + "}]},"
                + " \"Kills\": {\"entries\": [{\"value\": " + kills + "}]},"
                + " \"Deaths\": {\"entries\": [{\"value\": " + deaths + "}]}}");
    }

    protected void answer(String name, String json) throws IOException {
        Files.write(new File(statsDir, name.toLowerCase() + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Plays session lines; returns what they printed, less the stats stand-in's lines (fetches run in the background). */
    protected String play(String... lines) throws Exception {
        int start = printed.size();
        for (String line : lines) {
            Main.run(Minecraft.func_71410_x(), line);
        }
        return printedSince(start).replaceAll("(?m)^stats .*\n", "");
    }

    /** All printed so far, the stats stand-in's lines among it. */
    protected String printed() {
        return printedSince(0);
    }

    private String printedSince(int start) {
        byte[] bytes = printed.toByteArray();
        return new String(bytes, start, bytes.length - start, StandardCharsets.UTF_8);
    }

    /** The colours and texts drawn on the row of a name, or null when it is not drawn. */
    protected static String row(String frame, String name) {
        Matcher nameLine = Pattern.compile("text \\d+,(\\d+) #FFE5E7EB " + Pattern.quote(name) + "\n").matcher(frame);
        if (!nameLine.find()) {
            return null;
        }
        StringBuilder row = new StringBuilder();
        Matcher cell = Pattern.compile("text \\d+," + nameLine.group(1) + " (.*)\n").matcher(frame);
        while (cell.find()) {
            row.append(row.length() == 0 ? "" : " | ").append(cell.group(1));
        }
        return row.toString();
    }

    /** Draws until the row of a name holds the text, as stats arrive in the background. */
    protected String rowWhen(String name, String text) throws Exception {
        String row = null;
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            row = row(play("draw"), name);
            if (row != null && row.contains(text)) {
                return row;
            }
        }
        fail("row of " + name + " never held " + text + ": " + row);
        return row;
    }
}
