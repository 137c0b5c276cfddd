package alerts

import android.content.Context
import app.state2.Action
import app.state2.CoreState
import app.state2.NextDispatcher
import app.state2.StateMapper
import app.state2.Store
import app.state2.StoreMiddleware
import app.state.AccountState
import app.util.findServiceByDsn
import app.util.firstLocale
import com.galbelia.galbelia.notifications.FirebaseMessagingAction
import com.galbelia.owletcore.core.AuthenticationAction
import com.galbelia.owletcore.firebase.AccountManagementAction
import com.galbelia.owletcore.firebase.managers.getFirebaseApp
import com.galbelia.owletcore.firebase.middleware.OwletAuth
import com.galbelia.owletcore.firebase.middleware.OwletFirebaseAuth
import com.galbelia.owletcore.firebase.pushnotifications.PushNotificationNetworkerInterface
import com.galbelia.owletcore.redux.SharedPreferencesAction

/**
 * Removes a sock's push notifications from the backend when AccountManagementMiddleware asks for
 * it (RemoveSockPushNotifications); registers this phone (client id, FCM token, locale) and its
 * socks' pushes when a new FCM token comes (UpdateFCMToken), and lets the socks' pushes of that
 * token go at sign-out. Every action is passed on first.
 */
class PushNotificationMiddleware<S>(
    private val middlewareMapper: StateMapper<S, CoreState>,
    private val contextProvider: () -> Context,
    private val networker: PushNotificationNetworkerInterface,
    private val owletAuth: OwletAuth = OwletFirebaseAuth()
) : StoreMiddleware<S> {

    /** The phone's FCM token, kept for the sign-out removal of its sock pushes. */
    private var fcmToken: String? = null

    override fun dispatch(store: Store<S>, action: Action, next: NextDispatcher) {
        next.dispatch(action)
        if (action is FirebaseMessagingAction.UpdateFCMToken) {
            fcmToken = action.fcmToken
            val core = middlewareMapper.map(store.state)
            val locale = contextProvider().resources.configuration.locales.firstLocale()?.toLanguageTag().orEmpty()
            // Signed out there is no token and nothing is sent.
            owletAuth.getToken(core.getFirebaseApp()) { token ->
                token ?: return@getToken
                val preferences = core.sharedPreferencesState
                ClientIdRegistrar(networker, action.fcmToken, core.userId, preferences.clientId, preferences.clientKey, locale, token,
                    core.configuration.environment, onSuccess = {
                        store.dispatch(SharedPreferencesAction.UpdateFCMSetOnBackend(true))
                        store.dispatch(SharedPreferencesAction.UpdateSavedLanguage(locale))
                    }, onFailure = {}).start()
                core.socks().forEach { (dsn, service) ->
                    networker.addSockPushNotification(token, core.configuration.environment, core.configuration.aylaEnvironment,
                        action.fcmToken, dsn, service.id, service.accountKey, {}, {})
                }
            }
        }
        if (action is AccountManagementAction.RemoveSockPushNotifications) {
            val core = middlewareMapper.map(store.state)
            val service = core.firebaseDatabase.findServiceByDsn(action.dsn) ?: return
            owletAuth.getToken(core.getFirebaseApp()) { token ->
                token ?: return@getToken
                networker.removeSockPushNotification(
                    token, core.configuration.environment, action.dsn, service.id, service.accountKey, {}, {}
                )
            }
        }
        // The sign-out (Idle, "waiting to sign out") goes on once this phone's pushes are let go,
        // or found to have no FCM or ID token: Loading signs out of Firebase, Ayla and the camera
        // service.
        if (action is AuthenticationAction.SignOut) {
            val core = middlewareMapper.map(store.state)
            fcmToken?.let { fcm ->
                owletAuth.getToken(core.getFirebaseApp()) { token ->
                    if (token != null) core.socks().forEach { (dsn, service) ->
                        networker.removeSockPushNotificationLogout(token, core.configuration.environment, core.configuration.aylaEnvironment,
                            fcm, dsn, service.id, service.accountKey, {}, {})
                    }
                    store.dispatch(AuthenticationAction.SignOutReady)
                }
            } ?: store.dispatch(AuthenticationAction.SignOutReady)
        }
    }

    /** The account's socks (a device of a sock version) by dsn, with their services. */
    private fun CoreState.socks() = firebaseDatabase.devices.values.filter { it.info is AccountState.ApiVersionState }
        .mapNotNull { device -> firebaseDatabase.findServiceByDsn(device.dsn)?.let { device.dsn to it } }
}
