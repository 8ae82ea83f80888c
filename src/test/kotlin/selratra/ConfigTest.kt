/*
 * Checks that WalkConfig writes selratra.yml with its defaults when the file is missing and reads
 * given values back, while keys the file omits keep their defaults.
 */
package selratra

import java.io.File
import kotlin.test.*

class ConfigTest {
    @Test
    fun `config is written with defaults and read back with given values`() {
        val file = File("selratra.yml")
        try {
            file.delete()
            WalkConfig.load()
            assertTrue("disableWeather: true" in file.readText())
            assertTrue(WalkConfig.data.disableWeather)
            assertEquals(100, WalkConfig.performace.spawnerTickRate)
            // Only disableWeather and spawnerTickRate are given, so disableThunder and
            // entityBehaviorTickRate must keep their defaults.
            file.writeText("disableWeather: false\nperformance:\n  spawnerTickRate: 20\n")
            WalkConfig.load()
            assertFalse(WalkConfig.data.disableWeather)
            assertTrue(WalkConfig.data.disableThunder)
            assertEquals(20, WalkConfig.performace.spawnerTickRate)
            assertEquals(3, WalkConfig.performace.entityBehaviorTickRate)
        } finally {
            // Deleting and reloading restores the default config for later tests.
            file.delete()
            WalkConfig.load()
        }
    }
}
