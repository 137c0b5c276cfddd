@file:JvmName("AppDiModules")

package app.di3

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import app.camera.debug.ConnectivityChecker
import app.camera.debug.ConfigurationLocales
import app.camera.debug.DeleteErrorState
import app.camera.debug.LeakCanaryController
import app.camera.debug.MediaUrlResolver
import app.camera.debug.RegionResolver
import app.camera.debug.SessionManagerProvider
import app.camera.debug.SockStatusProvider
import app.camera.requestlog.ControlService
import app.debugdrawer.RealTimeDataPoller
import app.debug.BuildInfo
import app.debug.DebugDrawerPrefs
import app.device.DeviceApi
import app.featureflag.LocalFlagStore
import app.network.DispatcherProvider
import app.network.SetupFlow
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
import alerts.AlertPresenter
import app.state2.CoreState
import app.remote.AccountApi
import app.remote.MonitoreeApi
import app.remote.NotificationUiState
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

/**
 * Creates the application-level DI module.
 *
 * @param appContext Application context for initializing application-scoped bindings.
 * @return [DI.Module] exposing app-scoped singletons, providers and factories.
 */
fun createAppModule(appContext: Application): DI.Module = DI.Module("AppModule") {

    // SupervisorJob keeps one failed child coroutine from cancelling its siblings or the scope.
    // This tagged scope is resolved only by injections that ask for the APPLICATION_SCOPE tag.
    bind<CoroutineScope>(LifecycleScope.APPLICATION_SCOPE) with singleton { CoroutineScope(SupervisorJob() + Dispatchers.Default) }

    // An untagged CoroutineScope is a separate singleton from the tagged one, so cancelling one
    // leaves the other running.
    bind<CoroutineScope>() with singleton { CoroutineScope(SupervisorJob() + Dispatchers.Default) }

    // Singletons that take a Context get the application context.
    bind<Context>() with singleton { appContext }
    // Provider rather than singleton, so each lookup reads the current configuration instead of
    // the one captured at startup.
    bind<Configuration>() with provider { appContext.resources.configuration }

    // new(::X) resolves every constructor parameter by type from this container, so each parameter
    // type must be bound somewhere in the graph.
    bind<DispatcherProvider>() with singleton { new(::DispatcherProvider) }

    bind<LocalFlagStore>() with singleton { new(::LocalFlagStore) }
    bind<DebugDrawerPrefs>() with singleton { new(::DebugDrawerPrefs) }
    bind<LeakCanaryController>() with singleton { new(::LeakCanaryController) }

    bind<AccountApi>() with singleton { new(::AccountApi) }
    bind<NotificationUiState>() with singleton { new(::NotificationUiState) }

    bind<TipApi>() with singleton { new(::TipApi) }
    bind<MonitoreeApi>() with singleton { new(::MonitoreeApi) }

    // Provider bindings build a new instance on every retrieval, so callers never share a Store,
    // CoreState or UserMapperRepository.
    bind<Store>() with provider { new(::Store) }
    bind<CoreState>() with provider { new(::CoreState) }
    bind<UserMapperRepository>() with provider { new(::UserMapperRepository) }

    // One client with default settings, so its connection pool and threads are shared by every
    // user.
    bind<OkHttpClient>() with singleton { OkHttpClient.Builder().build() }

    // BuildInfo binding
    bind<BuildInfo>() with singleton { new(::BuildInfo) }

    // StoreMapper binding
    bind<StoreMapper>() with singleton { new(::StoreMapper) }

    bind<StoreMapper>() with singleton { new(::StoreMapper) }

    bind<SetupFlow>() with singleton { new(::SetupFlow) }

    bind<DeviceApi>() with singleton { new(::DeviceApi) }

    bind<Moshi>() with singleton { Moshi.Builder().build() }
    bind<TokenProvider>() with singleton { new(::TokenProvider) }
    bind<ConnectivityChecker>() with singleton { new(::ConnectivityChecker) }
    bind<ErrorHandler>() with singleton { new(::ErrorHandler) }
    // Bound under the type of the anonymous object itself
    bind { singleton { object : SessionSignOutListener {} } }
    bind<ConfigurationLocales>() with provider { new(::ConfigurationLocales) }
    bind<SessionManagerProvider>() with provider { new(::SessionManagerProvider) }
    bind<TimeProvider>() with provider { new(::TimeProvider) }
    bind<RegionResolver>() with provider { new(::RegionResolver) }
    bind<AlertAudioPlayer>() with singleton { new(::AlertAudioPlayer) }
    bind<RealTimeDataPoller>() with singleton { new(::RealTimeDataPoller) }
    bind<AlertPresenter>() with singleton { new(::AlertPresenter) }
    bind<MediaUrlResolver>() with provider { new(::MediaUrlResolver) }
    bind<DeleteErrorState>() with provider { new(::DeleteErrorState) }
    // Built with the application context bound above.
    bind<ChuckerCollector>() with singleton { ChuckerCollector(instance<Context>()) }
    bind<EmbraceLoggerImpl>() with singleton { new(::EmbraceLoggerImpl) }
    bind<QueuedControlLogger>() with singleton { new(::QueuedControlLogger) }
    bind<ConnectionTracker>() with provider { new(::ConnectionTracker) }
    bind<SockListener>() with singleton { new(::SockListener) }
    bind<CloudService>() with singleton { new(::CloudService) }
    bind<ControlSender>() with singleton { new(::ControlSender) }
    bind<ControlReceiver>() with singleton { new(::ControlReceiver) }
    bind<SockStatusProvider>() with singleton { new(::SockStatusProvider) }
    // Factory: each call builds a new ControlService, and the String argument is not passed to its
    // constructor.
    bind<ControlService>() with factory { _: String -> new(::ControlService) }

}
