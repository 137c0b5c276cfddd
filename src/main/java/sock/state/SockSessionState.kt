/*
 * Base state for one sock, keyed by its DSN and API version through DeviceKey. Every reading
 * defaults to null, false, Disabled, NotPresent or Unavailable, so subclasses override the open
 * properties to supply real values. resultsByKey keeps a DeviceModule2 per CloudBackend, and
 * loadState drives hasLoadedData.
 */
package sock.state

import app.models.DeviceModule2
import app.state.AccountState.ApiVersionState
import app.state.DeviceKey

open class SockSessionState(
    id: String,
    sockType: ApiVersionState,
) : DeviceKey(
    dsn = id,
    deviceType = sockType
) {

    var isLoaded = false
        private set

    open val isReady = false

    /**
     * hr
     */
    open val heartRate: Int? = null

    /**
     * temp
     */
    open val temperature: Int? = null

    open val sensorStatus: BatteryState = BatteryState.NotPresent

    /**
     * Battery %
     */
    open val batteryLevel: Int? = null

    /**
     * Oxygen
     */
    open val oxygenLevel: Int? = null

    open val sockVersion: String? = null

    /**
     * Respiration
     */
    open val respirationRate: Int? = null

    open val sleepTracking: SleepFeatureState = SleepFeatureState.Disabled

    open val charging: Boolean? = null

    open val sleepScore: Int? = null

    open val loadState: SockStatus? = null

    @Suppress("PropertyName")
    internal var resultsByKey: HashMap<CloudBackend, DeviceModule2> = HashMap()

    open val averageResult: VitalAverage = VitalAverage.Unavailable

    /**
     * Only a non-null loadState other than NOT_LOADED and TROUBLE_GETTING_NEW_DATA_FROM_BASE
     * counts, so LOADING_INITIAL_SOCK_CONNECTION gives true although loadingStates lists it.
     */
    val hasLoadedData
        get() = (
                loadState != null
                && loadState != SockStatus.NOT_LOADED
                && loadState != SockStatus.TROUBLE_GETTING_NEW_DATA_FROM_BASE
                )

    companion object {

        val loadingStates = listOf(
            SockStatus.NOT_LOADED,
            SockStatus.LOADING_INITIAL_SOCK_CONNECTION,
            SockStatus.TROUBLE_GETTING_NEW_DATA_FROM_BASE
        )

    }

}
