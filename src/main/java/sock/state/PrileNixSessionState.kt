/*
 * Holds sleep-session results keyed by history id or by session info, plus a set of sessions to
 * refresh. The two lookups scan sleepAndVitalDataResultMap for the monitoree's session whose time
 * span contains a given start time.
 */
package sock.state

import app.prilenix.SleepResult
import app.prilenix.VitalsResult
import java.util.Date

data class PrileNixSessionState(
    val sleepHistorySessionResultMap: MutableMap<String, SleepSessionResult> = linkedMapOf(),
    val sleepAndVitalDataResultMap: Map<PrileNixSleepSessionInfo, SleepSessionResult> = mapOf(),
    val sessionInfoRefreshList: MutableSet<PrileNixSleepSessionInfo> = linkedSetOf()
) {

    /**
     * Bounds are inclusive, so a 22:00–06:00 session matches a start of 22:00 or 06:00. The first
     * match in map order wins, and a result other than SleepAndVitalData yields null.
     */
    fun findSleepHistory(monitoreeId: String, startTime: Date): SleepResult? {
        return sleepAndVitalDataResultMap.toList().find { (sleepSessionInfo, _) ->
            monitoreeId == sleepSessionInfo.monitoreeId
                    && (startTime <= sleepSessionInfo.endTime
                    && startTime >= sleepSessionInfo.startTime)
        }?.let {
            (it.second as? SleepSessionResult.SleepAndVitalData)?.sleepHistoryResult
        }
    }

    fun findVitalHistory(monitoreeId: String, startTime: Date): VitalsResult? {
        return sleepAndVitalDataResultMap.toList().find { (sleepSessionInfo, _) ->
            monitoreeId == sleepSessionInfo.monitoreeId
                    && (startTime <= sleepSessionInfo.endTime
                    && startTime >= sleepSessionInfo.startTime)
        }?.let {
            (it.second as? SleepSessionResult.SleepAndVitalData)?.vitalHistoryResult
        }
    }

}
