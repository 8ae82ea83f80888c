/*
 * Extension functions build and edit Bukkit item stacks in chains. Most return the receiver, so
 * infix calls read like `newItem(m) name "x" lore lines`, while the copy-prefixed functions work
 * on a clone and leave the original alone. Meta edits go through applyMeta or applyMetaTo, which
 * fetch the item meta, change it and write it back, because Bukkit's getItemMeta hands out a copy.
 * NBT edits change the tag on an NMS copy from handler, then rebuild the Bukkit meta from that
 * copy. The process family fills text placeholders in name and lore, taking the text either from
 * the stack itself or from a model stack.
 */
package selratra.common.extensions

import net.minecraft.server.ItemStack as MinecraftItemStack
import net.minecraft.server.NBTTagCompound
import org.bukkit.Material
import org.bukkit.craftbukkit.inventory.CraftItemStack
import org.bukkit.enchantments.Enchantment
import org.bukkit.entity.Player
import org.bukkit.inventory.ItemFlag
import org.bukkit.inventory.ItemStack
import org.bukkit.inventory.meta.ItemMeta
import org.bukkit.inventory.meta.SkullMeta
import org.bukkit.material.MaterialData
import org.bukkit.material.SkullItem
import selratra.Materials
import selratra.common.placeholder.Placeholder
import selratra.common.placeholder.process

// A NMS copy of this item; changes to it only apply once written back.
inline val ItemStack.handler: MinecraftItemStack get() = CraftItemStack.asNMSCopy(this)

/**
 * Runs block on a clone, so the receiver is never changed, and returns that clone.
 */
inline fun ItemStack.copyAndThen(block: ItemStack.() -> Unit): ItemStack {
    val stack = clone()
    stack.block()
    return stack
}

/**
 * Sets the stack's type and data value to the material's.
 */
fun ItemStack.setMaterial(material: Materials) {
    type = material.material
    durability = material.data
}

fun ItemStack.copyToMaterial(material: Materials): ItemStack = copyAndThen { setMaterial(material) }

/**
 * setMaterial runs first because the meta's class follows the stack's type, and applyMetaTo's
 * SkullMeta cast throws a ClassCastException if the meta is not a skull meta.
 */
fun ItemStack.copyToHead(url: String): ItemStack = copyAndThen {
    setMaterial(Materials.PLAYER_SKULL)
    data = SkullItem(url)
    applyMetaTo<SkullMeta> { setURL(url) }
}

fun ItemStack.copyToHeadOwner(name: String): ItemStack = copyAndThen {
    setMaterial(Materials.PLAYER_SKULL)
    applyMetaTo<SkullMeta> { setOwner(name) }
}

/**
 * Same as the String overload, but the owner name is read from the player when this is called.
 */
fun ItemStack.copyToHeadOwner(player: Player): ItemStack = copyAndThen {
    setMaterial(Materials.PLAYER_SKULL)
    applyMetaTo<SkullMeta> { setOwner(player.name) }
}

/**
 * The stack's type needs an item meta. The edited copy only takes effect through the write-back,
 * so a transform that keeps a reference to meta and changes it later has no effect on the stack.
 */
inline fun ItemStack.applyMeta(transform: (ItemMeta.() -> Unit)): ItemStack = apply {
    val meta = itemMeta
    transform(meta)
    itemMeta = meta
}

/**
 * T is not reified, so the cast is unchecked here. A wrong T only fails when the transform first
 * uses a member of T.
 */
inline fun <T : ItemMeta> ItemStack.applyMetaTo(transform: (T.() -> Unit)): ItemStack {
    @Suppress("UNCHECKED_CAST")
    val meta = itemMeta as T
    transform(meta)
    itemMeta = meta
    return this
}

/**
 * With no display name this falls back to the enum name, for example DIAMOND_SWORD.
 */
var ItemStack.name: String
    get() = itemMeta.displayName ?: type.name
    set(value) {
        applyMeta { displayName = value }
    }

infix fun ItemStack.name(name: String): ItemStack = applyMeta { displayName = name }

/**
 * When there is no lore, the getter returns a new empty list, and adding lines to it does not
 * change the item.
 */
var ItemStack.lore: List<String>
    get() = itemMeta.lore ?: mutableListOf()
    set(value) {
        applyMeta { this.lore = value }
    }

infix fun ItemStack.lore(lines: Iterable<String>): ItemStack = applyMeta { this.lore = lines.toList() }

fun ItemStack.lore(vararg lines: String): ItemStack = applyMeta { this.lore = lines.toList() }

/**
 * Splits on line breaks, so "a\nb" becomes two lore lines.
 */
infix fun ItemStack.lore(lines: String): ItemStack = applyMeta { this.lore = lines.lines() }

