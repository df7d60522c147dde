// Stand-in for Minecraft 1.8.9: the screen size in GUI pixels. Not the real game.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class ScaledResolution {
    private final int width;
    private final int height;

    public ScaledResolution(Minecraft minecraft) {
        this.width = minecraft.width;
        this.height = minecraft.height;
    }

    public int func_78326_a() {
        return width;
    }

    public int func_78328_b() {
        return height;
    }
}
