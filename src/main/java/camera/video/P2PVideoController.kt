/*
 * Runs a live video stream over a CameraChannel2. Start and stop requests go through the channel,
 * and their shared completion callback starts or stops a VideoDecoder, resends the request, or
 * reports an error to the channel. Frame metadata passed to frameInfo is compared with the
 * camera's stored properties, and only changed ones are pushed to the channel on IO coroutines.
 * Surface textures are held weakly: textureUpdated binds a new texture and creates the codec, and
 * textureChanged first releases a running decoder and then rebinds. startStreaming does nothing
 * until textureUpdated has stored a texture.
 */
package camera.video

import android.graphics.SurfaceTexture
import android.view.Surface

import java.lang.ref.WeakReference

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import app.camera.CameraChannel2
import app.camera.requestlog.ControlResult
import app.ixrilin.FixedDataRequest
import app.ixrilin.IxrilinRequest
import app.ixrilin.SilentAckRequest
import app.logging.StreamFlowLogger
import app.logging3.LogRouter
import camera.CameraError
import camera.CameraEvent

class P2PVideoController(
    private val authID: Int,
    private val channelNumber: Int,
    val channel: CameraChannel2
): VideoRequestSink, CameraEventListener {

    /**
     * Both references are weak, so the texture or surface may be collected; each use rechecks
     * get() for null.
     */
    private var surface: WeakReference<Surface>? = null
    private var surfaceTexture: WeakReference<SurfaceTexture>? = null

    /**
     * Created once per controller. Its decoderVideoStarted flag decides whether a texture update
     * rebinds directly or releases the decoder first.
     */
    private var videoCoroutine: VideoDecoder = VideoDecoder(authID, this)

    /**
     * Parent of the property-update coroutines; because it is a SupervisorJob, one failing launch
     * does not cancel the others.
     */
    private val supervisorJob: CompletableJob = SupervisorJob()

    // On success the stream is started or stopped; on a success/timeout result the request is sent again.
    private val videoCoroutineCompletion: (IxrilinRequest, ControlResult?) -> Unit = { request, error ->

        LogRouter.logDebug("P2PVideoController", hashMapOf("error" to "$error", "request" to request))

        when (error) {
            // A null result means the request went through: a FixedDataRequest (start) leads to
            // startStreaming, and any other request kind leads to stopStreaming.
            null -> {
                if (request is FixedDataRequest) {
                    startStreaming()
                } else {
                    stopStreaming()
                }
            }

            is ControlResult.Success,
            is ControlResult.Timeout -> {
                if (request is FixedDataRequest) {
                    sendStartVideoRequest()
                } else {
                    sendStopVideoRequest()
                }
            }

            is ControlResult.CameraError -> {
                // Camera errors are forwarded to the channel; any other result type reaches the
                // empty else and is ignored.
                channel.errorOccurred(error.cameraError)
            }

            else -> {}
        }

        Unit
    }

    /**
     * Logs only when the state actually flips, but always stores the new value on the channel's
     * camera.
     */
    override fun changeCameraDecodingState(decoding: Boolean) {
        if (decoding != channel.camera.isDecodingInProgress)
            StreamFlowLogger.trace(decoding)
        channel.camera.isDecodingInProgress = decoding
    }

    /**
     * Relies on CameraEvent equality; a null stored property always differs, so the new event is
     * added.
     */
    internal fun checkProperty(updatedProperties: ArrayList<CameraEvent>, camProperty: CameraEvent?, newProperty: CameraEvent) {
        if (camProperty != newProperty) {
            updatedProperties.add(newProperty)
        }
    }

    /**
     * Builds a temperature event and a resolution event from the frame, keeps only those that
     * differ from the camera's stored values, and launches one IO coroutine per changed event. For
     * example, if only the temperature changed, exactly one coroutine calls propertyUpdated.
     */
    override fun frameInfo(frameInfo: FrameInfo) {
        val updatedProperties = ArrayList<CameraEvent>()

        // as? yields null when the stored property is missing or of another type, and
        // checkProperty treats that as a change.
        val camTemp = channel.camera.property(CameraEvent.TemperatureEvent::class) as? CameraEvent.TemperatureEvent
        val newTemp = CameraEvent.TemperatureEvent(frameInfo.temperature)

        checkProperty(updatedProperties, camTemp, newTemp)

        val camVidRes = channel.camera.property(CameraEvent.VideoResolutionEvent::class) as? CameraEvent.VideoResolutionEvent
        val newVidRes = CameraEvent.VideoResolutionEvent(frameInfo.dasaEnabled, frameInfo.resolution)

        checkProperty(updatedProperties, camVidRes, newVidRes)

        // Each property gets its own scope, but all share supervisorJob; the launches run
        // concurrently, so delivery order is not guaranteed.
        updatedProperties.forEach { property ->
            CoroutineScope(Dispatchers.IO + supervisorJob).launch {
                channel.propertyUpdated(property)
            }
        }
    }

    override fun sendStartVideoRequest() {
        StreamFlowLogger.trace()
        LogRouter.logDebug("CameraSDK", hashMapOf("sendStartVideoRequest" to "true"))
        // On a null result the completion calls startStreaming.
        channel.send(FixedDataRequest("P2PStartLiveVideoStream"), videoCoroutineCompletion)
    }

    override fun sendStopVideoRequest() {
        StreamFlowLogger.trace()
        LogRouter.logDebug("CameraSDK", hashMapOf("sendStopVideoRequest()" to "true"))
        channel.send(SilentAckRequest("P2PStopLiveVideoStream"), videoCoroutineCompletion)
        // The decoder is stopped at once, without waiting for the acknowledgement; a null result
        // later calls stopStreaming again.
        stopStreaming()
    }

    internal fun startStreaming() {
        // Does nothing if the decoder already runs or no live texture is held. A fresh Surface is
        // wrapped around the texture instead of reusing the stored surface.
        if (!videoCoroutine.decoderVideoStarted) {
            if (surfaceTexture?.get() != null) {
                StreamFlowLogger.trace()
                surfaceTexture?.get()?.let {
                    videoCoroutine.createMediaCodec(Surface(it))
                }
            }
        }
    }

    internal fun stopStreaming() {
        StreamFlowLogger.trace()
        videoCoroutine.stopVideo()
        // Releases the Surface and clears the reference, so streaming again needs a Surface
        // created from a texture.
        surface?.get()?.release()
        surface?.clear()
    }

    /**
     * Acts only while the decoder runs: it releases the decoder, then passes the same properties
     * to textureUpdated to rebind.
     */
    open fun textureChanged(surfaceTextureProperties: SurfaceTextureProperties) {
        if (videoCoroutine.decoderVideoStarted) {
            StreamFlowLogger.trace()
            videoCoroutine.releaseDecoder()
            textureUpdated(surfaceTextureProperties)
        }
    }

    open fun textureUpdated(surfaceTextureProperties: SurfaceTextureProperties) {
        val newSurfaceTexture: SurfaceTexture? = surfaceTextureProperties.surfaceTexture?.get()
        LogRouter.logDebug("CameraSDK", hashMapOf("decoderVideoStarted" to videoCoroutine.decoderVideoStarted))

        // Skips when the new texture is null or is the same object as the one already held.
        if (newSurfaceTexture != null && newSurfaceTexture != surfaceTexture?.get()) {
            // While the decoder runs, the change goes through textureChanged, which releases the
            // decoder before rebinding.
            if (!videoCoroutine.decoderVideoStarted) {

                surfaceTexture = surfaceTextureProperties.surfaceTexture
                // The previous Surface is released before it is replaced, rather than left for
                // collection.
                val oldSurface = surface?.get()
                oldSurface?.release()
                surface = WeakReference(Surface(newSurfaceTexture))

                // The decoder receives the texture and its dimensions before createMediaCodec
                // runs.
                videoCoroutine.surfaceTexture = surfaceTextureProperties.surfaceTexture
                videoCoroutine.width = surfaceTextureProperties.width
                videoCoroutine.height = surfaceTextureProperties.height

                StreamFlowLogger.trace()
                surface?.get()?.let {
                    videoCoroutine.createMediaCodec(it)
                }
            } else {
                textureChanged(surfaceTextureProperties)
            }
        } else {
            LogRouter.logInfo("CameraSDK Skipping textureUpdated, no update")
        }
    }

    /**
     * Errors are forwarded to the channel unchanged.
     */
    override fun error(error: CameraError) {
        channel.errorOccurred(error)
    }

}
