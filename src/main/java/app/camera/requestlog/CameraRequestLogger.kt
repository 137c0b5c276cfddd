/*
 * Turns camera request-queue events into structured log entries sent through LogRouter, each
 * tagged with an event name and, in nearly every case, the camera's dsn. Public log methods build
 * a metadata map and pass it to one of four private level helpers, which add a message prefix and
 * an "event" key. Send, receive and timeout entries also attach Wi-Fi strength buckets for the
 * local side and for the camera that cameraService returns for the same dsn. Sent and received
 * entries also pick their log level from response time and result. They carry a connection mode
 * cached in mutable fields, so the session is queried at most once per minute.
 */
package app.camera.requestlog

import app.jalretor.ConnectionMode
import app.debug.BuildInfo
import app.ixrilin.ChangePasswordRequest
import app.ixrilin.ChannelRequest
import app.ixrilin.CreateAccountRequest
import app.ixrilin.DasaSettingGetRequest
import app.ixrilin.DasaSettingRequest
import app.ixrilin.DasaSettingsRequest
import app.ixrilin.DeviceInfoRequest
import app.ixrilin.EnableSettingRequest
import app.ixrilin.FirmwareUpdateRequest
import app.ixrilin.FixedAckRequest
import app.ixrilin.FixedDataRequest
import app.ixrilin.IxrilinRequest
import app.ixrilin.LedSettingRequest
import app.ixrilin.LedStatusRequest
import app.ixrilin.QueryProgressRequest
import app.ixrilin.RegisterRequest
import app.ixrilin.ResolutionSettingRequest
import app.ixrilin.SetChannelRequest
import app.ixrilin.SettingsRequest2
import app.ixrilin.SilentAckRequest
import app.ixrilin.StatusRequest
import app.ixrilin.WifiInfoRequest
import app.logging3.LogRouter
import app.network.TimeProvider
import camera.CameraController
import camera.CameraEvent
import camera.ErrorCode
import camera.LiveCamera
import camera.isSuccess

