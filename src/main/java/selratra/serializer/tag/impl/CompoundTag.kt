package selratra.serializer.tag.impl

import net.minecraft.server.NBTTagCompound

/**
 * A compound NBT tag, the server's own.
 */
class CompoundTag : NBTTagCompound()
