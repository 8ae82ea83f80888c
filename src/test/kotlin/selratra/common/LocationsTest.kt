package selratra.common

import com.intellectualcrafters.plot.PS
import com.intellectualcrafters.plot.`object`.Plot
import java.util.UUID
import kotlin.test.*
import net.minecraft.server.EnumParticle
import net.minecraft.server.PacketPlayOutWorldParticles
import org.bukkit.Location
import org.bukkit.Material
import org.bukkit.World
import org.bukkit.block.Block
import org.bukkit.block.BlockFace
import org.bukkit.entity.Entity
import org.bukkit.material.MaterialData
import org.mockito.Mockito.*
import selratra.Particle
import selratra.common.extensions.*
import selratra.common.extensions.constants.LOCATION_REPOSITORY_FOLDER
import selratra.common.interfaces.*
import selratra.stubs.StandInServer

class LocationsTest {
    private val stand = StandInServer.get()
    private val world = mock(World::class.java).also { doReturn("field").`when`(it).name }
    private fun at(x: Double, y: Double, z: Double) = object : Localizable { override val location = Location(world, x, y, z) }

    @Test
    fun `locations key, move, circle and find what is near`() {
        val loc = Location(world, 10.7, 64.2, -3.5)
        // asText joins the world name and the floored block coordinates with '|': 10.7 becomes 10,
        // 64.2 becomes 64 and -3.5 becomes -4.
        assertEquals("field|10|64|-4", loc.asText())
        // The repository file is that key plus ".repository", inside LOCATION_REPOSITORY_FOLDER.
        assertEquals(java.io.File(LOCATION_REPOSITORY_FOLDER, "field|10|64|-4.repository"), loc.repository)
        val o = Location(world, 1.0, 2.0, 3.0)
        // up(2) adds 2 to y and north(3) takes 3 from z, so (1,2,3) becomes (1,4,0).
        assertEquals(Location(world, 1.0, 4.0, 0.0), o.up(2).north(3))
        // down() defaults to one step, and southwest moves x by -1 and z by +1, so (1,2,3) becomes
        // (0,1,4).
        assertEquals(Location(world, 0.0, 1.0, 4.0), o.down().southwest())
        assertEquals(Location(world, 2.0, 4.0, 6.0), o.getRelative(1, 2, 3))
        // A circle of radius 2 with 4 points around (0.5,5,0.5) is expected in the order +x, +z,
        // -x, -z, compared within 1e-9 to allow for floating-point rounding.
        val circle = Location(world, 0.5, 5.0, 0.5).circleAt(2.0, 4).map { listOf(it.x, it.y, it.z) }
        listOf(listOf(2.5, 5.0, 0.5), listOf(0.5, 5.0, 2.5), listOf(-1.5, 5.0, 0.5), listOf(0.5, 5.0, -1.5)).zip(circle)
            .forEach { (e, a) -> e.zip(a).forEach { assertEquals(it.first, it.second, 1e-9) } }

        val e = mock(Entity::class.java)
        // The stub answers only for exactly these arguments, so nearbyEntities(3) must pass the
        // location and 3.0 on each axis.
        doReturn(listOf(e)).`when`(world).getNearbyEntities(o, 3.0, 3.0, 3.0)
        assertEquals(listOf(e), at(1.0, 2.0, 3.0).nearbyEntities(3))
        val here = at(0.0, 0.0, 0.0)
        // (1,1,1) counts as near at range 1 even though its straight-line distance is above 1, so
        // each axis offset is checked on its own, with the limit included. Range 0 still accepts
        // the same point.
        assertTrue(here.isNear(Location(world, 1.0, 1.0, 1.0), 1) && here.isNear(Location(world, -1.0, 0.0, 0.0), 1))
        assertFalse(here.isNear(Location(world, 2.0, 0.0, 0.0), 1))
        assertTrue(here.isNear(Location(world, 0.0, 0.0, 0.0), 0))
        // Each stubbed block reports the location it was asked for, so the coordinates from
        // nearbyBlocks can be read back.
        doAnswer { mock(Block::class.java).also { b -> doReturn(it.getArgument<Location>(0)).`when`(b).location } }
            .`when`(world).getBlockAt(any(Location::class.java))
        val blocks = here.nearbyBlocks(1).map { it.location.run { listOf(blockX, blockY, blockZ) } }
        // Radius 1 covers the 3×3×3 cube without its centre: 27 − 1 = 26 distinct blocks.
        assertEquals(26, blocks.toSet().size)
        assertTrue(listOf(1, 1, 1) in blocks && listOf(-1, -1, -1) in blocks && listOf(0, 0, 0) !in blocks)
    }

    @Test
    fun `particles reach each player of the world`() {
        val a = stand.addPlayer("Eve", UUID.randomUUID(), false)
        val b = stand.addPlayer("Fay", UUID.randomUUID(), false)
        doReturn(listOf(a, b)).`when`(world).players
        val loc = Location(world, 1.0, 2.0, 3.0)
        loc.playParticle(Particle(EnumParticle.FLAME), 5)
        Particle(EnumParticle.HEART).play(a, loc, 1)
        // a gets the FLAME packet sent to every player of the world plus its own HEART packet,
        // which makes 2; b gets only the FLAME packet.
        assertEquals(2, stand.packets(a).filterIsInstance<PacketPlayOutWorldParticles>().size)
        assertEquals(1, stand.packets(b).filterIsInstance<PacketPlayOutWorldParticles>().size)
    }

    @Test
    fun `plot locations and plots`() {
        stand.addWorld(world)
        val plot = Plot(UUID.randomUUID(), "field", 0, 0, 15, 15)
        PS.get().plots.add(plot)
        val loc = Location(world, 15.9, 64.0, 0.2)
        // The plot spans 0 to 15 on x and z. x 15.9 floors into block 15 and lies inside; x 16.0
        // lies outside. toPlotLocation drops the fractions, so (15.9,64,0.2) becomes (15,64,0).
        assertSame(plot, loc.plotOrNull())
        assertNull(Location(world, 16.0, 64.0, 0.0).plotOrNull())
        assertEquals(Location(world, 15.0, 64.0, 0.0), loc.toPlotLocation().toLocation())
    }

    @Test
    fun `block material data and relative blocks`() {
        val block = mock(Block::class.java)
        // Setting materialData writes type and data to the block, and reading it builds a
        // MaterialData from the block's type and data.
        block.materialData = MaterialData(Material.WOOL, 5)
        verify(block).type = Material.WOOL
        verify(block).data = 5
        doReturn(Material.LOG).`when`(block).type
        doReturn(2.toByte()).`when`(block).data
        assertEquals(MaterialData(Material.LOG, 2), block.materialData)
        // down(2) must use the coordinate form getRelative(0,-2,0), and northeast(3) the BlockFace
        // form with distance 3.
        block.down(2); block.northeast(3)
        verify(block).getRelative(0, -2, 0)
        verify(block).getRelative(BlockFace.NORTH_EAST, 3)
    }
}
