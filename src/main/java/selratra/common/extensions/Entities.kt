/*
 * Extensions that reach a Bukkit entity's CraftBukkit handle for its bounding box and NBT, expose
 * NBT boolean flags as properties, map baby and adult state, and detect holograms. Every flag
 * setter builds a fresh EntityTag from the entity, changes one key and passes that compound to the
 * handle's f, so the other keys go through as they were read. An entity that is not a CraftEntity
 * fails the cast with ClassCastException.
 */
package selratra.common.extensions

import com.gmail.filoghost.holographicdisplays.api.HologramsAPI
import net.minecraft.server.NBTTagCompound
import org.bukkit.craftbukkit.entity.CraftEntity
import org.bukkit.entity.Ageable
import org.bukkit.entity.Entity
import org.bukkit.entity.Zombie
import selratra.BoundingBox
import selratra.common.nbt.EntityTag

val Entity.craftHandler get() = this as CraftEntity

val Entity.handler: net.minecraft.server.Entity get() = (this as CraftEntity).handle

val Entity.boundingBox get() = BoundingBox((this as CraftEntity).handle.boundingBox)

val Entity.tag: NBTTagCompound get() = EntityTag(this)

// Edits a copy of the entity's NBT and loads it back into the handle.
fun Entity.applyTag(transform: NBTTagCompound.() -> Unit) = (this as CraftEntity).handle.run {
    val compound = EntityTag(this@applyTag)
    compound.apply(transform)
    f(compound)
}

var Entity.isSilent: Boolean
    get() = EntityTag(this).getBoolean("Silent")
    set(value) = (this as CraftEntity).handle.run {
        val compound = EntityTag(this@isSilent)
        compound.setBoolean("Silent", value)
        f(compound)
    }

var Entity.isPersistent: Boolean
    get() = EntityTag(this).getBoolean("PersistenceRequired")
    set(value) = (this as CraftEntity).handle.run {
        val compound = EntityTag(this@isPersistent)
        compound.setBoolean("PersistenceRequired", value)
        f(compound)
    }

var Entity.isInvulnerable: Boolean
    get() = EntityTag(this).getBoolean("Invulnerable")
    set(value) = (this as CraftEntity).handle.run {
        val compound = EntityTag(this@isInvulnerable)
        compound.setBoolean("Invulnerable", value)
        f(compound)
    }

/**
 * Stored inverted as NoAI: setting true writes NoAI false, and an entity without the key reads as
 * having AI.
 */
var Entity.hasAI: Boolean
    get() = !EntityTag(this).getBoolean("NoAI")
    set(value) = (this as CraftEntity).handle.run {
        val compound = EntityTag(this@hasAI)
        compound.setBoolean("NoAI", !value)
        f(compound)
    }

/**
 * Only Ageable and Zombie carry this state; other entities read false and ignore the setter, so
 * isAdult reads true for them.
 */
var Entity.isBaby: Boolean
    get() = when (this) {
        is Ageable -> !isAdult()
        is Zombie -> isBaby()
        else -> false
    }
    set(value) = when (this) {
        is Ageable -> if (value) setBaby() else setAdult()
        is Zombie -> setBaby(value)
        else -> {
        }
    }

var Entity.isAdult: Boolean
    get() = !isBaby
    set(value) {
        isBaby = !value
    }

val Entity.isHologram: Boolean
    get() = HologramsAPI.isHologramEntity(this)
