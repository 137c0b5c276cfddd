/*
 * Pulls H.264 frames from the AV channel on a background coroutine, feeds them to a MediaCodec
 * decoder that renders onto a Surface, and reports frame headers, errors and decoding state to the
 * listener. createMediaCodec configures and starts the codec, then launches receiveFrames.
 * releaseDecoder cancels that coroutine and tears the codec down. The running codec is shared by
 * the receiving loop and the release path, so the loop treats IllegalStateException as the codec
 * having been released under it.
 */
package camera.video

import android.graphics.SurfaceTexture
import android.media.MediaCodec
import android.media.MediaFormat
import android.view.Surface
import app.jalretor.FramePacket
import app.logging3.LogRouter
import camera.CameraError
import camera.ErrorCode
import camera.SdkOperation
import camera.toTUTKError
import com.tutk.IOTC.AVAPIs
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Receives H.264 frames of the live stream from the AV channel and decodes them onto a Surface.
 * Each frame's header goes to the listener as a [FrameInfo].
 */
class VideoDecoder(
    private val authID: Int,
    private val listener: CameraEventListener,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    var surfaceTexture: WeakReference<SurfaceTexture>? = null
    var width = 0
    var height = 0

    @Volatile
    var decoderVideoStarted = false
        private set

    private var decoder: MediaCodec? = null
    private val job = SupervisorJob()
    private val scope = CoroutineScope(job + dispatcher + CoroutineName("VideoCoroutine"))

    fun createMediaCodec(surface: Surface) {
        if (decoderVideoStarted) return
        try {
            // A zero size becomes 1, so unset dimensions still form a format: width 0, height 720
            // gives 1x720.
            val format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, maxOf(width, 1), maxOf(height, 1))
            val codec = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_AVC)
            codec.configure(format, surface, null, 0)
            codec.start()
            decoder = codec
            decoderVideoStarted = true
            // The loop gets this codec directly rather than reading decoder, so nulling decoder in
            // releaseDecoder does not reach it.
            scope.launch { receiveFrames(codec) }
        } catch (e: Exception) {
            LogRouter.logError("CameraSDK.VideoDecoder", hashMapOf("error" to e))
            // Any failure resets partial state and tells the listener decoding is off.
            releaseDecoder()
        }
    }

    private suspend fun CoroutineScope.receiveFrames(codec: MediaCodec) {
        // These buffers are allocated once and reused for every frame; each IntArray is a one-slot
        // out-parameter that the receive call fills.
        val buffer = ByteArray(MAX_FRAME_SIZE)
        val frameHead = ByteArray(FRAME_INFO_SIZE)
        val outBufSize = IntArray(1)
        val outFrameSize = IntArray(1)
        val outInfoSize = IntArray(1)
        val frameNumber = IntArray(1)
        val info = MediaCodec.BufferInfo()
        while (isActive) {
            val size = AVAPIs.avRecvFrameData2(authID, buffer, buffer.size, outBufSize, outFrameSize,
                frameHead, frameHead.size, outInfoSize, frameNumber)
            if (size == ErrorCode.AV_ER_DATA_NOREADY.errorCode) {
                delay(NOT_READY_DELAY_MS)
                continue
            }
            // Any other negative result is reported, then the loop waits 50 ms and retries rather
            // than stopping.
            if (size < 0) {
                listener.error(CameraError(size.toTUTKError, SdkOperation.RecvFrameData, false))
                delay(ERROR_DELAY_MS)
                continue
            }
            listener.frameInfo(FrameInfo(FramePacket(frameNumber[0].toLong(), 0, frameHead, buffer, size, 0)))
            try {
                val index = codec.dequeueInputBuffer(INPUT_TIMEOUT_US)
                // If no input slot frees up within 10 ms, the frame is dropped, but ready output
                // is still drained.
                if (index >= 0) {
                    codec.getInputBuffer(index)?.put(buffer, 0, size)
                    codec.queueInputBuffer(index, 0, size, 0, 0)
                }
                var out = codec.dequeueOutputBuffer(info, 0)
                // Drains every ready output buffer without waiting, rendering each to the surface
                // (true).
                while (out >= 0) {
                    codec.releaseOutputBuffer(out, true)
                    listener.changeCameraDecodingState(true)
                    out = codec.dequeueOutputBuffer(info, 0)
                }
            } catch (e: IllegalStateException) {
                // the codec was released while a frame was in hand
                return
            }
        }
    }

    fun stopVideo() = releaseDecoder()

    fun releaseDecoder() {
        // cancelChildren leaves job usable, so a later createMediaCodec can launch a new loop.
        job.cancelChildren()
        decoderVideoStarted = false
        try {
            // A failing stop is ignored so that release still runs.
            decoder?.stop()
        } catch (_: Exception) {
        }
        decoder?.release()
        decoder = null
        listener.changeCameraDecodingState(false)
    }

    companion object {
        private const val MAX_FRAME_SIZE = 512 * 1024
        private const val FRAME_INFO_SIZE = 28
        private const val INPUT_TIMEOUT_US = 10_000L
        private const val NOT_READY_DELAY_MS = 10L
        private const val ERROR_DELAY_MS = 50L
    }
}
