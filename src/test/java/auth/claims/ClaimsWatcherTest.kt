/*
 * Signs in through AppStart and waits for the app store to reach AuthState.Success. It then
 * dispatches a claims update and expects the restart activity to start. The watcher collects on a
 * background dispatcher, so the test alternates idling the main looper with short sleeps instead
 * of a single idle.
 */
package auth.claims

import android.os.Looper
import app.state.AuthState
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.restart.RestartActivity
import com.galbelia.galbelia.start.AppStart
import com.galbelia.owletcore.firebase.claims.Claim
import com.galbelia.owletcore.firebase.claims.ClaimsAction
import com.galbelia.owletcore.firebase.claims.ClaimsState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ClaimsWatcherTest {

    /** The next activity the app starts, waiting for the watcher's background collector. */
    private fun nextStarted(): String? {
        // Up to 50 rounds of 20 ms, about one second, before giving up with null.
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { return it.component?.className }
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun `new claims while signed in open the restart screen`() {
        AppStart.signInWithChildAndDevice()
        val store = GalbeLiaApp.store
        // Polls up to 100 times at 20 ms, about two seconds, for sign-in to finish.
        repeat(100) { if (store.state.core.authentication !is AuthState.Success) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
        assertTrue(store.state.core.authentication is AuthState.Success)
        // The watcher runs on a background dispatcher: time to take the signed-in claims as its baseline.
        Thread.sleep(300)
        // Drains activities started during sign-in, so nextStarted sees only the one started by
        // the claims change.
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.count()

        // This claim value differs from the signed-in baseline the watcher took, so it counts as
        // new claims.
        store.dispatch(ClaimsAction.Update(ClaimsState(cleoAccounts = Claim(true))))

        assertEquals(RestartActivity::class.java.name, nextStarted())
    }
}
