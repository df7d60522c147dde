/*
 * Draws a full-screen panel with two pages: a table of per-player stats from the controller, and a
 * settings page with column toggles, an API pacing selector, an optional manual interval field and
 * a key-capture button. func_73866_w_ rebuilds all widgets from settingsPage, awaitingKeybind and
 * config.apiRateMode, so each handler that changes one of these calls it again. Toggles write
 * straight into OverlayConfig fields and then save. activeColumns reads those same fields on every
 * draw, so the table follows a change on the next frame. Keys are handled in a fixed order: key
 * capture first, then the text field, then the overlay key that closes the screen.
 */
package com.obbelio.ui;

import com.obbelio.client.OverlayController;
import com.obbelio.config.OverlayConfig;
import com.obbelio.model.PlayerStats;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.renderer.GlStateManager;

import org.lwjgl.input.Keyboard;

public final class StatsOverlayScreen extends GuiScreen {
    /**
     * Packed ARGB colors; COLOR_PANEL and COLOR_ROW_ALT carry partial alpha, so whatever is drawn
     * beneath them stays visible.
     */
    private static final int COLOR_PANEL = 0xE6111721;
    private static final int COLOR_HEADER = 0xFF6EE7B7;
    private static final int COLOR_TEXT = 0xFFE5E7EB;
    private static final int COLOR_MUTED = 0xFF94A3B8;
    private static final int COLOR_ROW_ALT = 0x33233443;

    /**
     * Fixed ids are tested before the toggle range in func_146284_a. Toggles take ids 100 upward,
     * one each (100 to 110 for the eleven toggles). A fixed id placed inside that range would
     * catch the matching toggle's clicks first.
     */
    private static final int BUTTON_STATS = 1;
    private static final int BUTTON_SETTINGS = 2;
    private static final int BUTTON_REFRESH = 3;
    private static final int BUTTON_API_RATE = 10;
    private static final int BUTTON_API_APPLY = 11;
    private static final int BUTTON_KEYBIND = 12;
    private static final int BUTTON_TOGGLE_START = 100;

    private final OverlayController controller;
    private final OverlayConfig config;
    /**
     * Filled once in the constructor. A toggle's list index gives both its button id offset and
     * its grid slot, so reordering the list moves and renumbers the buttons.
     */
    private final List<ColumnToggle> toggles = new ArrayList<>();

    /**
     * settingsPage picks which widgets are built and which body is drawn. awaitingKeybind makes
     * the next key press become the overlay key. apiIntervalField stays null unless the settings
     * page is open in MANUAL mode, so every use checks it first.
     */
    private boolean settingsPage;
    private boolean awaitingKeybind;
    private GuiTextField apiIntervalField;

    public StatsOverlayScreen(OverlayController controller, OverlayConfig config) {
        this.controller = controller;
        this.config = config;
        buildToggles();
    }

