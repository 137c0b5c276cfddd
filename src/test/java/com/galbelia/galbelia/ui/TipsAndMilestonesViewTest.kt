package com.galbelia.galbelia.ui

import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import app.state.AppReducer
import app.state.BackendStage
import app.state.TipState
import backend.LoopbackBackend
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.storeSubscriptionsWhileShownAndAfter
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.start.AppStart
import com.galbelia.owletcore.core.ConfigurationAction
import com.galbelia.owletcore.firebase.Reference
import com.google.firebase.FirebaseApp
import com.google.firebase.database.FirebaseDatabase
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** With a child selected, the app fetches the tip for the child's age and the tips card shows it with the age. */
@RunWith(RobolectricTestRunner::class)
class TipsAndMilestonesViewTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            // Before the app starts: its APIs take the base URL when they are built.
            LoopbackBackend.use()
        }
    }

    @Test
    fun theSelectedChildsTipIsFetchedAndShown() {
        OkHttpClient().newCall(Request.Builder().url(LoopbackBackend.url + "v2/tips")
            .put("""{"tips":[{"name":"tips/t1","body":"Tummy time helps.","tipCategory":"TIP_CATEGORY_SLEEP"}]}""".toRequestBody("application/json".toMediaType()))
            .build()).execute().close()
        AppStart.signInWithChildAndDevice()
        val fortyDaysAgo = System.currentTimeMillis() / 1000.0 - 40 * 86400
        FirebaseDatabase.getInstance(FirebaseApp.getInstance(BackendStage.Prod.named)).reference
            .child("serviceUsers").child("child-1").child("birthDate").setValue(fortyDaysAgo)

        val activity = AppStart.launch()
        // The start picks the environment on the first sign-in of the process; an earlier test's
        // store (a companion value) hides that change from a later app, so it is picked again here.
        GalbeLiaApp.store.dispatch(ConfigurationAction.SetEnvironment(BackendStage.Prod))
        // The guide tab (whose feed holds the tips card), then the child picked (MonitoreeListAdapter's row).
        GalbeLiaApp.store.dispatch(NavigationAction.TabNavigationAction(BottomNavTab.GUIDE))
        val child = AppReducer.getChildMonitorees(GalbeLiaApp.store.state.core.reference)["child-1"]
        GalbeLiaApp.store.dispatch(NavigationAction.MonitoreeNavigationAction(child as Reference.Monitoree.ChildMonitoree))
        for (wait in 1..150) {
            if (GalbeLiaApp.store.state.core.firebaseDatabase.tipState is TipState.Loaded) break
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }

        // Shown in the guide feed (InboxAdapter2); it redraws once attached.
        val card = TipsAndMilestonesView(activity).also { (activity.window.decorView as ViewGroup).addView(it) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Tummy time helps.", card.findViewById<TextView>(R.id.tipDescription)!!.text.toString())
        // The age line is formatted with the child's name and age (40 days: a month and a week).
        assertEquals("Mia, 1 Month, 1 Week", card.findViewById<TextView>(R.id.tipTitle)!!.text.toString())
        // The age line stands above the tip, not on it.
        assertTrue(card.findViewById<TextView>(R.id.tipTitle)!!.bottom <= card.findViewById<TextView>(R.id.tipDescription)!!.top)
    }

    /** A card scrolled out of the feed stops following the store, and follows it again (once) when scrolled back. */
    @Test
    fun aCardFollowsTheStoreOnlyWhileItIsShown() {
        assertEquals(listOf(1, 0), storeSubscriptionsWhileShownAndAfter { TipsAndMilestonesView(it) })
    }

    @After
    fun leaveTheSharedStoreAsTheNextStartExpectsIt() {
        GalbeLiaApp.store.dispatch(NavigationAction.MonitoreeNavigationAction(null))
        GalbeLiaApp.store.dispatch(NavigationAction.TabNavigationAction(BottomNavTab.HOME))
    }
}
