// IDE stand-in.
package com.intellij.openapi.module

/**
 * Only holds a name; the IDE's Module is an interface.
 */
class Module(val name: String)

class ModuleType<T>

object StdModuleTypes {
    val JAVA = ModuleType<Any>()
}
