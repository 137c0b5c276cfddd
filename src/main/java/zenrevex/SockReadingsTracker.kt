/*
 * Times a "firstSockReadings" telemetry moment from sock start and stop events. Both handlers look
 * up the sock in the store's devices by DSN and return early unless it is a SockDevice2. A start
 * opens the moment once, and the next stop closes it and sets realTimeReceived, which blocks both
 * handlers until onAllSocksStopped clears it.
 */
package zenrevex

import app.telemetry.embrace.EmbraceLoggerImpl
import app.telemetry.embrace.SockListener
import com.galbelia.owletcore.redux.StoreMapper
import sock.state.SockDevice2
import sock.state.SockState
import java.util.UUID

class SockReadingsTracker<StateImplementation>(
    private val embraceLogger: EmbraceLoggerImpl,
    private val storeMapper: StoreMapper<SockState, StateImplementation>,
) : SockListener {

    private var firstReadingSent = false
    /**
     * Fixed for the tracker's lifetime, so start and end calls refer to the same moment.
     */
    private val sessionId = UUID.randomUUID().toString()
    private var realTimeReceived = false

    /**
     * Gives "v3DreamSaMD" when both flags are set, "v3Dream" for Dream only, and plain "v3" when
     * neither is set.
     */
    private fun buildSockType(sockDevice2: SockDevice2): String {
        val sockTypeBuilder = StringBuilder("v3")
        if (sockDevice2.sockTypeInfo.isDream) sockTypeBuilder.append("Dream")
        if (sockDevice2.sockTypeInfo.isSaMD) sockTypeBuilder.append("SaMD")
        return sockTypeBuilder.toString()
    }

    override fun onSockStarted(sockDsn: String, isColdStart: Boolean) {
        if (!firstReadingSent && !realTimeReceived) {
            val sock = storeMapper.state.smartSocks.devices.find {
                it is SockDevice2 && it.dsn == sockDsn
            } as? SockDevice2 ?: return
            embraceLogger.startMomentWithProperties(
                "firstSockReadings",
                sessionId,
                mapOf(
                    "sockType" to buildSockType(sock),
                    "sockDsn" to sock.dsn,
                    "isColdStart" to isColdStart,
                )
            )
            // Set only after a matching sock was found, so a missing sock leaves the next start
            // free to try again.
            firstReadingSent = true
        }
    }

    override fun onSockStopped(sockDsn: String) {
        if (firstReadingSent && !realTimeReceived) {
            val sock = storeMapper.state.smartSocks.devices.find {
                it is SockDevice2 && it.dsn == sockDsn
            } as? SockDevice2 ?: return
            embraceLogger.endMoment(
                "firstSockReadings",
                sessionId,
                mapOf(
                    "sockType" to buildSockType(sock),
                    "sockDsn" to sock.dsn,
                    "isRealTimeVitalsReceived" to true,
                )
            )
            firstReadingSent = false
            realTimeReceived = true
        }
    }

    override fun onAllSocksStopped() {
        // Re-arms tracking so a later start can open a new moment.
        realTimeReceived = false
    }

}