    /**
     * Clears the button list and the text field and rebuilds them from current state, which also
     * throws away any typed but unapplied interval text. The panel is field_146294_l minus 24,
     * capped at 900, and centred. For example, 480 gives panelWidth 456 and panelX 12, and
     * columnWidth becomes min(190, (456-48)/2 = 204) = 190.
     */
    @Override
    public void func_73866_w_() {
        this.field_146292_n.clear();
        this.apiIntervalField = null;

        int panelWidth = Math.min(this.field_146294_l - 24, 900);
        int panelX = (this.field_146294_l - panelWidth) / 2;
        int y = 18;

        this.field_146292_n.add(new GuiButton(BUTTON_STATS, panelX + 12, y + 12, 72, 20, "Stats"));
        this.field_146292_n.add(new GuiButton(BUTTON_SETTINGS, panelX + 88, y + 12, 72, 20, "Settings"));
        this.field_146292_n.add(new GuiButton(BUTTON_REFRESH, panelX + panelWidth - 84, y + 12, 72, 20, "Refresh"));

        if (settingsPage) {
            // Toggles fill a two-column grid, index i going to column i%2 and row i/2, with rows
            // 24 apart. The eleven toggles use rows 0 to 5, the last starting at y+174. A 13th
            // toggle would open a row at y+198, and its 20-pixel buttons would overlap the
            // controls at y+210.
            int columnWidth = Math.min(190, (panelWidth - 48) / 2);
            for (int i = 0; i < this.toggles.size(); i++) {
                ColumnToggle toggle = this.toggles.get(i);
                int col = i % 2;
                int row = i / 2;
                int x = panelX + 16 + col * (columnWidth + 12);
                int py = y + 54 + row * 24;
                this.field_146292_n.add(new GuiButton(
                        BUTTON_TOGGLE_START + i,
                        x,
                        py,
                        columnWidth,
                        20,
                        toggle.label + ": " + (toggle.get() ? "ON" : "OFF")
                ));
            }

            int controlsY = y + 210;
            this.field_146292_n.add(new GuiButton(
                    BUTTON_API_RATE,
                    panelX + 16,
                    controlsY,
                    columnWidth,
                    20,
                    "API pacing: " + this.config.getApiRateLabel()
            ));

            // The label checks awaitingKeybind because other clicks can rebuild the widgets while
            // a capture is pending, and the prompt must survive that.
            this.field_146292_n.add(new GuiButton(
                    BUTTON_KEYBIND,
                    panelX + 28 + columnWidth,
                    controlsY,
                    columnWidth,
                    20,
                    this.awaitingKeybind ? "Press any key..." : "Overlay key: " + this.controller.getOverlayKeyName()
            ));

            // The field and its Apply button exist only when apiRateMode equals MANUAL, ignoring
            // case. The field starts with the current interval from getApiRequestIntervalMs, and
            // it sits directly under the pacing button at controlsY+27.
            if ("MANUAL".equalsIgnoreCase(this.config.apiRateMode)) {
                this.apiIntervalField = new GuiTextField(20, this.field_146289_q, panelX + 16, controlsY + 27, 104, 20);
                this.apiIntervalField.func_146203_f(4);
                this.apiIntervalField.func_146180_a(Long.toString(this.config.getApiRequestIntervalMs()));
                this.field_146292_n.add(new GuiButton(BUTTON_API_APPLY, panelX + 126, controlsY + 27, 80, 20, "Apply ms"));
            }
        }
    }

    /**
     * Dispatches by button id. Page switches, pacing changes and toggles rebuild the widgets so
     * labels and the manual field match the new state. Refresh calls only the controller and
     * leaves the widgets alone. The keybind button sets the flag and relabels itself in place; the
     * key is taken later in func_73869_a.
     */
    @Override
    protected void func_146284_a(GuiButton button) {
        if (button.field_146127_k == BUTTON_STATS) {
            this.settingsPage = false;
            func_73866_w_();
            return;
        }

        if (button.field_146127_k == BUTTON_SETTINGS) {
            this.settingsPage = true;
            func_73866_w_();
            return;
        }

        if (button.field_146127_k == BUTTON_REFRESH) {
            this.controller.refreshPlayerList();
            this.controller.forceRefreshStats();
            return;
        }

        if (button.field_146127_k == BUTTON_API_RATE) {
            // Cycling the mode can add or remove the manual field and its Apply button, so the
            // rebuild after saving is needed.
            this.config.cycleApiRateMode();
            this.config.save();
            func_73866_w_();
            return;
        }

        if (button.field_146127_k == BUTTON_API_APPLY) {
            applyManualApiInterval();
            return;
        }

        if (button.field_146127_k == BUTTON_KEYBIND) {
            this.awaitingKeybind = true;
            button.field_146126_j = "Press any key...";
            return;
        }

        // Any id not matched above is read as a toggle offset. Ids outside the toggles list are
        // ignored. Flipping saves the config and rebuilds so the label shows the new ON or OFF.
        int toggleIndex = button.field_146127_k - BUTTON_TOGGLE_START;
        if (toggleIndex >= 0 && toggleIndex < this.toggles.size()) {
            ColumnToggle toggle = this.toggles.get(toggleIndex);
            toggle.set(!toggle.get());
            this.config.save();
            func_73866_w_();
        }
    }

    /**
     * Draws the background, panel and title, then exactly one body, then super (which draws the
     * buttons), and finally the text field on top. The body is chosen by isOnJartex first. When
     * that is false, neither the help text nor the table is drawn, but the buttons built in
     * func_73866_w_ still appear. panelHeight is field_146295_m minus 36, capped at 470.
     */
    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        func_146276_q_();

        int panelWidth = Math.min(this.field_146294_l - 24, 900);
        int panelHeight = Math.min(this.field_146295_m - 36, 470);
        int panelX = (this.field_146294_l - panelWidth) / 2;
        int panelY = 18;

