/*
 * Computes a child's age, or the time left until the due date, as parallel day, week, month and
 * year counts. age starts from the later of the birth date and the due date, uses the due date on
 * a tie, and returns null when neither date is known; timeToBirth needs only the due date. The two
 * methods pass the calendars to the between helpers in opposite order, and reverse() strips the
 * sign from every field.
 */
package com.galbelia.owletcore.firebase.objects

import app.network.toDate
import com.galbelia.owletcore.firebase.Reference
import java.util.Calendar
import kotlin.math.abs

data class Age(
    val days: Int,
    val weeks: Int,
    val months: Int,
    val years: Int,
    val weeksOldMinusMonths: Int
) {
    companion object {
        @JvmStatic
        fun age(monitoree: Reference.Monitoree, from: Calendar): Age? {
            val actuallyBorn = monitoree.getOwletBirthDate()
            val dueDate = monitoree.getOwletDueDate()

            // Born on or before the due date: the age counts from the due date
            val fromDate = when {
                // No birth date yet: count from the due date.
                actuallyBorn == null && dueDate != null -> dueDate
                actuallyBorn != null && dueDate != null ->
                    if (!actuallyBorn.toDate().after(dueDate.toDate())) dueDate else actuallyBorn
                actuallyBorn != null -> actuallyBorn
                else -> return null
            }

            val days = daysBetween(from, fromDate)
            val weeks = weeksBetween(from, fromDate)
            val months = monthsBetween(from, fromDate)
            val years = yearsBetween(from, fromDate)
            // Receives the month count computed just above.
            val weeksOldMinusMonths = weeksOldMinusMonths(from, fromDate, months)

            return Age(
                days = days,
                weeks = weeks,
                months = months,
                years = years,
                weeksOldMinusMonths = weeksOldMinusMonths
            )
        }

        @JvmStatic
        fun timeToBirth(monitoree: Reference.Monitoree, from: Calendar): Age? {
            // Null when there is no due date, even if a birth date exists.
            val dueDate = monitoree.getOwletDueDate() ?: return null
            val fromDate = dueDate

            val days = daysBetween(fromDate, from)
            val weeks = weeksBetween(fromDate, from)
            val months = monthsBetween(fromDate, from)
            val years = yearsBetween(fromDate, from)
            val weeksOldMinusMonths = weeksOldMinusMonths(fromDate, from, months)

            return Age(
                days = days,
                weeks = weeks,
                months = months,
                years = years,
                weeksOldMinusMonths = weeksOldMinusMonths
            )
        }
    }

    fun reverse(): Age = Age(
        days = abs(days),
        weeks = abs(weeks),
        months = abs(months),
        years = abs(years),
        weeksOldMinusMonths = abs(weeksOldMinusMonths)
    )
}
