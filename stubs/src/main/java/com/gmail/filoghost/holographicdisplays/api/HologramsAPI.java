/*
 * Stand-in for HolographicDisplays' API: the entities a hologram is made of are kept in memory.
 */
package com.gmail.filoghost.holographicdisplays.api;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import org.bukkit.entity.Entity;

public final class HologramsAPI {

    private static final Set<Entity> HOLOGRAM_ENTITIES = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    private HologramsAPI() {
    }

    /** Marks the entity as part of a hologram, as the plugin does for the entities it spawns. */
    public static void registerHologramEntity(Entity entity) {
        HOLOGRAM_ENTITIES.add(entity);
    }

    public static boolean isHologramEntity(Entity entity) {
        return HOLOGRAM_ENTITIES.contains(entity);
    }
}
