/*
 * Builds the Kodein module that maps the app's interfaces to concrete implementations, each under
 * one of three lifetimes: singletons are built lazily on first request and then reused, providers
 * rerun their block on every request, and the single factory builds a new object per argument.
 * Each `new(::X)` and bare `instance()` asks this same container for a constructor argument by
 * type, so bindings depend on one another by type rather than by declaration order. A dependency
 * with no matching binding only fails when the instance that needs it is first requested.
 */
@file:JvmName("AppDiModules")

package app.di3

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import app.camera.debug.ConnectivityChecker
import app.camera.debug.ConfigurationLocales
import app.camera.debug.LeakCanaryController
import app.camera.debug.MediaUrlResolver
import app.camera.debug.RegionResolver
import app.ayla.SessionManagerProvider
import app.ayla.FirebaseSessionProvider
import app.camera.debug.GifUrlResolver
import app.camera.debug.DefaultTimeZoneProvider
import app.camera.debug.TimeZoneProvider
import app.camera.debug.AndroidWifiStateProvider
import app.camera.debug.WifiStateProvider
import app.camera.debug.WifiInfoProvider
import app.account.AccountRepository
import app.account.DeviceRepository
import app.account.ProfileRepository
import app.account.ReportRepository
import app.jalretor.TutkControlReceiver
import app.jalretor.TutkControlSender
import alerts.CameraAlertPresenter
import alerts.CompositeAlertPresenter
import alerts.FullScreenAlertHandler
import alerts.FullScreenAlertHandlerV3
import alerts.SockV2AlertPresenter
import alerts.SockV3AlertPresenter
import app.camera.debug.SockStatusProvider
import app.camera.requestlog.ControlService
import app.camera.debug.ControlServiceFactory
import app.debugdrawer.RealTimeDataPoller
import app.debug.BuildInfo
import app.debug.DebugDrawerPrefs
import app.remote.DeviceApi
import app.featureflag.LocalFlagStore
import app.featureflag.SharedPreferencesFlagStore
import app.network.ApiClient
import app.network.DispatcherProvider
import app.network.HttpApi
import app.network.TimeProvider
import app.state2.Store
import app.telemetry.embrace.EmbraceLoggerImpl
import app.telemetry.embrace.QueuedControlLogger
import app.telemetry.embrace.SockListener
import app.analytics.CloudService
import app.analytics.ConnectionTracker
import app.jalretor.ControlReceiver
import app.jalretor.ControlSender
import app.usermapper.UserMapperRepository
import alerts.AlertAudioPlayer
import alerts.AlertSoundPlayer
import alerts.AlertPresenter
import app.state2.CoreState
import app.state3.AppState2
import app.state3.DefaultStateMapper
import app.state3.SockStoreMapper
import app.account.store.SignOutManager
import com.galbelia.galbelia.BuildConfig
import com.galbelia.galbelia.GalbeLiaApp
import sock.state.SockState
import zenrevex.SockReadingsTracker
import app.remote.AccountApi
import app.remote.MonitoreeApi
import app.remote.TipApi
import com.chuckerteam.chucker.api.ChuckerCollector
import com.galbelia.owletcore.redux.StoreMapper
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import okhttp3.OkHttpClient
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.new
import org.kodein.di.provider
import org.kodein.di.singleton
import network.ErrorHandler
import network.TokenProvider
import app.camera.debug.CrashReporter
import com.galbelia.owletcore.firebase.FirebaseAuthTokenProvider

/**
 * Creates the application-level DI module.
 *
 * @param appContext Application context for initializing application-scoped bindings.
 * @return [DI.Module] exposing app-scoped singletons, providers and factories.
 */
