package alerts

import android.content.Context
import app.state2.Action
import app.state2.CoreState
import app.state2.NextDispatcher
import app.state2.StateMapper
import app.state2.Store
import app.state2.StoreMiddleware
import app.util.findServiceByDsn
import com.galbelia.owletcore.core.AuthenticationAction
import com.galbelia.owletcore.firebase.AccountManagementAction
import com.galbelia.owletcore.firebase.managers.getFirebaseApp
import com.galbelia.owletcore.firebase.middleware.OwletAuth
import com.galbelia.owletcore.firebase.middleware.OwletFirebaseAuth
import com.galbelia.owletcore.firebase.pushnotifications.PushNotificationNetworkerInterface

/**
 * Removes a sock's push notifications from the backend when AccountManagementMiddleware asks for
 * it (RemoveSockPushNotifications); every action is passed on first.
 */
class PushNotificationMiddleware<S>(
    private val middlewareMapper: StateMapper<S, CoreState>,
    private val contextProvider: () -> Context,
    private val networker: PushNotificationNetworkerInterface,
    private val owletAuth: OwletAuth = OwletFirebaseAuth()
) : StoreMiddleware<S> {

    override fun dispatch(store: Store<S>, action: Action, next: NextDispatcher) {
        next.dispatch(action)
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
        // The sign-out (Idle, "waiting to sign out") goes on once this phone's pushes are let go:
        // Loading signs out of Firebase, Ayla and the camera service.
        if (action is AuthenticationAction.SignOut) store.dispatch(AuthenticationAction.SignOutReady)
    }
}
