// IDE stand-in.
package com.intellij.util.io

import java.io.File
import java.net.URL
import java.util.zip.ZipFile

object HttpRequests {
    fun request(url: String) = Request(URL(url))

    class Request(private val url: URL) {
        // Sets no User-Agent header here, unlike the IDE.
        fun productNameAsUserAgent() = this
        fun accept(mimeType: String) = this
        fun <T> connect(processor: (Request) -> T) = processor(this)
        fun getReader(indicator: Any?) = url.openStream().reader()
        // Ignores the indicator, so no progress is reported.
        fun saveToFile(file: File, indicator: Any?) = url.openStream().use { file.outputStream().use(it::copyTo) }
    }
}

object ZipUtil {
    fun extract(file: File, outputDir: File, filter: Any?) = ZipFile(file).use { zip ->
        for (entry in zip.entries()) File(outputDir, entry.name).apply {
            if (entry.isDirectory) mkdirs()
            else zip.getInputStream(entry).use { parentFile.mkdirs(); outputStream().use(it::copyTo) }
        }
    }
}
