// IDE stand-in.
package com.intellij.openapi.roots

class ModifiableRootModel {
    var sdk: String? = null

    /**
     * Does nothing here; the IDE makes the module inherit the project SDK.
     */
    fun inheritSdk() {}
}
