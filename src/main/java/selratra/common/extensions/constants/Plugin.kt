package selratra.common.extensions.constants

import com.intellectualcrafters.plot.PS
import com.sk89q.worldedit.WorldEdit
import com.sk89q.worldguard.bukkit.WorldGuardPlugin
import net.luckperms.api.LuckPerms
import net.milkbowl.vault.chat.Chat
import net.milkbowl.vault.economy.Economy
import org.bukkit.Bukkit
import selratra.classOf

// The plot² API
val PLOT_API by lazy { PS.get() }

// The WorldGuard region container
val REGION_CONTAINER by lazy { WorldGuardPlugin.inst().regionContainer }

// The economy registered in vault
val ECONOMY by lazy {
  // The lookup runs on first access, so Vault and an economy provider must be registered by then;
  // with no registration, getRegistration returns null and this throws.
  Bukkit.getServer().servicesManager.getRegistration(classOf("net.milkbowl.vault.economy.Economy"))
    .provider as Economy
}

// The chat plugin registered in vault
val CHAT by lazy {
  // Same rule as ECONOMY: a chat provider must be registered before first access.
  Bukkit.getServer().servicesManager.getRegistration(classOf("net.milkbowl.vault.chat.Chat")).provider as Chat
}

// The LuckPerms API
val LUCK_PERMS by lazy {
  // LuckPerms must have registered its API service before first access.
  Bukkit.getServer().servicesManager.getRegistration(classOf("net.luckperms.api.LuckPerms")).provider as LuckPerms
}

// The session manager of WorldEdit
val SESSION_MANAGER by lazy { WorldEdit.getInstance().sessionManager }
