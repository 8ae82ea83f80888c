/*
 * Stand-in for PlotSquared 3's Plot: an owner and a block area (x and z bounds, inclusive) in a world.
 */
package com.intellectualcrafters.plot.object;

import java.util.UUID;

public class Plot {

    public final UUID owner;
    private final String world;
    private final int minX, minZ, maxX, maxZ;

    public Plot(UUID owner, String world, int minX, int minZ, int maxX, int maxZ) {
        this.owner = owner;
        this.world = world;
        this.minX = minX;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxZ = maxZ;
    }

    boolean contains(Location location) {
        return world.equals(location.getWorld())
                && location.getX() >= minX && location.getX() <= maxX
                && location.getZ() >= minZ && location.getZ() <= maxZ;
    }
}
