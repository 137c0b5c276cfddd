/*
 * Store middleware that links app-wide actions to a camera controller and keeps camera
 * notification preferences in step with a backend. dispatch first runs side effects for lifecycle,
 * remote-config and sign-in actions, then routes camera actions. AddCamera is forwarded and then
 * followed by a preferences fetch, SetCameraNotificationPreferences becomes a preferences write
 * whose reply is turned into property-change actions, and every other action is passed on
 * unchanged. Both network paths get a token through getToken, read the account and service ids
 * from the current state, and call PushNotificationNetworker only when all three are non-empty.
 */
package app.camera.setup

import app.climate.getToBool
import app.climate.getToState
import app.network.HttpApi
import app.state.AppState
import app.state.AuthReducer
import app.state2.Action
import app.state2.CoreState
import app.state2.NextDispatcher
import app.state2.StateMapper
import app.state2.Store
import app.state2.StoreMiddleware
import camera.CameraController
import camera.CameraEvent
import camera.PowerState
import camera.Thresholds
import com.galbelia.cam.core.CameraAction
import com.galbelia.owletcore.core.AuthenticationAction
import com.galbelia.owletcore.core.CoreAppAction
import com.galbelia.owletcore.core.RemoteConfigAction
import com.galbelia.owletcore.firebase.managers.getFirebaseApp
import com.galbelia.owletcore.firebase.managers.getFirebaseAuth
import com.galbelia.owletcore.firebase.pushnotifications.PushNotificationNetworker
import java.net.HttpURLConnection

/**
 * Middleware that intercepts camera actions.
 */
