package selratra

import java.io.File
import java.net.URL
import java.nio.file.Files
import java.nio.file.StandardCopyOption

object Downloader {
    /**
     * Saves the URL's content into the folder under the URL's file name; an existing file is kept
     * unless replace is set.
     */
    fun download(url: URL, folder: File, replace: Boolean): File {
        // The name is the path after its last slash: a path "/libs/x.jar" gives "x.jar".
        val file = File(folder, url.path.substringAfterLast('/'))
        // An existing file is returned unread and untouched.
        if (file.exists() && !replace) return file
        // The copy writes over any old file, and the stream is closed even when the copy fails.
        url.openStream().use { Files.copy(it, file.toPath(), StandardCopyOption.REPLACE_EXISTING) }
        return file
    }
}
