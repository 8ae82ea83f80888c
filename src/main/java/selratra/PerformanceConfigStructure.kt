/*
 * Holds performance settings that kotlinx.serialization can decode; each property has a default,
 * so any key missing from the input keeps its default value.
 */
package selratra

import kotlinx.serialization.Serializable

@Serializable
class PerformanceConfigStructure(
    val hoppersDisabled: Boolean = true,
    val armorStandsCollides: Boolean = false,
    val armorStandsGravityEnabled: Boolean = false,
    val allowArmorStandPickupItem: Boolean = false,
    val allowArmorStandMove: Boolean = false,
    val callBlockFluidEvent: Boolean = false,
    val spawnerTickRate: Int = 100,
    val containerTickRate: Int = 1,
    val entityBehaviorTickRate: Int = 3,
    val disableBlockTickFor: Set<String> = setOf("grass", "leaves")
)
