/*
 * Maps a player's Bukkit permissions to one ranked tier, pairing each tier's permission node with
 * a level that rises with rank.
 */
package selratra.common.extensions

import org.bukkit.entity.Player

enum class PermissionLevel(val permission: String, val level: Int) {
    MEMBER("", 0),
    VIP_WALK("vip.walk", 1),
    SUPPORT("walk.staff", 2),
    MODERATOR("walk.staff.mod", 3),
    ADMIN("walk.staff.admin", 4),
    OPERATOR("walk.staff.high", 5);

    companion object {
        /**
         * Checks tiers from highest down, so a player holding several nodes gets the highest one,
         * with MEMBER as the fallback.
         */
        operator fun get(player: Player) =
            when {
                player.hasPermission(OPERATOR.permission) -> OPERATOR
                player.hasPermission(ADMIN.permission) -> ADMIN
                player.hasPermission(MODERATOR.permission) -> MODERATOR
                player.hasPermission(SUPPORT.permission) -> SUPPORT
                player.hasPermission(VIP_WALK.permission) -> VIP_WALK
                else -> MEMBER
            }
    }
}
