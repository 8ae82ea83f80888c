package selratra

/**
 * Resolves the name with selratra's own class loader, which on a server is the plugin's.
 */
fun classOf(name: String): Class<*> = Class.forName(name)

/**
 * Without this name, both functions would compile to the same static classOf(String) signature.
 */
@JvmName("classOfName")
fun String.classOf(): Class<*> = classOf(this)
