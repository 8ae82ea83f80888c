/*
 * Wraps a Bukkit item stack's tag so flags such as unbreakable can be edited here and applied back
 * with inject.
 */
package selratra.common.nbt

import net.minecraft.server.NBTTagCompound
import org.bukkit.craftbukkit.inventory.CraftItemStack
import org.bukkit.inventory.ItemStack
import selratra.common.extensions.asMinecraftItem

class ItemTag(val model: ItemStack) : AbstractTag() {

    init {
        // An item with no tag starts from an empty compound.
        a(model.asMinecraftItem().tag ?: NBTTagCompound())
    }

    var isUnbreakable: Boolean
        set(value) = setBoolean("Unbreakable", value)
        get() = getBoolean("Unbreakable")

    override fun inject() {
        val item = model.asMinecraftItem().apply {
            tag = this@ItemTag
        }

        // Meta is rebuilt from the tagged item and assigned to model, so the Bukkit stack receives
        // the changes.
        model.itemMeta = CraftItemStack.getItemMeta(item)
    }

}
