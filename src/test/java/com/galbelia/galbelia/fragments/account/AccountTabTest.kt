/*
 * Robolectric tests of the account tab, all run against one loopback backend set once for the
 * class. The first test opens the profile, saves a changed first name, declines account deletion
 * and logs out back to the splash screen. The second registers a v2 sock's push triggers, opens
 * its sensitivity info, removes the sock and checks the triggers are cleared. The third adds a
 * camera, opens its profile and Wi-Fi screen, removes it and checks it leaves both the store and
 * the tab. The fourth checks the sock profile's child list outlives a background round trip. Each
 * test must assign `activity`, because the after-test hook closes it and resets the shared store.
 */
package com.galbelia.galbelia.fragments.account

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.ayla.store.PropertySetter
import app.models.AylaSockModule
import app.models.DeviceProperty
import app.models.PropertyType
import app.state.BackendStage
import backend.LoopbackBackend
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.Screen.close
import com.galbelia.galbelia.SplashActivity
import com.galbelia.galbelia.fragments.Screen.tap
import com.galbelia.galbelia.fragments.Screen.until
import com.galbelia.galbelia.start.AppStart
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.galbelia.galbelia.fragments.deviceprofile.CameraProfileFragment
import com.galbelia.galbelia.fragments.deviceprofile.CameraWifiManagementFragment
import com.galbelia.galbelia.fragments.deviceprofile.ChangeSensitivityInfoFragment
import com.galbelia.galbelia.fragments.deviceprofile.SockProfileFragment
import com.galbelia.galbelia.notifications.FirebaseMessagingService
import com.galbelia.owletcore.core.DevicesAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowInstrumentation
import java.util.Date
import sock.state.CloudBackend
import sock.state.SockDevice