fun createAppModule(appContext: Application): DI.Module = DI.Module("AppModule") {

    // Tagged application scope; the SupervisorJob keeps one failing child coroutine from
    // cancelling its siblings, and work runs on the Default dispatcher.
    bind<CoroutineScope>(LifecycleScope.APPLICATION_SCOPE) with singleton { CoroutineScope(SupervisorJob() + Dispatchers.Default) }

    // Untagged scope built separately from the tagged one, so cancelling either leaves the other
    // running.
    bind<CoroutineScope>() with singleton { CoroutineScope(SupervisorJob() + Dispatchers.Default) }

    // Anyone asking for a Context gets the Application, never an Activity, so singletons holding
    // it cannot keep a screen alive.
    bind<Context>() with singleton { appContext }
    // Read on every request, so a retrieval after a locale or orientation change sees the new
    // configuration.
    bind<Configuration>() with provider { appContext.resources.configuration }

    bind<DispatcherProvider>() with singleton { DispatcherProvider() }

    // The constructor arguments of SharedPreferencesFlagStore are resolved from this module; one
    // store is shared app-wide.
    bind<LocalFlagStore>() with singleton { new(::SharedPreferencesFlagStore) }
    bind<DebugDrawerPrefs>() with singleton { new(::DebugDrawerPrefs) }
    bind<LeakCanaryController>() with singleton { new(::LeakCanaryController) }

    // AccountRepository is only reachable through AccountApi; asking for the concrete class fails
    // because it is not bound.
    bind<AccountApi>() with singleton { new(::AccountRepository) }

    bind<TipApi>() with singleton { new(::ReportRepository) }
    bind<MonitoreeApi>() with singleton { new(::ProfileRepository) }

    // Provider bindings read on every retrieval: the Store is the app's one store, CoreState its
    // current core slice; each UserMapperRepository is new.
    bind<Store<AppState2>>() with provider { GalbeLiaApp.store }
    bind<CoreState>() with provider { GalbeLiaApp.store.state.core }
    bind<UserMapperRepository<AppState2>>() with provider { new(::UserMapperRepository) }
    // UserMapperRepository's HttpApi: a new ApiClient each time (as SchedulerBinding builds it).
    bind<HttpApi>() with provider { ApiClient() }

    // One client with default settings; sharing it lets every user reuse OkHttp's single
    // connection pool and dispatcher.
    bind<OkHttpClient>() with singleton { OkHttpClient.Builder().build() }

    // BuildInfo binding
    bind<BuildInfo>() with singleton { new(::WifiInfoProvider) }

    // StoreMapper binding
    bind<StoreMapper<CoreState, AppState2>>() with singleton { new(::DefaultStateMapper) }

    // A second StoreMapper keyed on SockState, kept apart from the CoreState one by its generic
    // arguments.
    bind<StoreMapper<SockState, AppState2>>() with singleton { new(::SockStoreMapper) }

    bind<DeviceApi>() with singleton { new(::DeviceRepository) }

    // No adapters are added, so only Moshi's built-in adapters are available to whoever requests
    // this instance.
    bind<Moshi>() with singleton { Moshi.Builder().build() }
    // Its one argument is resolved here by the constructor's parameter type.
    bind<TokenProvider>() with singleton { FirebaseAuthTokenProvider<AppState2>(instance()) }
    bind<ConnectivityChecker>() with singleton { new(::ConnectivityChecker) }
    // SockSetupViewModel4's Wi-Fi state, read from the application context (as ContextProvider builds it).
    bind<WifiStateProvider>() with singleton { AndroidWifiStateProvider(instance()) }
    // CrashReporter is exposed only under the ErrorHandler type.
    bind<ErrorHandler>() with singleton { new(::CrashReporter) }
    // Bound under SignOutManager, the type its users ask for
    bind<SignOutManager> { singleton { SessionSignOutListener() } }
    bind<ConfigurationLocales>() with provider { new(::ConfigurationLocales) }
    // A new FirebaseSessionProvider per request, with both arguments resolved here.
    bind<SessionManagerProvider>() with provider { FirebaseSessionProvider<AppState2>(instance(), instance()) }
    // TimeProvider is used as a value, so every request returns the same object and the provider
    // lifetime adds nothing.
    bind<TimeProvider>() with provider { TimeProvider }
    // The profile view models' zone (as EmptyProviderFactory builds it).
    bind<TimeZoneProvider>() with provider { DefaultTimeZoneProvider() }
    // Combines the build-time ENVIRONMENT constant with one resolved dependency; rebuilt on every
    // request.
    bind<RegionResolver>() with provider { RegionResolver(BuildConfig.ENVIRONMENT, instance()) }
    // One player is shared, and it is the one each alert presenter below receives.
    bind<AlertAudioPlayer>() with singleton { new(::AlertSoundPlayer) }
    bind<RealTimeDataPoller>() with singleton { new(::RealTimeDataPoller) }
    // One presenter over the five kinds, each given the store and the alert audio player.
    bind<AlertPresenter>() with singleton {
        // Every presenter's two arguments are resolved separately, but both singletons resolve to
        // the same shared store-side and audio-player instances.
        CompositeAlertPresenter(
            FullScreenAlertHandler(instance(), instance()),
            FullScreenAlertHandlerV3(instance(), instance()),
            SockV3AlertPresenter(instance(), instance()),
            SockV2AlertPresenter(instance(), instance()),
            CameraAlertPresenter(instance(), instance())
        )
    }
    // GifUrlResolver is exposed only as MediaUrlResolver, new on each request.
    bind<MediaUrlResolver>() with provider { new(::GifUrlResolver) }
    // Built with the application context bound above; notifications as the debug drawer set them
    // (read once, so a change applies after the restart the drawer asks for).
    bind<ChuckerCollector>() with singleton { ChuckerCollector(instance<Context>(), instance<DebugDrawerPrefs>().isChuckerNotificationEnabled()) }
    // Requested directly by concrete type, and also passed to the queued logger below.
    bind<EmbraceLoggerImpl>() with singleton { new(::EmbraceLoggerImpl) }
    // Wraps the same EmbraceLoggerImpl singleton, so queued and direct logging go through one
    // logger.
    bind<QueuedControlLogger>() with singleton { QueuedControlLogger(instance<EmbraceLoggerImpl>()) }
    // Each request gets its own ConnectionTracker, so no tracker instance is shared between users.
    bind<ConnectionTracker>() with provider { new(::ConnectionTracker) }
    // SockReadingsTracker is parameterised on AppState2 and exposed as SockListener.
    bind<SockListener>() with singleton { SockReadingsTracker<AppState2>(instance(), instance()) }
    bind<CloudService>() with singleton { new(::CloudService) }
    // The sender and receiver are separate singletons built with no arguments.
    bind<ControlSender>() with singleton { TutkControlSender() }
    bind<ControlReceiver>() with singleton { TutkControlReceiver() }
    // One instance, built with `false`, is shared by every requester.
    bind<SockStatusProvider>() with singleton { SockStatusProvider(false) }
    // Factory: each call builds a new ControlService for the camera whose dsn is the argument
    // (as CameraServiceBinding does).
    bind<ControlService>() with factory { dsn: String ->
        ControlServiceFactory.createControlService(
            instance(), dsn, instance(), instance(), instance(), instance(), instance<BuildInfo>(), instance(),
            instance<Store<AppState2>>().state.cam.cameraServiceState
        )
    }

}
