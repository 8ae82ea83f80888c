/*
 * Tests item building and item extensions on real Bukkit item stacks. It covers name, lore, flags,
 * enchantments and amount, player heads built from an owner name or a texture URL, filling
 * placeholders from a model item, and NBT edits. NBT is written both directly through applyTag and
 * in batches through ItemTag.
 */
package selratra.common

import kotlin.test.*
import org.bukkit.Material
import org.bukkit.enchantments.Enchantment
import org.bukkit.inventory.ItemFlag
import org.bukkit.inventory.ItemStack
import org.bukkit.inventory.meta.SkullMeta
import org.bukkit.material.MaterialData
import selratra.Materials
import selratra.common.extensions.*
import selratra.common.nbt.ItemTag
import selratra.common.placeholder.Placeholder
import selratra.stubs.StandInServer

class ItemsTest {
    init { StandInServer.get() }

    @Test
    fun `items are built with name, lore, flags, enchantments and amount`() {
        // amount is an infix call applied to the whole chain before it, so the finished stack
        // holds 3 swords.
        val item = newItem(MaterialData(Material.DIAMOND_SWORD), "Blade", listOf("a", "b")).flags(ItemFlag.HIDE_ENCHANTS)
            .enchantments(Enchantment.DAMAGE_ALL to 7) amount 3
        assertEquals(Material.DIAMOND_SWORD to 3, item.type to item.amount)
        assertEquals("Blade" to listOf("a", "b"), item.name to item.lore)
        assertEquals(setOf(ItemFlag.HIDE_ENCHANTS), item.flags)
        // Assigning flags replaces the whole set instead of adding to it.
        item.flags = setOf(ItemFlag.HIDE_UNBREAKABLE)
        assertEquals(setOf(ItemFlag.HIDE_UNBREAKABLE), item.flags)
        assertEquals(7, item.getEnchantmentLevel(Enchantment.DAMAGE_ALL))
        // Lore given as one string is split on the newline into separate lines.
        assertEquals(listOf("x", "y"), (newItem(Materials.PLAYER_SKULL) lore "x\ny").lore)
    }

    @Test
    fun `heads are owned by a name or show a texture url`() {
        val owned = newItem("Notch", "N")
        // Heads from both builders are SKULL_ITEM with durability 3.
        assertEquals(Material.SKULL_ITEM to 3.toShort(), owned.type to owned.durability)
        assertEquals("Notch" to "N", (owned.itemMeta as SkullMeta).owner to owned.name)

        val url = "http://textures.minecraft.net/texture/abc"
        val head = newHead(url, "H")
        assertEquals(Material.SKULL_ITEM to 3.toShort(), head.type to head.durability)
        // The texture sits at SkullOwner, then Properties, then the first entry of the textures
        // list, read with the NBT compound tag id 10. Its Value is Base64 text whose decoded form
        // must contain the URL.
        val value = head.asMinecraftItem().tag.getCompound("SkullOwner").getCompound("Properties").getList("textures", 10).get(0).getString("Value")
        assertTrue(String(java.util.Base64.getDecoder().decode(value)).contains(url))
        assertEquals("H", head.name)
    }

    @Test
    fun `placeholders fill from a model without touching it`() {
        val model = newItem(Materials.PLAYER_SKULL, "Hi {p}", listOf("{p}!", "{q}"))
        // The key "{P}" fills "{p}" in the model, so keys match without regard to case, and the
        // Int 1 is written as "1". The model's own name stays unchanged.
        val item = newItem(Materials.PLAYER_SKULL).process(model, "{P}" to "Ann", "{q}" to 1)
        assertEquals("Hi Ann" to listOf("Ann!", "1"), item.name to item.lore)
        assertEquals("Hi {p}", model.name)
        // This custom Placeholder replaces only {p}, so {q} survives in the copy and the model
        // keeps its original lore.
        val upper = object : Placeholder<String> { override fun process(string: String, value: String) = string.replace("{p}", value) }
        val copy = model.processCopy(upper, "Bo")
        assertEquals("Hi Bo" to listOf("Bo!", "{q}"), copy.name to copy.lore)
        assertEquals(listOf("{p}!", "{q}"), model.lore)
        assertEquals("Hi Cy", model.processCopy(mapOf("{p}" to "Cy")).name)
    }

    @Test
    fun `unbreakable and tags reach the nbt`() {
        val item = ItemStack(Material.IRON_SWORD)
        assertFalse(item.isUnbreakable)
        item.isUnbreakable = true
        assertTrue(item.isUnbreakable && item.itemMeta.spigot().isUnbreakable)
        // applyTag writes straight into the item's tag.
        item.applyTag { setString("k", "v") }
        assertEquals("v", item.tag.getString("k"))
        // ItemTag applies its changes on inject and keeps existing keys: "k" survives next to the
        // new "n", and the unbreakable flag is cleared.
        ItemTag(item).apply { isUnbreakable = false; setInt("n", 4) }.inject()
        assertEquals(4, item.tag.getInt("n"))
        assertFalse(item.isUnbreakable)
        assertEquals("v", item.tag.getString("k"))
    }
}
