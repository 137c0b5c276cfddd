/*
 * Drives the shared preferences reducer through its actions on a Robolectric application context
 * and checks the resulting state. Each test starts from a fresh AppPreferences value into which
 * CreateSharedPreferences has been reduced. dispatch replaces the held state with the reducer's
 * result, so later assertions always read the newest state. The reminder test writes its timestamp
 * straight into the platform preferences file, so it relies on isNpsEnabled reading that file on
 * each access.
 */
package app.state2

import android.content.Context
import app.network.Region2
import app.state.AppVisibility
import com.galbelia.owletcore.redux.SharedPreferencesAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

@RunWith(RobolectricTestRunner::class)
class SharedPreferencesTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Reassigned on every dispatch; lateinit because the first value is built in setUp, not at
     * construction.
     */
    private lateinit var preferences: SharedPreferencesState

    /**
     * Acts like a one-reducer store: reduce returns a new state, which replaces the old one.
     */
    private fun dispatch(action: Action) {
        preferences = SharedPreferencesReducer.reduce(action, preferences)
    }

    @Before
    fun setUp() {
        preferences = AppPreferences()
        // Client id and key are read right after this, and the first test expects them to survive
        // a later clear.
        dispatch(SharedPreferencesAction.CreateSharedPreferences(context))
    }

    @Test
    fun `clearing the session keeps the client id and key but drops the rest`() {
        val clientId = preferences.clientId
        val clientKey = preferences.clientKey
        dispatch(SharedPreferencesAction.SaveUserRegion(Region2.EuropeMiddleEastIndiaAfrica))

        dispatch(SharedPreferencesAction.ClearSharedPreferences)

        assertEquals(clientId, preferences.clientId)
        assertEquals(clientKey, preferences.clientKey)
        // 64 characters is the expected length of the generated client key.
        assertEquals(64, clientKey.length)
        assertNull(preferences.cachedProfile)
    }

    @Test
    fun `a region without its own server is saved as North America`() {
        // OtherRegion has no server of its own, so the reducer stores NorthAmerica in its place; a
        // region with a server is stored unchanged, as the next dispatch shows.
        dispatch(SharedPreferencesAction.SaveUserRegion(Region2.OtherRegion))
        assertEquals(Region2.NorthAmerica, preferences.cachedProfile)

        dispatch(SharedPreferencesAction.SaveUserRegion(Region2.EuropeMiddleEastIndiaAfrica))
        assertEquals(Region2.EuropeMiddleEastIndiaAfrica, preferences.cachedProfile)
    }

    @Test
    fun `camera credentials count only once a password, tutk id or key is stored`() {
        assertNull(preferences.getCameraData("DSN-1"))
        // An empty password, an empty tutkid and a null key give no camera entry; one of the three
        // must be non-empty.
        dispatch(SharedPreferencesAction.SaveCameraPasswordAndTutkid("DSN-1", "", "", null))
        assertNull(preferences.getCameraData("DSN-1"))

        dispatch(SharedPreferencesAction.SaveCameraPasswordAndTutkid("DSN-1", "secret", "tutk-1", null))
        // The audio setting lands on the same entry keyed by DSN, so getCameraData returns both
        // the tutkid and the audio choice.
        dispatch(SharedPreferencesAction.saveCamAudioSetting("DSN-1", AppVisibility.Background))

        val data = preferences.getCameraData("DSN-1")!!
        assertEquals("tutk-1", data.tutkid)
        assertEquals(AppVisibility.Background, data.audio)
    }

    @Test
    fun `the clean-sock reminder is due two weeks after it was last shown`() {
        // The first read starts the clock, so nothing is due yet.
        assertFalse(preferences.isNpsEnabled)

        // 13 days is under the 14-day interval, so the reminder is still not due; the 15-day value
        // below crosses it.
        val thirteenDaysAgo = LocalDateTime.now().minusDays(13).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
        // Backdates the last showing by writing an ISO local date-time into the preferences file
        // and key the state reads.
        context.getSharedPreferences("com.galbelia.galbelia.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE)
            .edit().putString("CleanSockReminderTimestampKey", thirteenDaysAgo).commit()
        assertFalse(preferences.isNpsEnabled)

        val fifteenDaysAgo = LocalDateTime.now().minusDays(15).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
        context.getSharedPreferences("com.galbelia.galbelia.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE)
            .edit().putString("CleanSockReminderTimestampKey", fifteenDaysAgo).commit()
        assertTrue(preferences.isNpsEnabled)

        // Showing the reminder restarts the clock.
        dispatch(SharedPreferencesAction.DidShowNewCleanSockReminder)
        assertFalse(preferences.isNpsEnabled)
    }
}
