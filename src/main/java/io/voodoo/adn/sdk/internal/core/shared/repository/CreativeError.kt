/*
 * The names serve as error text, such as "LoadTimeout", so renaming a value changes that text.
 */
package io.voodoo.adn.sdk.internal.core.shared.repository

/** Why a creative could not be had; the name is the error text passed on. */
enum class CreativeError {
    LoadTimeout,
    LoadHttpError,
    LoadError,
    NoUrlError,
    CacheError,
}
