// Stand-in for Mojang's authlib (as used by Minecraft 1.8.9): only what the mod calls. Not the real library.
package com.mojang.authlib;

public class GameProfile {
    private final String name;

    public GameProfile(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
