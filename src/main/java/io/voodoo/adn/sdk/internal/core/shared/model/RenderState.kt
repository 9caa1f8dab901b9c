/*
 * Lists render states and maps any finished Result to SUCCESS or FAIL, never to NONE or PROGRESS.
 */
package io.voodoo.adn.sdk.internal.core.shared.model

internal enum class RenderState {
    NONE,
    PROGRESS,
    SUCCESS,
    FAIL,
}

internal fun Result<*, *>.toRenderState() = when (this) {
    is Result.Success -> RenderState.SUCCESS
    is Result.Failure -> RenderState.FAIL
}
