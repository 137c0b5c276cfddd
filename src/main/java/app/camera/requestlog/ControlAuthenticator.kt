/*
 * Channel authentication runs once per start, off the caller's thread, and its outcome is reported
 * through ChannelCallbacks. The state setter does the sign-out: moving from AuthenticatedState to
 * ReadyState deauthenticates the ID and exits the channel. If the state is set back to ReadyState
 * while authentication is still pending, the launched coroutine finds that out and undoes any auth
 * ID that arrives late.
 */
package app.camera.requestlog

import app.climate.CoroutineType
import app.climate.getCoroutineScope
import app.jalretor.CameraConnection
import app.jalretor.TutkCameraConnection
import camera.CameraError
import camera.SdkOperation
import camera.toTUTKError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Where a channel's authentication stands; ReadyState is both the start and the closed state.
 */
sealed class ControlState {
    object ReadyState : ControlState()
    object AuthenticatingState : ControlState()
    data class AuthenticatedState(val authID: Int) : ControlState()
    data class FailedState(val error: CameraError) : ControlState()
}

/**
 * Authenticates a channel of an open session and hands the auth ID to the channel. Setting
 * [state] back to ReadyState signs the channel out.
 */
class ControlAuthenticator(
    private val username: String,
    private val password: String,
    private val sessionID: Int,
    private val channelNumber: Int,
    private val connection: CameraConnection = TutkCameraConnection()
) {
    private val scope = getCoroutineScope(Dispatchers.IO, SupervisorJob(), CoroutineType.CameraChannel)

    /**
     * Only the AuthenticatedState to ReadyState step touches the connection. Setting ReadyState
     * from AuthenticatingState or FailedState, or setting it twice, only changes the field.
     */
    var state: ControlState = ControlState.ReadyState
        set(value) {
            val old = field
            field = value
            if (value == ControlState.ReadyState && old is ControlState.AuthenticatedState) {
                connection.deauthenticate(old.authID)
                connection.exit(sessionID, channelNumber)
            }
        }

    fun start(callbacks: ChannelCallbacks) {
        // Once authenticating, authenticated or failed, start is ignored. After a failure the
        // state must be set back to ReadyState first.
        if (state != ControlState.ReadyState) return
        state = ControlState.AuthenticatingState
        scope.launch {
            // This blocks up to AUTH_TIMEOUT_SECONDS (20). A result of zero or more is the auth
            // ID; a negative result is an error code.
            val result = connection.authenticate(username, password, sessionID, channelNumber, AUTH_TIMEOUT_SECONDS)
            // Closed while waiting: the result is dropped.
            if (state != ControlState.AuthenticatingState) {
                // Example: the state is set to ReadyState mid-wait, then auth ID 5 arrives. The
                // setter saw AuthenticatingState and did nothing, so ID 5 is released here.
                if (result >= 0) {
                    connection.deauthenticate(result)
                    connection.exit(sessionID, channelNumber)
                }
                return@launch
            }
            if (result >= 0) {
                // The state is set before the callback, so a later ReadyState signs this ID out.
                state = ControlState.AuthenticatedState(result)
                callbacks.obtainedAuthID(result)
            } else {
                val error = CameraError(result.toTUTKError, SdkOperation.ClientStartEx)
                state = ControlState.FailedState(error)
                callbacks.errorOccurred(error)
            }
        }
    }

    override fun toString() = "ControlAuthenticator(session=$sessionID, channel=$channelNumber, state=$state)"

    companion object {
        const val AUTH_TIMEOUT_SECONDS = 20
    }
}
