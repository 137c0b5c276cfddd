/*
 * Pairs a codec with the index of its free input buffer.
 */
package audio

import android.media.MediaCodec

internal data class InputBufferAvailable(
    val codec: MediaCodec,
    val index: Int
)
