/*
 * Runs a Behavior subclass inside a real PathfinderGoalSelector and checks the order in which the
 * selector calls its hooks across ticks. Each hook appends its name to a shared log. The flag ok
 * decides what canExecute and canContinue return, so turning it off partway stops the goal.
 */
package selratra.common

import kotlin.test.*
import net.minecraft.server.*
import org.bukkit.craftbukkit.entity.CraftEntity
import org.junit.jupiter.api.Test
import org.mockito.Mockito.*
import selratra.stubs.StandInServer

class BehaviorTest {
    @Test fun behaviorRunsInTheGoalSelector() {
        StandInServer.get() // CraftEntity's static init reads Bukkit's server
        val mob = mock(EntityInsentient::class.java)
        val craft = mock(CraftEntity::class.java)
        `when`(mob.bukkitEntity).thenReturn(craft)
        val log = mutableListOf<String>()
        var ok = true
        val goal = object : Behavior(mob) {
            override fun canExecute() = ok.also { log += "canExecute" }
            override fun canContinue() = ok.also { log += "canContinue" }
            override fun startup() { log += "startup" }
            override fun shutdown() { log += "shutdown" }
            override fun execute() { log += "execute" }
        }
        val selector = PathfinderGoalSelector(MethodProfiler())
        selector.a(1, goal)
        selector.a(); selector.a()
        ok = false
        selector.a(); selector.a()
        // While ok is true, two ticks give canExecute, startup and execute, then canContinue and
        // execute. Once ok is false, the next tick gives canContinue and shutdown, and the last
        // tick only asks canExecute again.
        assertEquals(listOf("canExecute", "startup", "execute", "canContinue", "execute", "canContinue", "shutdown", "canExecute"), log)
    }
}
