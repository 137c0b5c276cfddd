/*
 * Tests four Dream sock setup view models: the education, notifications, sleep safety and
 * vitals-quality steps. Each one is built on a store from store(), whose setup state holds a
 * just-registered sock "D1" of a chosen flavor, together with the chosen sock feature flags. The
 * store's reducer leaves the state unchanged and its middleware records actions. Each check
 * therefore reads a flag of the view model's UI state, or the last ShowFullScreen destination it
 * dispatched through lastScreen().
 */
package app.setup2

import app.camera.setup.CamState
import app.featureflag.FeatureFlag
import app.models.AylaState
import app.models.SetupState
import app.navigation.Destination
import app.network.DispatcherProvider
import app.state.AccountState
import app.state.DeviceRegistry
import app.state.SockFlavor
import app.state2.Action
import app.state2.AppPreferences
import app.state2.CoreState
import app.state2.Store
import app.state2.StoreMiddleware
import app.state3.AppState
import app.state3.AppState2
import app.videoclips.VideoClipState
import camera.CameraManager
import com.galbelia.galbelia.R
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.redux.SharedPreferencesAction
import com.leanplum.appinbox.InboxAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sock.state.SockDevice2
import sock.state.SockFeatureFlagState
import sock.state.SockState

/** The Dream sock education/tutorial screens: which layout they show and where they go next. */
@RunWith(RobolectricTestRunner::class)
class DreamSockEducationTest {

    /**
     * One list serves every store built in a test. Because lastScreen reads its last entry, each
     * navigation check directly follows the call that navigates.
     */
    private val dispatched = mutableListOf<Action>()

    /** A store whose setup just registered sock "D1" of the given flavor (or nothing registered when null). */
    private fun store(flavor: SockFlavor?, dreamOnboarding: Boolean = false, features: SockFeatureFlagState? = null): Store<AppState2> {
        // With a null flavor the registry's sock still gets a Dream flavor; only the setup state
        // says nothing is registered.
        val type = AccountState.ApiVersionState.V3State(flavor ?: SockFlavor(isDream = true))
        // The completed registration carries "D1" and the same API type as the SockDevice2 in the
        // registry.
        val setup = if (flavor == null) SetupState.Idle else SetupState.RegistrationCompleted("D1", type, null, null)
        // Starts from the default flag and sets only its active result key, "enabled" or
        // "notEnabled".
        val onboarding = SockFeatureFlagState().dreamOnboarding.let {
            it.copy(activeResultKey = if (dreamOnboarding) "enabled" else "notEnabled")
        }
        val sock = SockState(
            smartSocks = DeviceRegistry(SockDevice2("D1", type)),
            aylaState = AylaState(aylaSetupState = setup),
            featureFlagState = features ?: SockFeatureFlagState(dreamOnboarding = onboarding),
        )
        // The preferences are initialized with the Robolectric application before they go into the
        // state.
        val preferences = AppPreferences().apply { initialize(RuntimeEnvironment.getApplication()) }
        val state = AppState2(AppState(), CoreState(sharedPreferencesState = preferences), sock, CamState(cameraServiceState = CameraManager { error("no camera") }), VideoClipState())
        // The reducer returns its input, so the state seen by the view models never changes during
        // a test.
        return Store({ _, s -> s }, state, StoreMiddleware { _, action, next ->
            dispatched += action
            next.dispatch(action)
        })
    }

    /**
     * The cast fails with ClassCastException if the last action is not a full-screen navigation,
     * and `last()` fails with NoSuchElementException if nothing was dispatched.
     */
    private fun lastScreen() = (dispatched.last() as NavigationAction.ShowFullScreen).selectedFullscreen

