/*
 * Checks the TextView date helpers. setDateText shows a UTC calendar day as text, and
 * parseDateSeconds reads that text back as epoch seconds, or null for text not in that form.
 */
package app.util

import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Calendar
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class PickerFieldsTest {

    private val field = TextView(RuntimeEnvironment.getApplication())

    @Test
    fun `a birth date shown in the field reads back as that UTC day, whatever the device zone`() {
        val saved = TimeZone.getDefault()
        // Los Angeles is UTC−8 on 5 March 2023, so UTC midnight is 16:00 on 4 March there;
        // formatting or parsing in the device zone would land on the wrong day.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Los_Angeles"))
        try {
            // clear() zeroes every field including milliseconds, so this is exactly
            // 2023-03-05T00:00Z, 1677974400 seconds.
            val day = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { clear(); set(2023, Calendar.MARCH, 5) }

            field.setDateText(day)

            assertEquals("Mar 05, 2023", field.text.toString())
            assertEquals(day.timeInMillis / 1000, field.parseDateSeconds())
        } finally {
            // Restores the default zone so later tests in the same JVM do not run in Los Angeles
            // time.
            TimeZone.setDefault(saved)
        }
    }

    @Test
    fun `text that is not a picked date gives no date`() {
        field.text = "05/03/2023"
        // Numeric dates and empty text both give null rather than throwing.
        assertNull(field.parseDateSeconds())
        field.text = ""
        assertNull(field.parseDateSeconds())
    }
}
