/*
 * Draws a stats table for the players that OverlayController reports in place of the player-list
 * element, but only while the config enables tab mode and the controller reports the client is on
 * Jartex. onRenderOverlay gates and cancels the event, then renderTable builds the columns the
 * config turns on, scales the whole panel down to fit the screen, and draws the title, headers,
 * one row per player and a footer. Column pairs each enabled stat with its header, width, text and
 * colour rule.
 */
package com.obbelio.ui;

import com.obbelio.client.OverlayController;
import com.obbelio.config.OverlayConfig;
import com.obbelio.model.PlayerStats;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public final class TabStatsRenderer extends Gui {
	private static final int COLOR_PANEL = 0xd9111721;
	private static final int COLOR_HEADER = 0xff6ee7b7;
	private static final int COLOR_TEXT = 0xffe5e7eb;
	private static final int COLOR_MUTED = 0xff94a3b8;
	private static final int COLOR_ROW_ALT = 0x33233443;

	private final Minecraft minecraft = Minecraft.func_71410_x();
	private final OverlayController controller;
	private final OverlayConfig config;

	public TabStatsRenderer(OverlayController controller, OverlayConfig config) {
		this.controller = controller;
		this.config = config;
	}

	@SubscribeEvent
	public void onRenderOverlay(RenderGameOverlayEvent.Pre event) {
		// Every other overlay element and every disabled or off-server case passes through
		// untouched, so the normal list still draws.
		if (event.type != RenderGameOverlayEvent.ElementType.PLAYER_LIST
				|| !config.enabled
				|| !config.isTabMode()
				|| !controller.isOnJartex()) {
			return;
		}

		// Cancelling the Pre event stops Forge from drawing the normal player list, so only this
		// table shows.
		event.setCanceled(true);
		renderTable(event.resolution);
	}

	private void renderTable(ScaledResolution resolution) {
		List<Column> columns = activeColumns();
		// With every column switched off nothing is drawn, though the event has already been
		// cancelled.
		if (columns.isEmpty()) {
			return;
		}

		List<PlayerStats> players = controller.getPlayerStats();
		// The 16 units are the 8-unit padding on each side; with all eleven columns on,
		// naturalWidth is 16 + 608 = 624.
		int naturalWidth = 16;
		for (Column column : columns) {
			naturalWidth += column.width;
		}

		// Shrink the table so it fits the screen width; never enlarge it.
		float scale = Math.min(1.0F, (resolution.func_78326_a() - 16.0F) / naturalWidth);
		int rowHeight = 12;
		// Rows are counted in scaled units: with func_78328_b at 270 and scale 0.744, (270 - 48) /
		// (12 * 0.744) gives 24 rows, and at least one row is always allowed.
		int maxRows = Math.max(1, (int) ((resolution.func_78328_b() - 48) / (rowHeight * scale)));
		int visibleRows = Math.min(players.size(), maxRows);
		// The first 29 units hold the title and column headers, and at least one row follows, which
		// holds "No players found" when there are none. The extra 12 units leave room for the
		// "Showing N of M" line when rows are cut off.
		int naturalHeight = 29 + Math.max(1, visibleRows) * rowHeight + (players.size() > visibleRows ? 12 : 0);
		// Drawing happens after the scale is applied, so the screen width is divided by scale to
		// centre in unscaled units: 480 / 0.744 = 645.2, minus 624, halved, rounds to 11.
		int left = Math.round((resolution.func_78326_a() / scale - naturalWidth) / 2.0F);
		int top = Math.round(10.0F / scale);

		// Paired with the func_179121_F call at the end of this method; the scale set next applies
		// to all drawing between them.
		GlStateManager.func_179094_E();
		GlStateManager.func_179152_a(scale, scale, 1.0F);
		func_73734_a(left, top, left + naturalWidth, top + naturalHeight, COLOR_PANEL);
		func_73732_a(this.minecraft.field_71466_p, "Jartex BedWars Stats", left + naturalWidth / 2, top + 5, COLOR_HEADER);

		int x = left + 8;
		int headerY = top + 17;
		for (Column column : columns) {
			this.minecraft.field_71466_p.func_78276_b(column.title, x, headerY, COLOR_HEADER);
			x += column.width;
		}

		for (int row = 0; row < visibleRows; row++) {
			int y = top + 30 + row * rowHeight;
			// Odd-numbered rows get a band from 2 units above to 9 below the text line, striping
			// the table.
			if ((row & 1) == 1) {
				func_73734_a(left + 3, y - 2, left + naturalWidth - 3, y + 9, COLOR_ROW_ALT);
			}

			PlayerStats stats = players.get(row);
			x = left + 8;
			for (Column column : columns) {
				String value = column.value(stats);
				// Players whose status is not READY show their status text, coloured plain for the
				// name column and muted for the rest.
				int color = stats.getStatus() == PlayerStats.Status.READY ? column.color(stats)
						: column.nameColumn ? COLOR_TEXT : COLOR_MUTED;
				// The 5 units taken off the width keep a gap between neighbouring columns.
				this.minecraft.field_71466_p.func_78276_b(trim(value, column.width - 5), x, y, color);
				x += column.width;
			}
		}

		// The empty message sits where the first row would be, which is the one row naturalHeight
		// always reserves.
		if (players.isEmpty()) {
			func_73732_a(this.minecraft.field_71466_p, "No players found", left + naturalWidth / 2, top + 30, COLOR_MUTED);
		} else if (players.size() > visibleRows) {
			// The footer goes in the 12 extra units naturalHeight added when rows were cut off.
			this.minecraft.field_71466_p.func_78276_b("Showing " + visibleRows + " of " + players.size(),
					left + 8, top + 30 + visibleRows * rowHeight, COLOR_MUTED);
		}
		GlStateManager.func_179121_F();
	}

	/**
	 * Returns value as is when font.func_78256_a reports it within maxWidth; otherwise keeps the
	 * prefix font.func_78269_a gives for six fewer units and appends "...". For the Name column,
	 * maxWidth is 99, so the prefix gets 93.
	 */
	private String trim(String value, int maxWidth) {
		FontRenderer font = this.minecraft.field_71466_p;
		if (font.func_78256_a(value) <= maxWidth) {
			return value;
		}
		return font.func_78269_a(value, Math.max(0, maxWidth - 6)) + "...";
	}

	/**
	 * Column order here sets the left-to-right order on screen, and each width is added into
	 * naturalWidth.
	 */
	private List<Column> activeColumns() {
		List<Column> columns = new ArrayList<Column>();
		if (config.showName) columns.add(new Column("Name", 104, true, Value.NAME));
		if (config.showBestWinstreak) columns.add(new Column("Best WS", 56, false, Value.BEST_WS));
		if (config.showFkdr) columns.add(new Column("FKDR", 48, false, Value.FKDR));
		if (config.showWlr) columns.add(new Column("WLR", 44, false, Value.WLR));
		if (config.showFinalKills) columns.add(new Column("Final K", 56, false, Value.FINAL_KILLS));
		if (config.showFinalDeaths) columns.add(new Column("Final D", 56, false, Value.FINAL_DEATHS));
		if (config.showWins) columns.add(new Column("Wins", 48, false, Value.WINS));
		if (config.showLosses) columns.add(new Column("Losses", 52, false, Value.LOSSES));
		if (config.showKills) columns.add(new Column("Kills", 48, false, Value.KILLS));
		if (config.showDeaths) columns.add(new Column("Deaths", 52, false, Value.DEATHS));
		if (config.showKdr) columns.add(new Column("KDR", 44, false, Value.KDR));
		return columns;
	}

	private enum Value {
		NAME,
		BEST_WS,
		FKDR,
		WLR,
		FINAL_KILLS,
		FINAL_DEATHS,
		WINS,
		LOSSES,
		KILLS,
		DEATHS,
		KDR
	}

	private static final class Column {
		private final String title;
		private final int width;
		private final boolean nameColumn;
		private final Value value;

		private Column(String title, int width, boolean nameColumn, Value value) {
			this.title = title;
			this.width = width;
			this.nameColumn = nameColumn;
			this.value = value;
		}

		/**
		 * The name is always shown, while every stat column falls back to the player's status text
		 * until the status is READY.
		 */
		private String value(PlayerStats stats) {
			if (value == Value.NAME) {
				return stats.getUsername();
			}
			if (stats.getStatus() != PlayerStats.Status.READY) {
				return stats.getStatusText();
			}
			switch (value) {
				case BEST_WS:
					return Long.toString(stats.getBestWinstreak());
				case FKDR:
					return stats.getFkdr();
				case WLR:
					return stats.getWlr();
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
				case KDR:
					return stats.getKdr();
				default:
					return "-";
			}
		}

		/**
		 * Related stats share one colour rule: final kills and deaths follow FKDR, wins and losses
		 * follow WLR, kills and deaths follow KDR.
		 */
		private int color(PlayerStats stats) {
			switch (value) {
				case BEST_WS:
					return StatsColors.bestWinstreak(stats);
				case FKDR:
				case FINAL_KILLS:
				case FINAL_DEATHS:
					return StatsColors.fkdr(stats);
				case WLR:
				case WINS:
				case LOSSES:
					return StatsColors.wlr(stats);
				case KILLS:
				case DEATHS:
				case KDR:
					return StatsColors.kdr(stats);
				case NAME:
					return COLOR_TEXT;
				default:
					return COLOR_TEXT;
			}
		}
	}
}
