/*
 * Stand-in for PlotSquared 3's block location: a world name and block coordinates.
 */
package com.intellectualcrafters.plot.object;

import com.intellectualcrafters.plot.PS;

public class Location {

    private final String world;
    private final int x, y, z;

    public Location(String world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public String getWorld() {
        return world;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    /** The plot that holds this location, or null where there is none. */
    public Plot getPlot() {
        for (Plot plot : PS.get().getPlots()) {
            if (plot.contains(this)) return plot;
        }
        return null;
    }
}
