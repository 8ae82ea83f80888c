/*
 * Stand-in for the SkullMeta of the 1.8.8 fork selratra was written for: Bukkit's SkullMeta plus the
 * fork's setURL, which puts a skin texture URL into the skull's profile. It replaces Bukkit's
 * interface in the shaded server jar (see stubs/pom.xml).
 */
package org.bukkit.inventory.meta;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

public interface SkullMeta extends ItemMeta {

    String getOwner();

    boolean hasOwner();

    boolean setOwner(String owner);

    SkullMeta clone();

    /**
     * Gives the skull a profile whose "textures" property points its skin at the URL.
     */
    default void setURL(String url) {
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(url.getBytes(StandardCharsets.UTF_8)), null);
        String textures = "{\"textures\":{\"SKIN\":{\"url\":\"" + url + "\"}}}";
        profile.getProperties().put("textures",
                new Property("textures", Base64.getEncoder().encodeToString(textures.getBytes(StandardCharsets.UTF_8))));
        try {
            Field field = getClass().getDeclaredField("profile");
            field.setAccessible(true);
            field.set(this, profile);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("This skull meta holds no profile", e);
        }
    }
}
