/*
 * Maps sleep-session types to an icon and a localized label, and turns session and time-window
 * timestamps into display values. Labels put the selected monitoree's first name, taken from the
 * app store, into a string resource chosen by type. Session times are held in epoch seconds and go
 * through a Calendar before being formatted as a time of day. The DreamSessionFormatter object
 * wraps each extension as a method taking the receiver as an argument.
 */
package app.util

import android.content.Context
import app.prilenix.SleepSessionDataPoint
import app.prilenix.SleepSessionType
import app.prilenix.SleepStateDataPoint
import app.prilenix.VitalsHistoryDataPoint
import app.network.toTimeOfDayString
import app.state3.AppState2
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import java.util.Calendar
import java.util.Date

/**
 * Returns a drawable resource id, or null for a Current session, so callers must handle a missing
 * icon; Unknown reuses the night icon.
 */
fun SleepSessionType.iconForDreamSleepSession() : Int? {
   return when (this) {
        SleepSessionType.Night -> R.drawable.ic_dream_sock_history_sleep_night
        SleepSessionType.Nap -> R.drawable.ic_dream_sock_history_sleep_day
        SleepSessionType.Current -> {null}
        SleepSessionType.Unknown -> {R.drawable.ic_dream_sock_history_sleep_night}
    }
}

fun SleepSessionType.dreamSleepSessionLabel(context: Context) : String {
    // The name is null when no monitoree is selected, and it is passed unchanged to every format
    // call below.
    val name = (GalbeLiaApp.store.state as AppState2).app.navigation.selectedMonitoree?.firstName
    return when (this) {
        SleepSessionType.Night -> String.format(
            context.resources.getString(R.string.dream_sessions_night_time_sleep),
            name
        )
        SleepSessionType.Nap -> String.format(
            context.resources.getString(R.string.dream_sessions_daytime_nap),
            name
        )
        SleepSessionType.Current -> String.format(context.resources.getString(R.string.dream_sessions_current), name)
        // Unknown sessions share the Night label text.
        SleepSessionType.Unknown -> String.format(
            context.resources.getString(R.string.dream_sessions_night_time_sleep),
            name
        )
    }
}

/**
 * Joins the start and end time-of-day strings with a hyphen and no spaces.
 */
fun SleepSessionDataPoint.sessionTimeString() : String {
    return sessionStartTimeString() +
            "-" +
            sessionEndTimeString()
}

fun SleepSessionDataPoint.sessionStartTimeString() : String {
    val startTime = Calendar.getInstance()
    // The seconds value is made a Long before it is multiplied by 1000, so the milliseconds are
    // computed in Long arithmetic.
    startTime.timeInMillis = this.startTime.toLong() * 1000
    return startTime.toTimeOfDayString()
}

fun SleepSessionDataPoint.sessionEndTimeString() : String {
    val endTime = Calendar.getInstance()
    // Uses the same seconds-to-milliseconds step as the start time, on its own Calendar so the two
    // values share no state.
    endTime.timeInMillis = this.endTime.toLong() * 1000
    return endTime.toTimeOfDayString()
}

fun SleepStateDataPoint.timeWindowStartDate(): Date = timeWindowStartTime.epochToDate()

/** The start of the time window a vitals point was read in (its epoch seconds as a Date). */
fun getTimeWindowStartDate(vitals: VitalsHistoryDataPoint): Date = vitals.timeWindowStartTime.epochToDate()

/**
 * The form in which the sleep-session screens call the functions of this file.
 */
object DreamSessionFormatter {
    // Each wrapper passes its argument unchanged to the matching extension function.
    fun iconForDreamSleepSession(type: SleepSessionType): Int? = type.iconForDreamSleepSession()

    fun dreamSleepSessionLabel(type: SleepSessionType, context: Context): String = type.dreamSleepSessionLabel(context)

    fun formatSessionTimeRange(session: SleepSessionDataPoint): String = session.sessionTimeString()

    fun formatSessionStartTime(session: SleepSessionDataPoint): String = session.sessionStartTimeString()

    fun formatSessionEndTime(session: SleepSessionDataPoint): String = session.sessionEndTimeString()

    fun timeWindowStart(sleepState: SleepStateDataPoint): Date = sleepState.timeWindowStartDate()
}
