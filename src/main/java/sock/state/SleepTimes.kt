/*
 * Mutable per-stage time totals; nothing here ties totalSleepTime to the others.
 */
package sock.state

data class SleepTimes(
    var awakeTime: Int,
    var lightTime: Int,
    var deepTime: Int,
    var totalSleepTime: Int
)
