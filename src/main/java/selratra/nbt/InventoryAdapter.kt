/*
 * Converts a Bukkit Inventory to and from an NBT compound under a key, holding the title, the size
 * in rows of nine and an Items list. load creates a new inventory and fills it through extract,
 * while save builds the list through populate.
 */
package selratra.nbt

import net.minecraft.server.NBTTagCompound
import net.minecraft.server.NBTTagList
import org.bukkit.Bukkit
import org.bukkit.inventory.Inventory
import selratra.Slot

object InventoryAdapter : TagAdapter<Inventory> {

    override fun load(key: String, tag: NBTTagCompound): Inventory {
        val inventory = tag.getCompound(key)
        // Size is stored in rows, so a 54-slot inventory saves as 6 and is recreated with 6 * 9 =
        // 54 slots.
        return Bukkit.createInventory(null, inventory.getByte("Size") * 9, inventory.getString("Title")).apply {
            extract(this, inventory)
        }
    }

    override fun save(key: String, value: Inventory, tag: NBTTagCompound) {
        tag.set(key, NBTTagCompound().apply {
            setString("Title", value.title)
            setByte("Size", (value.size / 9).toByte())
            set("Items", populate(value))
        })
    }

    fun extract(inventory: Inventory, tag: NBTTagCompound) {
        // Type 10 is the NBT compound tag type, and other entries are skipped.
        for (compound in tag.getList("Items", 10)) {
            (compound as? NBTTagCompound)?.let {
                val slot = it.getSlot("SlotType")
                inventory.setItem(slot.slot, slot.item)
            }
        }
    }

    fun populate(inventory: Inventory): NBTTagList {
        return NBTTagList().apply {
            for (index in 0 until inventory.size) {
                // Empty slots are left out, so each entry carries its index under SlotType to go
                // back into the same slot.
                val item = inventory.getItem(index) ?: continue
                a(NBTTagCompound().also { compound -> compound.setSlot("SlotType", Slot(index, item)) })
            }
        }
    }

}
