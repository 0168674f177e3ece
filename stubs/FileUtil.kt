// IDE stand-in.
package com.intellij.openapi.util.io

import java.io.File

object FileUtil {
    fun createTempDirectory(prefix: String, suffix: String, deleteOnExit: Boolean) = kotlin.io.path.createTempDirectory(prefix).toFile()
    /**
     * Neither creates the file nor adds a unique part, unlike the IDE's FileUtil.
     */
    fun createTempFile(dir: File, prefix: String, suffix: String, create: Boolean, deleteOnExit: Boolean) = File(dir, prefix + suffix)
    fun copyDir(from: File, to: File) = from.copyRecursively(to, true)
}
