/*
 * Holds the day histories, empty by default, and exposes them again as items.
 */
package app.history

data class HistoryByDay(val dailyHistory: List<DailyHistory> = emptyList()) {
    val items get() = dailyHistory
}
