/*
 * Actions that change the current-session state for monitorees in place. The refresh action queues
 * ids on monitoreeIdRefreshList. The update action takes its id off that list and stores a
 * PrileNixSession in sleepHistoryCurrentSessionResultMap. Both return the same state object they
 * were given.
 */
package com.galbelia.smartsock.sock

import app.state2.Action
import app.prilenix.SleepResult
import app.prilenix.SleepSessionType
import sock.state.PrileNixCurrentSessionState
import sock.state.PrileNixSession

sealed class PrileNixAction : Action() {

    abstract fun apply(state: PrileNixCurrentSessionState): PrileNixCurrentSessionState

    data class RefreshPrileNixDataForPastTwentyFourHours(val monitorees: List<String>) :
        PrileNixAction() {

        override fun apply(state: PrileNixCurrentSessionState): PrileNixCurrentSessionState {
            state.monitoreeIdRefreshList.addAll(monitorees)
            return state
        }
    }

    data class UpdatePrileNixDataForCurrentSession(
        val result: SleepResult,
        val monitoreeID: String,
    ) : PrileNixAction() {

        override fun apply(state: PrileNixCurrentSessionState): PrileNixCurrentSessionState {
            state.monitoreeIdRefreshList.remove(monitoreeID)
            // Results that are neither failure nor success leave the map untouched, although the
            // id has already been taken off the refresh list.
            when (result) {
                is SleepResult.SleepFailure -> {
                    state.sleepHistoryCurrentSessionResultMap[monitoreeID] =
                        PrileNixSession.Failure(result.response)
                }

                is SleepResult.SleepSuccess -> {
                    // findLast picks the last Current-type datapoint, so the later entry wins if
                    // there are two. A null list or one with no Current entry yields Idle.
                    val currentSleepStateDatapoint =
                        result.sleepSessionDataPoints?.findLast { it.sessionType == SleepSessionType.Current }
                    val updatedSession = if (currentSleepStateDatapoint == null) {
                        PrileNixSession.Idle
                    } else {
                        // The bounds are inclusive at both ends. For example, with start 100 and
                        // end 200, windows starting at 100 and at 200 are kept and one starting at
                        // 201 is dropped.
                        val sessionDatapoints = result.sleepStateDataPoints.filter {
                            (it.timeWindowStartTime >= currentSleepStateDatapoint.startTime) and (it.timeWindowStartTime <= currentSleepStateDatapoint.endTime)
                        }
                        PrileNixSession.SelectedSession(
                            monitoreeID,
                            sessionDatapoints,
                            currentSleepStateDatapoint
                        )
                    }
                    state.sleepHistoryCurrentSessionResultMap[monitoreeID] = updatedSession
                }

                else -> {}
            }

            return state
        }
    }


}
