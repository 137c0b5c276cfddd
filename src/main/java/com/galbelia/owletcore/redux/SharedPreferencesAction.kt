/*
 * Defines the set of preference changes as a sealed action hierarchy, where each action forwards
 * its constructor values to one or more setters on a `SharedPreferencesState` it is given. A
 * reducer passes in the current state and receives it back through `apply`. Every implementation
 * changes that same instance in place and returns it, so no copy is produced. Actions with data
 * are either data classes, which compare equal when their fields match, or plain classes, which
 * compare by identity. Actions without data are singleton objects.
 */
package com.galbelia.owletcore.redux

import android.content.Context
import app.network.Region2
import app.state.AppVisibility
import app.state2.Action
import app.state2.LoginStatus
import app.state2.SharedPreferencesState
import app.state2.StartupPhase
import java.time.Instant
import java.util.Date

/**
 * Because the class is sealed, a `when` over its subclasses can be exhaustive, so adding a
 * subclass makes such a `when` without an `else` branch fail to compile.
 */
sealed class SharedPreferencesAction : Action() {

    /**
     * Implementations change the argument and return that same reference rather than building a
     * new state object.
     */
    abstract fun apply(preference: SharedPreferencesState): SharedPreferencesState

    /**
     * All four values go to `saveCameraCredentials` in a single call, in constructor order; only
     * `authKey` may be null, and it is forwarded unchanged.
     */
    data class SaveCameraPasswordAndTutkid(
        private val dsn: String,
        private val password: String,
        private val tutkid: String,
        private val authKey: String?)
    : SharedPreferencesAction() {
        override fun apply(preference: SharedPreferencesState): SharedPreferencesState {
            preference.saveCameraCredentials(dsn, password, tutkid, authKey)
            return preference
        }
    }

    /**
     * Stores the visibility value against the given `dsn` through `setAudioSettings`; as a data
     * class, two instances with the same `dsn` and visibility are equal.
     */
    data class saveCamAudioSetting(private val dsn: String, private val appVisibility: AppVisibility)
        : SharedPreferencesAction() {
        override fun apply(preference: SharedPreferencesState): SharedPreferencesState {
            preference.setAudioSettings(dsn, appVisibility)
            return preference
        }
    }

    class SaveUserRegion(private val region: Region2)
        : SharedPreferencesAction() {
        /**
         * For example, `OtherRegion` is saved as `NorthAmerica`, while `NorthAmerica` or any
         * region outside the two listed values is passed to `setCachedProfile` as it is.
         */
        override fun apply(preference: SharedPreferencesState): SharedPreferencesState {
            // Regions without a specific setting are stored as North America
            val regionToSave = if (arrayOf(Region2.NoOwletDevice, Region2.OtherRegion).contains(region)) {
                Region2.NorthAmerica
            } else {
                region
            }
            preference.setCachedProfile(regionToSave)
            return preference
        }
    }

    /**
     * The nullable string is forwarded unchanged to `setFcmToken`, so a null argument reaches that
     * setter as null.
     */
    data class UpdateSavedLanguage(private val language: String?) : SharedPreferencesAction() {
        override fun apply(preference: SharedPreferencesState): SharedPreferencesState {
            preference.setFcmToken(language)
            return preference
        }
    }

    /**
     * The boolean from the constructor is written through `setBiometricEnabled`.
     */
    data class UpdateFCMSetOnBackend(private val fcmSetOnBackend: Boolean)
        : SharedPreferencesAction() {
        override fun apply(preference: SharedPreferencesState): SharedPreferencesState {
            preference.setBiometricEnabled(fcmSetOnBackend)
            return preference
        }
    }

    /**
     * The `Date` is handed to `setLastSeenDate` as the same reference this action holds.
     */
    data class LastPromptDate(private val date: Date) : SharedPreferencesAction() {
        override fun apply(preference: SharedPreferencesState): SharedPreferencesState {
            preference.setLastSeenDate(date)
            return preference
        }
    }