    @Test
    fun placementShowsTheV4StepsAndGoesToFindingHomeOnlyForAUkCeSock() {
        val ukCe = DreamEducationViewModel(store(SockFlavor(isDream = true, isUkCe = true)))
        assertTrue(ukCe.uiState.value.isV4LayoutEnabled)
        ukCe.onContinue()
        // A UK CE sock gets the v4 layout and continues to FindingHomeStart; a plain Dream sock
        // gets neither.
        assertEquals(Destination.FindingHomeStart, lastScreen())

        val dream = DreamEducationViewModel(store(SockFlavor(isDream = true)))
        assertFalse(dream.uiState.value.isV4LayoutEnabled)
        dream.onContinue()
        assertEquals(Destination.NotificationsOn, lastScreen())

        // Nothing registered yet: the plain layout and the notifications step.
        val none = DreamEducationViewModel(store(null))
        assertFalse(none.uiState.value.isV4LayoutEnabled)
        none.onContinue()
        assertEquals(Destination.NotificationsOn, lastScreen())
    }

    @Test
    fun notificationsStepShowsTheTestSoundsForSaMDAndFollowsTheDreamOnboardingFlag() {
        // A SaMD sock with onboarding enabled shows the SaMD layout but not v4, and continues to
        // SleepSafetyStart.
        val samd = DreamSetupViewModel(store(SockFlavor(isDream = true, isSaMD = true), dreamOnboarding = true), DispatcherProvider())
        val ui = samd.getUiState().value
        assertTrue(ui.isSaMDLayoutEnabled)
        assertFalse(ui.isV4LayoutEnabled)
        assertTrue(ui.isAnyLayoutEnabled)
        samd.onContinueClicked()
        assertEquals(Destination.SleepSafetyStart, lastScreen())

        // A plain Dream sock with onboarding off shows no extra layout and goes on to pairing.
        val plain = DreamSetupViewModel(store(SockFlavor(isDream = true), dreamOnboarding = false), DispatcherProvider())
        assertFalse(plain.getUiState().value.isAnyLayoutEnabled)
        plain.onContinueClicked()
        assertEquals(Destination.SockSetupPairing, lastScreen())
    }

    @Test
    fun sleepSafetyShowsTheIndicationsOnlyForAUkCeSockAndCarriesItsDsnOn() {
        val dream = SockTutorialSleepSafetyViewModel(store(SockFlavor(isDream = true)))
        // The dsn set here is the one carried into SockDreamTutorialFindingHome("D1") on continue.
        dream.setSockDsn("D1")
        assertFalse(dream.uiState.value.showIndicationsAndIntendedUse)
        assertEquals(R.string.sock_dream_tutorial_sleep_safety_title, dream.uiState.value.titleResId)
        dream.onContinue()
        assertEquals(Destination.SockDreamTutorialFindingHome("D1"), lastScreen())

        val ukCe = SockTutorialSleepSafetyViewModel(store(SockFlavor(isDream = true, isUkCe = true)))
        ukCe.setSockDsn("D1")
        assertTrue(ukCe.uiState.value.showIndicationsAndIntendedUse)
        // The UK CE sock also gets the "use and safety" title in place of the plain sleep safety
        // one.
        assertEquals(R.string.sock_dream_tutorial_sleep_use_and_safety_title, ukCe.uiState.value.titleResId)
    }

    @Test
    fun qualityStepShowsTheVitalsTheFlagsAllowAndFinishesTheEducation() {
        // Only the real-time heart rate flag gets active key "on". The oxygen flag keeps its
        // default, which is why oxygen is not shown.
        val flags = SockFeatureFlagState().let { it.copy(sleepRealTimeHeartRate = it.sleepRealTimeHeartRate.copy(activeResultKey = "on")) }
        val model = SetupEducationViewModel(store(SockFlavor(isDream = true), features = flags))
        assertTrue(model.getUiState().value.isShowHeartRate)
        assertFalse(model.getUiState().value.isShowOxygen)

        model.showSetupDreamEducation()
        // Seen-flag first (later visits offer skip), then the inbox refresh, then the next screen.
        assertTrue(dispatched[0] is SharedPreferencesAction.AddShowInSetupDreamEducation)
        assertEquals(InboxAction.RefreshContent, dispatched[1])
        assertEquals(Destination.DreamEducation, lastScreen())
    }
}
