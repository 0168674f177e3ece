// IDE stand-in.
package com.intellij.util

fun interface Producer<T> {
    fun produce(): T
}
