// Stand-in for Minecraft 1.8.9: a button. Not the real game: drawing prints its position and label.
package net.minecraft.client.gui;

public class GuiButton {
    public int field_146127_k;
    public String field_146126_j;
    public final int x;
    public final int y;
    public final int width;
    public final int height;

    public GuiButton(int id, int x, int y, int width, int height, String label) {
        this.field_146127_k = id;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.field_146126_j = label;
    }

    /**
     * Checks bounds only; Minecraft's mousePressed also requires the button to be enabled and
     * visible.
     */
    public boolean contains(int mouseX, int mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public void draw() {
        System.out.println("button " + x + "," + y + " [" + field_146126_j + "]");
    }
}
