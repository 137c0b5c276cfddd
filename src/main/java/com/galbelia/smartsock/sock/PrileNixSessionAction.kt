/*
 * Actions that move the past-session state along as time ranges are requested, fetched or removed.
 * Refresh actions put a PrileNixSleepSessionInfo into sessionInfoRefreshList, and the matching
 * update actions take it out while storing the result. The two plain PrileNix data actions mutate
 * the given state and return it. The three sleep-and-vital actions build new collections and
 * return state.copy with them.
 */
package com.galbelia.smartsock.sock

import app.state2.Action
import app.prilenix.SleepResult
import app.prilenix.VitalsResult
import sock.state.PrileNixSessionState as DreamSockSessionState
import sock.state.PrileNixSleepSessionInfo
import sock.state.SleepSessionResult
import java.util.Date

sealed class PrileNixSessionAction : Action() {

    abstract fun apply(state: DreamSockSessionState): DreamSockSessionState

    data class RefreshPrileNixDataForTimeRange(
        val sleepSessionInfo: PrileNixSleepSessionInfo,
    ) : PrileNixSessionAction() {
        override fun apply(state: DreamSockSessionState): DreamSockSessionState {
            state.sessionInfoRefreshList.add(sleepSessionInfo)
            return state
        }
    }

    data class RefreshDreamSleepAndVitalDataForDateRange(
        val sleepSessionInfo: PrileNixSleepSessionInfo,
    ) : PrileNixSessionAction() {
        override fun apply(state: DreamSockSessionState): DreamSockSessionState {
            // Copying into a new mutable set leaves the previous state's set untouched, and adding
            // an info that is already present leaves the copy unchanged.
            val updatedSessionInfoRefreshList = state.sessionInfoRefreshList.toMutableSet().apply {
                add(sleepSessionInfo)
            }
            return state.copy(
                sessionInfoRefreshList = updatedSessionInfoRefreshList
            )
        }
    }

    data class RemoveDreamSleepAndVitalData(
        val monitoreeId: String,
        val startTime: Date,
    ) : PrileNixSessionAction() {
        override fun apply(state: DreamSockSessionState): DreamSockSessionState {
            // Entries match on monitoreeId and startTime only, so every entry for that monitoree
            // starting at that Date is dropped, whatever its end time. If nothing matches, an
            // equal map is returned.
            val allEntriesExceptRemoved = state.sleepAndVitalDataResultMap.toList().toMutableList()
            allEntriesExceptRemoved.removeIf {
                (it.first.monitoreeId == monitoreeId) && (it.first.startTime == startTime)
            }
            return state.copy(
                sleepAndVitalDataResultMap = allEntriesExceptRemoved.toMap()
            )
        }
    }

    data class UpdatePrileNixDataForTimeRange(
        val result: SleepResult,
        val sleepSessionInfo: PrileNixSleepSessionInfo,
    ) : PrileNixSessionAction() {

        override fun apply(state: DreamSockSessionState): DreamSockSessionState {
            state.sessionInfoRefreshList.remove(sleepSessionInfo)
            when (result) {
                is SleepResult.SleepFailure -> {
                    state.sleepHistorySessionResultMap[sleepSessionInfo.monitoreeId] =
                        SleepSessionResult.Failure(result.response)
                }

                is SleepResult.SleepSuccess -> {
                    // Clearing first means a success keeps only this monitoree's entry and
                    // discards the results for all other monitorees. A failure overwrites only its
                    // own key.
                    state.sleepHistorySessionResultMap.clear()
                    // The session Dates hold milliseconds, while the datapoint windows are
                    // compared in whole seconds. Each bound is therefore divided by 1000 and
                    // truncated, so 1700000000500 ms becomes 1700000000. Both bounds are
                    // inclusive.
                    val sessionDatapoints = result.sleepStateDataPoints.filter {
                        (it.timeWindowStartTime >= (sleepSessionInfo.startTime.time / 1000).toInt()) and (it.timeWindowStartTime <= (sleepSessionInfo.endTime.time / 1000).toInt())
                    }
                    state.sleepHistorySessionResultMap[sleepSessionInfo.monitoreeId] =
                        SleepSessionResult.SelectedSleepSession(sleepSessionInfo, sessionDatapoints)
                }

                else -> {}
            }
            return state
        }
    }

    data class UpdatePrileNixSleepAndVitalDataForTimeRange(
        val sleepHistoryResult: SleepResult,
        val vitalHistoryResult: VitalsResult,
        val sleepSessionInfo: PrileNixSleepSessionInfo,
    ) : PrileNixSessionAction() {

        override fun apply(state: DreamSockSessionState): DreamSockSessionState {
            val updatedSessionInfoRefreshList = state.sessionInfoRefreshList.toMutableSet().apply {
                remove(sleepSessionInfo)
            }
            // Both raw results are stored unfiltered under the session info, replacing any earlier
            // entry for an equal key.
            val updatedSleepAndVitalData = state.sleepAndVitalDataResultMap.toMutableMap().apply {
                put(
                    sleepSessionInfo,
                    SleepSessionResult.SleepAndVitalData(sleepHistoryResult, vitalHistoryResult)
                )
            }

            return state.copy(
                sleepAndVitalDataResultMap = updatedSleepAndVitalData,
                sessionInfoRefreshList = updatedSessionInfoRefreshList,
            )
        }
    }
}
