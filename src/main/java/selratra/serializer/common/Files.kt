package selratra.serializer.common

import java.io.File

/**
 * The folder's files that pass the filter; none when it is no folder.
 */
fun File.files(filter: (File) -> Boolean): List<File> = listFiles()?.filter(filter).orEmpty()

/**
 * A distinct JVM name keeps Java callers from meeting two files methods with clashing signatures.
 */
@JvmName("filesOf")
fun files(folder: File, filter: (File) -> Boolean): List<File> = folder.files(filter)
