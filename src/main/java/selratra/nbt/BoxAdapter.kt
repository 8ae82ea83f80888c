package selratra.nbt

import net.minecraft.server.NBTTagCompound
import selratra.BoundingBox
import selratra.Box
import selratra.StructureBox

object BoxAdapter : TagAdapter<Box> {
    // Tries the structure box format first, then falls back to a bounding box.
    override fun load(key: String, tag: NBTTagCompound): Box = try {
        StructureBox.from(tag.getString(key))
    } catch (ex: Exception) {
        // Any structure-parse exception falls back here; a failure in this parse propagates to the
        // caller.
        BoundingBox.from(tag.getString(key))
    }

    override fun save(key: String, value: Box, tag: NBTTagCompound) {
        // Stored as text, which load parses back.
        tag.setString(key, value.toString())
    }
}
