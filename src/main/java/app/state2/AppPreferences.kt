/*
 * Persists app settings, credentials and prompt timers in one private SharedPreferences file,
 * exposing them through SharedPreferencesState overrides plus a few public helpers. initialize
 * must run with a non-null Context before any other member touches sharedPreferences, since that
 * lateinit property is only assigned there. Most setters write with apply() and most getters read
 * with a default. Several setter and getter pairs meet only by sharing a key constant, so the key,
 * not the member name, decides which value a getter sees. Timer properties compare stored
 * timestamps with the current clock to decide when reminders and prompts are due, and some reads
 * store a value as a side effect.
 */
package app.state2

import android.content.Context
import android.content.SharedPreferences
import app.state.AppVisibility
import com.galbelia.owletcore.redux.CameraData
import com.squareup.moshi.JsonAdapter
import app.network.MoshiProvider
import app.network.Region2
import app.network.logTag
import app.network.sha256
import app.network.asRegion as toRegion
import java.time.Instant
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Date
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import app.logging3.LogRouter

class AppPreferences : SharedPreferencesState {
    /**
     * Many constants' string values differ from the constant names. Only the constant used by both
     * sides of a pair matters, and changing a string leaves values already stored under the old
     * one unread.
     */
    companion object {
        private const val WIFI_SSID_PREFIX = "ssid."
        private const val NOTIFICATION_ADMINED_KEY = "ssnotification."

        private const val COMPANY_ID = "com.galbelia.galbelia"

        private const val APP_AUTH_STATE = "appAuthState"

        private const val APP_CAM_VIDEO_SETTING_KEY = "camVideoResolutionEnabled"
        private const val APP_CHART_INTERNAL_KEY = "minNumberOfDays"

        private const val APP_CLIENT_KEY = "clientKey"
        private const val APP_CLIENT_LANGUAGE = "clientLanguage"

        private const val APP_DARK_MODE_ENABLED = "didRateApp"

        private const val APP_DISMISSED_CAMERA_MESSAGE = "dismissedCameraMessage"
        private const val APP_DISMISSED_SOCK_MESSAGE = "dismissedSockMessage"

        private const val APP_DRAWER_ENABLED = "drawerEnabled"
        private const val APP_FCM_CONFIRMED = "fcmSetOnBackend"
        private const val APP_FIRST_TIME = "sockVersionThreeEnabled"

        private const val APP_LAST_UPDATE_DATE = "didAddSmartSock"
        private const val APP_LOGGING_KEY = "loggingKey"
        private const val APP_METRIC_UNITS = "weightUnitsAreMetric"
        private const val APP_MOTION_DETECTION = "didClickCamAudioToggle"
        private const val APP_NOTIFICATIONS_WARNING = "showNotifsWarning"
        private const val APP_REGION = "saved_region"
        private const val APP_RELAUNCH_MESSAGE = "ratingGiven"

        private const val APP_XX_NPS_SUBMITTED = "sessionCount"

        private const val CLEAN_SOCK_REMINDER = "CleanSockReminderTimestampKey"
        private const val APP_PROMPTED = "promptedToRateAppTimestamp"
        private const val APP_PROMPTED_PREF = "hasPrompted"
        private const val LAST_NPS_DISMISSAL_DATE = "lastNpsDismissalDate"
        private const val LAST_NPS_PROMPT_DATE = "lastNpsPromptDate"
        private const val APP_DREAM = "didShowInSetupDreamEducation"
        private const val TUTK = "didShowInSetupV3Education"
        private const val APP_CLIENT_ID = "clientID"
    }

    /**
     * Held only in memory and never written to preferences, so every new instance starts at
     * StartupPhase.START.
     */
    private var onboardingState: StartupPhase = StartupPhase.START

    lateinit var sharedPreferences: SharedPreferences

    /**
     * Set only by a non-null initialize call or by setInitialized, and reported by isInitialized.
     */
    private var initialized = false

    /**
     * Reads the stored ISO local date-time. When nothing is stored (blank default or null), it
     * stores and returns the current time, so the first read starts the clock. Writing null passes
     * null to putString, which SharedPreferences treats as removing the key, so the next read
     * stamps a fresh now.
     */
    private var cleanSockReminderTime: LocalDateTime?
        get() {
            return sharedPreferences.getString(CLEAN_SOCK_REMINDER, "")?.let {
                if (it.isBlank()) {
                    LocalDateTime.now().apply {
                        cleanSockReminderTime = this
                    }
                } else {
                    LocalDateTime.parse(it, DateTimeFormatter.ISO_LOCAL_DATE_TIME)
                }
            } ?: LocalDateTime.now().apply { cleanSockReminderTime = this }
        }
        set(value) {
            sharedPreferences.edit().putString(CLEAN_SOCK_REMINDER,
                    value?.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
            ).apply()
        }

