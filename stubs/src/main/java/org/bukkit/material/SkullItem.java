/*
 * Stand-in for the fork's SkullItem: the material data of a player head (skull item, data 3) made for
 * a skin texture URL. The texture itself goes into the meta through SkullMeta.setURL. In the fork it is
 * Material.SKULL_ITEM's material data class, which ItemStack.setData checks; loading it makes it so here.
 */
package org.bukkit.material;

import java.lang.reflect.Field;

import org.bukkit.Material;

public class SkullItem extends MaterialData {

    static {
        try {
            // Material reads its data class off this constructor
            Field ctor = Material.class.getDeclaredField("ctor");
            ctor.setAccessible(true);
            ctor.set(Material.SKULL_ITEM, SkullItem.class.getConstructor(int.class, byte.class));
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public final String url;

    /** What Material.getNewData calls for a skull item's data value. */
    public SkullItem(int type, byte data) {
        super(type, data);
        this.url = null;
    }

    public SkullItem(String url) {
        super(Material.SKULL_ITEM, (byte) 3);
        this.url = url;
    }
}
