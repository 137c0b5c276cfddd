/*
 * Pairs an alert kind with the date it applies to.
 */
package sock.state

import java.util.Date

data class AlertTypeWithDate(
    val alertType: AlertType,
    val date: Date
)
