/*
 * Extension functions give PayloadEvent typed reads from its reader and typed writes to its
 * writer. Each forwards to the matching reader or writer call.
 */
package selratra.event

fun PayloadEvent.readString() = reader.readUTF()
fun PayloadEvent.readByte() = reader.readByte()
fun PayloadEvent.readShort() = reader.readShort()
fun PayloadEvent.readInt() = reader.readInt()
fun PayloadEvent.readLong() = reader.readLong()
fun PayloadEvent.readFloat() = reader.readFloat()
fun PayloadEvent.readDouble() = reader.readDouble()
fun PayloadEvent.readBoolean() = reader.readBoolean()


/**
 * writeString uses writeUTF, paired with readString's readUTF, so a string written with one is
 * read back with the other.
 */
fun PayloadEvent.writeString(str: String) = writer.writeUTF(str)
fun PayloadEvent.writeByte(i: Int) = writer.writeByte(i)
fun PayloadEvent.writeShort(i: Int) = writer.writeShort(i)
fun PayloadEvent.writeInt(i: Int) = writer.writeInt(i)
fun PayloadEvent.writeLong(l: Long) = writer.writeLong(l)
fun PayloadEvent.writeFloat(f: Float) = writer.writeFloat(f)
fun PayloadEvent.writeDouble(d: Double) = writer.writeDouble(d)
fun PayloadEvent.writeBoolean(z: Boolean) = writer.writeBoolean(z)
