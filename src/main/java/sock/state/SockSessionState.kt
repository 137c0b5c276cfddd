package sock.state

import app.models.DeviceModule2
import app.state.AccountState.ApiVersionState
import app.state.DeviceKey

open class SockSessionState(
    id: String,
    sockType: ApiVersionState,
) : DeviceKey(
    id = id,
    sockType = sockType
) {

    var isLoaded = false
        private set

    /**
     * Setters are internal, so only this module writes readings. Open lets subclasses override
     * them.
     */
    open var isReady = false
        internal set

    /**
     * hr
     */
    open var heartRate: Int? = null
        internal set

    /**
     * temp
     */
    open var temperature: Int? = null
        internal set

    open val sensorStatus: BatteryState = BatteryState.NotPresent

    /**
     * Battery %
     */
    open var batteryLevel: Int? = null
        internal set

    /**
     * Oxygen
     */
    open var oxygenLevel: Int? = null
        internal set

    open var sockVersion: String? = null
        internal set

    /**
     * Respiration
     */
    open var respirationRate: Int? = null
        internal set

    open val sleepTracking: SleepFeatureState = SleepFeatureState.Disabled

    open var charging: Boolean? = null
        internal set

    open var sleepScore: Int? = null
        internal set

    open var loadState: SockStatus? = null
        internal set

    @Suppress("PropertyName")
    internal var resultsByKey: HashMap<CloudBackend, DeviceModule2> = HashMap()

    open val averageResult: VitalAverage = VitalAverage.Unavailable

    /**
     * LOADING_INITIAL_SOCK_CONNECTION counts as loaded here, even though loadingStates lists it.
     */
    val hasLoadedData
        get() = (
                loadState != null
                && loadState != SockStatus.NOT_LOADED
                && loadState != SockStatus.TROUBLE_GETTING_NEW_DATA_FROM_BASE
                )

    companion object {

        // Statuses treated as still loading. hasLoadedData excludes only two of these.
        val loadingStates = listOf(
            SockStatus.NOT_LOADED,
            SockStatus.LOADING_INITIAL_SOCK_CONNECTION,
            SockStatus.TROUBLE_GETTING_NEW_DATA_FROM_BASE
        )

    }

}
