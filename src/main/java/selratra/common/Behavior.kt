/*
 * Adapts an insentient entity's pathfinder goal to named hooks: subclasses implement five abstract
 * methods, and each single-letter override of PathfinderGoal forwards to one of them.
 */
package selratra.common

import net.minecraft.server.EntityInsentient
import net.minecraft.server.PathfinderGoal
import org.bukkit.craftbukkit.entity.CraftEntity
import org.bukkit.entity.Entity

@Suppress("unused")
abstract class Behavior(val insentient: EntityInsentient) : PathfinderGoal() {
    val entity: Entity = insentient.bukkitEntity

    /**
     * Both casts throw ClassCastException if the entity is not a CraftEntity or its handle is not
     * an EntityInsentient.
     */
    constructor(entity: Entity) : this((entity as CraftEntity).handle as EntityInsentient)

    abstract fun canExecute(): Boolean
    abstract fun canContinue(): Boolean

    abstract fun startup()
    abstract fun shutdown()
    abstract fun execute()

    override fun a() = canExecute()
    override fun b() = canContinue()
    override fun c() = startup()
    override fun d() = shutdown()
    override fun e() = execute()
}