class CameraMiddleware<S>(
    private val middlewareMapper: StateMapper<S, CoreState>,
    private val cameraMapper: StateMapper<S, CameraController>,
    private val networker: HttpApi
) : StoreMiddleware<S> {
    private var testToken: String? = null // When set, used instead of the current user's auth token.

    /**
     * Gives onResult testToken when it is set; otherwise it asks AuthReducer for the signed-in
     * Firebase user's token and passes that token, or null if the request fails. Results come back
     * through the callback, so callers do all their follow-up work inside onResult.
     */
    private fun getToken(store: Store<S>, onResult: (String?) -> Unit) {
        if (testToken != null) {
            onResult(testToken)
        }
        else {
            middlewareMapper.map(store.state).getFirebaseApp()?.getFirebaseAuth()?.currentUser?.let {
                AuthReducer.requestAuthToken(
                    firebaseUser = it,
                    onSuccess = {
                        token -> onResult(token)
                    },
                    onFailure = {
                        onResult(null)
                    }
                )
            }
        }
    }

    /**
     * The first when only makes controller calls, and they happen before anything is forwarded.
     * The second when decides what, if anything, reaches next.
     */
    override fun dispatch(store: Store<S>, action: Action, next: NextDispatcher) {
        // Mapped once, when dispatch is entered. The token callbacks below reuse this controller
        // but read ids, environment and client credentials from store.state again when they run.
        val cameraService = cameraMapper.map(store.state)

        when (action) {
            is CoreAppAction -> {
                when (action) {
                    // Connect or disconnect all cameras when the app moves to the foreground or background.
                    CoreAppAction.AppGoingToForegroundAction -> cameraService.connectAllCameras()
                    // Other CoreAppAction values have no effect here, and the second when still
                    // forwards them.
                    CoreAppAction.AppGoingToBackgroundAction -> cameraService.disconnectAllCameras()
                }
            }
            is RemoteConfigAction -> {
                // Set camera feature flags from remote config.
                val remoteConfig = middlewareMapper.map(store.state).remoteConfigState
                // The resolution flag takes both its manual and auto versions from
                // cameraDasaVersion. The sound and motion flag and the connection timeout in
                // seconds are set as separate calls.
                cameraService.setFeatureFlag(
                    Thresholds.ResolutionThresholds(
                        manualVersion = remoteConfig.cameraDasaVersion.manualVersion,
                        autoVersion = remoteConfig.cameraDasaVersion.autoVersion
                    )
                )

                cameraService.setFeatureFlag(
                    Thresholds.SoundMotionThreshold(
                        soundAndMotionVersion = remoteConfig.soundMotionVersion
                    )
                )

                cameraService.setConnectionTimeout(seconds = remoteConfig.cameraConnectionTimeout)
            }
            is AuthenticationAction.DidAuthenticate -> {
                // If the action has no user, or the user has no uid, setAccountId is not called.
                action.user?.uid?.let {
                    cameraMapper.map(store.state).setAccountId(it)
                }
            }
        }

        when (action) {
            is CameraAction -> {

                when (action) {
                    is CameraAction.AddCamera -> {

                        // Forwarded before the token request, so downstream handlers get AddCamera
                        // before the CameraPropertyChange that the fetch may dispatch later.
                        next.dispatch(action)

                        getToken(store) { token ->

                            val backendStage = middlewareMapper.map(store.state).configuration.environment
                            val accountId = middlewareMapper.map(store.state).userId
                            // Maps the camera's dsn to a backend service id through the devices
                            // and services in the Firebase state. The result is null when nothing
                            // matches.
                            val serviceId = getServiceIdForDsn(middlewareMapper.map(store.state).firebase, action.dsn)

                            // If the account id, service id or token is null or empty, no fetch is
                            // made and no further action is dispatched for this camera.
                            if (!accountId.isNullOrEmpty() && !serviceId.isNullOrEmpty() && !token.isNullOrEmpty()) {

                                // Room comfort is On only when the four temperature and humidity
                                // preferences are all On; for example, three On and one Off gives
                                // Off. Sound, motion and cry are passed separately.
                                PushNotificationNetworker(networker)
                                    .getNotificationPreferences(
                                        token,
                                        backendStage,
                                        accountId,
                                        serviceId,
                                        middlewareMapper.map(store.state).sharedPreferencesState.clientId,
                                        middlewareMapper.map(store.state).sharedPreferencesState.clientKey,
                                        onSuccess = { (soundPref, motionPref, highTempPref, lowTempPref, highHumidPref, lowHumidPref, cryPref) ->
                                            val phoneNotificationsEnabled =
                                                (highTempPref.camPrefToState.getToBool() && lowTempPref.camPrefToState.getToBool() && highHumidPref.camPrefToState.getToBool() && lowHumidPref.camPrefToState.getToBool()).getToState()

                                            next.dispatch(
                                                CameraAction.CameraPropertyChange(
                                                    dsn = action.dsn,
                                                    cameraProperty = CameraEvent.PhoneNotificationsEnabledEvent(
                                                        sound = soundPref.camPrefToState,
                                                        motion = motionPref.camPrefToState,
                                                        roomComfort = phoneNotificationsEnabled,
                                                        cry = cryPref.camPrefToState
                                                    )
                                                )
                                            )
                                        },
                                        onFailure = {

                                        }
                                    )
                            }
                        }
                    }
                    is CameraAction.SetCameraNotificationPreferences -> {

                        // The SetCameraNotificationPreferences action itself is never passed to
                        // next. Only the CameraPropertyChange actions built from the server reply
                        // are dispatched.
                        getToken(store) { token ->

                            val backendStage =
                                middlewareMapper.map(store.state).configuration.environment
                            val accountId = middlewareMapper.map(store.state).userId
                            val serviceId = getServiceIdForDsn(middlewareMapper.map(store.state).firebase, action.dsn)

                            // All three values must be non-empty. For example, a valid token and
                            // account id with no service matching the dsn goes to the else branch.
                            if (!token.isNullOrEmpty() && !accountId.isNullOrEmpty() && !serviceId.isNullOrEmpty()) {

                                // Unlike the AddCamera fetch, the client id and key come from the
                                // action, not from sharedPreferencesState. The reply is unpacked
                                // into seven preferences, and request failures go straight to
                                // action.onFailure.
                                PushNotificationNetworker(networker).setNotificationPreferences(
                                        firebaseToken = token,
                                        environment = backendStage,
                                        accountId = accountId,
                                        serviceId = serviceId,
                                        clientId = action.clientID,
                                        clientKey = action.clientKey,
                                        soundPref = action.sound.toPreferenceString,
                                        motionPref = action.motion.toPreferenceString,
                                        roomComfortPref = action.roomComfort.toPreferenceString,
                                        cryPref = action.cry.toPreferenceString,
                                        onSuccess = { (soundPref, motionPref, highTempPref, lowTempPref, highHumidPref, lowHumidPref, cryPref) ->
                                            val phoneNotificationsEnabled =
                                                (highTempPref.camPrefToState.getToBool() && lowTempPref.camPrefToState.getToBool() && highHumidPref.camPrefToState.getToBool() && lowHumidPref.camPrefToState.getToBool()).getToState()

                                            val cameraController =
                                                cameraService.getLiveCamera(dsn = action.dsn)

                                            val rebootEventNotification =
                                                cameraController?.property(CameraEvent.CameraRebootEvent::class)
                                                    as? CameraEvent.EventNotificationEvent
                                            val streamStoppedEventNotification =
                                                cameraController?.property(CameraEvent.StreamStoppedEvent::class)
                                                    as? CameraEvent.EventNotificationEvent

                                            if (soundPref.camPrefToState == PowerState.On && motionPref.camPrefToState == PowerState.On && rebootEventNotification?.on == PowerState.Off && streamStoppedEventNotification?.on == PowerState.Off) {
                                                // This is reached when the server reports sound and
                                                // motion both On while the live camera has its
                                                // reboot and stream-stopped notifications both Off.
                                                // Each one is then dispatched as switched On,
                                                // keeping its type and settings. With no live camera
                                                // for the dsn, both lookups are null and nothing is
                                                // dispatched here.
                                                if (rebootEventNotification != null && streamStoppedEventNotification != null) {
                                                    next.dispatch(
                                                        CameraAction.CameraPropertyChange(
                                                            dsn = action.dsn,
                                                            cameraProperty = CameraEvent.EventNotificationEvent(
                                                                type = rebootEventNotification.type,
                                                                on = PowerState.On,
                                                                settings = rebootEventNotification.settings
                                                            )
                                                        )
                                                    )

                                                    next.dispatch(
                                                        CameraAction.CameraPropertyChange(
                                                            dsn = action.dsn,
                                                            cameraProperty = CameraEvent.EventNotificationEvent(
                                                                type = streamStoppedEventNotification.type,
                                                                on = PowerState.On,
                                                                settings = streamStoppedEventNotification.settings
                                                            )
                                                        )
                                                    )
                                                }
                                            }

                                            next.dispatch(
                                                CameraAction.CameraPropertyChange(
                                                    dsn = action.dsn,
                                                    cameraProperty = CameraEvent.PhoneNotificationsEnabledEvent(
                                                        sound = soundPref.camPrefToState,
                                                        motion = motionPref.camPrefToState,
                                                        roomComfort = phoneNotificationsEnabled,
                                                        cry = cryPref.camPrefToState
                                                    )
                                                )
                                            )
                                        },
                                        onFailure = action.onFailure
                                    )
                            }
                            else {
                                // A missing token, account id or service id is reported as
                                // HTTP_UNAUTHORIZED (401). For example, an empty userId gives
                                // onFailure(401) without any request being sent.
                                action.onFailure(HttpURLConnection.HTTP_UNAUTHORIZED)
                            }
                        }
                    }

                    else -> next.dispatch(action)
                }
            }
            else -> next.dispatch(action)
        }
    }

    /**
     * Takes the key of the first device whose dsn matches, then the first service whose deviceKey
     * equals that key, and returns that service's id. If several devices share the dsn, only the
     * first entry in iteration order is used.
     */
    internal fun getServiceIdForDsn(firebase: AppState, dsn: String): String? {
        val devices = firebase.devices.filter { it.value?.dsn == dsn }
        val deviceKey = devices.entries.firstOrNull()?.key
        val serviceKey = firebase.services.values.firstOrNull{it.deviceKey == deviceKey}
        return serviceKey?.id
    }
}
