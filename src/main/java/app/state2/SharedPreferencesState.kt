package app.state2

import android.content.Context
import app.network.Region2
import app.state.AudioState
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
    val installId: String
    val isInitialized: Boolean
    val isFirstLaunch: Boolean
    val launchCount: Int
    val clientId: String
    val isOnboardingComplete: Boolean
    val isAutoUpdateOn : Boolean

    val isRegistered: Boolean
    val userToken: String?
    val tokenExpiry: Instant?
    val loginStatus: LoginStatus
    val isSetupComplete: Boolean
    val isWifiConnected: Boolean
    val lastSyncTime: Instant?
    val startupPhase: StartupPhase
    val installDate: Date
    val region: Region2?

    fun hasAcceptedTerms(): Boolean
    fun isLocationEnabled(): Boolean

    /**
     * setFcmToken, setRetryCount and setLastReviewDate have no matching getter in this contract.
     */
    fun setFcmToken(token: String?)
    fun isCrashReportingEnabled(): Boolean
    val isAnalyticsEnabled: Boolean
    
    /** Returns true if motion detection is enabled */
    fun isMotionDetectionEnabled(): Boolean
    fun isNotificationsEnabled(): Boolean
    fun hasRatedApp(): Boolean

    fun setFirstLaunch(firstLaunch: Boolean)
    fun setOnboardingComplete(complete: Boolean)
    fun setAutoUpdateOn(on: Boolean)
    fun setRegistered(registered: Boolean)
    fun setSetupComplete(complete: Boolean)
    fun setWifiConnected(connected: Boolean)
    fun setAcceptedTerms(accepted: Boolean)
    fun setLocationEnabled(enabled: Boolean)
    fun setCrashReportingEnabled(enabled: Boolean)
    fun setAnalyticsEnabled(enabled: Boolean)
    fun setMotionDetectionEnabled(enabled: Boolean)
    fun setNotificationsEnabled(enabled: Boolean)

    fun setLaunchCount(count: Int)
    fun setRetryCount(count: Int)

    fun setInstallDate(date: Date)
    fun setLastReviewDate(date: Date)

    fun setTokenExpiry(expiry: Instant?)
    fun setLastSyncTime(time: Instant?)
    fun clearSession()

    fun setLoginStatus(status: LoginStatus)
    fun setStartupPhase(phase: StartupPhase)
    fun setRegion(region: Region2?)

    /** Saves the Wi-Fi password for the given network. */
    fun saveWifiPassword(ssid: String, password: String)
    /**
     * The return type is non-null, so an unknown ssid must still yield a String. getCameraData
     * returns null instead.
     */
    fun getWifiPassword(ssid: String): String

    /**
     * Flags are keyed by serviceKey. removeService drops a single key.
     */
    fun setServiceAdded(serviceKey: String, hasBeenAdded: Boolean)
    fun hasServiceBeenAdded(serviceKey: String): Boolean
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

    fun saveCameraAudio(dsn: String, audio: AudioState)
    /**
     * This clears camera data only. clearAll clears everything stored.
     */
    fun clearCameraData()

    // ===== Lifecycle Management ===== //
    
    /** Initialize with the given context */
    fun initialize(context: Context?)
    
    /** Clear all stored data */
    fun clearAll()
}
