/*
 * Store middleware that forwards every action to the next dispatcher and then, from the state
 * after reduction, logs session-load moments and starts real-time vitals logging. Both loggers are
 * built lazily from their providers on first use, so creating the middleware does not construct
 * them. Moment logging only runs when auth has succeeded and a bottom tab other than UNKNOWN is
 * selected, and it repeats on each dispatched action.
 */
package app.state3

import app.analytics.CloudService
import app.models.AuthenticatorState
import app.state.AuthState
import app.state2.Action
import app.state2.NextDispatcher
import app.state2.Store
import app.state2.StoreMiddleware
import app.telemetry.embrace.SockListener
import app.logging3.LogRouter
import com.galbelia.galbelia.ui.BottomNavTab
import com.galbelia.owletcore.firebase.objects.ServiceType
import com.galbelia.owletcore.firebase.objects.getServiceType
import sock.state.SockDevice2
import sock.state.SockSessionState

class MomentLoggingMiddleware(
    baseStationMomentLoggerProvider: () -> CloudService,
    realTimeVitalsMomentLogger: () -> SockListener,
) : StoreMiddleware<AppState2> {
    private val baseStationMomentLogger: CloudService by lazy { baseStationMomentLoggerProvider() }
    private val realTimeVitalsMomentLogger: SockListener by lazy { realTimeVitalsMomentLogger() }

    override fun dispatch(
        store: Store<AppState2>,
        action: Action,
        next: NextDispatcher,
    ) {
        if (store.stateFlow.value.core.featureFlagState.enableLogMiddleware.value) {
            LogRouter.leaveBreadcrumb("Dispatching ${action::class.java.simpleName} Action")
            // Dispatching before logging means the state logged at 'nextState' already includes
            // this action's reduction.
            next.dispatch(action)
            LogRouter.logInfo("Reduced ${action::class.java.simpleName} Action", hashMapOf("nextState" to store.stateFlow.value))
        } else {
            next.dispatch(action)
        }

        // For example, a signed-in user still on BottomNavTab.UNKNOWN skips all moment logging
        // below.
        val generateCurrentMoment = store.state.core
            .authState is AuthState.Success && store.state.app.navigation.selectedTab != BottomNavTab.UNKNOWN

        if (!generateCurrentMoment) return

        // Log a moment for the load state of each sock session
        val sockSessionStates = store.state.sock.smartSocks.devices
        sockSessionStates
            .filterIsInstance<SockSessionState>()
            .forEach {
                // Loaded sessions log as loaded; others log their loadState plus whether the
                // authenticator reports Unauthenticated.
                if (it.hasLoadedData) {
                    baseStationMomentLogger.logSessionLoaded(it.dsn)
                } else {
                    val authState = store.state.sock.aylaState.authentication.authenticatorState
                    val userUnauthenticated = authState is AuthenticatorState.Unauthenticated
                    baseStationMomentLogger.logSessionLoading(
                        it.dsn,
                        it.loadState,
                        userUnauthenticated,
                    )
                }
            }

        val monitoredDevices = store.state.core.firebaseDatabase.services
        val hasDevicesToMonitor = monitoredDevices.isNotEmpty()
        // Only SmartSock3 or PrileNix service types count; an empty map gives false.
        val monitoringOneOrMoreSmartSocks = hasDevicesToMonitor && monitoredDevices.any {
            val device = getServiceType(it.value)
            device is ServiceType.SmartSock3 || device is ServiceType.PrileNix
        }

        // With a SmartSock 3 or Dream Sock monitored, log a real-time vitals moment for the first sock device
        if (monitoringOneOrMoreSmartSocks) {
            // Only the first SockDevice2 in the device list is reported, always with true as the
            // second argument.
            store.state.sock.smartSocks
                .devices
                .firstOrNull { it is SockDevice2 }
                ?.let { realTimeVitalsMomentLogger.onSockStarted((it as SockDevice2).dsn, true) }
        }
    }
}
