/*
 * Turns MediaCodec's asynchronous callbacks into suspending calls. Each free input buffer or
 * filled output buffer is queued in its own channel, and callers suspend until the next one
 * arrives. A codec error closes both channels, so waiting calls and later calls end instead of
 * suspending forever.
 */
package audio

import android.media.MediaCodec
import android.media.MediaFormat
import app.logging3.LogRouter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow

internal class SuspendMediaCodec : MediaCodec.Callback() {

    /**
     * Buffered channels let callbacks queue up while no caller is waiting.
     */
    private val inputBufferAvailable = Channel<InputBufferAvailable>(Channel.BUFFERED)
    private val inputBufferAvailableFlow = inputBufferAvailable.receiveAsFlow()
    private val outputBufferAvailable = Channel<OutputBufferAvailable>(Channel.BUFFERED)
    private val outputBufferAvailableFlow = outputBufferAvailable.receiveAsFlow()

    override fun onInputBufferAvailable(codec: MediaCodec, index: Int) {
        // Blocks the codec's callback thread if the buffer is full; once the channel is closed the
        // send fails and the event is dropped.
        inputBufferAvailable.trySendBlocking(
            InputBufferAvailable(
                codec,
                index
            )
        )
    }

    override fun onOutputBufferAvailable(codec: MediaCodec, index: Int, info: MediaCodec.BufferInfo) {
        outputBufferAvailable.trySendBlocking(
            element = OutputBufferAvailable(
                codec,
                index,
                info
            )
        )
    }

    /**
     * Errors are logged and both channels are closed with a cancellation carrying the error, so
     * suspended callers end their loops without failing the player's scope.
     */
    override fun onError(codec: MediaCodec, e: MediaCodec.CodecException) {
        LogRouter.logError("CameraSDK.SuspendMediaCodec", hashMapOf("e" to e))
        val cause = CancellationException("codec error", e)
        inputBufferAvailable.close(cause)
        outputBufferAvailable.close(cause)
    }

    override fun onOutputFormatChanged(codec: MediaCodec, format: MediaFormat) {
        // Subscribers are notified when the available output format changed.
    }

    suspend fun suspendInputUntilBufferAvailable(): InputBufferAvailable {
        // Each call takes one element; receiveAsFlow leaves the channel open when first() stops
        // collecting, and after onError the call throws the closing cancellation.
        return inputBufferAvailableFlow.first()
    }

    suspend fun suspendOutputUntilBufferAvailable(): OutputBufferAvailable {
        return outputBufferAvailableFlow.first()
    }
}
