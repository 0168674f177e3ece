// IDE stand-in.
package com.intellij.openapi.util.text

import javax.lang.model.SourceVersion

/**
 * Checks Java identifier syntax through SourceVersion.isIdentifier.
 */
object StringUtil {
    fun isJavaIdentifier(text: String) = SourceVersion.isIdentifier(text)
}