var ItemStack.flags: Set<ItemFlag>
    get() = itemMeta.itemFlags ?: mutableSetOf()
    set(value) {
        // Clearing every flag before adding makes the result exactly value. For example, setting
        // {HIDE_ENCHANTS} drops any other flags that were set.
        applyMeta { removeItemFlags(*ItemFlag.values()); addItemFlags(*value.toTypedArray()) }
    }

/**
 * Unlike the flags setter, this keeps the flags that are already present.
 */
fun ItemStack.flags(vararg flags: ItemFlag): ItemStack = applyMeta { addItemFlags(*flags) }

/**
 * Unsafe enchantments skip level and item checks, so a pair such as DAMAGE_ALL to 10 is applied as
 * given.
 */
fun ItemStack.enchantments(vararg enchantments: Pair<Enchantment, Int>): ItemStack =
        also { addUnsafeEnchantments(enchantments.toMap()) }

infix fun ItemStack.amount(amount: Int): ItemStack = also { this.amount = amount }

/**
 * toShort wraps values outside -32768..32767, so 40000 becomes -25536.
 */
infix fun ItemStack.durability(durability: Int): ItemStack = also { this.durability = durability.toShort() }

infix fun ItemStack.data(materialData: MaterialData): ItemStack = also { data = materialData }

/**
 * toByte keeps only the low 8 bits, so 300 becomes 44.
 */
fun ItemStack.data(type: Material, data: Number): ItemStack = also { this.data = MaterialData(type, data.toByte()) }

infix fun ItemStack.type(type: Material): ItemStack = also { this.type = type }

fun ItemStack.asMinecraftItem(): MinecraftItemStack = CraftItemStack.asNMSCopy(this)

/**
 * A fresh NMS copy may have no tag, so a new compound is attached. Only the meta is copied back
 * from the NMS copy, so type and amount stay as they were.
 */
inline fun ItemStack.applyTag(transform: NBTTagCompound.() -> Unit): ItemStack = apply {
    val handler = this.handler
    val tag = handler.tag ?: NBTTagCompound()
    with(tag) { transform() }
    handler.tag = tag
    itemMeta = CraftItemStack.getItemMeta(handler)
}

/**
 * The getter reads from a detached copy. Without a tag it returns a new compound, so edits to the
 * returned value are lost unless it is assigned back through the setter.
 */
inline var ItemStack.tag: NBTTagCompound
    get() = handler.tag ?: NBTTagCompound()
    set(value) {
        val handler = this.handler
        handler.tag = value
        itemMeta = CraftItemStack.getItemMeta(handler)
    }

/**
 * A missing "Unbreakable" key reads as false.
 */
var ItemStack.isUnbreakable: Boolean
    get() = tag.getBoolean("Unbreakable")
    set(value) {
        applyTag { setBoolean("Unbreakable", value) }
    }

/**
 * The text is read from model and written onto the receiver, so one template can fill many stacks
 * without its placeholders being used up.
 */
fun <T> ItemStack.process(model: ItemStack, placeholder: Placeholder<T>, value: T): ItemStack = apply {
    name(placeholder.process(model.name, value))
    lore(placeholder.process(model.lore, value))
}

/**
 * Matching ignores case, and a null value is inserted as "null".
 */
fun ItemStack.process(model: ItemStack, value: Pair<String, Any?>): ItemStack = apply {
    name(model.name.replace(value.first, value.second.toString(), true))
    lore(model.lore.map { it.replace(value.first, value.second.toString(), true) })
}

/**
 * The pairs are applied in order, so later keys see earlier results: ("%a%" to "%b%", "%b%" to 1)
 * turns "%a%" into "1".
 */
fun ItemStack.process(model: ItemStack, vararg value: Pair<String, Any?>): ItemStack = apply {
    name(value.fold(model.name) { r, (k, v) -> r.replace(k, v.toString(), true) })
    lore(model.lore.map { r -> value.fold(r) { s, (k, v) -> s.replace(k, v.toString(), true) } })
}

/**
 * Replacements follow the map's iteration order, with the same chaining as the vararg form.
 */
fun ItemStack.process(model: ItemStack, value: Map<String, Any?>): ItemStack = apply {
    name(value.entries.fold(model.name) { r, (k, v) -> r.replace(k, v.toString(), true) })
    lore(model.lore.map { r -> value.entries.fold(r) { s, (k, v) -> s.replace(k, v.toString(), true) } })
}

/**
 * Works on the stack's own text. Once the placeholders are replaced they are gone, so a second
 * call finds nothing to replace.
 */
fun <T> ItemStack.process(placeholder: Placeholder<T>, value: T): ItemStack = apply {
    name(placeholder.process(name, value))
    lore(placeholder.process(lore, value))
}

