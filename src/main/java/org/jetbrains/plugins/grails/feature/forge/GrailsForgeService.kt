/*
 * Fetches a Forge service's catalog and downloads generated projects from it. getForgeVersions
 * maps the appData JSON array into FVersion, FProfile and FFeature objects. downloadAndExtract
 * downloads a zip into a temp directory, extracts it there and copies the folder named after the
 * project into the destination. Both block the calling thread.
 */
package org.jetbrains.plugins.grails.feature.forge

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.util.io.FileUtil
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.util.io.HttpRequests
import com.intellij.util.io.ZipUtil
import java.io.File

/**
 * Log output is filed under GrailsForgeModuleBuilder's category.
 */
private val LOG = Logger.getInstance(GrailsForgeModuleBuilder::class.java)

private fun getJson(url: String): JsonElement {
    return HttpRequests.request(url).productNameAsUserAgent().accept("application/json")
        .connect { request -> request.getReader(null).use { JsonParser().parse(it) } }
}

/**
 * Any failure, whether network or a missing or mistyped JSON key, is logged and yields null.
 */
fun getForgeVersions(serviceUrl: String): List<FVersion>? {
    return try {
        val json = getJson("$serviceUrl/appData")
        json.asJsonArray.map { asForgeVersion(it.asJsonObject) }
    } catch (e: Throwable) {
        LOG.info(e)
        null
    }
}

private fun asForgeVersion(json: JsonObject): FVersion {
    return FVersion(
        json["version"].asString,
        json["profiles"].asJsonArray.map {
            asForgeProfile(it.asJsonObject)
        })
}

private fun asForgeProfile(json: JsonObject): FProfile {
    return FProfile(
        json["name"].asString,
        json["description"].asString,
        json["features"].asJsonArray.map {
            asForgeFeature(it.asJsonObject)
        })
}

private fun asForgeFeature(json: JsonObject): FFeature {
    return FFeature(
        json["name"].asString,
        json["description"].asString,
        json["required"].asBoolean,
        json["defaultFeature"].asBoolean)
}


/**
 * params is appended unencoded; name must match the zip's top folder, since only that folder is
 * copied.
 */
fun downloadAndExtract(serviceUrl: String, name: String, params: String, where: String) {
    val progressIndicator = ProgressManager.getInstance().progressIndicator
    val tmpDir = FileUtil.createTempDirectory("grails-application-forge", ".tmp", true)
    val tmpFile = FileUtil.createTempFile(tmpDir, name, "downloaded", true, true)
    val downloadUrl = "$serviceUrl/$name.zip?$params"

    LOG.debug("Starting download: $downloadUrl")

    HttpRequests.request(downloadUrl)
        .productNameAsUserAgent()
        .connect<Unit> { it.saveToFile(tmpFile, progressIndicator) }

    LOG.debug("Download completed, extracting to: $tmpDir")

    progressIndicator.text = "Extracting..."

    // Entries extract under tmpDir, so a zip root folder named demo lands at tmpDir/demo.
    ZipUtil.extract(tmpFile, tmpDir, null)

    val destination = File(where)

    LOG.debug("Extracting completed, copying to: $destination")

    FileUtil.copyDir(File(tmpDir, name), destination)

    LOG.debug("Copying completed, refreshing $destination")

    // A synchronous, recursive refresh, so the IDE sees the copied files before this returns.
    LocalFileSystem.getInstance().refreshIoFiles(listOf(destination), false, true, null)

    LOG.debug("Refreshing completed")
}
