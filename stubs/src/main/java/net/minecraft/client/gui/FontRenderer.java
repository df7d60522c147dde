// Stand-in for Minecraft 1.8.9: the font. Not the real game: nothing goes to a window, each text drawn is
// printed as one line with its position on the screen (after the current scale), its colour and the text.
package net.minecraft.client.gui;

import net.minecraft.client.renderer.GlStateManager;

public class FontRenderer {
    /** Every character is this wide. */
    private static final int CHAR_WIDTH = 6;

    public int func_78276_b(String text, int x, int y, int color) {
        System.out.println(String.format("text %d,%d #%08X %s",
                Math.round(x * GlStateManager.scaleX), Math.round(y * GlStateManager.scaleY), color, text));
        return x + func_78256_a(text);
    }

    public int func_78256_a(String text) {
        return text.length() * CHAR_WIDTH;
    }

    /** The longest beginning of the text that fits the width. */
    public String func_78269_a(String text, int width) {
        return text.substring(0, Math.min(text.length(), width / CHAR_WIDTH));
    }
}
