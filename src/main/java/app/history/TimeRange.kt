/*
 * Fixed time spans with lengths in milliseconds; for example, ONE_HOUR is 3,600,000.
 */
package app.history

enum class TimeRange(val timeRangeInMillis: Long) {
  ONE_HOUR(3600000),
  TWELVE_HOUR(43200000),
  TWENTY_FOUR_HOUR(86400000)
}
