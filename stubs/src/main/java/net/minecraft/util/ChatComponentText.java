// Stand-in for Minecraft 1.8.9: a line of chat text. Not the real game.
package net.minecraft.util;

public class ChatComponentText {
    private final String text;

    public ChatComponentText(String text) {
        this.text = text;
    }

    /** The text as the chat shows it: the § formatting codes are colours there, not letters. */
    @Override
    public String toString() {
        return text.replaceAll("§.", "");
    }
}
