/*
 * Implements ChannelServer by forwarding each call straight to a TUTK AVAPIs or IOTCAPIs function,
 * with no checks or state.
 */
package app.jalretor

import com.tutk.IOTC.AVAPIs
import com.tutk.IOTC.IOTCAPIs

/**
 * TUTK channel server - implementation of ChannelServer which directly uses the TUTK SDK.
 */
class TutkChannelServer : ChannelServer {
    /**
     * The SDK result is returned unchanged. The channel number goes last, and the arguments
     * between it and the session are fixed for every call.
     */
    override fun serverStart(sessionID: Int, channelNumber: Int): Int {
        return AVAPIs.avServStart2(sessionID, "", "", 2, 0, channelNumber)
    }

    override fun serverStop(authID: Int) {
        AVAPIs.avServStop(authID)
    }

    override fun channelOff(sessionID: Int, channelNumber: Int): Int {
        return IOTCAPIs.IOTC_Session_Channel_OFF(sessionID, channelNumber)
    }

    override fun getFreeChannel(sessionID: Int): Int {
        return IOTCAPIs.IOTC_Session_Get_Free_Channel(sessionID)
    }

    override fun serverExit(sessionID: Int, channelNumber: Int) {
        AVAPIs.avServExit(sessionID, channelNumber)
    }
}
