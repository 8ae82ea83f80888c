/*
 * Wraps an entity as a compound tag: the constructor hands a fresh compound to the entity's handle
 * and then passes it to this tag, the properties read and write flags on this tag, and inject
 * hands this tag back to the handle.
 */
package selratra.common.nbt

import net.minecraft.server.NBTTagCompound
import org.bukkit.craftbukkit.entity.CraftEntity
import org.bukkit.entity.Entity

class EntityTag(val model: Entity) : AbstractTag() {

    init {
        val tag = NBTTagCompound()
        (model as CraftEntity).handle.e(tag)
        a(tag)
    }

    var isSilent: Boolean
        set(value) = setBoolean("Silent", value)
        get() = getBoolean("Silent")

    var isPersistent: Boolean
        set(value) = setBoolean("PersistenceRequired", value)
        get() = getBoolean("PersistenceRequired")

    var isInvulnerable: Boolean
        set(value) = setBoolean("Invulnerable", value)
        get() = getBoolean("Invulnerable")

    /**
     * Stored inverted, so setting hasAI to true writes NoAI as false.
     */
    var hasAI: Boolean
        set(value) = setBoolean("NoAI", !value)
        get() = !getBoolean("NoAI")


    override fun inject() {
        (model as CraftEntity).handle.f(this)
    }

}
