/*
 * Checks the two progress-row lambdas used during setup. Each call builds a fresh lambda and
 * compares the resulting UiState.ProgressBar: its text resource, its percentage and its
 * visibility.
 */
package app.setup2

import camera.BenignErrorState
import com.galbelia.galbelia.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** The camera setup progress rows: text by quarter, and the bar shown only while work is still going on. */
class SetupProgressBarTest {

    @Test
    fun cameraStatusShowsTheBarUntilTheCameraIsReady() = runBlocking {
        // The second argument is false, so the bar stays visible; at 40 the text is the
        // registering step.
        assertEquals(UiState.ProgressBar(R.string.cam_status_registering, 40, true), CamStatusLambda()(40, false))
        // At 90 with the second argument true, the finishing-up text still shows, but the bar is
        // hidden.
        assertEquals(UiState.ProgressBar(R.string.cam_status_finishing_up, 90, false), CamStatusLambda()(90, true))
    }

    @Test
    fun pairingStatusShowsTheBarOnlyWhileUnpairedAndTheCameraIsDormant() = runBlocking {
        assertEquals(UiState.ProgressBar(R.string.building_nest, 60, true), PairingStatusLambda()(60, false, BenignErrorState.Dormant))
        // Even in the dormant state, a true second argument hides the bar. Only the unpaired
        // dormant case in the line above shows it.
        assertEquals(false, PairingStatusLambda()(60, true, BenignErrorState.Dormant).isVisible)
        assertEquals(false, PairingStatusLambda()(10, false, BenignErrorState.Pending).isVisible)
        // A negative progress with no error state still maps to a text, the settling-in string.
        assertEquals(R.string.settling_in, PairingStatusLambda()(-1, false, null).textResource)
    }
}
