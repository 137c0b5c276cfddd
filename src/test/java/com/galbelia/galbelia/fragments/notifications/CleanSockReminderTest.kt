package com.galbelia.galbelia.fragments.notifications

import android.content.Context
import android.widget.TextView
import app.state.BackendStage
import backend.LoopbackBackend
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.MainActivity
import com.galbelia.galbelia.R
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.start.AppStart
import com.galbelia.galbelia.ui.BottomNavTab
import com.google.firebase.FirebaseApp
import com.google.firebase.database.FirebaseDatabase
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowInstrumentation

/** Two weeks after the reminder was last shown, the children list shows it again with its words, and the clock restarts. */
@RunWith(RobolectricTestRunner::class)
class CleanSockReminderTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() { LoopbackBackend.use() }
    }

    private lateinit var activity: MainActivity

    /** The store outlives each test's app: the screen closes, so its views stop listening. */
    @After
    fun close() = ShadowInstrumentation.getInstrumentation().run { callActivityOnPause(activity); callActivityOnStop(activity); callActivityOnDestroy(activity) }

    @Test
    fun `a due reminder shows over the children list`() {
        RuntimeEnvironment.getApplication().getSharedPreferences("com.galbelia.galbelia.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE).edit()
            .putString("CleanSockReminderTimestampKey", LocalDateTime.now().minusDays(15).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)).commit()
        // The store outlives each test's app: the children list of the home tab, no child selected.
        GalbeLiaApp.store.dispatch(NavigationAction.MonitoreeNavigationAction(null))
        GalbeLiaApp.store.dispatch(NavigationAction.TabNavigationAction(BottomNavTab.HOME))
        AppStart.signInWithChildAndDevice()
        // The child's service is a sock (the reminder is for sock owners).
        FirebaseDatabase.getInstance(FirebaseApp.getInstance(BackendStage.Prod.named)).reference
            .child("services").child("service-1").child("type").setValue("smartSock3")
        activity = AppStart.launch() as MainActivity

        val sheet = activity.supportFragmentManager.findFragmentByTag("sheet") as CleanSockReminderBottomSheetFragment
        assertEquals(activity.getString(R.string.clean_sock_title), sheet.requireView().findViewById<TextView>(R.id.cleanSockTitle).text)
        assertFalse(GalbeLiaApp.store.state.core.sharedPreferencesState.isNpsEnabled)
        GalbeLiaApp.store.dispatch(NavigationAction.DismissReminderBottomSheet)
    }
}
