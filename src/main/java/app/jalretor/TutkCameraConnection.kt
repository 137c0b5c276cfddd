/*
 * Implements CameraConnection on top of TUTK AVAPIs. authenticate fills an
 * St_AVClientStartInConfig from its arguments and starts an AV client on an existing IOTC session
 * and channel, returning the native result. deauthenticate and exit stop or leave that client.
 */
package app.jalretor

import app.logging.StreamFlowLogger
import com.tutk.IOTC.AVAPIs
import com.tutk.IOTC.St_AVClientStartInConfig
import com.tutk.IOTC.St_AVClientStartOutConfig

class TutkCameraConnection : CameraConnection {
    override fun authenticate(
        username: String,
        password: String,
        sessionID: Int,
        channelNumber: Int,
        timeout: Int
    ): Int {
        // Logs the session and channel for stream-flow tracing before the native start.
        StreamFlowLogger.trace(sessionID, channelNumber)
        val out = St_AVClientStartOutConfig()
        val inConfig = St_AVClientStartInConfig()
        inConfig.iotc_session_id = sessionID
        inConfig.iotc_channel_id = channelNumber
        inConfig.account_or_identity = username
        inConfig.password_or_token = password
        // The timeout is passed straight through as timeout_sec.
        inConfig.timeout_sec = timeout
        inConfig.resend = 1
        inConfig.security_mode = 2
        inConfig.dtls_cipher_suites = "DEFAULT:@SECLEVEL=0"
        return AVAPIs.avClientStartEx(inConfig, out)
    }

    /**
     * Stops the client by the ID that authenticate returned.
     */
    override fun deauthenticate(authID: Int) {
        StreamFlowLogger.trace()
        AVAPIs.avClientStop(authID)
    }


    /**
     * Unlike deauthenticate, this identifies the client by session and channel instead of by an
     * auth ID.
     */
    override fun exit(sessionID: Int, channelNumber: Int) {
        StreamFlowLogger.trace()
        AVAPIs.avClientExit(sessionID, channelNumber)
    }
}
