/*
 * Checks the in-app notifications and monitoree reducers through the top-level reduce function,
 * plus the findLatestAlert helper on a list of full-screen alerts. Each step feeds the previous
 * result back in, so the assertions also show which fields an action leaves in place.
 */
package app.state3

import alerts.AlertType
import alerts.CameraEventType
import app.state.AccountState
import com.galbelia.galbelia.notifications.FullScreenAlert
import com.galbelia.galbelia.redux.InAppNotificationsAction
import com.galbelia.galbelia.redux.MonitoreeInfoAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class InAppNotificationsReducerTest {

    private val alert = FullScreenAlert(AlertType.SockOff, "DSN1", AccountState.ApiVersionState.V2State)

    @Test
    fun showingAnAlertReplacesTheAlertingCameraAndPausedAlertsAreKept() {
        val camAlerting = InAppNotificationsState(currentAlertingCam = AlertingCam("cam1", CameraEventType.V2_TEMPERATURE_HIGH))

        // Setting a full-screen alert on a state with an alerting camera shows the alert, and
        // lowSockAlert stays null.
        val shown = reduce(InAppNotificationsAction.SetCurrentFullScreenAlert(alert), camAlerting)
        assertEquals(alert, shown.displayedFullScreenAlert)
        assertNull(shown.lowSockAlert)

        val paused = reduce(InAppNotificationsAction.SetCurrentPausedAlerts(listOf(alert)), shown)
        assertEquals(listOf(alert), paused.pausedAlerts)
        // SetAppNotification sets its flag on the state that already holds the paused alerts.
        assertTrue(reduce(InAppNotificationsAction.SetAppNotification(true), paused).appNotification)
    }

    @Test
    fun settingTheDeviceRecordsIt() {
        assertEquals("d1", reduce(MonitoreeInfoAction.SetDevice("d1"), MonitoreeInfoState()).deviceID)
    }

    @Test
    fun listOfSameDsnAlertsGivesTheLatest() {
        val older = alert.copy(lastDisplayed = java.util.Date(1_000))
        val newer = alert.copy(type = AlertType.LowIntegrityRead, lastDisplayed = java.util.Date(2_000))
        // Both alerts share DSN1, and the one with the later lastDisplayed (2000 ms over 1000 ms)
        // wins; a DSN with no alerts gives null.
        assertEquals(newer, listOf(older, newer).findLatestAlert("DSN1"))
        assertNull(listOf(older, newer).findLatestAlert("OTHER"))
    }
}
