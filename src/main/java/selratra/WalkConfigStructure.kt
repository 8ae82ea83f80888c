/*
 * Holds a flat set of boolean and numeric settings plus a nested performance section, as immutable
 * values that kotlinx serialization can read and write.
 */
package selratra

import kotlinx.serialization.Serializable

/**
 * Every parameter has a default, so WalkConfigStructure() gives a complete default config, and
 * decoding accepts input that omits any key.
 */
@Serializable
class WalkConfigStructure(
    val disableWeather: Boolean = true,
    val disableThunder: Boolean = true,
    val allowBreakFarmlandOnFall: Boolean = false,
    val allowIceMeltByLight: Boolean = true,
    val requiredLevelForIceMelt: Int = 11,
    val gravelInstantFall: Boolean = false,
    val sandInstantFall: Boolean = false,
    val dragonEggInstantFall: Boolean = false,
    val anvilInstantFall: Boolean = false,
    val allowPlacingBlocksAroundCactus: Boolean = false,
    val maxCactusGrowthSize: Int = 3,
    val allowDamageByCactus: Boolean = true,
    val damageAmountByCactus: Float = 1.0F,
    val maxSugarCaneGrowthSize: Int = 3,
    val allowPlacingSucarCaneWithoutWater: Boolean = false,
    val soulSandSpeedMultiplier: Double = 0.4,
    val maxSpongeWetAmount: Int = 6,
    val allowPlacingTorchInAnyBlock: Boolean = false,
    val performance: PerformanceConfigStructure = PerformanceConfigStructure()
)
