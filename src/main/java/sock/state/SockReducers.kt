/*
 * Routes history actions to their own reduce function. It also sorts integer sleep states into
 * stage buckets.
 */
package sock.state

import app.prilenix.SleepStateDataPoint
import app.state2.Action
import com.galbelia.smartsock.sock.SmartSockHistoryAction

fun reduceSmartSockHistory(
    action: Action,
    state: SmartSockHistoryState
): SmartSockHistoryState {
    return if (action is SmartSockHistoryAction) {
        action.reduce(state)
    } else state
}

/**
 * The ranges are checked in order: 1–5 gives AWAKE, 6–10 LIGHT and 11–15 DEEP. For example,
 * sleepState 8 gives LIGHT, while 0 or 16 gives NONE.
 */
fun SleepStateDataPoint.sleepStageOf(): SleepStageFilter {
    return when {
        isAwakeState(sleepState) -> SleepStageFilter.AWAKE
        isLightState(sleepState) -> SleepStageFilter.LIGHT
        isDeepState(sleepState) -> SleepStageFilter.DEEP
        else -> SleepStageFilter.NONE
    }
}

fun isAwakeState(sleepState: Int) = sleepState in 1..5
/**
 * True for states 6 through 15, the light and deep ranges together.
 */
fun isSleeping(sleepState: Int) = isLightState(sleepState) || isDeepState(sleepState)
fun isLightState(sleepState: Int) = sleepState in 6..10
fun isDeepState(sleepState: Int) = sleepState in 11..15