/** The account tab lists my children and opens my profile; edit my name, then log out; a sock's sensitivity info and its removal; a camera's Wi-Fi screen and its removal. */
@RunWith(RobolectricTestRunner::class)
class AccountTabTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() { LoopbackBackend.use() }
    }

    /**
     * Destroys the test's activity and resets the store to signed out, home tab, no child, so the
     * next test starts from the same state.
     */
    @After fun close() = activity.close()

    private lateinit var activity: FragmentActivity

    @Test
    fun `the account tab lists my child, my profile saves a new name, and logging out returns to the start`() {
        AppStart.signInWithChildAndDevice()
        activity = AppStart.launch() as FragmentActivity
        // The child is being monitored (picked on the home tab) while the account tab shows.
        assertTrue(until { (activity.findViewById<RecyclerView>(R.id.monitoreeList)?.childCount ?: 0) > 0 })
        // A child is picked before the account tab opens, so the tab shows while a monitoree is
        // selected.
        activity.findViewById<RecyclerView>(R.id.monitoreeList)!!.getChildAt(0).performClick()
        assertTrue(until { GalbeLiaApp.store.state.app.navigationState.selectedMonitoree != null })
        activity.tap(R.id.account)
        // The name is compared trimmed, so padding around the row's text does not fail the check.
        assertTrue(until { "Mia" in AppStart.texts(activity).map { it.trim() } })
        assertTrue(activity.getString(R.string.account_my_profile_header) in AppStart.texts(activity))
        activity.tap(R.id.myProfile)
        // The profile form opens filled with the database's user record.
        assertTrue(until { activity.findViewById<EditText>(R.id.firstName)?.isShown == true })
        assertEquals("parent@example.com", activity.findViewById<TextView>(R.id.email)!!.text.toString())
        assertEquals("Ana", activity.findViewById<EditText>(R.id.firstName)!!.text.toString())
        // The new name is only typed here; the save happens when the form is left by the up button
        // below.
        activity.findViewById<EditText>(R.id.firstName)!!.setText("Anna")
        activity.tap(R.id.upNavigation)
        // The saved name must come back through the store's current user, and the email must stay
        // as it was.
        assertTrue(until { GalbeLiaApp.store.state.core.currentUser?.firstName == "Anna" })
        assertEquals("parent@example.com", GalbeLiaApp.store.state.core.currentUser?.email)
        // The profile is opened again for the delete and log-out rows.
        activity.tap(R.id.myProfile)
        // The log-out row has its own word (it showed the confirmation's).
        assertTrue(until { activity.findViewById<TextView>(R.id.logoutLabel)?.text == activity.getString(R.string.log_out) })
        // Deleting the account asks first and says what is deleted; No keeps it.
        activity.tap(R.id.deleteAccount)
        assertTrue(until { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true })
        assertEquals(activity.getString(R.string.delete_account_message), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        // The negative button dismisses the delete dialog, so the account is still signed in when
        // log out is tapped.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        activity.tap(R.id.logout)
        assertTrue(until { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true })
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        var started: String? = null
        // Each call to `nextStartedActivity` takes the intent off Robolectric's queue, so its
        // class name is saved in `started` inside the poll and checked afterwards.
        assertTrue(until { shadowOf(activity).nextStartedActivity?.also { started = it.component?.className } != null })
        assertEquals(SplashActivity::class.java.name, started)
        // After log out, the named Firebase app has no signed-in user.
        assertNull(FirebaseAuth.getInstance(FirebaseApp.getInstance(BackendStage.Prod.named)).currentUser)
    }

    @Test
    fun `a v2 sock's profile opens its sensitivity info, and removing the sock lets its push triggers go`() {
        AppStart.signInWithChildAndDevice()
        // The device type is changed before launch, so the app loads SOCK1 as a v2 sock.
        FirebaseDatabase.getInstance(FirebaseApp.getInstance(BackendStage.Prod.named)).reference.child("devices").child("SOCK1").child("type").setValue("smartSock")
        activity = AppStart.launch() as FragmentActivity
        // The phone's token registers the sock's push triggers; the sock, with its alert sensitivities, is there as the Ayla sync adds it.
        Robolectric.setupService(FirebaseMessagingService::class.java).onNewToken("fcm-token-1")
        assertTrue(until { AppStart.backend("notifications/SOCK1/triggers").contains("fcm-token-1") })
        // The property setter always reports success, so the module can be built without a device
        // connection.
        val module = AylaSockModule(object : PropertySetter { override suspend fun setProperty(propertyName: String, value: Any?) = true })
        // Both sensitivity properties are given the value 0, so the profile has alert
        // sensitivities to show.
        listOf(PropertyType.ALRT_SNS_YLW, PropertyType.ALRT_SNS_BLE).forEach { module.updateProperty(DeviceProperty(it, 0, Date())) }
        // The sock enters the store with its Ayla-keyed module, the way a sync would add it.
        GalbeLiaApp.store.dispatch(DevicesAction.Add(SockDevice("SOCK1").also { it.resultsByKey[CloudBackend.Ayla] = module }))
        activity.tap(R.id.account)
        assertTrue(until { (activity.findViewById<RecyclerView>(R.id.deviceList)?.childCount ?: 0) > 0 })
        activity.findViewById<RecyclerView>(R.id.deviceList)!!.getChildAt(0).performClick()
        assertTrue(until { activity.findViewById<View>(R.id.notificationHeaderInfo)?.isShown == true })
        activity.tap(R.id.notificationHeaderInfo)
        // The info screen opens on top, so it is the last fragment.
        assertTrue(until { AppStart.fragments(activity).last() is ChangeSensitivityInfoFragment })
        assertEquals(activity.getString(R.string.notification_sensitivity), AppStart.fragments(activity).last().requireView().findViewById<TextView>(R.id.change_title).text)
        AppStart.fragments(activity).last().requireView().findViewById<View>(R.id.closeButton)!!.performClick()
        assertTrue(until { AppStart.fragments(activity).last() is SockProfileFragment })
        activity.tap(R.id.removeDevice)
        assertTrue(until { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true })
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Exact string match: the triggers must be an empty list, not just lack the token.
        assertTrue(until { AppStart.backend("notifications/SOCK1/triggers") == "{\"triggers\":[]}" })
    }

    @Test
    fun `a camera's Wi-Fi screen goes back to its profile, and removing the camera takes it off the tab`() {
        AppStart.signInWithChildAndDevice()
        val firebase = FirebaseApp.getInstance(BackendStage.Prod.named)
        val uid = FirebaseAuth.getInstance(firebase).currentUser!!.uid
        val db = FirebaseDatabase.getInstance(firebase).reference
        // The camera is linked in three places: a service key under the account, a service
        // pointing at CAM1, and a device record of type owletCam2.
        db.child("accounts").child(uid).child("serviceKeys").child("service-2").setValue(true)
        db.child("services").child("service-2").setValue(mapOf("deviceKey" to "CAM1", "accountKey" to uid, "status" to "active"))
        db.child("devices").child("CAM1").setValue(mapOf("dsn" to "CAM1", "accountKey" to uid, "type" to "owletCam2", "name" to "Nursery cam"))
        activity = AppStart.launch() as FragmentActivity
        activity.tap(R.id.account)
        assertTrue(until { "Nursery cam" in AppStart.texts(activity) })
        val devices = activity.findViewById<RecyclerView>(R.id.deviceList)!!
        (0 until devices.childCount).map(devices::getChildAt).first { it.findViewById<TextView>(R.id.deviceName).text == "Nursery cam" }.performClick()
        assertTrue(until { AppStart.fragments(activity).any { it is CameraProfileFragment } })
        assertTrue(activity.getString(R.string.device_information_title) in AppStart.texts(activity))
        activity.tap(R.id.cameraWifiLayout)
        assertTrue(until { AppStart.fragments(activity).any { it is CameraWifiManagementFragment } })
        // Up on the Wi-Fi screen must land back on the camera profile, not leave it.
        activity.tap(R.id.upNavigation)
        assertTrue(until { AppStart.fragments(activity).any { it is CameraProfileFragment } })
        activity.tap(R.id.removeDevice)
        assertTrue(until { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true })
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The removal reaches the backend, which takes the camera's service and device out of the database.
        assertTrue(until { "CAM1" !in GalbeLiaApp.store.state.core.firebaseDatabase.devices })
        assertTrue(until { AppStart.fragments(activity).none { it is CameraProfileFragment } && "Nursery cam" !in AppStart.texts(activity) })
    }

    @Test
    fun `a sock's profile still lists my child when the app comes back from the background`() {
        AppStart.signInWithChildAndDevice()
        activity = AppStart.launch() as FragmentActivity
        activity.tap(R.id.account)
        assertTrue(until { (activity.findViewById<RecyclerView>(R.id.deviceList)?.childCount ?: 0) > 0 })
        activity.findViewById<RecyclerView>(R.id.deviceList)!!.getChildAt(0).performClick()
        // A lambda, so the row count is read fresh on each poll.
        val rows = { activity.findViewById<RecyclerView>(R.id.childSelectionList)?.childCount ?: 0 }
        assertTrue(until { rows() > 0 })
        // The activity is paused, stopped, restarted, started and resumed, but not destroyed.
        ShadowInstrumentation.getInstrumentation().run { callActivityOnPause(activity); callActivityOnStop(activity); callActivityOnRestart(activity); callActivityOnStart(activity); callActivityOnResume(activity) }
        // The child rows must be listed again after the background round trip.
        assertTrue(until { rows() > 0 })
    }
}
