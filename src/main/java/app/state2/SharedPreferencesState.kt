package app.state2

import android.content.Context
import app.network.Region2
import app.state.AppVisibility
import com.galbelia.owletcore.redux.CameraData
import java.time.Instant
import java.util.Date

/**
 * Contract for the shared preferences state.
 */
interface SharedPreferencesState {
    /**
     * These properties are read-only here. Values change only through the set functions below.
     */
    val clientKey: String
    fun isInitialized(): Boolean
    val sockV3Enabled: Boolean
    fun getRetryCount(): Int
    val clientId: String
    fun isOnboardingComplete(): Boolean
    fun isAutoUpdateOn(): Boolean

    val isNpsEnabled: Boolean
    fun getUserToken(): String?
    val lastNpsPromptDate: Instant?
    fun getLoginStatus(): LoginStatus
    fun isSetupComplete(): Boolean
    val isCareEnabled: Boolean
    val lastNpsDismissalDate: Instant?
    fun getStartupPhase(): StartupPhase
    fun getLastUpdateDate(): Date
    val cachedProfile: Region2?

    fun isHdEnabled(): Boolean
    val didShowInSetupDreamEducation: Boolean

    /**
     * setLaunchCount and setLastSeenDate have no matching getter in this contract.
     */
    fun setFcmToken(token: String?)
    fun isPendingSync(): Boolean
    fun isPremium(): Boolean
    
    /** Returns true once the FCM token is set on the backend */
    fun isOffline(): Boolean
    val didClickCamAudioToggle: Boolean
    val isSleepEnabled: Boolean

    fun setDrawerEnabled(value: Boolean)
    fun setTutorialShown(value: Boolean)
    fun setRememberMe(value: Boolean)
    fun resetSession()
    fun setAutoPlay(value: Boolean)
    fun setWifiConnected(connected: Boolean)
    fun setDebugMode(value: Boolean)
    fun setShowInSetupDreamEducation(value: Boolean)
    fun setCrashReportingEnabled(enabled: Boolean)
    fun setAnalyticsEnabled(enabled: Boolean)
    fun setMotionDetection(value: Boolean)
    fun setBiometricEnabled(value: Boolean)

    fun setLaunchCount(count: Int)
    fun setRetryCount(count: Int)

    fun setLastUpdateDate(value: Date)
    fun setLastSeenDate(value: Date)

    fun setTokenExpiry(expiry: Instant?)
    fun setLastSyncTime(time: Instant?)
    fun clearSession()

    fun setLoginStatus(status: LoginStatus)
    fun setStartupPhase(phase: StartupPhase)
    fun setCachedProfile(value: Region2?)

    /** Saves the Wi-Fi password for the given network. */
    fun setWifiCredentials(ssid: String, password: String)
    /**
     * The return type is non-null, so an unknown ssid must still yield a String. getCameraData
     * returns null instead.
     */
    fun getWifiPassword(ssid: String): String

    /**
     * Flags are keyed by serviceKey. removeService drops a single key.
     */
    fun setServiceEnabled(serviceKey: String, hasBeenAdded: Boolean)
    fun hasService(serviceKey: String): Boolean
    fun removeService(serviceKey: String)

    // ===== Camera Data Management ===== //
    
    /**
     * Save camera credentials for a device.
     */
    fun saveCameraCredentials(
        dsn: String,
        password: String,
        tutkId: String,
        authKey: String?
    )
    
    /**
     * Get camera credentials for a device.
     * @return CameraData or null if not stored
     */
    fun getCameraData(dsn: String): CameraData?

    fun setAudioSettings(dsn: String, audioSwitch: AppVisibility)
    /**
     * Saves whether the user has rated the app.
     */
    fun setDarkMode(value: Boolean)

    // ===== Lifecycle Management ===== //
    
    /** Initialize with the given context */
    fun initialize(context: Context?)
    
    /** Restarts the clean-sock reminder clock */
    fun clearAll()
}
