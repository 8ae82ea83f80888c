package selratra.common.extensions.constants

import org.bukkit.enchantments.Enchantment

// A value that represents the enchantment "protection"
val PROTECTION_ENVIRONMENTAL: Enchantment = Enchantment.PROTECTION_ENVIRONMENTAL

// A value that represents the enchantment "feather_falling"
val PROTECTION_FALL: Enchantment = Enchantment.PROTECTION_FALL

// A value that represents the enchantment "fire_protection"
val PROTECTION_FIRE: Enchantment = Enchantment.PROTECTION_FIRE

// A value that represents the enchantment "blast_protection"
val PROTECTION_EXPLOSIONS: Enchantment = Enchantment.PROTECTION_EXPLOSIONS

// A value that represents the enchantment "projectile_protection"
val PROTECTION_PROJECTILE: Enchantment = Enchantment.PROTECTION_PROJECTILE

// A value that represents the enchantment "respiration"
val OXYGEN: Enchantment = Enchantment.OXYGEN

// A value that represents the enchantment "aqua_affinity"
val WATER_WORKER: Enchantment = Enchantment.WATER_WORKER

// A value that represents the enchantment "thorns"
val THORNS: Enchantment = Enchantment.THORNS

// A value that represents the enchantment "depth_strider"
val DEPTH_STRIDER: Enchantment = Enchantment.DEPTH_STRIDER

// A value that represents the enchantment "sharpness"
val DAMAGE_ALL: Enchantment = Enchantment.DAMAGE_ALL

// A value that represents the enchantment "smite"
val DAMAGE_UNDEAD: Enchantment = Enchantment.DAMAGE_UNDEAD

// A value that represents the enchantment "bane_of_arthropods"
val DAMAGE_ARTHROPODS: Enchantment = Enchantment.DAMAGE_ARTHROPODS

// A value that represents the enchantment "knockback"
val KNOCKBACK: Enchantment = Enchantment.KNOCKBACK

// A value that represents the enchantment "fire_aspect"
val FIRE_ASPECT: Enchantment = Enchantment.FIRE_ASPECT

// A value that represents the enchantment "looting"
val LOOT_BONUS_MOBS: Enchantment = Enchantment.LOOT_BONUS_MOBS

// A value that represents the enchantment "efficiency"
val DIG_SPEED: Enchantment = Enchantment.DIG_SPEED

// A value that represents the enchantment "silk_touch"
val SILK_TOUCH: Enchantment = Enchantment.SILK_TOUCH

// A value that represents the enchantment "unbreaking"
val DURABILITY: Enchantment = Enchantment.DURABILITY

// A value that represents the enchantment "fortune"
val LOOT_BONUS_BLOCKS: Enchantment = Enchantment.LOOT_BONUS_BLOCKS

// A value that represents the enchantment "power"
val ARROW_DAMAGE: Enchantment = Enchantment.ARROW_DAMAGE

// A value that represents the enchantment "punch"
val ARROW_KNOCKBACK: Enchantment = Enchantment.ARROW_KNOCKBACK

// A value that represents the enchantment "flame"
val ARROW_FIRE: Enchantment = Enchantment.ARROW_FIRE

// A value that represents the enchantment "infinity"
val ARROW_INFINITE: Enchantment = Enchantment.ARROW_INFINITE

// A value that represents the enchantment "luck"
val LUCK: Enchantment = Enchantment.LUCK

// A value that represents the enchantment "lure"
val LURE: Enchantment = Enchantment.LURE