    /**
     * An unset value reads as Date(-1), which the prompt check treats as never stamped. Only
     * setRetryCount(1) writes it.
     */
    private var promptedToRateAppTimestamp: Date
        get() {
            val timeStamp = sharedPreferences.getLong(APP_PROMPTED, -1L)
            return Date(timeStamp)
        }
        set(value) {
            sharedPreferences.edit().putLong(APP_PROMPTED, value.time).apply()
        }

    /**
     * One-shot flag, set true by promptToRateAppIfDue the first time it fires. It is cleared only
     * by the full clear in clearSession.
     */
    private var hasPrompted: Boolean
        get() {
            return sharedPreferences.getBoolean(APP_PROMPTED_PREF, false)
        }
        set(value) {
            sharedPreferences.edit().putBoolean(APP_PROMPTED_PREF, value).apply()
        }

    /**
     * True when the timestamp written by setLastSeenDate lies at least 30 whole days from now in
     * either direction, since abs drops the sign. An unset value reads as -1 and fails the > -1
     * check. Example: stored 31 days ago gives 31 >= 30, so true; 29 days ago gives false.
     */
    private val isMinDaysElapsed: Boolean
        get() {
            val minNumberOfDaysDate = getMinNumberOfDaysDate().time
            val difference: Long = abs(
                -minNumberOfDaysDate + Date().time
            )
            return minNumberOfDaysDate > -1 && TimeUnit.DAYS.convert(
                difference, TimeUnit.MILLISECONDS
            ) >= 30
        }

    /**
     * Reading this has a side effect. The first time the stamp is at least 4 whole days old and
     * hasPrompted is false, it sets hasPrompted and returns true, and every later read returns
     * false. Example: setRetryCount(1) five days ago with no prompt yet gives 5 >= 4, so true
     * once.
     */
    private val promptToRateAppIfDue: Boolean
        get() {
            val promptedToRateAppTimestamp = promptedToRateAppTimestamp.time
            val difference: Long = abs(
                -promptedToRateAppTimestamp + Date().time
            )
            return if (hasPrompted == false && promptedToRateAppTimestamp > -1 && TimeUnit.DAYS.convert(
                    difference, TimeUnit.MILLISECONDS
                ) >= 4
            ) {
                hasPrompted = true
                true
            } else false
        }

    /**
     * Client id and key are read before the clear and written back after it, so they survive a
     * session reset. clientId creates one here if none existed.
     */
    override fun clearSession() {
        val clientId = this.clientId
        // Read raw rather than through clientKey, because that getter returns the sha256 form, and
        // writing it back would store the hash as the new raw key.
        val clientKey = sharedPreferences.getString(APP_CLIENT_KEY, null)
        // apply() updates the in-memory map at once, so the two writes below land after the clear
        // and are not wiped by it.
        sharedPreferences.edit().clear().apply()
        setClientId(clientId)
        clientKey?.let { setClientKey(it) }
    }

    override fun setStartupPhase(value: StartupPhase) {
        onboardingState = value
    }

    override fun getStartupPhase(): StartupPhase {
        return onboardingState
    }

    /**
     * Reads the key that setFcmToken writes.
     */
    override fun getUserToken(): String? {
        return sharedPreferences.getString(APP_CLIENT_LANGUAGE, null)
    }

    override fun setFcmToken(value: String?) {
        sharedPreferences.edit().putString(APP_CLIENT_LANGUAGE, value).apply()
    }

    /**
     * isHdEnabled reads this same key.
     */
    override fun setDebugMode(value: Boolean) {
        sharedPreferences.edit().putBoolean(APP_CAM_VIDEO_SETTING_KEY, value).apply()
    }

    /**
     * A null context leaves sharedPreferences unassigned and initialized false, and any later
     * access then throws UninitializedPropertyAccessException. Calling it again reassigns the
     * property to the same named file.
     */
    override fun initialize(context: Context?) {
        if (context != null) {
            sharedPreferences = context.getSharedPreferences(
                "$COMPANY_ID.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE
            )
            initialized = true
        }
    }

    override fun setMotionDetection(value: Boolean) {
        sharedPreferences.edit().putBoolean(APP_MOTION_DETECTION, value).apply()
    }

