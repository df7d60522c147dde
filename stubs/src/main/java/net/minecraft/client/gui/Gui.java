// Stand-in for Minecraft 1.8.9: drawing helpers. Not the real game: rectangles are not shown, text goes to the FontRenderer.
package net.minecraft.client.gui;

public class Gui {
    public static void func_73734_a(int left, int top, int right, int bottom, int color) {
    }

    public void func_73732_a(FontRenderer font, String text, int centerX, int y, int color) {
        font.func_78276_b(text, centerX - font.func_78256_a(text) / 2, y, color);
    }

    public void func_73731_b(FontRenderer font, String text, int x, int y, int color) {
        font.func_78276_b(text, x, y, color);
    }
}
