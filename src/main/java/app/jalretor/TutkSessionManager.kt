/*
 * Implements SessionManager with TUTK IOTCAPIs. It opens sessions by UID, either in parallel mode
 * or with an auth key and timeout. It reads session details into a SessionInfo, and closes
 * sessions or allocates new session IDs. The two connect calls and sessionInfo return different
 * shapes: a raw Int, an ErrorCode converted through toTUTKError, and a pair of the raw check code
 * and the details.
 */
package app.jalretor

import app.logging3.LogRouter
import camera.ErrorCode
import camera.toTUTKError
import com.tutk.IOTC.IOTCAPIs
import com.tutk.IOTC.St_IOTCConnectInput
import com.tutk.IOTC.St_SInfoEx

class TutkSessionManager : SessionManager {
    override fun connectParallel(uid: String, sessionID: Int): Int {
        val result = IOTCAPIs.IOTC_Connect_ByUID_Parallel(uid, sessionID)
        // Logs the raw integer result, without converting it to an ErrorCode.
        LogRouter.logInfo("CameraSDK connectWithAuth IOTC_Connect_ByUID_Parallel",  hashMapOf("result" to result))
        return result
    }

    override fun connectWithAuth(
        uid: String,
        sessionID: Int,
        authKey: String,
        timeout: Int
    ): ErrorCode {
        val inputConfig = St_IOTCConnectInput()
        inputConfig.authenticationType = 0
        inputConfig.authKey = authKey
        inputConfig.timeout = timeout
        // Unlike connectParallel, the native code is converted to an ErrorCode before it is logged
        // and returned.
        val result = IOTCAPIs.IOTC_Connect_ByUIDEx(uid, sessionID, inputConfig).toTUTKError
        LogRouter.logInfo("CameraSDK connectWithAuth IOTC_Connect_ByUIDEx",  hashMapOf("result" to result))
        return result
    }

    override fun sessionInfo(sessionID: Int): Pair<Int, SessionInfo> {
        val sInfo = St_SInfoEx()
        val result = IOTCAPIs.IOTC_Session_Check_Ex(sessionID, sInfo)

        // SessionInfo is built from sInfo whatever the check returned. Callers should read the
        // first value before trusting the details, because after a failing check they reflect a
        // freshly created St_SInfoEx.
        return result to SessionInfo(
            ConnectionMode.fromInt(sInfo.Mode),
            ByteUtils.byteToString(sInfo.RemoteIP),
            sInfo.RemotePort,
            NatType.fromInt(sInfo.LocalNatType),
            NatType.fromInt(sInfo.RemoteNatType),
            ByteUtils.intAoniToString(sInfo.IOTCVersion.toLong())
        )
    }


    override fun close(sessionID: Int) {
        IOTCAPIs.IOTC_Session_Close(sessionID)
    }

    /**
     * Returns the raw ID from IOTC_Get_SessionID, which the connect methods take as their
     * sessionID argument.
     */
    override fun getNewSessionID(): Int {
        return IOTCAPIs.IOTC_Get_SessionID()
    }
}
