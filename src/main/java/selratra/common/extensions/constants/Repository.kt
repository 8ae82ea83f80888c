package selratra.common.extensions.constants

import selratra.common.extensions.createFolder
import java.io.File

// The main repository folder
val REPOSITORY_FOLDER = File("repository").createFolder()

// The locations repository folder
val LOCATION_REPOSITORY_FOLDER = File(REPOSITORY_FOLDER, "locations").createFolder()

// The worlds repository folder
val WORLD_REPOSITORY_FOLDER = File(REPOSITORY_FOLDER, "worlds").createFolder()

// The players repository folder
val PLAYER_REPOSITORY_FOLDER = File(REPOSITORY_FOLDER, "players").createFolder()
