/*
 * Stores a list of ItemStacks as an NBT list under a key. Each element is a compound built by
 * ItemAdapter.populate on save and read back by ItemAdapter.extract on load.
 */
package selratra.nbt

import net.minecraft.server.NBTTagCompound
import net.minecraft.server.NBTTagList
import org.bukkit.inventory.ItemStack

object ItemListAdapter : TagAdapter<List<ItemStack>> {

    override fun load(key: String, tag: NBTTagCompound): List<ItemStack> {
        tag.getList(key, 10).let {
            return ArrayList<ItemStack>().apply { extract(it, this) }
        }
    }

    override fun save(key: String, value: List<ItemStack>, tag: NBTTagCompound) {
        tag.set(key, populate(NBTTagList(), value))
    }

    fun populate(list: NBTTagList, items: List<ItemStack>) = list.apply {
        items.forEach { a(ItemAdapter.populate("ItemStack", it, NBTTagCompound())) }
    }

    fun extract(from: NBTTagList, to: MutableList<ItemStack>) = to.apply {
        // Only compound elements are read, which matches the compound type 10 requested in load.
        from.forEach {
            (it as? NBTTagCompound)?.let { tag -> add(ItemAdapter.extract(tag)) }
        }
    }
    
}
