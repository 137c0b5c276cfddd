/*
 * Checks how CompositeAlertPresenter routes a FullScreenAlert by the alert's AccountState, and
 * checks the display-window and severity values a FullScreenAlert reports. Five recording
 * presenters stand in for the real ones; each claims every alert it gets and writes its name into
 * a shared list. The order of names in that list therefore shows which presenter the composite
 * chose for each alert, and an empty list shows that none was asked.
 */
package alerts

import app.state.AccountState
import app.state.AccountState.ApiVersionState.V2State
import app.state.AccountState.ApiVersionState.V3State
import app.state.SockFlavor
import com.galbelia.galbelia.notifications.FullScreenAlert
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Date

class AlertRoutingTest {

    /**
     * JUnit makes a new test instance for each test, so this list starts empty in every test.
     */
    private val handledBy = mutableListOf<String>()

    /**
     * Always returns true, so the test can only see which presenter was picked, not whether the
     * composite would fall through to the next one.
     */
    private fun presenter(name: String) = object : AlertPresenter {
        override fun handle(alert: FullScreenAlert): Boolean {
            handledBy += name
            return true
        }
    }

    private val composite = CompositeAlertPresenter(
        presenter("v2"), presenter("v3"), presenter("dream"), presenter("medical"), presenter("camera")
    )

    private fun alert(deviceType: AccountState, type: AlertType = AlertType.LowOxygen) =
        FullScreenAlert(type, "DSN1", deviceType, lastDisplayed = Date(0))

    @Test
    fun eachDeviceKindGoesToItsPresenter() {
        // The five alerts go in the same order as the expected names below, so each device kind
        // must reach exactly one presenter, and the right one.
        composite.handle(alert(V2State))
        composite.handle(alert(V3State(SockFlavor())))
        composite.handle(alert(V3State(SockFlavor(isDream = true))))
        composite.handle(alert(V3State(SockFlavor(isDream = true, isSaMD = true))))
        composite.handle(alert(AccountState.PlanState.FreePlanState, AlertType.HighRoomTemperature))

        assertEquals(listOf("v2", "v3", "dream", "medical", "camera"), handledBy)
    }

    @Test
    fun anUnknownDeviceIsNotPresented() {
        // DefaultState matches none of the five presenters, so the composite returns false without
        // asking any of them.
        assertFalse(composite.handle(alert(AccountState.DefaultState)))
        assertTrue(handledBy.isEmpty())
    }

    @Test
    fun displayWindowAndSeverityDependOnDeviceAndType() {
        // Each alert was last displayed at Date(0), so now is 45 s later. At that age a V3 alert
        // is still inside its window, while a V2 alert and a paid-plan alert are not.
        val now = Date(45_000)
        assertFalse(alert(V2State).isWithinDisplayWindow(now))
        assertTrue(alert(V3State(SockFlavor())).isWithinDisplayWindow(now))
        assertFalse(alert(AccountState.PlanState.PaidPlanState).isWithinDisplayWindow(now))

        // Severity is ranked by alert type: LowHeart 3, SockOff 2, LowSensorBattery 1,
        // LowRoomHumidity 0.
        assertEquals(3, alert(V2State, AlertType.LowHeart).severity)
        assertEquals(2, alert(V2State, AlertType.SockOff).severity)
        assertEquals(1, alert(V2State, AlertType.LowSensorBattery).severity)
        assertEquals(0, alert(V2State, AlertType.LowRoomHumidity).severity)
    }
}
