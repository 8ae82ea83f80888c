/*
 * A compound tag whose subclasses write their contents back to a source object through inject.
 */
package selratra.common.nbt

import net.minecraft.server.NBTTagCompound

abstract class AbstractTag : NBTTagCompound() {
    abstract fun inject()
}
