/*
 * Emits structured logs for the camera authentication flow, split into an authenticator stage and
 * a session stage. Each error or success call goes through the private error or log helpers, which
 * tag the event with a shared flow name and a per-process trace id. Each stage keeps the last
 * error code it reported, so a repeat of the same code is marked as a retry until that stage's
 * success call resets it to ER_NoERROR.
 */
package app.camera.setup

import app.logging3.LogRouter
import camera.ErrorCode
import camera.ErrorCode.AV_ER_SESSION_CLOSE_BY_REMOTE
import camera.ErrorCode.AV_ER_TIMEOUT
import camera.ErrorCode.ER_NoERROR
import camera.ErrorCode.IOTC_ER_DEVICE_OFFLINE
import camera.ErrorCode.IOTC_ER_DEVICE_REJECT_BY_WRONG_AUTH_KEY
import camera.ErrorCode.IOTC_ER_INVALID_ARG
import camera.ErrorCode.IOTC_ER_TIMEOUT
import camera.ErrorCode.IOTC_ER_UNLICENSE
import java.util.UUID

internal object AuthFlowLogger {

    /**
     * Seven characters (indices 0 to 6) of a random UUID, chosen once when the object initializes
     * and shared by every event.
     */
    private val traceId = UUID.randomUUID().toString().substring(0 .. 6)
    private var sessionState = ER_NoERROR
    private var authenticatorState = ER_NoERROR

    /**
     * Caller metadata is added after the base keys, so on a clashing key the caller's value wins.
     */
    private fun error(eventName: String, metadata: HashMap<String, Any>) = LogRouter.error(
        "cam_auth_flow: $eventName",
        metadata = hashMapOf(
            "userFlow" to "cam_auth_flow",
            "traceId" to traceId,
            "event" to eventName
        ) + metadata
    )

    private fun log(eventName: String, metadata: HashMap<String, Any> = hashMapOf()) = LogRouter.info(
        "cam_auth_flow: $eventName",
        metadata = hashMapOf(
            "userFlow" to "cam_auth_flow",
            "traceId" to traceId,
            "event" to eventName
        ) + metadata
    )

    fun logAuthenticatorError(error: ErrorCode) {
        // A retry means the same code as the last one recorded; for example, IOTC_ER_TIMEOUT twice
        // in a row logs camera_device_offline_or_wrong_uid, then
        // camera_device_offline_or_wrong_uid_retry_failed.
        val isRetry = authenticatorState == error
        val errorCode = getDescription(error).run {
            if (isRetry) "${this}_retry_failed" else this
        }
        if (!isRetry) authenticatorState = error

        error(
            eventName = "cam_authenticator_error",
            metadata = hashMapOf(
                "cam_auth_error" to error,
                "cam_auth_error_code" to errorCode,
                "cam_auth_retry" to isRetry
            )
        )
    }

    fun logAuthenticatorSuccess() {
        log(eventName = "cam_authenticator_success")
        authenticatorState = ER_NoERROR
    }

    fun logSessionError(error: ErrorCode) {
        val isRetry = sessionState == error
        val errorCode = getDescription(error).run {
            if (isRetry) "${this}_retry_failed" else this
        }
        if (!isRetry) sessionState = error

        error(
            eventName = "cam_session_error",
            metadata = hashMapOf(
                "cam_auth_error" to error,
                "cam_auth_error_code" to errorCode,
                "cam_auth_retry" to isRetry
            )
        )
    }

    fun logSessionSuccess() {
        log(eventName = "cam_session_success")
        sessionState = ER_NoERROR
    }

    private fun getDescription(errorCode: ErrorCode): String =
        when(errorCode) {
            IOTC_ER_TIMEOUT -> "camera_device_offline_or_wrong_uid"
            IOTC_ER_UNLICENSE -> "camera_wrong_uid"
            IOTC_ER_INVALID_ARG, IOTC_ER_DEVICE_REJECT_BY_WRONG_AUTH_KEY -> "camera_wrong_auth_key"
            AV_ER_TIMEOUT, AV_ER_SESSION_CLOSE_BY_REMOTE -> "camera_wrong_password"
            IOTC_ER_DEVICE_OFFLINE -> "camera_offline"
            else -> "unknown"
        }
}
