/*
 * Derives a sock's display status and readings from the AylaSockModule stored under
 * CloudBackend.Ayla in resultsByKey. loadState reads a fixed set of module values and returns
 * NOT_LOADED if any is absent or of the wrong type; otherwise it picks the first matching status
 * in a priority order. When that status is in loadingStates, it times how long the status has held
 * and sets warning flags after 15 and 60 seconds. It also schedules a one-second re-read through
 * GlobalScope, so the timing advances without further callers. The remaining getters read single
 * module values directly.
 */
package sock.state

import app.models.AylaSockModule
import app.state.AccountState.ApiVersionState
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SockDevice(id: String) : SockSessionState(
    id,
    ApiVersionState.V2State,
) {

    /**
     * This is null when nothing is stored under CloudBackend.Ayla or the stored value is not an
     * AylaSockModule. In that case isReady and charging are false, loadState is NOT_LOADED and the
     * other getters return null.
     */
    private val aylaSockModule: AylaSockModule?
        get() = resultsByKey[CloudBackend.Ayla] as? AylaSockModule

    // Loading status currently being timed and the time it was entered:
    private var currentStatus : SockStatus = SockStatus.NOT_LOADED
    /**
     * While this is Long.MAX_VALUE, the computed elapsed time is negative, so no warning can fire
     * until a loading status is entered and this is set to the current time.
     */
    private var statusSince : Long = Long.MAX_VALUE

    // Set once the current loading status has lasted more than 15 or 60 seconds:
    private var warned15s = false
    private var warned60s = false

    // Set while a delayed re-evaluation of the status is pending:
    private var resetScheduled = false

    // Last computed status, tracked for changes:
    private var lastStatus = SockStatus.NOT_LOADED

    /**
     * True while any of the alarms that raise a full-screen alert is active.
     */
    override val isReady: Boolean
        get() = aylaSockModule?.lowOxAlrt?.getValue() == 1 ||
                aylaSockModule?.lowHrAlrt?.getValue() == 1 ||
                aylaSockModule?.highHrAlrt?.getValue() == 1 ||
                aylaSockModule?.sockDisconAlrt?.getValue() == 1 ||
                aylaSockModule?.sockOff?.getValue() == 1 ||
                aylaSockModule?.lowIntegRead?.getValue() == 1


    /**
     * Each read recomputes the status and, as a side effect, updates the timing fields and may
     * launch a re-read.
     */
    override val loadState: SockStatus?
        get() {
            // If any of these module values is missing, the status is not loaded:
            val connectionVal = aylaSockModule?.connectionStatus?.getValue() as? String ?: return SockStatus.NOT_LOADED

            // These use safe casts to Int, so a value held as another numeric type such as Long
            // counts as missing and yields NOT_LOADED.
            val chargeVal = aylaSockModule?.chargeStatus?.getValue() as? Int ?: return SockStatus.NOT_LOADED
            val baseOnVal = aylaSockModule?.baseStationOn?.getValue() as? Int ?: return SockStatus.NOT_LOADED
            val discAlrt = aylaSockModule?.sockDisconAlrt?.getValue() as? Int ?: return SockStatus.NOT_LOADED
            val sockOff = aylaSockModule?.sockOff?.getValue() as? Int ?: return SockStatus.NOT_LOADED
            val lowIntegRead = aylaSockModule?.lowIntegRead?.getValue() as? Int ?: return SockStatus.NOT_LOADED
            val lowOxAlrt = aylaSockModule?.lowOxAlrt?.getValue() as? Int ?: return SockStatus.NOT_LOADED
            val lowHr = aylaSockModule?.lowHrAlrt?.getValue() as? Int ?: return SockStatus.NOT_LOADED
            val hiHr = aylaSockModule?.highHrAlrt?.getValue() as? Int ?: return SockStatus.NOT_LOADED
            val sockConnect = aylaSockModule?.sockConnection?.getValue() as? Int ?: return SockStatus.NOT_LOADED
            val movement = aylaSockModule?.movement?.getValue() as? Int ?: return SockStatus.NOT_LOADED
            val recentlyPlaced = aylaSockModule?.sockRecPlaced?.getValue() as? Int ?: return SockStatus.NOT_LOADED

            // Branches are checked top to bottom, so an offline base, stale connection or OTA
            // update hides the charge state, and charging hides every alarm. For example,
            // chargeVal 2 with lowOxAlrt 1 yields SOCK_ATTACHED_CHARGED, not LOW_OXYGEN.
            val status = when {
                aylaSockModule?.hasOnlyKnownProperties() == false -> SockStatus.NOT_LOADED
                connectionVal != "Online" -> SockStatus.BASE_OFFLINE
                aylaSockModule!!.isRecentlyUpdated() && !aylaSockModule!!.isSockConnectionAfterLastUpdate() -> SockStatus.LOADING_INITIAL_SOCK_CONNECTION
                aylaSockModule!!.isSockConnectionStale() -> SockStatus.TROUBLE_GETTING_NEW_DATA_FROM_BASE
                aylaSockModule!!.isOtaUpdating() -> SockStatus.OTA_IN_PROGRESS
                chargeVal == 2 -> SockStatus.SOCK_ATTACHED_CHARGED
                chargeVal == 1 -> SockStatus.SOCK_ATTACHED_CHARGING
                baseOnVal == 0 -> SockStatus.BASE_STATION_OFF
                !aylaSockModule!!.isSockConnectedAfterBaseStation() -> SockStatus.TURNING_BASE_STATION_ON
                discAlrt == 1 -> SockStatus.SOCK_DISCONNECTED_FROM_BASE
                sockOff == 1 -> SockStatus.SOCK_OFF_BABY
                lowIntegRead == 1 -> SockStatus.LOW_LIGHT_LEVEL
                lowOxAlrt == 1 -> SockStatus.LOW_OXYGEN
                lowHr == 1 -> SockStatus.LOW_HEART_RATE
                hiHr == 1 -> SockStatus.HIGH_HEART_RATE
                (sockConnect == 1 && movement == 1) -> SockStatus.KICKING
                recentlyPlaced == 1 -> SockStatus.SOCK_RECENTLY_PLACED
                else -> SockStatus.NORMAL
            }

            if (status.name != lastStatus.name) {
                lastStatus = status
            }

            // Timing applies only to statuses in loadingStates. Entering a new one restarts
            // the clock and clears both warnings.
            val statusEntered = System.currentTimeMillis()
            val loadingState =  loadingStates.contains(status)
            if (loadingState) { 
                if (currentStatus.name != status.name) {
                    currentStatus = status
                    statusSince = statusEntered
                    warned15s = false
                    warned60s = false
                } else {
                    // Example: a read 20 s after entering gives elapsed 20_000 and sets warned15s,
                    // and a read at 61 s sets warned60s. Because of the else, a first read already
                    // past 60 s sets only warned60s, and warned15s follows on the next read.
                    val elapsed = statusEntered - statusSince
                    if (!warned60s && elapsed>60_000) warned60s = true
                    else if (!warned15s && elapsed>15_000) warned15s = true
                }


                // The coroutine calls loadState again, which launches the next one while the
                // status stays in loadingStates. This repeats about once per second until a
                // non-loading status is returned.
                if (!resetScheduled) {
                    GlobalScope.launch {
                        resetScheduled = true
                        delay(1_000)

                        // After a one sec delay, clear the flag and
                        // re-evaluate the status:
                        resetScheduled = false

                        loadState
                    }
                }
            }

            // The returned status is the one chosen above; the timing and warning fields do not
            // alter it.
            return status
        }

    override val charging: Boolean get() {
        return aylaSockModule?.baseStationOn?.getValue() == 1
    }

    /**
     * These getters return null when the module is absent or the stored value is not an Int.
     */
    override val sleepScore: Int? get() {
        return aylaSockModule?.battLevel?.getValue() as? Int
    }

    override val heartRate: Int? get() {
        return aylaSockModule?.chargeStatus?.getValue() as? Int
    }

    override val batteryLevel: Int? get() {
        return aylaSockModule?.heartRate?.getValue() as? Int
    }

    override val oxygenLevel: Int? get() {
        return aylaSockModule?.movement?.getValue() as? Int
    }

    override val temperature: Int? get() {
        return aylaSockModule?.oxygenLevel?.getValue() as? Int
    }

    override val respirationRate: Int? get() {
        return aylaSockModule?.sockConnection?.getValue() as? Int
    }

    override val sockVersion: String? get() {
        return aylaSockModule?.connectionStatus?.getValue() as? String
    }

}