class CameraRequestLogger(
    private val dsn: String,
    private val wifiInfoProvider: BuildInfo,
    private val dateTimeProvider: TimeProvider,
    private val cameraService: CameraController
) {
    companion object {}

    /**
     * Buckets produced by getWifiStrength; Disconnected stands for a value of exactly 0 and
     * Unknown for a missing value.
     */
    enum class WifiStrength {
        Unknown,
        Disconnected,
        Excellent,
        Good,
        Fair,
        Weak
    }

    /**
     * Last connection mode used in a sent or received entry. It is reused whenever
     * getConnectionMode returns null, and stays null until a mode has been read from a session.
     */
    private var connectionMode: ConnectionMode? = null
    /**
     * Reading of elapsedTimeNanos at the last session query. Because it starts at 0, the first
     * query waits until that clock reads at least 60 seconds.
     */
    private var lastSessionInfoRetrievalTime: Long = 0

    /**
     * Returns the rssi of the camera's RssiEvent property, or null when that property is missing
     * or has another type.
     */
    private fun getRssi(camera: LiveCamera): Int? {
        (camera.property(CameraEvent.RssiEvent::class) as? CameraEvent.RssiEvent?)?.let { return it.rssi }
        return null
    }

    /**
     * Maps signal values into bands. For example, -60 falls in -76..-56 and gives Fair, while -80
     * or any positive value reaches the else branch and gives Weak.
     */
    private fun getWifiStrength(wifiStrength: Int?): WifiStrength =
        when {
            wifiStrength == null -> WifiStrength.Unknown
            wifiStrength == 0 -> WifiStrength.Disconnected
            wifiStrength in -35..-1 -> WifiStrength.Excellent
            wifiStrength in -55..-36 -> WifiStrength.Good
            wifiStrength in -76..-56 -> WifiStrength.Fair
            else -> WifiStrength.Weak
        }

    // Queries the session at most once per minute; returns null in between
    private fun getConnectionMode(camera: LiveCamera): ConnectionMode? {
        // With no session there is no query and no timestamp change, so the next call that has a
        // session can query at once if a minute has passed.
        val session = camera.session ?: return null

        // Dividing the nanosecond difference by 1,000,000 gives milliseconds. For example,
        // 61,000,000,000 ns since the last query is 61,000 ms, which meets the 60,000 ms
        // threshold.
        if ((dateTimeProvider.elapsedTimeNanos - lastSessionInfoRetrievalTime) / 1_000_000 >= 60_000) {
            // The timestamp is recorded before the query, so the next minute is counted from here
            // even if sessionInfo throws.
            lastSessionInfoRetrievalTime = dateTimeProvider.elapsedTimeNanos

            val info = session.sessionProvider.sessionInfo(session.id)
            // sessionInfo returns a pair whose second element carries the mode.
            return info.second.mode
        }

        return null
    }

    //region Logger Functions

    private fun debug(eventName: String, metadata: HashMap<String, Any>) {
        // Each level helper merges an "event" entry with the metadata; Map plus lets a metadata
        // key named "event" replace it.
        LogRouter.logDebug(
            "queued_control_service_flow: $eventName",
            hashMapOf("event" to eventName) + metadata
        )
    }

    private fun error(eventName: String, metadata: HashMap<String, Any>) {
        LogRouter.logError(
            "queued_control_service_flow: $eventName",
            hashMapOf("event" to eventName) + metadata
        )
    }

    /**
     * Only the info helper has a default map, so state events such as a closed queue can log with
     * no metadata.
     */
    private fun log(eventName: String, metadata: HashMap<String, Any> = hashMapOf()) {
        LogRouter.logInfo(
            "queued_control_service_flow: $eventName",
            hashMapOf("event" to eventName) + metadata
        )
    }

    private fun warning(eventName: String, metadata: HashMap<String, Any>) {
        LogRouter.logWarning(
            "queued_control_service_flow: $eventName",
            hashMapOf("event" to eventName) + metadata
        )
    }

    //endregion

    //region Logger Functions - States

    fun logQueueClosed() {
        // The only entry logged without the dsn.
        log("cam_request_queue_closed")
    }

    fun logQueueStarted(authID: Int) {
        log("cam_request_queue_started", hashMapOf("dsn" to dsn, "cam_auth_id" to authID))
    }

    //endregion

    //region Logger Functions - Requests

    fun logAddToQueueFailed(request: IxrilinRequest, isQueueClosed: Boolean, error: Throwable?) {
        // The error parameter is nullable here, and toString renders null as the text "null".
        error(
            "cam_request_add_to_queue_failed",
            hashMapOf(
                "dsn" to dsn,
                "request" to getLogName(request),
                "is_queue_closed" to isQueueClosed,
                "error" to error.toString()
            )
        )
    }

    fun logExecutionError(request: IxrilinRequest, error: Throwable) {
        // Unlike the add-to-queue failure, this puts the Throwable itself into the map rather than
        // its string.
        error(
            "cam_request_execution_error",
            hashMapOf(
                "dsn" to dsn,
                "request" to getLogName(request),
                "error" to error
            )
        )
    }

    fun logNotConsumed(requestPromise: ControlPromise) {
        warning(
            "cam_request_not_consumed",
            hashMapOf(
                "dsn" to dsn,
                "request" to getLogName(requestPromise.request)
            )
        )
    }

    fun logQueued(request: IxrilinRequest) {
        debug(
            "cam_request_queued",
            hashMapOf(
                "dsn" to dsn,
                "request" to getLogName(request)
            )
        )
    }

    fun logReceived(request: IxrilinRequest, result: ErrorCode, completedTime: Long) {
        logRequestExchange("cam_request_received", request, result, completedTime)
    }

    /**
     * Samples Wi-Fi on both sides the same way logRequestExchange does, but with no timing, result
     * or connection mode.
     */
    fun logReceiveTimedOut(request: IxrilinRequest) {
        val camera = cameraService.getLiveCamera(dsn)

        // log locally
        val wifiInfo = wifiInfoProvider.getVersionCode()
        // When getVersionCode returns null, the safe call yields null and toString gives "null",
        // not "Unknown". The same holds for camWifi below when there is no camera or no rssi.
        val localWifi = wifiInfo?.let { getWifiStrength(it) }.toString()

        // log camera
        val rssi = camera?.let { getRssi(it) }
        val camWifi = rssi?.let { getWifiStrength(it) }.toString()

        warning(
            "cam_request_receive_timed_out",
            hashMapOf(
                "dsn" to dsn,
                "request" to getLogName(request),
                "local_wifi_strength" to localWifi,
                "cam_wifi_strength" to camWifi
            )
        )
    }

    fun logRetriesExceeded(request: IxrilinRequest) {
        error(
            "cam_request_retries_exceeded",
            hashMapOf(
                "dsn" to dsn,
                "request" to getLogName(request)
            )
        )
    }

    /**
     * Same fields as logReceiveTimedOut, under the send event name.
     */
    fun logSendTimedOut(request: IxrilinRequest) {
        val camera = cameraService.getLiveCamera(dsn)

        // log locally
        val wifiInfo = wifiInfoProvider.getVersionCode()
        val localWifi = wifiInfo?.let { getWifiStrength(it) }.toString()

        // log camera
        val rssi = camera?.let { getRssi(it) }
        val camWifi = rssi?.let { getWifiStrength(it) }.toString()

        warning(
            "cam_request_send_timed_out",
            hashMapOf(
                "dsn" to dsn,
                "request" to getLogName(request),
                "local_wifi_strength" to localWifi,
                "cam_wifi_strength" to camWifi
            )
        )
    }

    fun logSent(request: IxrilinRequest, result: ErrorCode, completedTime: Long) {
        logRequestExchange("cam_request_sent", request, result, completedTime)
    }

    fun logUnexpectedResponse(
        request: IxrilinRequest,
        expectedResponse: Int,
        receivedResponse: Int
    ) {
        warning(
            "cam_request_unexpected_response",
            hashMapOf(
                "dsn" to dsn,
                "request" to getLogName(request),
                "expected_response" to expectedResponse,
                "received_response" to receivedResponse
            )
        )
    }

    /**
     * Shared path for sent and received entries. It samples Wi-Fi on both sides, resolves the
     * connection mode, tags responsiveness and chooses the level.
     */
    private fun logRequestExchange(
        exchangeType: String, request: IxrilinRequest,
        result: ErrorCode,
        completedTime: Long
    ) {
        val camera = cameraService.getLiveCamera(dsn)

        // log locally
        val wifiInfo = wifiInfoProvider.getVersionCode()
        val localWifi = wifiInfo?.let { getWifiStrength(it) }.toString()

        // log camera
        val rssi = camera?.let { getRssi(it) }
        val camWifi = rssi?.let { getWifiStrength(it) }.toString()

        // This will update if the connection mode has changed since the last query
        // It will also only query the camera if 1 minute have passed since the last one
        val concreteMode = camera?.let { getConnectionMode(it) } ?: connectionMode
        // A null mode, meaning no camera, no fresh query and nothing cached, yields the suffix
        // "_null". Otherwise the mode's string form is lowercased.
        val suffix = "_" + concreteMode.toString().lowercase()

        // completedTime is treated as milliseconds, matching the "ms" unit added below; exactly
        // 1,500 still counts as normal.
        val isSlowResponse = completedTime > 1_500

        // Example: completedTime 2000 with a mode whose string is "Abc" gives
        // "cam_request_response_slow_abc".
        val responsiveness =
            (if (isSlowResponse)
                "cam_request_response_slow"
            else
                "cam_request_response_normal"
                    ) + suffix

        // The result goes in as the ErrorCode object; the completed time goes in as text such as
        // "2000ms".
        val metadata = hashMapOf<String, Any>(
            "dsn" to dsn,
            "request" to getLogName(request),
            "result" to result,
            "completed_time" to "$completedTime" + "ms",
            "cam_request_responsiveness" to responsiveness,
            "local_wifi_strength" to localWifi,
            "cam_wifi_strength" to camWifi
        )

        // update connection mode for future querying
        connectionMode = concreteMode

        // A slow exchange is logged as a warning even when its result failed. Only fast exchanges
        // split into debug for success and error otherwise.
        if (isSlowResponse)
            warning(exchangeType, metadata)
        else if (result.isSuccess())
            debug(exchangeType, metadata)
        else
            error(exchangeType, metadata)
    }

    /**
     * The first matching is-check wins, so if one request type extends another, its position in
     * this list decides the name. Types not listed fall back to the request's toString.
     */
    private fun getLogName(request: IxrilinRequest): String =
        when (request) {
            is DeviceInfoRequest -> "P2PDeviceInfoRequest"
            is EnableSettingRequest -> "P2PEnableEventsRequest"
            is DasaSettingGetRequest -> "P2PGetDetectionParametersRequest"
            is LedStatusRequest -> "P2PGetLedStatusRequest"
            is SettingsRequest2 -> "P2PGetRealtimeDataRequest"
            is WifiInfoRequest -> "P2PGetWiFiStatusRequest"
            is FirmwareUpdateRequest -> "P2POtaRemoteUpgradeRequest"
            is QueryProgressRequest -> "P2POtaUpgradeProgressRequest"
            is RegisterRequest -> "P2PRegistrationStatusRequest"
            is CreateAccountRequest -> "P2PSetAccountIdRequestRequest"
            is ChangePasswordRequest -> "P2PSetCameraPasswordRequest"
            is DasaSettingsRequest -> "P2PSetDasaRequest"
            is DasaSettingRequest -> "P2PSetDetectionParametersRequest"
            is LedSettingRequest -> "P2PSetLedStatusRequest"
            is ResolutionSettingRequest -> "P2PSetVideoParamsRequest"
            is StatusRequest -> "P2PStartLiveAudioStreamRequest"
            is FixedDataRequest -> "P2PStartLiveVideoStreamRequest"
            is ChannelRequest -> "P2PStartSpeakerStreamRequest"
            is FixedAckRequest -> "P2PStopLiveAudioStreamRequestRequest"
            is SilentAckRequest -> "P2PStopLiveVideoStreamRequest"
            is SetChannelRequest -> "P2PStopSpeakerStreamRequest"
            else -> request.toString()
        }

    //endregion
}
