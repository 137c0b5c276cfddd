/*
 * Listens to sock state updates and lazily creates one AylaSessionController, then drops it when
 * core authentication reports sign-out. Each update runs newState. It first clears the controller
 * on sign-out. It then builds one if the core device map holds a device whose info is an
 * ApiVersionState, or if the sock authenticator is signing in. Construction subscribes this object
 * to sockMapper and dispatches a feature flag subscription.
 */
package app.ayla.store

import android.content.Context
import app.ayla.AylaSessionController
import app.ayla.AylaSettingsConfig
import app.models.AuthenticatorState
import app.models.AylaAuthenticationState
import app.network.DispatcherProvider
import app.remote.DeviceApi
import app.state.AuthState
import app.state.AccountState as DeviceType
import app.state2.CoreState
import app.state2.StateSubscriber
import app.telemetry.embrace.SockListener
import app.usermapper.MigrationStateObserver
import com.mitenia.aylasdk.MiteNia
import com.galbelia.owletcore.feature_flag.FeatureFlagAction
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.redux.StoreMapper
import sock.state.SockFeatureFlagState
import sock.state.SockState

class AylaSessionStore<StateImplementation : Any>(
    private val context: Context,
    private val dispatchers: DispatcherProvider,
    private val sockMapper: StoreMapper<SockState, StateImplementation>,
    private val coreMapper: StoreMapper<CoreState, StateImplementation>,
    private val serviceUseCaseFactory: DeviceApi,
    private val realTimeVitalsMomentLogger: SockListener,
    private val aylaConfigurationProvider: () -> AylaSettingsConfig,
) : StateSubscriber<SockState> {

    companion object {
        fun getSdkVersion(): String {
            return MiteNia.getVersion()
        }
    }

    /**
     * Null until a trigger in newState fires. Once set, both trigger checks return early, so at
     * most one controller exists until sign-out clears it.
     */
    private var store: AylaSessionController<StateImplementation>? = null

    init {
        sockMapper.subscribe(this)
    }

    private val momentStore =
        MigrationStateObserver(sockMapper, coreMapper, serviceUseCaseFactory)

    init {
        sockMapper.dispatch(
            FeatureFlagAction.Subscribe(
                SockFeatureFlagState.flags
            )
        )
    }

    /**
     * Keeps an existing controller and only builds one while the field is null.
     */
    private fun ensureStore() {
        store = store ?: AylaSessionController(
            context,
            dispatchers,
            coreMapper,
            sockMapper,
            aylaConfigurationProvider,
            realTimeVitalsMomentLogger
        )
    }

    private fun onAuthentication(authentication: AylaAuthenticationState) {
        if (store != null) return

        // Only SigningIn creates the controller. The other states are listed so the when stays
        // exhaustive while doing nothing.
        when (authentication.authenticatorState) {
            is AuthenticatorState.SigningIn -> {
                ensureStore()
            }
            is AuthenticatorState.Expired,
            is AuthenticatorState.MiniTokenReceived,
            is AuthenticatorState.Refreshing,
            is AuthenticatorState.SignedIn,
            is AuthenticatorState.SignedOut,
            is AuthenticatorState.Unauthenticated -> {
            }
        }
    }

    private fun onDevicesChanged(devices: HashMap<String, Reference.Device>) {
        if (store != null) return

        // For example, a map with one ApiVersionState device and one device of another type gives
        // true.
        val hasSockDevice = devices.values.any { it.info is DeviceType.ApiVersionState }
        if (hasSockDevice) {
            ensureStore()
        }
    }

    override fun newState(state: SockState) {
        // Reset runs first, so in one update a sign-out clears the controller, and the later
        // checks may build a new one if their conditions still hold.
        resetOnSignOut(coreMapper.state.authentication)

        onDevicesChanged(coreMapper.state.firebaseDatabase.devices)
        onAuthentication(state.aylaState.authentication)
    }

    private fun resetOnSignOut(authentication: AuthState) {
        if (authentication is AuthState.SignedOut) {
            store = null
        }
    }
}
