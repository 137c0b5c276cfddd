/*
 * Seeds the Firebase database with a signed-in parent, a service of a chosen type and one
 * lowOxygen entry under notificationsHistory, launches the app, then moves the shared
 * GalbeLiaApp.store to History's Notifications tab and checks the NotificationsFragment's list.
 * Each test must call openNotifications first: it sets the activity that close() tears down and
 * returns the database reference so a test can change the service afterwards. Because the store is
 * shared, close() resets navigation after every test.
 */
package com.galbelia.galbelia.fragments.notifications

import android.app.Activity
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.state.BackendStage
import app.ui.adapters.SockNotificationAdapter
import backend.LoopbackBackend
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.start.AppStart
import com.galbelia.galbelia.ui.BottomNavTab
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowInstrumentation

/** History → Notifications lists the child's recent sock alerts from the database. */
@RunWith(RobolectricTestRunner::class)
class NotificationHistoryTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() { LoopbackBackend.use() }
    }

    /**
     * Only openNotifications sets this, and close() reads it after every test, so each test has to
     * go through openNotifications.
     */
    private lateinit var activity: Activity

    /** The store outlives each test's app: the screen closes (its views stop listening), back to the home tab with no child selected. */
    @After
    fun close() {
        ShadowInstrumentation.getInstrumentation().run { callActivityOnPause(activity); callActivityOnStop(activity); callActivityOnDestroy(activity) }
        GalbeLiaApp.store.dispatch(NavigationAction.MonitoreeNavigationAction(null))
        GalbeLiaApp.store.dispatch(NavigationAction.TabNavigationAction(BottomNavTab.HOME))
    }

    /** Signs in with a low oxygen alert a minute old on the child's service of the given type, and opens History's notifications. */
    private fun openNotifications(serviceType: String) = run {
        // Sign-in has to come first, because the notificationsHistory record below stores
        // currentUser's uid as its accountKey.
        AppStart.signInWithChildAndDevice()
        val firebase = FirebaseApp.getInstance(BackendStage.Prod.named)
        val db = FirebaseDatabase.getInstance(firebase).reference
        db.child("services").child("service-1").child("type").setValue(serviceType)
        // Epoch seconds. The alert's key is now - 60, so if now is 1000 the key is "940", one
        // minute old.
        val now = System.currentTimeMillis() / 1000
        // The record's own "type" is always smartSock. Only the service's type, set above from
        // serviceType, differs between the tests.
        db.child("notificationsHistory").child("child-1").setValue(mapOf("accountKey" to FirebaseAuth.getInstance(firebase).currentUser!!.uid,
            "service-1" to mapOf("dsn" to "SOCK1", "type" to "smartSock", "lowOxygen" to mapOf("${now - 60}" to true))))
        // The app is launched only after the database holds everything it needs to read at start.
        activity = AppStart.launch()
        val store = GalbeLiaApp.store
        // getValue throws if child-1 has not yet reached the store's monitorees by this point.
        store.dispatch(NavigationAction.MonitoreeNavigationAction(store.state.core.monitorees.monitorees.getValue("child-1")))
        store.dispatch(NavigationAction.TabNavigationAction(BottomNavTab.HISTORY))
        store.dispatch(NavigationAction.ShowHistoryTab(app.navigation.SleepScreenTab.Notifications))
        // Runs the posted navigation and fragment transactions so the Notifications fragment
        // exists before the caller looks it up.
        shadowOf(Looper.getMainLooper()).idle()
        db
    }

    @Test
    fun `a recent low oxygen alert is listed`() {
        openNotifications("smartSock")

        // single() fails unless exactly one NotificationsFragment is visible, since
        // AppStart.fragments returns only visible fragments.
        val list = AppStart.fragments(activity).filterIsInstance<NotificationsFragment>().single().requireView().findViewById<RecyclerView>(R.id.sockNotificationList)!!
        // One seeded alert yields exactly one adapter item.
        assertEquals(1, (list.adapter as SockNotificationAdapter).items.size)
        // Its row opens the red notification's details, which list what causes one.
        list.getChildAt(0)!!.performClick()
        // Lets the click's navigation run before the on-screen texts are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.getString(R.string.red_notification_cause_illness) in AppStart.texts(activity))
    }

    @Test
    fun `the child's alert is listed once its sock service comes in`() {
        // The service starts as owletCam, so it is not a sock yet. Switching it to smartSock below
        // is what must bring the alert in.
        val db = openNotifications("owletCam")
        db.child("services").child("service-1").child("type").setValue("smartSock")
        // Lets the database change reach the store and the list before the checks.
        shadowOf(Looper.getMainLooper()).idle()

        val list = AppStart.fragments(activity).filterIsInstance<NotificationsFragment>().single().requireView().findViewById<RecyclerView>(R.id.sockNotificationList)!!
        // isShown requires the list and all its parents to be visible, not only the list itself.
        assertTrue(list.isShown)
        assertEquals(1, (list.adapter as SockNotificationAdapter).items.size)
    }
}
