/*
 * Stand-in for PlotSquared 3's player wrapper: finds the plots a Bukkit player owns.
 */
package com.intellectualcrafters.plot.object;

import java.util.LinkedHashSet;
import java.util.Set;

import com.intellectualcrafters.plot.PS;
import org.bukkit.entity.Player;

public class PlotPlayer {

    private final Player player;

    private PlotPlayer(Player player) {
        this.player = player;
    }

    public static PlotPlayer wrap(Player player) {
        return new PlotPlayer(player);
    }

    public Set<Plot> getPlots() {
        Set<Plot> owned = new LinkedHashSet<>();
        for (Plot plot : PS.get().getPlots()) {
            if (plot.owner.equals(player.getUniqueId())) owned.add(plot);
        }
        return owned;
    }
}