fun ItemStack.process(value: Pair<String, Any?>): ItemStack = apply {
    name(name.replace(value.first, value.second.toString(), true))
    lore(lore.map { it.replace(value.first, value.second.toString(), true) })
}

fun ItemStack.process(vararg values: Pair<String, Any?>): ItemStack = apply {
    name(values.fold(name) { r, (k, v) -> r.replace(k, v.toString(), true) })
    lore(lore.map { r -> values.fold(r) { s, (k, v) -> s.replace(k, v.toString(), true) } })
}

fun ItemStack.process(values: Map<String, Any?>): ItemStack = apply {
    name(values.entries.fold(name) { r, (k, v) -> r.replace(k, v.toString(), true) })
    lore(lore.map { r -> values.entries.fold(r) { s, (k, v) -> s.replace(k, v.toString(), true) } })
}

/**
 * Each processCopy clones the receiver first, so only the returned stack carries the filled text.
 */
fun <T> ItemStack.processCopy(model: ItemStack, placeholder: Placeholder<T>, value: T): ItemStack = clone().process(model, placeholder, value)
fun ItemStack.processCopy(model: ItemStack, value: Pair<String, Any?>): ItemStack = clone().process(model, value)
fun ItemStack.processCopy(model: ItemStack, vararg value: Pair<String, Any?>): ItemStack = clone().process(model, *value)
fun ItemStack.processCopy(model: ItemStack, value: Map<String, Any?>): ItemStack = clone().process(model, value)
fun <T> ItemStack.processCopy(placeholder: Placeholder<T>, value: T): ItemStack = clone().process(placeholder, value)
fun ItemStack.processCopy(value: Pair<String, Any?>): ItemStack = clone().process(value)
fun ItemStack.processCopy(vararg values: Pair<String, Any?>): ItemStack = clone().process(*values)
fun ItemStack.processCopy(values: Map<String, Any?>): ItemStack = clone().process(values)

/**
 * An AIR stack with amount 0 has no item meta, so the name, lore and meta helpers cannot be used
 * on it.
 */
fun emptyItem() = ItemStack(Material.AIR, 0)

fun newItem(material: Materials, amount: Int = 1): ItemStack = material.toItem(amount)

fun newItem(material: MaterialData, amount: Int = 1): ItemStack = material.toItemStack(amount)

/**
 * Each infix step returns the same stack, so the name is set on the item that newItem created.
 */
fun newItem(material: Materials, name: String, amount: Int = 1): ItemStack = newItem(material, amount) name name

fun newItem(material: Materials, lore: List<String>, amount: Int = 1): ItemStack = newItem(material, amount) lore lore

fun newItem(material: Materials, name: String, lore: List<String>, amount: Int = 1): ItemStack =
        newItem(material, amount) name name lore lore

fun newItem(material: MaterialData, name: String, amount: Int = 1): ItemStack = material.toItemStack(amount) name name

fun newItem(material: MaterialData, lore: List<String>, amount: Int = 1): ItemStack = material.toItemStack(amount) lore lore

fun newItem(material: MaterialData, name: String, lore: List<String>, amount: Int = 1): ItemStack =
        material.toItemStack(amount) name name lore lore

/**
 * A String first argument makes a head by owner name. The newHead overloads below build a head
 * from a base string instead.
 */
fun newItem(owner: String, amount: Int = 1): ItemStack = createHeadOwner(owner) amount amount

fun newItem(owner: String, lore: List<String>, amount: Int = 1): ItemStack = createHeadOwner(owner) amount amount lore lore

fun newItem(owner: String, name: String, amount: Int = 1): ItemStack = createHeadOwner(owner) amount amount name name

fun newItem(owner: String, name: String, lore: List<String>, amount: Int = 1): ItemStack =
        createHeadOwner(owner) amount amount name name lore lore

fun newHead(base: String, amount: Int = 1): ItemStack = createHead(base) amount amount

fun newHead(base: String, lore: List<String>, amount: Int = 1): ItemStack = createHead(base) amount amount lore lore

fun newHead(base: String, name: String, amount: Int = 1): ItemStack = createHead(base) amount amount name name

fun newHead(base: String, name: String, lore: List<String>, amount: Int = 1): ItemStack =
        createHead(base) amount amount name name lore lore

/**
 * The base string goes into both the skull data and the skull meta.
 */
fun createHead(base: String): ItemStack {
    val stack = newItem(Materials.PLAYER_SKULL)
    stack.data = SkullItem(base)
    stack.applyMetaTo<SkullMeta> { setURL(base) }
    return stack
}

fun createHeadOwner(name: String): ItemStack {
    val stack = newItem(Materials.PLAYER_SKULL)
    stack.applyMetaTo<SkullMeta> { setOwner(name) }
    return stack
}
