/*
 * Checks the rules on sleep events and sleep windows. isNap is reached both through EventUtils and
 * as an extension on Event2. A helper builds ISO offset times on a fixed day in the device's zone,
 * so the nap cases do not depend on where the test runs. The sleep-window cases are built around
 * the current time and cover profile id parsing, being active and having expired.
 */
package app.sleep.event

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * Times are built in the system zone and carry their offset, so the nap rules see the same local
 * hours on any machine.
 */
class SleepEventRulesTest {

    /** An ISO time on 2024-05-01 (+ [plusDays]) at hour:minute in the device's zone. */
    private fun at(hour: Int, minute: Int = 0, plusDays: Long = 0) =
        ZonedDateTime.of(LocalDate.of(2024, 5, 1).plusDays(plusDays), LocalTime.of(hour, minute), ZoneId.systemDefault())
            .format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)

    /**
     * A sleep event for profile "p1". A null end stands for a sleep that is still going on.
     */
    private fun sleep(start: String, end: String?) =
        Event2(startTime = start, endTime = end, profileId = "p1", eventType = Event2.EventType.EVENT_TYPE_PROFILE_SLEEP)

    @Test
    fun napIsShortOrDuringTheDay() {
        // A six-hour sleep from 9:00 to 15:00 counts as a nap because it falls within the day.
        assertTrue(EventUtils.isNap(sleep(at(9), at(15))))
        // A sleep from 22:00 to 1:30 the next day is overnight, but at three and a half hours it
        // is short enough to be a nap.
        assertTrue(sleep(at(22), at(1, 30, plusDays = 1)).isNap())
        // A nine-hour sleep from 21:00 to 6:00 the next day is neither short nor daytime.
        assertFalse(sleep(at(21), at(6, plusDays = 1)).isNap())
        // An open sleep (no end yet) is never a nap.
        assertFalse(sleep(at(9), null).isNap())
    }

    @Test
    fun sleepWindowTellsItsProfileAndWhetherItIsOn() {
        // Both windows are placed relative to now, so isActive and isExpired are tested against
        // the real clock.
        val now = ZonedDateTime.now()
        fun iso(t: ZonedDateTime) = t.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
        // Now falls between the start and the end.
        val open = SleepWindow("accounts/a1/profiles/p42/sleep-window", iso(now.minusHours(1)), iso(now.plusHours(1)))
        // Both start and end are in the past, ending an hour ago.
        val over = SleepWindow("accounts/a1/profiles/p42/sleep-window", iso(now.minusHours(3)), iso(now.minusHours(1)))

        // The profile id is the part after "profiles/" in the window's name.
        assertEquals("p42", open.profileId())
        // Active and expired are opposites in these two cases: the open window is active and not
        // expired, and the past one is the reverse.
        assertTrue(open.isActive())
        assertFalse(open.isExpired())
        assertFalse(over.isActive())
        assertTrue(over.isExpired())
    }
}
