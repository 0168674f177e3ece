// IDE stand-in.
package com.intellij.openapi.progress

class ProgressIndicator(var text: String = "")

object ProgressManager {
    val progressIndicator = ProgressIndicator()

    fun getInstance() = this
    /**
     * Runs process directly, without the IDE's modal progress dialog.
     */
    fun runProcessWithProgressSynchronously(process: () -> Unit, title: String, canBeCanceled: Boolean, project: Any?) = process()
}
