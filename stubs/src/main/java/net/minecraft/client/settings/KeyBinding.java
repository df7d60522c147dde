// Stand-in for Minecraft 1.8.9: a key binding and the game's code-to-binding lookup. Not the real game.
package net.minecraft.client.settings;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;

public class KeyBinding {
    private static final Map<Integer, KeyBinding> BY_CODE = new HashMap<Integer, KeyBinding>();

    public final String description;
    public final String category;
    private int keyCode;
    private int presses;

    public KeyBinding(String description, int keyCode, String category) {
        this.description = description;
        this.keyCode = keyCode;
        this.category = category;
    }

    public int func_151463_i() {
        return keyCode;
    }

    public void func_151462_b(int keyCode) {
        this.keyCode = keyCode;
    }

    /** Rebuilds the lookup from the game's bindings, so a changed key code takes effect. */
    public static void func_74508_b() {
        BY_CODE.clear();
        for (KeyBinding binding : Minecraft.func_71410_x().keyBindings) {
            BY_CODE.put(binding.keyCode, binding);
        }
    }

    /** True once for each press not yet taken. */
    public boolean func_151468_f() {
        if (presses == 0) {
            return false;
        }
        presses--;
        return true;
    }

    /** A key pressed while no screen is open counts as a press of the binding found under its code. */
    public static void press(int keyCode) {
        KeyBinding binding = BY_CODE.get(keyCode);
        if (binding != null) {
            binding.presses++;
        }
    }
}
