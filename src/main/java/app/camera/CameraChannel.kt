/*
 * Runs one camera control channel. start hands the channel to a ControlAuthenticator as its
 * callbacks, and obtainedAuthID then starts the ControlService with the auth id, requests device
 * info and marks the camera Connected. Requests go through send. Without a caller completion, a
 * default one passes the request to handleResponse and its result to handleError, which may resend
 * the request or record a camera error. The service is built on first use from camera.dsn.
 * closeChannel sets the authenticator back to ReadyState and closes that service.
 */
package app.camera

import app.camera.requestlog.ChannelCallbacks
import app.camera.requestlog.ControlAuthenticator
import app.camera.requestlog.ControlResult
import app.camera.requestlog.ControlService
import app.camera.requestlog.ControlState
import app.ixrilin.DasaSettingGetRequest
import app.ixrilin.DeviceInfoRequest
import app.ixrilin.DeviceInfoResponse
import app.ixrilin.IxrilinRequest
import app.ixrilin.WifiInfoRequest
import app.logging.StreamFlowLogger
import app.logging3.LogRouter
import camera.CameraError
import camera.CameraSetupTarget
import camera.CameraState
import camera.ConnectionState
import camera.LiveCamera
import camera.SetupCamera
import camera.toModel
import camera2.Session as Session2

/**
 * Open so subclasses can replace camera and override the response and device-info hooks; username
 * defaults to "admin".
 */
internal open class CameraChannel constructor (
    protected val session: Session2,
    password: String,
    protected val channelNumber: Int,
    open val camera: CameraSetupTarget,
    val controlServiceProvider: (dsn: String) -> ControlService,
    username: String = "admin"
) : Channel2, ChannelCallbacks {

    /**
     * Built on first access, so it uses camera.dsn as it is at that moment; closeChannel also
     * builds it if nothing has used it yet.
     */
    private val controlService by lazy { controlServiceProvider(camera.dsn) }
    /**
     * Combines the credentials with the session id and channel number; closeChannel later resets
     * its state.
     */
    private var controlAuthenticator = ControlAuthenticator(username,  password, session.id, channelNumber)

    override fun closeChannel() {
        StreamFlowLogger.trace()
        LogRouter.logDebug("CameraSDK Channel", hashMapOf(
                "closeChannel" to controlAuthenticator,
                "session" to session.id
        ))
        controlAuthenticator.state = ControlState.ReadyState
        controlService.close()
    }

    /**
     * The service must be started with the auth id before getDeviceInfo sends through it, so these
     * two calls stay in this order.
     */
    override fun obtainedAuthID(authID: Int){
        StreamFlowLogger.trace()
        controlService.start(authID)
        getDeviceInfo()
        camera.state = ConnectionState.Connected
        LogRouter.logDebug("CameraSDK Channel obtainedAuthID has started", hashMapOf(
                "channel number" to channelNumber,
                "session" to session.id,
                "authID" to authID
        ))
    }

    override fun send(request: IxrilinRequest, completion: ((IxrilinRequest, ControlResult?) -> Unit)?) {
        // A caller-supplied completion replaces this default entirely, so that request gets no
        // response handling, resend or error mapping.
        val soundCompletion: (IxrilinRequest, ControlResult?) -> Unit= completion ?: {request, error ->
            handleResponse(request)
            handleError(request, error)
        }
        controlService.send(request, soundCompletion)
    }

    override fun start() {
        controlAuthenticator.start(this)
        LogRouter.logDebug("CameraSDK Channel Authenticator has started", hashMapOf(
                "channel number" to channelNumber,
                "session" to session.id
        ))
    }

    open fun handleDeviceInfoResponse(response: DeviceInfoResponse?) {
        // The dsn check is skipped for a SetupCamera; for any other camera a mismatch sets
        // errorState to Stopping, yet model and version are still copied below.
        response?.let { deviceInfo ->
            if (camera !is SetupCamera && camera.dsn != deviceInfo.dsn) {
                camera.errorState = CameraState.Stopping
            }
            camera.model = deviceInfo.model.toModel
            camera.version = deviceInfo.version
        }
    }

    open fun handleResponse(request: IxrilinRequest) {
        // Only DeviceInfoRequest is handled here; other request types fall through silently unless
        // a subclass overrides this.
        when (request) {
            is DeviceInfoRequest -> handleDeviceInfoResponse(request.response)
        }
    }

    internal fun handleError(request: IxrilinRequest, error: ControlResult?) {
        // A null result is neither logged nor acted on.
        error?.let {
            LogRouter.logDebug("CameraSDK Channel Error", hashMapOf(
                    "request" to request,
                    "error" to error.toString(),
                    "session" to session.id
            ))
            when (it) {
                // Resends go through send without a completion, so the default completion applies
                // again and the request is sent once more on each later Timeout or Success.
                ControlResult.Timeout, ControlResult.Success -> {
                    when (request) {
                        is WifiInfoRequest -> {
                        } // not resent
                        is DasaSettingGetRequest -> { // resent only while sound motion is enabled
                            // A camera that is not a LiveCamera casts to null, so the request is
                            // not resent.
                            if ((camera as? LiveCamera)?.soundMotionEnabled == true) {
                                send(request)
                            }
                        }
                        else -> send(request) //on timeout or success, always try to resend
                    }
                }

                is ControlResult.CameraError -> errorOccurred(it.cameraError)
            }
        }
    }

    /**
     * Overwrites any earlier errorState; handleError calls this for ControlResult.CameraError
     * results.
     */
    override fun errorOccurred(cameraError: CameraError) {
        camera.errorState = CameraState.CameraError(cameraError)
    }

    /**
     * Sent without a completion, so the reply reaches handleDeviceInfoResponse through the default
     * completion in send.
     */
    override fun getDeviceInfo() = send(DeviceInfoRequest(""))

    companion object
}
