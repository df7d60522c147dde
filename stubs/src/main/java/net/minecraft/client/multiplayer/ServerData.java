// Stand-in for Minecraft 1.8.9: the server joined. Not the real game.
package net.minecraft.client.multiplayer;

public class ServerData {
    /** The address as the player typed it, port included. */
    public String field_78845_b;

    public ServerData(String address) {
        this.field_78845_b = address;
    }
}