        func_73734_a(panelX, panelY, panelX + panelWidth, panelY + panelHeight, COLOR_PANEL);
        func_73732_a(this.field_146289_q, "Jartex BedWars Overlay", this.field_146294_l / 2, panelY + 18, COLOR_HEADER);

        if (!this.controller.isOnJartex()) {
            func_73732_a(this.field_146289_q, "Connect to a jartexnetwork.com server to view stats.",
                    this.field_146294_l / 2, panelY + 72, COLOR_MUTED);
        } else if (this.settingsPage) {
            drawSettingsHelp(panelX, panelY, panelWidth);
        } else {
            drawStatsTable(panelX, panelY, panelWidth, panelHeight);
        }

        super.func_73863_a(mouseX, mouseY, partialTicks);
        if (this.apiIntervalField != null) {
            this.apiIntervalField.func_146194_f();
        }
    }

    /**
     * The help lines sit at panelY+296 to +328, below the controls row. With panelY 18, the field
     * spans y 255 to 275, and the "Manual delay" caption at panelY+258 = 276 falls just under it.
     */
    private void drawSettingsHelp(int panelX, int panelY, int panelWidth) {
        func_73732_a(this.field_146289_q, "Choose the columns shown in the stats table.",
                panelX + panelWidth / 2, panelY + 296, COLOR_MUTED);
        func_73732_a(this.field_146289_q, "Best WS is Jartex's highest recorded winstreak, not a live winstreak.",
                panelX + panelWidth / 2, panelY + 312, COLOR_MUTED);
        func_73732_a(this.field_146289_q, "API delay range: 100-5000 ms. Faster settings may trigger Jartex rate limits.",
                panelX + panelWidth / 2, panelY + 328, COLOR_MUTED);
        if (this.apiIntervalField != null) {
            func_73731_b(this.field_146289_q, "Manual delay (ms)", panelX + 16, panelY + 258, COLOR_MUTED);
        }
    }

    /**
     * Returns early with a message when no column is enabled or the player list is empty.
     * Otherwise it lays the table out at a natural width and shrinks it to fit the panel.
     */
    private void drawStatsTable(int panelX, int panelY, int panelWidth, int panelHeight) {
        List<Column> columns = activeColumns();
        if (columns.isEmpty()) {
            func_73732_a(this.field_146289_q, "All columns are disabled. Enable one under Settings.",
                    this.field_146294_l / 2, panelY + 78, COLOR_MUTED);
            return;
        }

        List<PlayerStats> players = this.controller.getPlayerStats();
        if (players.isEmpty()) {
            func_73732_a(this.field_146289_q, "No valid player names were found in the current tab list.",
                    this.field_146294_l / 2, panelY + 78, COLOR_MUTED);
            return;
        }

        // The natural width is 12 plus every active column width. With all eleven columns that is
        // 12 + 608 = 620.
        int naturalWidth = 12;
        for (Column column : columns) {
            naturalWidth += column.width;
        }

        // The scale only shrinks and is never above 1. Positions are divided by scale because they
        // are used inside the scaled matrix. For example, panelWidth 456 at panelX 12 gives scale
        // 432/620 ≈ 0.697. The panel centre 240 maps to 240/0.697 ≈ 344, so startX is 344 - 310 =
        // 34, and the table draws back out from about 24 to 456 on screen.
        float scale = Math.min(1.0F, (panelWidth - 24.0F) / naturalWidth);
        int startX = Math.round((panelX + panelWidth / 2.0F) / scale - naturalWidth / 2.0F);
        int headerY = Math.round((panelY + 52) / scale);
        int lineHeight = 12;
        // Counts the rows that fit in panelHeight minus 72 at the scaled line height, less one,
        // and never fewer than one. For example, panelHeight 470 at scale 1 gives round(398/12) -
        // 1 = 32 rows.
        int maxRows = Math.max(1, Math.round((panelHeight - 72) / (lineHeight * scale)) - 1);

        // Every draw until the matching pop uses scaled coordinates. The pop comes before the
        // footer, which is placed in unscaled panel coordinates.
        GlStateManager.func_179094_E();
        GlStateManager.func_179152_a(scale, scale, 1.0F);

        int x = startX + 6;
        for (Column column : columns) {
            this.field_146289_q.func_78276_b(column.title, x, headerY, COLOR_HEADER);
            x += column.width;
        }

        int visibleRows = Math.min(players.size(), maxRows);
        for (int rowIndex = 0; rowIndex < visibleRows; rowIndex++) {
            int rowY = headerY + 14 + rowIndex * lineHeight;
            // Odd rows get a background stripe from rowY-2 to rowY+9 across the full natural
            // width.
            if ((rowIndex & 1) == 1) {
                func_73734_a(startX, rowY - 2, startX + naturalWidth, rowY + 9, COLOR_ROW_ALT);
            }

            PlayerStats stats = players.get(rowIndex);
            x = startX + 6;
            for (Column column : columns) {
                String value = column.value(stats);
                // Per-column colors apply only to READY stats. Otherwise the name column keeps the
                // normal text color and all others are muted, since they then show status text.
                int color = stats.getStatus() == PlayerStats.Status.READY
                        ? column.color(stats)
                        : (column.nameColumn ? COLOR_TEXT : COLOR_MUTED);
                // Trimming uses the column width in natural units, because the font is drawn
                // inside the scaled matrix.
                this.field_146289_q.func_78276_b(trimToWidth(value, column.width - 5), x, rowY, color);
                x += column.width;
            }
        }

        GlStateManager.func_179121_F();

        // The footer appears only when maxRows cut off some players, and it shows how many are
        // visible.
        if (players.size() > visibleRows) {
            func_73731_b(
                    this.field_146289_q,
                    "Showing " + visibleRows + " of " + players.size() + " players",
                    panelX + 14,
                    panelY + panelHeight - 16,
                    COLOR_MUTED
            );
        }
    }

    /**
     * Returns the value unchanged when func_78256_a reports it within width. Otherwise it returns
     * the text cut by func_78269_a to width minus 6 (never below 0) with "..." appended.
     */
    private String trimToWidth(String value, int width) {
        if (this.field_146289_q.func_78256_a(value) <= width) {
            return value;
        }
        return this.field_146289_q.func_78269_a(value, Math.max(0, width - 6)) + "...";
    }

    /**
     * Builds a fresh list on every draw from the config flags, in a fixed order. Name is the only
     * column with nameColumn set. Returns an empty list when all flags are off, which
     * drawStatsTable handles.
     */
    private List<Column> activeColumns() {
        List<Column> columns = new ArrayList<>();
        if (this.config.showName) {
            columns.add(new Column("Name", 104, true) {
                @Override
                String value(PlayerStats stats) {
                    return stats.getUsername();
                }
            });
        }
        if (this.config.showBestWinstreak) {
            columns.add(numberColumn("Best WS", 56, NumberValue.BEST_WS));
        }
        if (this.config.showFkdr) {
            columns.add(ratioColumn("FKDR", 48, RatioValue.FKDR));
        }
        if (this.config.showWlr) {
            columns.add(ratioColumn("WLR", 44, RatioValue.WLR));
        }
        if (this.config.showFinalKills) {
            columns.add(numberColumn("Final K", 56, NumberValue.FINAL_KILLS));
        }
        if (this.config.showFinalDeaths) {
            columns.add(numberColumn("Final D", 56, NumberValue.FINAL_DEATHS));
        }
        if (this.config.showWins) {
            columns.add(numberColumn("Wins", 48, NumberValue.WINS));
        }
        if (this.config.showLosses) {
            columns.add(numberColumn("Losses", 52, NumberValue.LOSSES));
        }
        if (this.config.showKills) {
            columns.add(numberColumn("Kills", 48, NumberValue.KILLS));
        }
        if (this.config.showDeaths) {
            columns.add(numberColumn("Deaths", 52, NumberValue.DEATHS));
        }
        if (this.config.showKdr) {
            columns.add(ratioColumn("KDR", 44, RatioValue.KDR));
        }
        return columns;
    }

    /**
     * value shows the status text for non-READY stats and otherwise the chosen count. color reuses
     * the ratio color of each count's pair: final kills and deaths use fkdr, wins and losses use
     * wlr, kills and deaths use kdr. A new NumberValue constant without cases falls through to "-"
     * and COLOR_TEXT.
     */
    private Column numberColumn(String title, int width, NumberValue value) {
        return new Column(title, width, false) {
            @Override
            String value(PlayerStats stats) {
                if (stats.getStatus() != PlayerStats.Status.READY) {
                    return stats.getStatusText();
                }

                switch (value) {
                    case BEST_WS:
                        return Long.toString(stats.getBestWinstreak());
                    case FINAL_KILLS:
                        return Long.toString(stats.getFinalKills());
                    case FINAL_DEATHS:
                        return Long.toString(stats.getFinalDeaths());
                    case WINS:
                        return Long.toString(stats.getWins());
                    case LOSSES:
                        return Long.toString(stats.getLosses());
                    case KILLS:
                        return Long.toString(stats.getKills());
                    case DEATHS:
                        return Long.toString(stats.getDeaths());
                    default:
                        return "-";
                }
            }

            @Override
            int color(PlayerStats stats) {
                switch (value) {
                    case BEST_WS:
                        return StatsColors.bestWinstreak(stats);
                    case FINAL_KILLS:
                    case FINAL_DEATHS:
                        return StatsColors.fkdr(stats);
                    case WINS:
                    case LOSSES:
                        return StatsColors.wlr(stats);
                    case KILLS:
                    case DEATHS:
                        return StatsColors.kdr(stats);
                    default:
                        return COLOR_TEXT;
                }
            }
        };
    }

    /**
     * The ratio strings come from PlayerStats as they are, with no formatting here. A non-READY
     * player shows the status text, as in number columns.
     */
    private Column ratioColumn(String title, int width, RatioValue value) {
        return new Column(title, width, false) {
            @Override
            String value(PlayerStats stats) {
                if (stats.getStatus() != PlayerStats.Status.READY) {
                    return stats.getStatusText();
                }

                switch (value) {
                    case FKDR:
                        return stats.getFkdr();
                    case WLR:
                        return stats.getWlr();
                    case KDR:
                        return stats.getKdr();
                    default:
                        return "-";
                }
            }

            @Override
            int color(PlayerStats stats) {
                switch (value) {
                    case FKDR:
                        return StatsColors.fkdr(stats);
                    case WLR:
                        return StatsColors.wlr(stats);
                    case KDR:
                        return StatsColors.kdr(stats);
                    default:
                        return COLOR_TEXT;
                }
            }
        };
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        // Key capture is checked first, so the overlay key itself can be bound without closing the
        // screen. Escape cancels the capture and keeps the old binding.
        if (this.settingsPage && this.awaitingKeybind) {
            if (keyCode == Keyboard.KEY_ESCAPE) {
                this.awaitingKeybind = false;
                func_73866_w_();
                return;
            }

            // Any key other than Escape becomes the binding, Enter included. The rebuild then
            // swaps the prompt back to the key name.
            this.controller.setOverlayKeyCode(keyCode);
            this.awaitingKeybind = false;
            func_73866_w_();
            return;
        }

        // The text field comes before the overlay-key check, so typing a key that matches the
        // overlay key into the field does not close the screen. Enter and keypad
        // Enter apply the value; every other key goes to the field.
        if (this.apiIntervalField != null && this.apiIntervalField.func_146206_l()) {
            if (keyCode == Keyboard.KEY_RETURN || keyCode == Keyboard.KEY_NUMPADENTER) {
                applyManualApiInterval();
                return;
            }
            this.apiIntervalField.func_146201_a(typedChar, keyCode);
            return;
        }

        // Only reached when no capture is pending and the field is unfocused. The overlay key
        // closes the screen through func_147108_a(null), and every other key goes to super.
        if (keyCode == this.controller.getOverlayKeyCode()) {
            this.field_146297_k.func_147108_a(null);
            return;
        }

        super.func_73869_a(typedChar, keyCode);
    }

    /**
     * The field sees the click before super handles the buttons. Clicking Apply therefore still
     * reads the typed text.
     */
    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        if (this.apiIntervalField != null) {
            this.apiIntervalField.func_146192_a(mouseX, mouseY, mouseButton);
        }

        super.func_73864_a(mouseX, mouseY, mouseButton);
    }

    /**
     * An empty or non-numeric entry throws NumberFormatException and resets the text to the
     * current interval. A parsed value, negative ones included, goes to setManualApiIntervalMs.
     * The rebuild then reloads the field from getApiRequestIntervalMs, so it shows the stored
     * value rather than the typed text.
     */
    private void applyManualApiInterval() {
        if (this.apiIntervalField == null) {
            return;
        }

        try {
            this.config.setManualApiIntervalMs(Long.parseLong(this.apiIntervalField.func_146179_b()));
            this.config.save();
            func_73866_w_();
        } catch (NumberFormatException ignored) {
            this.apiIntervalField.func_146180_a(Long.toString(this.config.getApiRequestIntervalMs()));
        }
    }

    @Override
    public boolean func_73868_f() {
        return false;
    }

    /**
     * Each toggle reads and writes one config boolean. The order here sets the button ids (100 +
     * index) and grid slots, and it matches the column order in activeColumns.
     */
    private void buildToggles() {
        this.toggles.add(new ColumnToggle("Name") {
            boolean get() {
                return StatsOverlayScreen.this.config.showName;
            }

            void set(boolean value) {
                StatsOverlayScreen.this.config.showName = value;
            }
        });
        this.toggles.add(new ColumnToggle("Best WS") {
            boolean get() {
                return StatsOverlayScreen.this.config.showBestWinstreak;
            }

            void set(boolean value) {
                StatsOverlayScreen.this.config.showBestWinstreak = value;
            }
        });
        this.toggles.add(new ColumnToggle("FKDR") {
            boolean get() {
                return StatsOverlayScreen.this.config.showFkdr;
            }

            void set(boolean value) {
                StatsOverlayScreen.this.config.showFkdr = value;
            }
        });
        this.toggles.add(new ColumnToggle("WLR") {
            boolean get() {
                return StatsOverlayScreen.this.config.showWlr;
            }

            void set(boolean value) {
                StatsOverlayScreen.this.config.showWlr = value;
            }
        });
        this.toggles.add(new ColumnToggle("Final kills") {
            boolean get() {
                return StatsOverlayScreen.this.config.showFinalKills;
            }

            void set(boolean value) {
                StatsOverlayScreen.this.config.showFinalKills = value;
            }
        });
        this.toggles.add(new ColumnToggle("Final deaths") {
            boolean get() {
                return StatsOverlayScreen.this.config.showFinalDeaths;
            }

            void set(boolean value) {
                StatsOverlayScreen.this.config.showFinalDeaths = value;
            }
        });
        this.toggles.add(new ColumnToggle("Wins") {
            boolean get() {
                return StatsOverlayScreen.this.config.showWins;
            }

            void set(boolean value) {
                StatsOverlayScreen.this.config.showWins = value;
            }
        });
        this.toggles.add(new ColumnToggle("Losses") {
            boolean get() {
                return StatsOverlayScreen.this.config.showLosses;
            }

            void set(boolean value) {
                StatsOverlayScreen.this.config.showLosses = value;
            }
        });
        this.toggles.add(new ColumnToggle("Kills") {
            boolean get() {
                return StatsOverlayScreen.this.config.showKills;
            }

            void set(boolean value) {
                StatsOverlayScreen.this.config.showKills = value;
            }
        });
        this.toggles.add(new ColumnToggle("Deaths") {
            boolean get() {
                return StatsOverlayScreen.this.config.showDeaths;
            }

            void set(boolean value) {
                StatsOverlayScreen.this.config.showDeaths = value;
            }
        });
        this.toggles.add(new ColumnToggle("KDR") {
            boolean get() {
                return StatsOverlayScreen.this.config.showKdr;
            }

            void set(boolean value) {
                StatsOverlayScreen.this.config.showKdr = value;
            }
        });
    }

    /**
     * Binds a button label to a getter and setter over one config flag. func_146284_a flips a flag
     * through get and set.
     */
    private abstract static class ColumnToggle {
        private final String label;

        private ColumnToggle(String label) {
            this.label = label;
        }

        abstract boolean get();

        abstract void set(boolean value);
    }

    /**
     * The width, in unscaled pixels, is used for the x advance, for trimming and for naturalWidth.
     * nameColumn only changes the color of non-READY rows. The default color is COLOR_TEXT, and
     * number and ratio columns override it.
     */
    private abstract static class Column {
        private final String title;
        private final int width;
        private final boolean nameColumn;

        private Column(String title, int width, boolean nameColumn) {
            this.title = title;
            this.width = width;
            this.nameColumn = nameColumn;
        }

        abstract String value(PlayerStats stats);

        int color(PlayerStats stats) {
            return COLOR_TEXT;
        }
    }

    /**
     * Selects the getter in numberColumn's switches. Each constant needs a case in both value and
     * color.
     */
    private enum NumberValue {
        BEST_WS,
        FINAL_KILLS,
        FINAL_DEATHS,
        WINS,
        LOSSES,
        KILLS,
        DEATHS
    }

    /**
     * Selects the ratio string and color in ratioColumn. As with NumberValue, a constant with no
     * cases falls through to "-" and COLOR_TEXT.
     */
    private enum RatioValue {
        FKDR,
        WLR,
        KDR
    }
}
