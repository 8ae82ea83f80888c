package selratra.extensions

import java.io.File
import java.util.UUID
import selratra.common.extensions.constants.PLAYER_REPOSITORY_FOLDER

/**
 * One file per player.
 */
fun UUID.getPlayerRepository() = File(PLAYER_REPOSITORY_FOLDER, "$this.repository")
