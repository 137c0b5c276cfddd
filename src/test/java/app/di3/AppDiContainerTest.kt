/*
 * Checks that the app's dependency container, rebuilt from the same Kodein modules GalbeLiaApp
 * imports, resolves without conflicting bindings. appContainer() imports the application module
 * with import and every other module with importOnce, so a module pulled in twice is skipped
 * rather than bound again. The first test checks that the store is the app-wide instance while a
 * view model is new per lookup. The second checks the factory that picks a setup view model from
 * an account state. Robolectric runs with a plain Application, so the container here is built only
 * by this test.
 */
package app.di3

import android.app.Application
import app.di2.coreModule
import app.setup2.CameraSetupViewModel
import app.setup2.CameraSetupViewModel2
import app.setup2.DeviceSetupViewModel
import app.setup2.SetupViewModelBase
import app.setup2.SockPairingViewModel
import app.state.AccountState
import app.state2.Store
import app.state3.AppState2
import app.webrtc.WebRtcModuleProvider
import com.galbelia.galbelia.EnvironmentRoleArnMapper
import com.galbelia.galbelia.GalbeLiaApp
import di.camModule
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.di.factory
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppDiContainerTest {

    /** The modules GalbeLiaApp imports, in its order; a second binding of one type throws here. */
    private fun appContainer(): DI {
        // The auth, video and presentation modules all receive this one store, which is why the
        // first test can compare the container's Store with GalbeLiaApp.store by identity.
        val store = GalbeLiaApp.store
        return DI {
            import(createAppModule(RuntimeEnvironment.getApplication()))
            importOnce(module)
            importOnce(viewModelsModule)
            importOnce(coreModule)
            importOnce(camModule)
            importOnce(awsAuthModule(store, { it.core }, EnvironmentRoleArnMapper.instance))
            importOnce(WebRtcModuleProvider.module)
            importOnce(videoModule(store, { it.core }))
            importOnce(presentationModule({ store.dispatch(it) }, store.stateFlow))
        }
    }

    @Test
    fun `the container hands screens the app store and a new view model per lookup`() {
        val di = appContainer().direct
        // assertSame demands the very same instance, so a binding that built its own Store would
        // fail here.
        assertSame(GalbeLiaApp.store, di.instance<Store<AppState2>>())
        // SockSetupPairingV3Fragment's `by viewModel()` asks for this one.
        val first = di.instance<SockPairingViewModel>()
        // A singleton or cached binding for this view model would make both lookups return one
        // object and fail this check.
        assertNotSame(first, di.instance<SockPairingViewModel>())
    }

    @Test
    fun `the camera setup screens get the view model of the account's plan`() {
        // DiViewModelProvider looks it up this way, keyed by the device-setup plan.
        val setupViewModelFor = appContainer().direct.factory<AccountState, SetupViewModelBase>()
        assertTrue(setupViewModelFor(AccountState.PlanState.FreePlanState) is CameraSetupViewModel)
        assertTrue(setupViewModelFor(AccountState.PlanState.PaidPlanState) is CameraSetupViewModel2)
        // With no known plan it asks with the default state.
        assertTrue(setupViewModelFor(AccountState.DefaultState) is DeviceSetupViewModel)
    }
}