    /**
     * This is a plain class, so two `SaveDidRateApp(true)` instances are not equal; the flag is
     * written through `setDarkMode`.
     */
    class SaveDidRateApp(private val hasRated: Boolean) : SharedPreferencesAction() {
        override fun apply(preference: SharedPreferencesState): SharedPreferencesState {
            preference.setDarkMode(hasRated)
            return preference
        }
    }

    /**
     * Carries no data, so it can only ever write `true` through `setMotionDetection`.
     */
    object SaveDidClickCamAudioToggle : SharedPreferencesAction() {
        override fun apply(preference: SharedPreferencesState): SharedPreferencesState {
            preference.setMotionDetection(true)
            return preference
        }
    }

    data class SaveAppAuthState(private val appAuthState: LoginStatus)
        : SharedPreferencesAction() {
        override fun apply(preference: SharedPreferencesState): SharedPreferencesState {
            preference.setLoginStatus(appAuthState)
            return preference
        }
    }

    /**
     * The integer is passed as given to `setLaunchCount`, without any range check here.
     */
    class SaveRatingsGiven(private val rating: Int) : SharedPreferencesAction() {
        override fun apply(preference: SharedPreferencesState): SharedPreferencesState {
            preference.setLaunchCount(rating)
            return preference
        }
    }

    object SessionCountIncrease : SharedPreferencesAction() {
        override fun apply(preference: SharedPreferencesState): SharedPreferencesState {
            // Reads the current count and then writes it back plus one, so a stored value of 4
            // becomes 5; the read has to come before the write.
            preference.setRetryCount(preference.getRetryCount() + 1)
            return preference
        }
    }

    /**
     * The `StartupPhase` value is stored unchanged through `setStartupPhase`.
     */
    class ChangeAppRatingState(private val appRatingState: StartupPhase) : SharedPreferencesAction() {
        override fun apply(preference: SharedPreferencesState): SharedPreferencesState {
            preference.setStartupPhase(appRatingState)
            return preference
        }
    }

    /**
     * The flag is passed straight to `setWifiConnected`.
     */
    class EnableLogging(private val enabled: Boolean)
        : SharedPreferencesAction() {
        override fun apply(preference: SharedPreferencesState): SharedPreferencesState {
            preference.setWifiConnected(enabled)
            return preference
        }
    }

    /**
     * The flag is passed straight to `setAutoPlay`.
     */
    class DisableSockMessage(private val disabled: Boolean)
        : SharedPreferencesAction() {
        override fun apply(preference: SharedPreferencesState): SharedPreferencesState {
            preference.setAutoPlay(disabled)
            return preference
        }
    }

    /**
     * The flag is passed straight to `setTutorialShown`.
     */
    class DisableCameraMessage(private val disabled: Boolean)
        : SharedPreferencesAction() {
        override fun apply(preference: SharedPreferencesState): SharedPreferencesState {
            preference.setTutorialShown(disabled)
            return preference
        }
    }

    /**
     * Stores the given `Date` through `setLastUpdateDate`.
     */
    class AddSmartSock(private val date: Date) : SharedPreferencesAction() {
        override fun apply(preference: SharedPreferencesState): SharedPreferencesState {
            preference.setLastUpdateDate(date)
            return preference
        }
    }

    /**
     * The boolean is written through `setAnalyticsEnabled`.
     */
    class WeightUnitsAreMetricChange(private val weightUnitsAreMetric: Boolean)
        : SharedPreferencesAction() {
        override fun apply(preference: SharedPreferencesState): SharedPreferencesState {
            preference.setAnalyticsEnabled(weightUnitsAreMetric)
            return preference
        }
    }

    /**
     * The boolean is written through `setDebugMode`.
     */
    class CameraVideoResolutionChange(private val resolutionEnabled: Boolean)
        : SharedPreferencesAction() {
        override fun apply(preference: SharedPreferencesState): SharedPreferencesState {
            preference.setDebugMode(resolutionEnabled)
            return preference
        }
    }

