// Stand-in for Minecraft 1.8.9: the matrix stack, reduced to a scale. Not the real game.
package net.minecraft.client.renderer;

import java.util.ArrayDeque;
import java.util.Deque;

public class GlStateManager {
    private static final Deque<float[]> SAVED = new ArrayDeque<float[]>();

    /** The current scale, by which the stand-in FontRenderer places text on the screen. */
    public static float scaleX = 1.0F;
    public static float scaleY = 1.0F;

    public static void func_179094_E() {
        SAVED.push(new float[] {scaleX, scaleY});
    }

    public static void func_179152_a(float x, float y, float z) {
        scaleX *= x;
        scaleY *= y;
    }

    public static void func_179121_F() {
        float[] scale = SAVED.pop();
        scaleX = scale[0];
        scaleY = scale[1];
    }
}
