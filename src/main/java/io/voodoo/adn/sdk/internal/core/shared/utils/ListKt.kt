/*
 * Adds plus operators for nullable lists that treat a null list or null item as empty, e.g. null +
 * listOf(1) yields [1].
 */
package io.voodoo.adn.sdk.internal.core.shared.utils

operator fun <T> List<T>?.plus(items: List<T>?): List<T> = mutableListOf<T>().apply {
    if (this@plus.isNullOrEmpty().not()) {
        addAll(this@plus!!)
    }
    if (items.isNullOrEmpty().not()) {
        addAll(items!!)
    }
}

operator fun <T> List<T>?.plus(item: T?): List<T> = run {
    if (item != null) {
        return@run this + listOf(item)
    } else {
        // With a non-null receiver this returns that same list, not a fresh copy.
        return@run this ?: listOf()
    }
}