    /**
     * Takes the record from getCameraData, replaces its audio value and writes the whole record
     * back as JSON under the raw dsn key, overwriting what was there.
     */
    override fun setAudioSettings(dsn: String, audioSwitch: AppVisibility) {
        val cr = getCameraData(dsn)
        cr?.audio = audioSwitch
        val adapter: JsonAdapter<CameraData> = MoshiProvider.moshi.adapter(CameraData::class.java)
        sharedPreferences.edit().putString(dsn, adapter.toJson(cr)).apply()
    }

    /**
     * The raw dsn is the key, with no prefix, in the same file as every other setting. A record is
     * returned only if it holds a credential: a non-empty password or tutkid, or a non-null
     * authKey. For example, saveCameraCredentials(dsn, "", "", null) reads back as null.
     */
    override fun getCameraData(dsn: String): CameraData? {
        val adapter: JsonAdapter<CameraData> = MoshiProvider.moshi.adapter(CameraData::class.java)
        val json = sharedPreferences.getString(dsn, null)
        val cr = json?.let { adapter.fromJson(it) }
        if (cr != null && (cr.password.isNotEmpty() || cr.tutkid.isNotEmpty() || cr.authKey != null)) {
            return cr
        }
        return null
    }

    override fun setShowInSetupDreamEducation(value: Boolean) {
        sharedPreferences.edit().putBoolean(APP_DREAM, value).apply()
    }

    override fun saveCameraCredentials(
        dsn: String,
        password: String,
        tutkId: String,
        authKey: String?
    ) {
        // Builds a fresh record, so an audio value set earlier for this dsn is not carried over.
        val cr = CameraData(password, tutkId, authKey)
        val adapter: JsonAdapter<CameraData> = MoshiProvider.moshi.adapter(CameraData::class.java)
        sharedPreferences.edit().putString(dsn, adapter.toJson(cr)).apply()
    }

    override fun setServiceEnabled(serviceKey: String, hasBeenAdded: Boolean) {
        // Per-service flags live under the NOTIFICATION_ADMINED_KEY prefix plus serviceKey.
        // hasService reads and removeService deletes the same key.
        sharedPreferences.edit().putBoolean(NOTIFICATION_ADMINED_KEY + serviceKey, hasBeenAdded)
            .apply()
    }

    override fun getWifiPassword(ssid: String): String {
        // Returns an empty string when no password was saved for ssid, the same result as a saved
        // empty password.
        return sharedPreferences.getString(WIFI_SSID_PREFIX + ssid, "") ?: ""
    }

    override fun setAnalyticsEnabled(value: Boolean) {
        sharedPreferences.edit().putBoolean(APP_METRIC_UNITS, value).apply()
    }

    /**
     * Reads the key that setAutoPlay writes.
     */
    override val isCareEnabled: Boolean get() {
        return sharedPreferences.getBoolean(APP_DISMISSED_SOCK_MESSAGE, false)
    }

    override fun setDrawerEnabled(value: Boolean) {
        // isPremium reads this same key.
        sharedPreferences.edit().putBoolean(APP_DRAWER_ENABLED, value).apply()
    }

    override fun setTutorialShown(value: Boolean) {
        // isSleepEnabled reads this same key.
        sharedPreferences.edit().putBoolean(APP_DISMISSED_CAMERA_MESSAGE, value).apply()
    }

    override fun isHdEnabled(): Boolean {
        return sharedPreferences.getBoolean(APP_CAM_VIDEO_SETTING_KEY, false)
    }

    /**
     * Null removes the entry. Otherwise it stores the ISO-8601 text of instant, which
     * lastNpsDismissalDate parses back.
     */
    override fun setLastSyncTime(instant: Instant?) {
        if (instant == null) {
            sharedPreferences.edit().remove(LAST_NPS_DISMISSAL_DATE).apply()
        } else {
            sharedPreferences.edit().putString(LAST_NPS_DISMISSAL_DATE, instant.toString()).apply()
        }
    }

    override fun isPremium(): Boolean {
        return sharedPreferences.getBoolean(APP_DRAWER_ENABLED, false)
    }

    override val sockV3Enabled: Boolean get() {
        return sharedPreferences.getBoolean(APP_FIRST_TIME, false)
    }

    /**
     * On first use, generates a 32-character dashless UUID string and stores it raw. Every read
     * returns that value passed through sha256(), never the stored text itself.
     */
    override val clientKey: String get() {
        val id = sharedPreferences.getString(APP_CLIENT_KEY, null)
        return if (id == null) {
            val newId = UUID.randomUUID().toString().replace("-", "")
            setClientKey(newId)
            newId.sha256()
        } else {
            id.sha256()
        }
    }

