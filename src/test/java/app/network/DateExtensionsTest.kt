/*
 * Tests date helpers on String, Date and Calendar, several of which read the JVM's default time
 * zone. Tests change that default, so saveZone and restoreZone put the original back around every
 * test. utc() builds a Date from an ISO-8601 instant, so expected values do not depend on the
 * zone.
 */
package app.network

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.time.Instant
import java.time.format.DateTimeParseException
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.TimeZone

class DateExtensionsTest {

    private lateinit var savedZone: TimeZone

    @Before
    fun saveZone() {
        savedZone = TimeZone.getDefault()
    }

    @After
    fun restoreZone() {
        TimeZone.setDefault(savedZone)
    }

    private fun utc(text: String) = Date.from(Instant.parse(text))

    // Time zones

    @Test
    fun `zoned text is read at its own offset, whatever the device zone`() {
        TimeZone.setDefault(TimeZone.getTimeZone("America/Los_Angeles"))

        // 10:00 at +02:00 is 08:00 UTC and 10:00 at -05:30 is 15:30 UTC; with Los Angeles as the
        // default, the device zone plays no part.
        assertEquals(utc("2024-03-10T08:00:00Z"), "2024-03-10T10:00:00+02:00".parseZonedDateTime())
        assertEquals(utc("2024-03-10T15:30:00Z"), "2024-03-10T10:00:00-05:30".parseZonedDateTime())
    }

    @Test(expected = DateTimeParseException::class)
    fun `text without an offset is rejected`() {
        "2024-03-10T10:00:00".parseZonedDateTime()
    }

    @Test
    fun `same hour is judged in the device zone`() {
        val first = utc("2024-03-10T10:20:00Z")
        val second = utc("2024-03-10T10:40:00Z")

        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        // In UTC both instants fall in hour 10.
        assertTrue(first.isSameHour(second))

        // +05:30 puts the two instants at 15:50 and 16:10.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
        assertFalse(first.isSameHour(second))
    }

    @Test
    fun `adding a day across a daylight saving change keeps the wall-clock time`() {
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        // 9 March 2024 is the day before New York clocks move forward, so the next day is only 23
        // hours long.
        val date = GregorianCalendar(2024, Calendar.MARCH, 9, 12, 0).time
        val before = date.time

        val next = date.plusDays(1)

        // plusDays changes the Date in place and returns it, so date and next are one object.
        assertSame(date, next)
        assertEquals(23 * 60 * 60 * 1000L, next.time - before)
        assertEquals(12, Calendar.getInstance().apply { time = next }.get(Calendar.HOUR_OF_DAY))
    }

    // Arithmetic

    @Test
    fun `minutes between is absolute and cut toward zero`() {
        val start = utc("2024-01-01T00:00:00Z")
        val later = utc("2024-01-01T00:01:30Z")

        // 90 seconds apart gives 1 minute, whichever way round.
        assertEquals(1, later.minutesBetween(start))
        assertEquals(1, start.minutesBetween(later))
    }

    @Test
    fun `rounding up to five minutes keeps the seconds and leaves multiples of five alone`() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        val onFive = utc("2024-01-01T10:05:40Z")

        // 10:07:30 goes up to 10:10 and keeps its 30 seconds; 10:05:40 is already on a five-minute
        // mark and comes back as the same object.
        assertEquals(utc("2024-01-01T10:10:30Z"), utc("2024-01-01T10:07:30Z").roundUpToFiveMinutes())
        assertSame(onFive, onFive.roundUpToFiveMinutes())
    }

    @Test
    fun `months between counts both end months across a year boundary`() {
        val january = GregorianCalendar(2024, Calendar.JANUARY, 15)
        val november = GregorianCalendar(2023, Calendar.NOVEMBER, 30)

        // November, December and January are all counted, giving 3; a month with itself gives 1.
        assertEquals(3, january.monthsBetween(november))
        assertEquals(1, january.monthsBetween(january))
    }
}
