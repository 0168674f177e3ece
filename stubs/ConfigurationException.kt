// IDE stand-in.
package com.intellij.openapi.options

/**
 * Only a message constructor exists here; the IDE's class also accepts a title.
 */
class ConfigurationException(message: String) : Exception(message)