    override fun getLastUpdateDate(): Date {
        val timeStamp = sharedPreferences.getLong(APP_LAST_UPDATE_DATE, -1L)
        return Date(timeStamp)
    }

    /**
     * The first read stores a new 32-character dashless UUID string. Later reads return it until
     * the file is cleared, and clearSession writes it back after clearing.
     */
    override val clientId: String get() {
        return sharedPreferences.getString(APP_CLIENT_ID, null)
            ?: UUID.randomUUID().toString().replace("-", "").apply {
                setClientId(this)
            }
    }

    override fun resetSession() {
        // Restarts the two-week window that isNpsEnabled measures.
        cleanSockReminderTime = LocalDateTime.now()
    }

    override fun isAutoUpdateOn(): Boolean {
        // Defaults to true when setRememberMe has never written this shared key.
        return sharedPreferences.getBoolean(APP_NOTIFICATIONS_WARNING, true)
    }

    override fun isSetupComplete(): Boolean {
        // Reads the key that setWifiConnected writes.
        return sharedPreferences.getBoolean(APP_LOGGING_KEY, false)
    }

    /**
     * Null removes the entry. Otherwise lastNpsPromptDate parses the stored ISO-8601 text.
     */
    override fun setTokenExpiry(instant: Instant?) {
        if (instant == null) {
            sharedPreferences.edit().remove(LAST_NPS_PROMPT_DATE).apply()
        } else {
            sharedPreferences.edit().putString(LAST_NPS_PROMPT_DATE, instant.toString()).apply()
        }
    }

    override fun setWifiCredentials(ssid: String, password: String) {
        sharedPreferences.edit().putString(WIFI_SSID_PREFIX + ssid, password).apply()
    }

    override fun setRetryCount(value: Int) {
        // A value of exactly 1 stamps now as the start of the 4-day window in
        // promptToRateAppIfDue, and other values leave the stamp alone. getRetryCount reads the
        // same counter with a default of 0.
        if (value == 1) {
            promptedToRateAppTimestamp = Date()
        }
        sharedPreferences.edit().putInt(APP_XX_NPS_SUBMITTED, value).apply()
    }

    override fun clearAll() {
        // Removes the reminder key, so the next cleanSockReminderTime read stores the current time
        // again.
        cleanSockReminderTime = null
    }

    override fun setLastUpdateDate(value: Date) {
        sharedPreferences.edit().putLong(APP_LAST_UPDATE_DATE, value.time).apply()
    }

    override val isSleepEnabled: Boolean get() {
        return sharedPreferences.getBoolean(APP_DISMISSED_CAMERA_MESSAGE, false)
    }

    fun setClientId(value: String) {
        sharedPreferences.edit().apply {
            putString(APP_CLIENT_ID, value)
        }.apply()
    }

    override fun isPendingSync(): Boolean {
        // Reads the key that setCrashReportingEnabled writes.
        return sharedPreferences.getBoolean(TUTK, false)
    }

    override val isNpsEnabled: Boolean get() {
        // True once at least two whole weeks separate the reminder time from now. ChronoUnit.WEEKS
        // truncates, so 15 days gives 2 (true) and 13 days gives 1 (false). With nothing stored,
        // the getter saves now, so the first read is false.
        return cleanSockReminderTime.let { previousTime ->
            val currentTime = LocalDateTime.now()
            ChronoUnit.WEEKS.between(previousTime, currentTime) >= 2
        }
    }

    override fun setCachedProfile(value: Region2?) {
        // A null region passes null to putString, which removes the key, so cachedProfile then
        // reads null.
        sharedPreferences.edit().putString(APP_REGION, value?.regionString).apply()
    }

    override fun setCrashReportingEnabled(value: Boolean) {
        sharedPreferences.edit().putBoolean(TUTK, value).apply()
    }

    override fun setLaunchCount(value: Int) {
        sharedPreferences.edit().putInt(APP_RELAUNCH_MESSAGE, value).apply()
    }

    /**
     * A missing key yields NOT_SET quietly. A stored string that valueOf does not accept is logged
     * and also yields NOT_SET.
     */
    override fun getLoginStatus(): LoginStatus {
        var status: LoginStatus? = null
        sharedPreferences.getString(APP_AUTH_STATE, null)?.let {
            try {
                status = LoginStatus.valueOf(it)
            } catch (exception: Throwable) {
                LogRouter.logError(this.logTag(), hashMapOf("error" to (exception.message ?: "")))
            }
        }
        return status ?: LoginStatus.NOT_SET
    }

