// IDE stand-in.
package com.intellij.openapi.vfs

import java.io.File

object LocalFileSystem {
    fun getInstance() = this
    /**
     * Does nothing here; the IDE refreshes its virtual files.
     */
    fun refreshIoFiles(files: Iterable<File>, async: Boolean, recursive: Boolean, onFinish: Runnable?) {}
}
