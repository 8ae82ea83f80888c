package selratra.common.extensions

import org.bukkit.Material
import org.bukkit.material.MaterialData

/**
 *
 * @return MaterialData l'item vide
 */
inline fun emptyData(): MaterialData = MaterialData(Material.AIR)

/**
 *
 * @param material Material l'item de complexion des données
 * @return MaterialData l'item défini
 */
inline fun newData(material: Material): MaterialData = MaterialData(material)

/**
 *
 * @param material Material l'item de complexion des données
 * @param data Number la donnée, convertie en byte
 * @return MaterialData l'item défini
 */
inline fun newData(material: Material, data: Number): MaterialData = MaterialData(material, data.toByte())
