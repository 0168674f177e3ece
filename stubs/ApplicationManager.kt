// IDE stand-in.
package com.intellij.openapi.application

object ModalityState {
    fun current() = this
}

object ApplicationManager {
    fun getApplication() = this
    /**
     * Ignores state, unlike the IDE, which defers running until that modality allows it.
     */
    fun invokeLater(runnable: () -> Unit, state: ModalityState) = java.awt.EventQueue.invokeLater(runnable)
}
