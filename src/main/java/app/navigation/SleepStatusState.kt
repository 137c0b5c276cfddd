/*
 * Closed set of sleep statuses; every case except SleepStatusInfo is a singleton object, so an
 * exhaustive when must list each case or use else.
 */
package app.navigation

sealed class SleepStatusState {
    object SleepStarted : SleepStatusState()
    object Asleep : SleepStatusState()
    object Napping : SleepStatusState()
    object Waking : SleepStatusState()
    object Restless : SleepStatusState()
    object Unknown : SleepStatusState()
    object Dozing : SleepStatusState()
    object Settling : SleepStatusState()
    object Drowsy : SleepStatusState()
    object Fading : SleepStatusState()
    object Interrupted : SleepStatusState()
    object Monitoring : SleepStatusState()
    object Limited : SleepStatusState()
    object Idle : SleepStatusState()
    object Tossing : SleepStatusState()
    object Rested : SleepStatusState()
    object Queued : SleepStatusState()
    /**
     * The only status that carries data: flags for showing sock info and camera info. Instances
     * with equal flags are equal.
     */
    data class SleepStatusInfo(val showSockInfo: Boolean, val showCamInfo: Boolean) :
        SleepStatusState()
    object Stopped : SleepStatusState()
    object Offline : SleepStatusState()
    object NoData : SleepStatusState()
    object Initial : SleepStatusState()
}
