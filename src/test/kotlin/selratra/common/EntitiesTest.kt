/*
 * Exercises entity extension properties on a real EntityPig handle wrapped in CraftPig, and on a
 * mocked CraftZombie. It covers NBT-backed flags, batched edits through EntityTag, baby and adult
 * state, bounding-box conversion and hologram detection. The pig's world is a mocked WorldServer
 * whose data manager returns a fixed UUID, so code that reaches the world's data manager gets an
 * answer.
 */
package selratra.common

import com.gmail.filoghost.holographicdisplays.api.HologramsAPI
import java.util.UUID
import kotlin.test.*
import net.minecraft.server.*
import org.bukkit.craftbukkit.entity.*
import org.bukkit.entity.Entity as BEntity
import org.bukkit.util.Vector
import org.mockito.Mockito.*
import selratra.common.extensions.*
import selratra.common.nbt.EntityTag
import selratra.stubs.StandInServer

class EntitiesTest {
    init { StandInServer.get() }

    @Test
    fun `nbt flags, age, box and holograms of an entity`() {
        val handle = EntityPig(null)
        handle.world = mock(WorldServer::class.java).also { w ->
            doReturn(mock(IDataManager::class.java).also { doReturn(UUID(1, 2)).`when`(it).uuid }).`when`(w).dataManager
        }
        val pig: BEntity = CraftPig(null, handle)
        pig.isSilent = true; pig.isPersistent = true; pig.isInvulnerable = true; pig.hasAI = false
        assertTrue(pig.isSilent && pig.isPersistent && pig.isInvulnerable && !pig.hasAI)
        assertTrue(handle.isPersistent && handle.ce())
        // EntityTag holds its edits until inject: the pig is still silent on the next line, and
        // only after inject do isSilent and hasAI take the tag's values. Flags the tag never set,
        // such as invulnerable and persistent, keep their values.
        val tag = EntityTag(pig).apply { isSilent = false; hasAI = true }
        assertTrue(pig.isSilent)
        tag.inject()
        assertFalse(pig.isSilent || !pig.hasAI || handle.ce())
        assertTrue(pig.isInvulnerable && pig.isPersistent)

        assertTrue(pig.isAdult)
        pig.isBaby = true
        assertTrue(handle.isBaby && pig.isBaby)
        pig.isAdult = true
        assertFalse(handle.isBaby || pig.isBaby)
        val zombie = mock(CraftZombie::class.java)
        (zombie as BEntity).isBaby = true
        verify(zombie).setBaby(true)
        doReturn(true).`when`(zombie).isBaby
        assertFalse((zombie as BEntity).isAdult)

        handle.a(AxisAlignedBB(1.0, 2.0, 3.0, 4.0, 5.0, 6.0))
        // boundingBox converts the handle's box into Bukkit vectors, so the corners (1,2,3) and
        // (4,5,6) come back as min and max.
        assertEquals(Vector(1, 2, 3), pig.boundingBox.min)
        assertEquals(Vector(4, 5, 6), pig.boundingBox.max)
        // isHologram is true only after registration with HologramsAPI; the unregistered zombie
        // reports false.
        HologramsAPI.registerHologramEntity(pig)
        assertTrue(pig.isHologram)
        assertFalse(zombie.isHologram)
    }
}
