/*
 * Tests SleepVitalsApi's parsing of the vital-data JSON into per-window history points and min,
 * max and average summaries, and the date text it formats for a request. In the sample, the middle
 * of three windows has no valid samples. That window still yields a history point but is left out
 * of the summaries. Averages are weighted by each window's valid-sample count.
 */
package app.prilenix

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** The Dream dashboard's wellness vitals, summarised from the vital-data response. */
class SleepVitalsApiTest {

    // Three 10-minute windows; the middle one has no valid samples and no oxygen values.
    private val json = """
        {"data": {"counts": {"validSamples": [10, 0, 20]},
          "timeWindowStartTimes": [1700000000, 1700000600, 1700001200],
          "firstReadingTimes": [1700000000, 1700000600, 1700001200],
          "lastReadingTimes": [1700000590, 1700001190, 1700001790],
          "heartRate": {"avg": [100.0, 0.0, 130.0], "max": [110, 0, 140], "min": [90, 0, 80]},
          "oxygen": {"avg": [97.0, null, 94.0], "max": [99, null, 98], "min": [95, null, 92]}}}
    """.trimIndent()

    @Test
    fun summariesWeighAveragesBySamplesAndSkipEmptyWindows() {
        val result = SleepVitalsApi.parseVitalsData(json)

        val heart = result.vitalsHeartRateSummary
        // (100·10 + 130·20) / 30 = 120; maxAverage and minAverage are the largest and smallest
        // window averages, and counting the middle window would have pulled min down to 0.
        assertEquals(VitalsSummary(max = 140, maxAverage = 130f, avgAverage = 120f, minAverage = 100f, min = 80), heart)
        val oxygen = result.vitalsOxygenSummary
        // (97·10 + 94·20) / 30 = 95, with the middle window's nulls skipped.
        assertEquals(VitalsSummary(max = 99, maxAverage = 97f, avgAverage = 95f, minAverage = 94f, min = 92), oxygen)
        assertEquals(3, result.vitalsHistoryDataPoints.size)
        // The empty window stays in the history as a point with a null oxygen average.
        assertNull(result.vitalsHistoryDataPoints[1].averageOxygen)
    }

    @Test
    fun missingDataGivesEmptyResults() {
        // JSON with no data gives an empty list and a default summary rather than an exception,
        // and null hourly averages.
        val result = SleepVitalsApi.parseVitalsData("{}")
        assertEquals(emptyList<VitalsHistoryDataPoint>(), result.vitalsHistoryDataPoints)
        assertEquals(VitalsSummary(), result.vitalsOxygenSummary)
        assertNull(result.heartRateHourlyAverages)
    }

    @Test
    fun sleepDatesRequestKeepsLatinDigitsAndGregorianYearsOnAThaiPhone() {
        val (locale, zone) = Locale.getDefault() to TimeZone.getDefault()
        // A Thai locale with the Buddhist calendar and Thai digits; a formatter that followed it
        // would print other digits and a Buddhist-era year.
        Locale.setDefault(Locale.forLanguageTag("th-TH-u-ca-buddhist-nu-thai"))
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        try {
            // 1700000000 seconds after the epoch falls on 14 November 2023 in UTC.
            assertEquals("2023-11-14", SleepVitalsApi.formatDate(Date(1700000000000)))
        } finally {
            Locale.setDefault(locale); TimeZone.setDefault(zone)
        }
    }
}
