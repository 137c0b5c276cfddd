/*
 * Checks that LogRouter forwards warning logs to the Embrace log tag with their attributes and a
 * session id, while debug logs are not sent there.
 */
package app.telemetry.embrace

import android.os.Looper
import app.logging3.LogRouter
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class TelemetryTest {

    @Test
    fun `app logs from the info level up reach Embrace with the session id`() {
        // Drains main-looper tasks queued at start-up before the logs are written.
        shadowOf(Looper.getMainLooper()).idle()

        LogRouter.logWarning("sock offline", mapOf("dsn" to "SOCK1"))
        LogRouter.logDebug("tick")

        val embrace = ShadowLog.getLogsForTag("Embrace").map { it.msg }
        // The warning message must start the entry and carry both the dsn=SOCK1 attribute and the
        // session id key; the whole list is the failure message.
        assertTrue(embrace.toString(), embrace.any { it.startsWith("sock offline") && "dsn=SOCK1" in it && "owlet_session_id=" in it })
        assertFalse(embrace.any { it.startsWith("tick") })
    }
}
