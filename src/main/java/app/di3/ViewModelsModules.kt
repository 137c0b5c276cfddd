/*
 * Registers view model bindings in a Kodein module, first pulling in DiBindingsModule and then
 * adding the screens built with explicit constructor arguments. Each bindProvider block runs again
 * on every resolution, so every request for one of these types gets a new view model. Every
 * provider here passes the container's Store<AppState2>, alongside helpers such as
 * DispatcherProvider, MediaUrlResolver, WifiStateProvider or SockStatusProvider. The AccountState
 * factory picks one of three setup view models by plan type. DashboardViewModel is assembled from
 * the HomeGlobalSleepStatusViewModel binding declared in this same module.
 */
package app.di3

import app.camera.debug.EmailValidator
import app.camera.debug.MediaUrlResolver
import app.camera.debug.PasswordValidator
import app.camera.debug.SockStatusProvider
import app.camera.debug.WifiStateProvider
import app.dashboard.DashboardViewModel
import app.dashboard.HomeViewModel
import app.network.DispatcherProvider
import app.network.TimeProvider
import app.remote.AccountApi
import app.setup2.CameraSetupViewModel
import app.setup2.CameraSetupViewModel2
import app.setup2.DeviceSetupViewModel
import app.setup2.HomeGlobalSleepStatusViewModel
import app.setup2.ProfileSetupViewModel
import app.setup2.SetupViewModelBase
import app.setup2.SignUpViewModel
import app.setup2.SockPairingViewModel
import app.setup2.SockReminderViewModel
import app.setup2.SockSetupViewModel
import app.setup2.SockSetupViewModel2
import app.setup2.SockSetupViewModel3
import app.setup2.SockSetupViewModel4
import app.state.AccountState
import app.state2.Store
import app.state3.AppState2
import org.kodein.di.DI
import org.kodein.di.bindFactory
import org.kodein.di.bindProvider
import org.kodein.di.instance

val viewModelsModule = DI.Module(name = "ViewModelsModule") {

    // The other screens' view models, each built from the container; the ones below are built
    // with explicit arguments and so are not bound there.
    DiBindingsModule(this)

    bindProvider<SignUpViewModel> {
        val service = instance<Store<AppState2>>()
        // The first argument is named and the rest are positional, so store must stay
        // the first constructor parameter or this stops compiling.
        SignUpViewModel(
            store = service,
            EmailValidator,
            PasswordValidator,
        )
    }

    // The dispatchers parameter is filled from the container's DispatcherProvider binding, as it
    // is for ProfileSetupViewModel below.
    bindProvider<SockSetupViewModel> {
        val service = instance<Store<AppState2>>()
        SockSetupViewModel(
            store = service,
            dispatchers = instance<DispatcherProvider>(),
        )
    }

    // The AccountApi binding fills the parameter named useCaseFactory; all three arguments are
    // named, so their order here does not have to follow the constructor.
    bindProvider<ProfileSetupViewModel> {
        val adminAccountApi = instance<AccountApi>()
        val dispatcherProvider = instance<DispatcherProvider>()
        val service = instance<Store<AppState2>>()
        ProfileSetupViewModel(
            useCaseFactory = adminAccountApi,
            dispatchers = dispatcherProvider,
            store = service,
        )
    }

    bindProvider<SockSetupViewModel2> {
        val service = instance<Store<AppState2>>()
        SockSetupViewModel2(
            store = service,
        )
    }

    bindProvider<SockPairingViewModel> {
        val service = instance<Store<AppState2>>()
        SockPairingViewModel(
            store = service,
        )
    }

    // Both flags are fixed here, so every instance resolved from this module gets isCareApp true
    // and isDreamApp false; SockSetupViewModel3 below is given the same pair. The MediaUrlResolver
    // binding is passed as imageReferenceLoader.
    bindProvider<SockReminderViewModel> {
        val service = instance<Store<AppState2>>()
        val repository = instance<MediaUrlResolver>()
        SockReminderViewModel(
            isCareApp = true,
            isDreamApp = false,
            store = service,
            imageReferenceLoader = repository,
        )
    }

    bindProvider<SockSetupViewModel3> {
        val service = instance<Store<AppState2>>()
        SockSetupViewModel3(
            isCareApp = true,
            isDreamApp = false,
            store = service,
        )
    }

    // The WifiStateProvider binding fills the parameter named networkStateProvider.
    bindProvider<SockSetupViewModel4> {
        val service = instance<Store<AppState2>>()
        val repository = instance<WifiStateProvider>()
        SockSetupViewModel4(
            store = service,
            networkStateProvider = repository,
        )
    }

    // Picks the setup view model matching the account type
    bindFactory<AccountState, SetupViewModelBase> { deviceType ->
        when (deviceType) {
            is AccountState.PlanState.FreePlanState -> instance<CameraSetupViewModel>()
            is AccountState.PlanState.PaidPlanState -> instance<CameraSetupViewModel2>()
            else -> instance<DeviceSetupViewModel>()
        }
    }

    bindProvider<HomeGlobalSleepStatusViewModel> {
        val providerStore = instance<Store<AppState2>>()
        // The TimeProvider binding fills the parameter named dateTimeProvider.
        val dispatcherProvider = instance<TimeProvider>()
        val repositoryStore = instance<SockStatusProvider>()
        HomeGlobalSleepStatusViewModel(
            store = providerStore,
            dateTimeProvider = dispatcherProvider,
            monitoreeStatusProvider = repositoryStore,
        )
    }

    // These arguments are positional, so their order must match the constructor's parameter order.
    // HomeGlobalSleepStatusViewModel comes from the provider above, so each dashboard gets its own
    // new instance rather than sharing one.
    bindProvider<DashboardViewModel> {
        val service = instance<Store<AppState2>>()
        val artifactViewModel = instance<HomeViewModel>()
        val repository = instance<HomeGlobalSleepStatusViewModel>()
        DashboardViewModel(
            service,
            artifactViewModel,
            repository,
        )
    }
}
