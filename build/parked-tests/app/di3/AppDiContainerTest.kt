package app.di3

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.di2.coreModule
import app.setup2.SockPairingViewModel
import app.state2.Store
import app.state3.AppState2
import app.webrtc.WebRtcModuleProvider
import com.galbelia.galbelia.EnvironmentRoleArnMapper
import com.galbelia.galbelia.GalbeLiaApp
import di.camModule
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Parked: move to src/test/java/app/di3/ once GalbeLiaApp, the view models and the DI modules are in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppDiContainerTest {

    /** The modules GalbeLiaApp imports, in its order; a second binding of one type throws here. */
    private fun appContainer(): DI {
        val store = GalbeLiaApp.store
        return DI {
            import(createAppModule(ApplicationProvider.getApplicationContext()))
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
        assertSame(GalbeLiaApp.store, di.instance<Store<AppState2>>())
        // SockSetupPairingV3Fragment's `by viewModel()` asks for this one.
        val first = di.instance<SockPairingViewModel>()
        assertNotSame(first, di.instance<SockPairingViewModel>())
    }
}