    /**
     * If it is built with no argument, this action writes `false` through `setRememberMe`.
     */
    class CameraShouldShowNotification(
        private val shouldShow: Boolean = false
    ) : SharedPreferencesAction() {
        override fun apply(preference: SharedPreferencesState): SharedPreferencesState {
            preference.setRememberMe(shouldShow)
            return preference
        }
    }

    /**
     * The flag is written through `setCrashReportingEnabled`.
     */
    class AddShowInSetupV3Education(
        private val didShowInSetupV3Education: Boolean
    ) : SharedPreferencesAction() {
        override fun apply(preference: SharedPreferencesState): SharedPreferencesState {
            preference.setCrashReportingEnabled(didShowInSetupV3Education)
            return preference
        }
    }

    class AddShowInSetupDreamEducation(private val didShow: Boolean):SharedPreferencesAction(){
        override fun apply(preference: SharedPreferencesState): SharedPreferencesState {
            preference.setShowInSetupDreamEducation(didShow)
            return preference
        }
    }

    /**
     * Marks the service key as enabled by always passing `true`; the matching removal below
     * deletes the key instead of writing `false`.
     */
    data class AddSockNotifications(private val serviceKey: String):SharedPreferencesAction(){
        override fun apply(preference: SharedPreferencesState): SharedPreferencesState {
            preference.setServiceEnabled(serviceKey, true)
            return preference
        }
    }

    /**
     * Calls `removeService` for the key rather than setting it to disabled.
     */
    data class RemoveSockNotifications(private val serviceKey: String):SharedPreferencesAction(){
        override fun apply(preference: SharedPreferencesState): SharedPreferencesState {
            preference.removeService(serviceKey)
            return preference
        }
    }

    /**
     * The nullable `Instant` is forwarded unchanged to `setLastSyncTime`, so a null argument
     * reaches that setter as null.
     */
    class UpdateLastNpsDismissalDate(private val lastNpsDismissalDate: Instant?) : SharedPreferencesAction() {
        override fun apply(preference: SharedPreferencesState): SharedPreferencesState {
            preference.setLastSyncTime(lastNpsDismissalDate)
            return preference
        }
    }

    /**
     * The nullable `Instant` is forwarded unchanged to `setTokenExpiry`.
     */
    class UpdateLastNpsPromptDate(private val lastNpsPromptDate: Instant?) : SharedPreferencesAction() {
        override fun apply(preference: SharedPreferencesState): SharedPreferencesState {
            preference.setTokenExpiry(lastNpsPromptDate)
            return preference
        }
    }

    /**
     * This object and the last two in the hierarchy each call a different clearing method on the
     * state: `clearSession`, `clearAll` and `resetSession`.
     */
    object ClearSharedPreferences: SharedPreferencesAction(){
        override fun apply(preference: SharedPreferencesState): SharedPreferencesState {
            preference.clearSession()
            return preference
        }
    }

    /**
     * The possibly null `Context` is passed to `initialize`; as a data class, its equality and
     * hash depend on that context reference.
     */
    data class CreateSharedPreferences(private val context: Context?):SharedPreferencesAction(){
        override fun apply(preference: SharedPreferencesState): SharedPreferencesState {
            preference.initialize(context)
            return preference
        }
    }

    /**
     * Takes no data and calls `clearAll` on the state.
     */
    object DidShowNewCleanSockReminder : SharedPreferencesAction() {
        override fun apply(preference: SharedPreferencesState): SharedPreferencesState {
            preference.clearAll()
            return preference
        }
    }

    /**
     * Takes no data and calls `resetSession` on the state.
     */
    object ClearNewSockReminderLastShownDate : SharedPreferencesAction() {
        override fun apply(preference: SharedPreferencesState): SharedPreferencesState {
            preference.resetSession()
            return preference
        }
    }

}
