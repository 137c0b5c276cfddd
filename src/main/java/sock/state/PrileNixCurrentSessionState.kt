/*
 * Keeps the current sleep session for each monitoree ID, plus a set of monitoree IDs for refresh.
 * The two helpers read only the session map.
 */
package sock.state

data class PrileNixCurrentSessionState(
    val sleepHistoryCurrentSessionResultMap: MutableMap<String, PrileNixSession> = LinkedHashMap(),
    val monitoreeIdRefreshList: MutableSet<String> = linkedSetOf(),
) {
    fun hasSelectedSession(monitoreeId: String): Boolean {
        return sleepHistoryCurrentSessionResultMap[monitoreeId] is PrileNixSession.SelectedSession
    }

    /**
     * Gives the wakings count of a selected session. A missing ID, Idle, Loading or Failure gives
     * 0.
     */
    fun getSessionValue(monitoreeId: String): Int {
        return when (val session = sleepHistoryCurrentSessionResultMap[monitoreeId]) {
            is PrileNixSession.SelectedSession ->
                session.sleepSessionDataPoint.wakingsCount

            else -> 0
        }
    }
}
