/*
 * Checks the foreground flag in the shared store across activity lifecycles. A recreate and an
 * overlap of two activities must never report the app as in the background, and stopping the last
 * activity clears the flag. A subscriber records every value of the flag that the store publishes
 * while this happens.
 */
package app.navigation

import android.app.Activity
import app.state2.StateSubscriber
import com.galbelia.galbelia.GalbeLiaApp
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ForegroundTrackingTest {

    private val store = GalbeLiaApp.store
    private val inForeground get() = store.state.core.coreAppState.isAppInForeground

    @Test
    fun `the app stays in the foreground through a rotation and a hand-over between screens, and leaves it with the last`() {
        val first = Robolectric.buildActivity(Activity::class.java).setup()
        assertTrue(inForeground)
        val seen = mutableListOf<Boolean>()
        val recorder = object : StateSubscriber<Boolean> {
            override fun newState(state: Boolean) {
                seen += state
            }
        }
        // The selector narrows the subscription to the foreground flag, so seen collects only its
        // values.
        store.subscribe(recorder) { it.core.coreAppState.isAppInForeground }

        first.recreate()
        val second = Robolectric.buildActivity(Activity::class.java).setup()
        // The second activity is set up before the first pauses and stops, so one activity stays
        // started throughout the hand-over.
        first.pause().stop()
        assertFalse(false in seen)

        second.pause().stop()
        // Unsubscribing before the last check keeps the recorder from outliving this test on the
        // shared store.
        store.unsubscribe(recorder)
        assertFalse(inForeground)
    }
}
