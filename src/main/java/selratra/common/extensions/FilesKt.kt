/*
 * Builds File objects from plain paths or under a plugin's data folder, adding .json, .yaml, .dat
 * or .proto suffixes where asked. The file, json, yaml, nbt and proto helpers only build paths,
 * while the new* helpers also create the entry through create or createFolder, leaving existing
 * entries alone.
 */
package selratra.common.extensions

import java.io.File
import org.bukkit.plugin.Plugin

/**
 * Parent directories are made first because createNewFile needs them to exist. When a bare name
 * has no parent, parentFile is null and that step is skipped. The boolean results of both calls
 * are discarded.
 */
fun File.create(): File = if(!exists()) { parentFile?.mkdirs(); createNewFile(); this } else this

/**
 * mkdirs creates every missing ancestor along with the folder itself.
 */
fun File.createFolder(): File = if(!exists()) { mkdirs(); this } else this

inline fun file(path: String): File = File(path)

inline fun file(parent: String, name: String): File = File(parent, name)

inline fun file(parent: File, name: String): File = File(parent, name)

inline fun newFile(path: String): File = file(path).create()

inline fun newFile(parent: String, name: String): File = file(parent, name).create()

inline fun newFile(parent: File, name: String): File = file(parent, name).create()

inline fun newFolder(path: String): File = file(path).createFolder()

inline fun newFolder(parent: String, name: String): File = file(parent, name).createFolder()

inline fun newFolder(parent: File, name: String): File = file(parent, name).createFolder()

inline fun Plugin.file(name: String): File = file(dataFolder, name)

inline fun Plugin.newFile(name: String): File = newFile(dataFolder, name)

inline fun Plugin.newFolder(name: String): File = newFolder(dataFolder, name)

/**
 * For example, json("config") gives dataFolder/config.json without touching the disk.
 */
inline fun Plugin.json(name: String): File = file(dataFolder, "$name.json")

inline fun Plugin.newJson(name: String): File = newFile(dataFolder, "$name.json")

inline fun Plugin.yaml(name: String): File = file(dataFolder, "$name.yaml")

inline fun Plugin.newYaml(name: String): File = newFile(dataFolder, "$name.yaml")

inline fun Plugin.nbt(name: String): File = file(dataFolder, "$name.dat")

inline fun Plugin.newNbt(name: String): File = newFile(dataFolder, "$name.dat")

inline fun Plugin.proto(name: String): File = file(dataFolder, "$name.proto")

inline fun Plugin.newProto(name: String): File = newFile(dataFolder, "$name.proto")
