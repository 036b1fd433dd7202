/*
 * Wraps a value so it is consumed once: the first contentIfNotHandled read returns it and marks it
 * handled, and later reads get null. peekContent always returns the value.
 */
package com.mg.kode.kodebrowser.ui.common

open class Event<out T>(private val content: T) {

    var hasBeenHandled: Boolean = false
        private set

    /**
     * Equality and hashCode use only the content and ignore the handled flag.
     */
    override fun equals(other: Any?): Boolean {
        return other is Event<*> && other.content == this.content
    }

    val contentIfNotHandled: T? get() {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    override fun hashCode(): Int {
        var result = content?.hashCode() ?: 0
        result += 131
        return result
    }

    fun peekContent(): T = content
}
