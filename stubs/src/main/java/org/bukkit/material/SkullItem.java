/*
 * Stand-in for the fork's SkullItem: the material data of a player head (skull item, data 3) made for
 * a skin texture URL. The texture itself goes into the meta through SkullMeta.setURL.
 */
package org.bukkit.material;

import org.bukkit.Material;

public class SkullItem extends MaterialData {

    public final String url;

    public SkullItem(String url) {
        super(Material.SKULL_ITEM, (byte) 3);
        this.url = url;
    }
}
