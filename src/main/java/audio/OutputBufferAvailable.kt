/*
 * Pairs a codec with a filled output buffer's index and metadata.
 */
package audio

import android.media.MediaCodec

internal data class OutputBufferAvailable(
    val codec: MediaCodec,
    val index: Int,
    val info: MediaCodec.BufferInfo
)
