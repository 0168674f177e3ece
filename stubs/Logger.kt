// IDE stand-in.
package com.intellij.openapi.diagnostic

object Logger {
    fun getInstance(c: Class<*>) = this
    fun info(t: Throwable) = System.err.println(t)
    /**
     * Drops debug messages, unlike the IDE logger with debug enabled.
     */
    fun debug(message: String) {}
}
