// Stand-in for Minecraft 1.8.9: the connection to a server, reduced to its tab list. Not the real game.
package net.minecraft.client.network;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class NetHandlerPlayClient {
    public final List<NetworkPlayerInfo> players = new ArrayList<NetworkPlayerInfo>();

    public Collection<NetworkPlayerInfo> func_175106_d() {
        return players;
    }
}
