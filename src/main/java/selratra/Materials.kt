package selratra

import org.bukkit.Material
import org.bukkit.inventory.ItemStack

/**
 * A material with its data value.
 */
enum class Materials(val material: Material, val data: Short) {
    PLAYER_SKULL(Material.SKULL_ITEM, 3);

    /**
     * Each call builds a new stack that carries this entry's data value.
     */
    fun toItem(amount: Int = 1) = ItemStack(material, amount, data)
}
