// IDE stand-in.
package com.intellij.openapi.util

import com.intellij.openapi.Disposable

object Disposer {
    private val children = mutableMapOf<Disposable, MutableList<Disposable>>()

    fun register(parent: Disposable, child: Disposable) = children.getOrPut(parent, ::mutableListOf).add(child)

    fun dispose(disposable: Disposable) {
        // Disposes children in registration order; the IDE's Disposer uses reverse order.
        children.remove(disposable)?.forEach(::dispose)
        disposable.dispose()
    }
}
