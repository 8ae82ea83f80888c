package selratra.extensions.constants

import java.io.File
import selratra.common.extensions.constants.LOCATION_REPOSITORY_FOLDER

// The one file for all locations
val locationRepository = File(LOCATION_REPOSITORY_FOLDER, "locations.repository")
