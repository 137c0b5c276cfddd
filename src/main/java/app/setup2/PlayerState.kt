/*
 * Three player states: stopped, idle, or a clip state carrying its url, stream, orientation and
 * sound flags plus an optional error code.
 */
package app.setup2

import app.clip.ClipFileStream

sealed class PlayerState {
    object Stopped : PlayerState()

    data class ClipReady(
        val url: String?,
        val isPortraitMode: Boolean,
        val hasSoundOn: Boolean,
        val clipFileStream: ClipFileStream?,
        val playerError: Int? = null
    ) : PlayerState()

    object Idle : PlayerState()
}
