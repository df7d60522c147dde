// Stand-in for Minecraft 1.8.9: a one-line text field. Not the real game: drawing prints its position and text.
package net.minecraft.client.gui;

public class GuiTextField {
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private int maxLength = 32;
    private String text = "";
    private boolean focused;

    public GuiTextField(int id, FontRenderer font, int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void func_146203_f(int maxLength) {
        this.maxLength = maxLength;
        func_146180_a(text);
    }

    public void func_146180_a(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    public String func_146179_b() {
        return text;
    }

    public boolean func_146206_l() {
        return focused;
    }

    /** A click inside gives the field focus; one outside takes it away. */
    public void func_146192_a(int mouseX, int mouseY, int mouseButton) {
        focused = mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    /** Typing while focused: Backspace (14) deletes the last character, a printable one is added while there is room. */
    public boolean func_146201_a(char typedChar, int keyCode) {
        if (!focused) {
            return false;
        }
        if (keyCode == 14) {
            func_146180_a(text.isEmpty() ? text : text.substring(0, text.length() - 1));
        } else if (typedChar >= ' ' && typedChar != 127 && typedChar != '§') {
            func_146180_a(text + typedChar);
        }
        return true;
    }

    public void func_146194_f() {
        System.out.println("field " + x + "," + y + " [" + text + "]" + (focused ? " focused" : ""));
    }
}
