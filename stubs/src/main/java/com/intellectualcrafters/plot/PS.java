/*
 * Stand-in for PlotSquared 3's main object: the single instance, holding the plots in memory.
 */
package com.intellectualcrafters.plot;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import com.intellectualcrafters.plot.object.Plot;

public final class PS {

    private static final PS INSTANCE = new PS();

    private final Set<Plot> plots = new CopyOnWriteArraySet<>();

    private PS() {
    }

    public static PS get() {
        return INSTANCE;
    }

    /** The plots of every world; a plot is claimed by adding it here. */
    public Set<Plot> getPlots() {
        return plots;
    }
}
