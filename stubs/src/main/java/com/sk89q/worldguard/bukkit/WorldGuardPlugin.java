/*
 * Stand-in for the WorldGuard plugin: the single instance and its region container.
 */
package com.sk89q.worldguard.bukkit;

public final class WorldGuardPlugin {

    private static final WorldGuardPlugin INSTANCE = new WorldGuardPlugin();

    private final RegionContainer regionContainer = new RegionContainer();

    private WorldGuardPlugin() {
    }

    public static WorldGuardPlugin inst() {
        return INSTANCE;
    }

    public RegionContainer getRegionContainer() {
        return regionContainer;
    }
}