    override fun isInitialized(): Boolean {
        return initialized
    }

    override fun setLoginStatus(status: LoginStatus) {
        // Stores status.toString(), which getLoginStatus turns back with valueOf, so the two must
        // agree for each LoginStatus.
        sharedPreferences.edit().putString(APP_AUTH_STATE, status.toString()).apply()
    }

    override fun setRememberMe(value: Boolean) {
        sharedPreferences.edit().putBoolean(APP_NOTIFICATIONS_WARNING, value).apply()
    }

    override fun setDarkMode(value: Boolean) {
        // didRateApp reads this same key, so setDarkMode(true) makes isOnboardingComplete return
        // false.
        sharedPreferences.edit().putBoolean(APP_DARK_MODE_ENABLED, value).apply()
    }

    override fun isOffline(): Boolean {
        // Reads the key that setBiometricEnabled writes.
        return sharedPreferences.getBoolean(APP_FCM_CONFIRMED, false)
    }

    override val lastNpsPromptDate: Instant? get() {
        // A missing key passes null to Instant.parse, which throws. That case and any malformed
        // text are caught and read as null.
        return try {
            Instant.parse(sharedPreferences.getString(LAST_NPS_PROMPT_DATE, null))
        } catch (e: Exception) {
            null
        }
    }

    override val didShowInSetupDreamEducation: Boolean get() {
        return sharedPreferences.getBoolean(APP_DREAM, false)
    }

    override fun hasService(serviceKey: String): Boolean {
        return sharedPreferences.getBoolean(NOTIFICATION_ADMINED_KEY + serviceKey, false)
    }

    override fun setLastSeenDate(value: Date) {
        // getMinNumberOfDaysDate and isMinDaysElapsed read this timestamp.
        sharedPreferences.edit().putLong(APP_CHART_INTERNAL_KEY, value.time).apply()
    }

    override fun setBiometricEnabled(value: Boolean) {
        sharedPreferences.edit().putBoolean(APP_FCM_CONFIRMED, value).apply()
    }

    override val lastNpsDismissalDate: Instant? get() {
        return try {
            Instant.parse(sharedPreferences.getString(LAST_NPS_DISMISSAL_DATE, null))
        } catch (e: Exception) {
            null
        }
    }

    override fun getRetryCount(): Int {
        return sharedPreferences.getInt(APP_XX_NPS_SUBMITTED, 0)
    }

    override fun setWifiConnected(value: Boolean) {
        // isSetupComplete reads this same key.
        sharedPreferences.edit().putBoolean(APP_LOGGING_KEY, value).apply()
    }

    override fun removeService(serviceKey: String) {
        sharedPreferences.edit().remove(NOTIFICATION_ADMINED_KEY + serviceKey).apply()
    }

    override fun setAutoPlay(value: Boolean) {
        sharedPreferences.edit().putBoolean(APP_DISMISSED_SOCK_MESSAGE, value).apply()
    }

    override val cachedProfile: Region2? get() {
        return sharedPreferences.getString(APP_REGION, null)?.toRegion()
    }

    override fun isOnboardingComplete(): Boolean {
        // False whenever didRateApp is true. Otherwise promptToRateAppIfDue is read first on every
        // call, using up its one-shot result, and isMinDaysElapsed is checked only when that read
        // is false.
        if (didRateApp()) return false
        return promptToRateAppIfDue || isMinDaysElapsed
    }

    override val didClickCamAudioToggle: Boolean get() {
        // Reads the key that setMotionDetection writes.
        return sharedPreferences.getBoolean(APP_MOTION_DETECTION, false)
    }

    fun didRateApp(): Boolean {
        return sharedPreferences.getBoolean(APP_DARK_MODE_ENABLED, false)
    }

    fun setClientKey(value: String) {
        sharedPreferences.edit().putString(APP_CLIENT_KEY, value).apply()
    }

    fun setInitialized(value: Boolean) {
        // Sets the flag directly without assigning sharedPreferences, so true here does not make
        // the preferences usable.
        initialized = value
    }

    fun getMinNumberOfDaysDate(): Date {
        // Returns Date(-1) when setLastSeenDate has never run.
        val timeStamp = sharedPreferences.getLong(APP_CHART_INTERNAL_KEY, -1)
        return Date(timeStamp)
    }
}
