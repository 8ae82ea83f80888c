/*
 * Stand-in for Vault's Economy service, with only the members selratra calls. selratra.stubs.MemoryEconomy
 * is an in-memory provider for it.
 */
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

public interface Economy {

    double getBalance(OfflinePlayer player);

    /**
     * Returns a boolean here; Vault's Economy returns an EconomyResponse from withdrawPlayer and
     * depositPlayer.
     */
    boolean withdrawPlayer(OfflinePlayer player, double amount);

    boolean depositPlayer(OfflinePlayer player, double amount);
}
