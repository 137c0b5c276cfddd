/*
 * Picks and builds the setup ViewModel for a fragment from the device setup state in the
 * Kodein-provided store, and normalises SSID strings. The fragment extension reads deviceType and
 * maps a free plan, a paid plan or anything else to one of three ViewModel classes. It then asks
 * the activity's ViewModelStore for that class, creating it through a Kodein factory that is given
 * the account state. The object only forwards to the extension.
 */
package app.setup2

import androidx.annotation.MainThread
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import app.state.AccountState as CameraState
import app.setup2.CameraSetupViewModel as CameraV1SetupViewModel
import app.setup2.CameraSetupViewModel2 as CameraV2SetupViewModel
import app.setup2.DeviceSetupViewModel as CameraDefaultSetupViewModel
import app.state2.Store
import app.state3.AppState2
import com.galbelia.galbelia.fragments.OwletFragment
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.factory
import org.kodein.di.instance

@VisibleForTesting
fun String.sanitizeSsid(): String {
    // Matches a double quote only at the very start or the very end, so "\"Home\"" becomes "Home"
    // while inner quotes stay; a result equal to the placeholder below becomes empty.
    val pattern = """^"|"$""".toRegex()
    return replace(pattern, "")
        .takeIf { it != "<unknown ssid>" }
        ?: ""
}

@MainThread
fun <F> F.diViewModel(): Lazy<SetupViewModelBase> where F : OwletFragment, F : DIAware {
    // The store is read only on first access of the returned Lazy, and the ViewModel is then
    // fetched or created at once through .value on the inner lazy.
    return lazy {
        val store = direct.instance<Store<AppState2>>()
        val state = store.state
        val user = state.app.navigationState.deviceSetupState
        var accountState = user.deviceType ?: CameraState.DefaultState
        val viewModelKClass = when {
            accountState is CameraState.PlanState.FreePlanState -> CameraV1SetupViewModel::class
            accountState is CameraState.PlanState.PaidPlanState -> CameraV2SetupViewModel::class
            else -> CameraDefaultSetupViewModel::class
        }
        // Any state that is not a known camera falls back to the default state.
        if (accountState !is CameraState.PlanState) {
            accountState = CameraState.DefaultState
        }

        // Scoped to the activity's ViewModelStore, so fragments of one activity share the
        // instance, and an existing instance of the class is returned without calling these
        // initializers.
        createViewModelLazy(
            viewModelClass = viewModelKClass,
            storeProducer = { requireActivity().viewModelStore },
            factoryProducer = {
                InitializerViewModelFactoryBuilder().apply {
                    val factory: (CameraState) -> SetupViewModelBase =
                        direct.factory()
                    addInitializer(CameraV1SetupViewModel::class) {
                        val viewModel = factory.invoke(accountState)
                        (viewModel as CameraV1SetupViewModel)
                    }

                    addInitializer(CameraV2SetupViewModel::class) {
                        val viewModel = factory.invoke(accountState)
                        (viewModel as CameraV2SetupViewModel)
                    }

                    addInitializer(CameraDefaultSetupViewModel::class) {
                        // Always passes DefaultState, whatever deviceType held.
                        val viewModel = factory.invoke(CameraState.DefaultState)
                        (viewModel as CameraDefaultSetupViewModel)
                    }
                }.build()
            },
        ).value
    }
}

object DiViewModelProvider {
    @MainThread
    fun <F> diViewModel(fragment: F): Lazy<SetupViewModelBase> where F : OwletFragment, F : DIAware =
        fragment.diViewModel()
}
