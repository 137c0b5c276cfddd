package com.galbelia.galbelia.fragments.deviceprofile

import android.Manifest
import android.content.Context
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import app.models.SetupState
import com.galbelia.galbelia.ui.TextInputLayoutView
import com.galbelia.owletcore.firebase.objects.DeviceTypeStrings
import com.mitenia.aylasdk.setup.BaseStations
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowWifiInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.EntryPoint
import app.navigation.Destination
import app.state.AccountState
import app.state.BackendStage
import app.state.SockFlavor
import backend.LoopbackBackend
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.MainActivity
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.Screen.type
import com.galbelia.galbelia.fragments.Screen.until
import com.galbelia.galbelia.fragments.camerasetup.AssignChildToCameraFragment
import com.galbelia.galbelia.fragments.camerasetup.CameraSetupCheckUpdatesFragment
import com.galbelia.galbelia.fragments.camerasetup.CameraSetupPairingFragment
import com.galbelia.galbelia.fragments.childprofile.OwlSetFragment
import com.galbelia.galbelia.ui.BottomNavTab
import com.galbelia.galbelia.fragments.camerasetup.CameraSetupPickWifiFragment
import com.galbelia.galbelia.fragments.camerasetup.CameraSetupQRFragment
import com.galbelia.galbelia.fragments.camerasetup.CameraSetupWhileRegisteringFragment
import com.galbelia.galbelia.fragments.dreamsocksetup.PrileNixSetupIntroFragment
import com.galbelia.galbelia.fragments.dreamsocktutorial.PrileNixTutorialIrritationFragment
import com.galbelia.galbelia.fragments.dreamsocktutorial.PrileNixTutorialNotificationsFragment
import com.galbelia.galbelia.fragments.dreamsocktutorial.PrileNixTutorialWifiCheckFragment
import com.galbelia.galbelia.fragments.smartsocksetupshared.AssignChildToSockFragment
import com.galbelia.galbelia.fragments.smartsocksetupv2.RegistrationWasSuccessfulV2Fragment
import com.galbelia.galbelia.fragments.smartsocksetupv2.SockSetupConnectingToWifiV2Fragment
import com.galbelia.galbelia.fragments.smartsocksetupv2.WifiConnectionFailedV2Fragment
import com.galbelia.galbelia.fragments.smartsocksetupv3.SockSafetyContentFragmentV3
import com.galbelia.galbelia.fragments.smartsocksetupv3.SockSetupLetsSetupV3Fragment
import com.galbelia.galbelia.fragments.smartsocksetupv3.SockSetupConnectingToWifiV3Fragment
import com.galbelia.galbelia.fragments.smartsocksetupv3.SockV3SetupEducationNotifications
import com.galbelia.galbelia.fragments.smartsocksetupv3.SockV3SetupEducationPlacement
import com.galbelia.galbelia.fragments.smartsocksetupv3.SockV3SetupEducationReadings
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.start.AppStart
import com.galbelia.galbelia.start.CameraStart
import com.galbelia.galbelia.start.DrawerFlags
import com.galbelia.owletcore.feature_flag.FeatureFlagAction
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.mitenia.aylasdk.AylaDeviceManager
import com.tutk.IOTC.Cameras
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import androidx.lifecycle.ViewModelProvider
import app.setup2.CameraSetupViewModel2
import com.galbelia.cam.core.CameraV2SetupAction
import com.galbelia.cam.core.DeviceSetupResult
import com.galbelia.galbelia.fragments.camerasetup.CameraSetupErrorFragment
import com.galbelia.galbelia.navigation.DeviceSetupAction
import org.robolectric.shadows.ShadowInstrumentation

/** What the device setup runs share: the signed-in app, its full-screen layer, and the run's side of a base in setup mode. */
abstract class DeviceSetupRun {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() { LoopbackBackend.use() }
    }

    protected val store get() = GalbeLiaApp.store
    protected lateinit var activity: MainActivity

    protected fun shown() = activity.supportFragmentManager.findFragmentById(R.id.fullScreenContainer)!!

    protected fun tap(id: Int) {
        shown().requireView().findViewById<View>(id)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the view once the screen showing has it, and waits for what the tap sets off. */
    protected fun tapWhenShown(id: Int) {
        assertTrue(until { shown().view?.findViewById<View>(id)?.isShown == true })
        tap(id)
    }

    protected fun openDeviceChoice(beforeLaunch: () -> Unit = {}) {
        AppStart.signInWithChildAndDevice()
        beforeLaunch()
        activity = AppStart.launch() as MainActivity
        store.dispatch(NavigationAction.ShowFullScreen(Destination.WhichDeviceDoYouHave(EntryPoint.ACCOUNT_TAB)))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shown() is WhichDeviceDoYouHaveFragment)
    }

    /**
     * The run's side: the phone is on its home Wi-Fi and may scan; a base in setup mode ([ssid]) sees
     * the home network; the account has a second child that no device watches yet.
     */
    protected fun openDeviceChoiceNearBase(ssid: String, dsn: String, model: String) {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        val home = ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID("home"); shadowOf(it).setSupplicantState(SupplicantState.COMPLETED) }
        shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager).setConnectionInfo(home)
        BaseStations.putInSetupMode(ssid, dsn, model, mapOf("home" to "a long passphrase"))
        openDeviceChoice {
            val firebase = FirebaseApp.getInstance(BackendStage.Prod.named)
            val uid = FirebaseAuth.getInstance(firebase).currentUser!!.uid
            val db = FirebaseDatabase.getInstance(firebase).reference
            db.child("accounts").child(uid).child("serviceUserKeys").child("child-2").setValue(true)
            db.child("serviceUsers").child("child-2").setValue(mapOf("firstName" to "Leo", "type" to "child", "accountKey" to uid))
        }
    }

    /** Picks the base in the scan list, then the home network it sees. */
    protected fun pickBaseAndHome() {
        assertTrue(until { (shown().view?.findViewById<RecyclerView>(R.id.ssids)?.childCount ?: 0) > 0 })
        shown().requireView().findViewById<RecyclerView>(R.id.ssids).getChildAt(0).performClick()
        assertTrue(until { (shown().view?.findViewById<RecyclerView>(R.id.accessPointsRecyclerView)?.childCount ?: 0) > 0 })
        shown().requireView().findViewById<RecyclerView>(R.id.accessPointsRecyclerView).getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The ids of the labels shown under [id] on the screen showing that have no words (a check box has its label beside it). */
    protected fun blankLabels(id: Int): List<String> = mutableListOf<String>().also { blank ->
        fun walk(v: View) {
            if (v is TextView && v !is CompoundButton && v.isShown && v.text.isBlank()) blank += if (v.id == View.NO_ID) "$v" else v.resources.getResourceEntryName(v.id)
            (v as? ViewGroup)?.children?.forEach(::walk)
        }
        walk(shown().requireView().findViewById(id))
    }

    /** A registered camera's last steps: the firmware check finds it up to date, the warnings are agreed, the first child is chosen and the end shows. */
    protected fun finishCameraSetup() {
        assertTrue(shown() is CameraSetupCheckUpdatesFragment)
        assertTrue(until { shown().view?.findViewById<View>(R.id.nextNavigation)?.isShown == true })
        // Up to date: no note on an update that did not finish.
        assertFalse(shown().requireView().findViewById<View>(R.id.failureNote).isShown)
        tap(R.id.bottomNextBar)
        shown().requireView().findViewById<CompoundButton>(R.id.agreed).isChecked = true
        tap(R.id.nextBar)
        assertTrue(shown() is AssignChildToCameraFragment)
        assertTrue(until { shown().requireView().findViewById<RecyclerView>(R.id.childSelectionList).getChildAt(0)?.isShown == true })
        shown().requireView().findViewById<RecyclerView>(R.id.childSelectionList).getChildAt(0).performClick()
        assertTrue(until { shown().requireView().findViewById<View>(R.id.nav_next).isEnabled })
        tap(R.id.nav_next)
        assertTrue(shown() is OwlSetFragment)
    }

    /** The safety screen (after registration), each of its labels with its words: agreeing goes on to assigning the sock to a child. */
    protected fun agreeToSafety() {
        assertTrue(until { shown().view?.findViewById<CompoundButton>(R.id.agreed)?.isShown == true })
        assertEquals(emptyList<String>(), blankLabels(R.id.sockSafteyScrollView))
        shown().requireView().findViewById<CompoundButton>(R.id.agreed).isChecked = true
        tap(R.id.nextBar)
        assertTrue(shown() is AssignChildToSockFragment)
    }

    /** Choosing the first child listed (Leo, the one without a device) links it to the new sock's service. */
    protected fun assignToLeo(dsn: String) {
        assertTrue(until { (shown().requireView().findViewById<RecyclerView>(R.id.childSelectionList).getChildAt(0) as? View)?.isShown == true })
        shown().requireView().findViewById<RecyclerView>(R.id.childSelectionList).getChildAt(0).performClick()
        assertTrue(until { store.state.core.firebaseDatabase.services.values.any { it.deviceKey == dsn && it.serviceUserKeys.orEmpty().containsKey("child-2") } })
    }

}

/**
 * Choose the device to set up, Smart Sock 2, assign the sock to a child,
 * the Dream sock setup's intro and the Dream tutorial after finding home, in the signed-in app.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceSetupStartTest : DeviceSetupRun() {
    @Test
    fun `learn more tells the devices apart, and choosing the Smart Sock 3 begins its setup on its first screen`() {
        openDeviceChoice()
        assertEquals(activity.getString(R.string.device_type_smart_sock_v3), shown().requireView().findViewById<TextView>(R.id.sockV3Text).text)
        assertTrue(activity.getString(R.string.which_device_do_you_have_title) in AppStart.texts(activity))
        listOf(R.id.smartSockImageView, R.id.sockV3Image, R.id.cameraImageView).forEach { assertTrue(shown().requireView().findViewById<View>(it).width > 0) }
        // Up stands on top, above the title and the rows.
        assertTrue(shown().requireView().findViewById<View>(R.id.upNavigation).bottom <= shown().requireView().findViewById<View>(R.id.addPictureTitle).top)
        tap(R.id.learnMoreBtn)
        assertTrue(shown() is WhatDeviceDoIHaveFragment)
        // Its title, and the camera row above the sock row, each picture with its word.
        assertTrue(AppStart.texts(activity).containsAll(listOf(activity.getString(R.string.what_device_do_i_have_title), activity.getString(R.string.device_type_camera), activity.getString(R.string.device_type_smart_sock_v3))))
        val socks = shown().requireView().findViewById<View>(R.id.socksRow)
        assertTrue(shown().requireView().findViewById<View>(R.id.camsRow).bottom <= socks.top && socks.height > 0)
        activity.supportFragmentManager.popBackStack()
        shadowOf(Looper.getMainLooper()).idle()
        tap(R.id.sockV3Layout)
        assertEquals(AccountState.ApiVersionState.V3State(SockFlavor()), store.state.app.navigationState.deviceSetupState.deviceType)
        assertTrue(shown() is SockSetupLetsSetupV3Fragment)
    }

    @Test
    fun `with the Dream onboarding on, the Dream sock opens the intro, whose three steps lead to the Wi-Fi check`() {
        openDeviceChoice()
        store.dispatch(FeatureFlagAction.Update(mapOf("android-sock-onboarding-experience" to "enabled")))
        tap(R.id.sockVDreamLayout)
        assertTrue(shown() is PrileNixSetupIntroFragment)
        repeat(3) { tap(R.id.nextButton) }
        assertTrue(shown() is PrileNixTutorialWifiCheckFragment)
    }

    @Test
    fun `the Smart Sock 2's base joins home Wi-Fi (a wrong password shows its error first), registers, goes to the chosen child and shows in the account tab`() {
        openDeviceChoiceNearBase("Owlet-AB12", "BASE2", DeviceTypeStrings.SOCK_V2)
        // The manual Wi-Fi page (the time-out dialog's "Connect manually"): its one Next, the word the code colours, greys on home
        // Wi-Fi and is mint when the page starts again (back from Wi-Fi settings) with the phone on the base's network.
        store.dispatch(NavigationAction.ShowFullScreen(Destination.ReviewPrompt))
        shadowOf(Looper.getMainLooper()).idle()
        val next = shown().requireView().findViewById<TextView>(R.id.nextTextView)
        assertEquals(listOf(next.text.toString()), AppStart.texts(activity).filter { it == activity.getString(R.string.navigate_next) })
        assertEquals(activity.getColor(R.color.primary_disabled_text), next.currentTextColor)
        val wifi = activity.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val home = wifi.connectionInfo
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID("Owlet-AB12"); shadowOf(it).setSupplicantState(SupplicantState.COMPLETED) })
        shown().let { page -> listOf(activity.supportFragmentManager.beginTransaction().detach(page), activity.supportFragmentManager.beginTransaction().attach(page)).forEach { it.commitNow() } }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getColor(R.color.navigation_text_mint), shown().requireView().findViewById<TextView>(R.id.nextTextView).currentTextColor)
        shadowOf(wifi).setConnectionInfo(home)
        activity.supportFragmentManager.popBackStack()
        shadowOf(Looper.getMainLooper()).idle()
        tap(R.id.smartSockSelectionLayout)
        repeat(4) { tapWhenShown(R.id.nextBar) }
        pickBaseAndHome()
        assertEquals(activity.getString(R.string.enter_wifi_password, "home"), shown().requireView().findViewById<TextView>(R.id.title).text)
        activity.type(R.id.wifiPassword, "wrong")
        tap(R.id.connectButton)
        assertTrue(until { shown() is WifiConnectionFailedV2Fragment })
        tap(R.id.retryButton)
        assertEquals(activity.getString(R.string.invalid_password), activity.findViewById<TextInputLayoutView>(R.id.wifiPassword).error)
        activity.type(R.id.wifiPassword, "a long passphrase")
        tap(R.id.connectButton)
        assertTrue(shown() is SockSetupConnectingToWifiV2Fragment)
        assertTrue(until { store.state.sock.aylaState.aylaSetupState is SetupState.DeviceConnectedToNetwork })
        tapWhenShown(R.id.nextBar)
        assertTrue(until { shown() is RegistrationWasSuccessfulV2Fragment })
        // Its next bar shows its one part, Next with its arrow, not the buttons other screens use.
        assertEquals(listOf(R.id.nextText, R.id.nextIcon), listOf(R.id.button, R.id.nextButton, R.id.primaryButton, R.id.nextText, R.id.nextIcon).filter { shown().requireView().findViewById<View>(R.id.nextBar).findViewById<View>(it).isShown })
        tap(R.id.nextBar)
        agreeToSafety()
        assignToLeo("BASE2")
        tap(R.id.nextButton)
        assertTrue(shown() is OwlSetFragment)
        store.dispatch(NavigationAction.TabNavigationAction(BottomNavTab.ACCOUNT))
        assertTrue(until { activity.getString(R.string.device_type_smart_sock_v2) + " (Leo)" in AppStart.texts(activity) })
        // On Leo's foot, the new sock reports; Home shows its readings, and no child without a device.
        AylaDeviceManager.putDevice("BASE2", AppStart.SOCK_READINGS)
        store.dispatch(NavigationAction.TabNavigationAction(BottomNavTab.HOME))
        AppStart.sockReports("BASE2")
        assertTrue(until { activity.getString(R.string.bpm_with_reading, 131) in AppStart.texts(activity) })
        assertFalse(activity.getString(R.string.no_device) in AppStart.texts(activity))
    }

    @Test
    fun `the Dream tutorial goes on from finding home to irritation and notifications`() {
        openDeviceChoice()
        store.dispatch(NavigationAction.ShowFullScreen(Destination.SockDreamTutorialFindingHome("SOCK1")))
        shadowOf(Looper.getMainLooper()).idle()
        tap(R.id.nextButton)
        assertTrue(shown() is PrileNixTutorialIrritationFragment)
        tap(R.id.nextButton)
        assertTrue(shown() is PrileNixTutorialNotificationsFragment)
    }
}

/** Camera 1 in a JVM of its own: the app's store keeps a finished setup's state for the process, and a sock run before it leaves its own. */
@RunWith(RobolectricTestRunner::class)
class CameraV1SetupTest : DeviceSetupRun() {
    @Test
    fun `camera 1 setup goes through the flashing pairing light, the QR code its camera scans, registering, the firmware check and the warnings to its child and the end`() {
        openDeviceChoice()
        tap(R.id.cameraSelectionLayout)
        tap(R.id.next)
        // The plug-in step's words, camera 1's.
        assertTrue(until { activity.getString(R.string.turn_on_camera) in AppStart.texts(activity) })
        tapWhenShown(R.id.nextBar)
        assertTrue(shown() is CameraSetupPairingFragment)
        // The light flashes once it has its size (its radial glow's radius is half its width).
        assertTrue(until { shown().requireView().findViewById<View>(R.id.pairingLight).animation?.hasStarted() == true })
        tap(R.id.nextBar)
        assertTrue(shown() is CameraSetupPickWifiFragment)
        activity.type(R.id.currentSSID, "home")
        activity.type(R.id.wifiPassword, "a long passphrase")
        assertTrue(until { shown().requireView().findViewById<View>(R.id.nextButton).isEnabled })
        tap(R.id.nextButton)
        tapWhenShown(R.id.button)
        // The run's camera scans the code, joins home Wi-Fi and answers the LAN search; it tells its
        // DSN and firmware, registers, and takes the key service's password.
        AppStart.backend("kms/CAM7", """{"password":"pw-7","tutkid":"UID-CAM7","authKey":"ak-7"}""")
        Cameras.put("UID-CAM7", "admin")
        Cameras.scan("UID-CAM7", store.state.cam.cameraServiceState.getSetupCamera()!!.wifiPairingParameters.qrString)
        Cameras.reply("UID-CAM7", 0x330, 0x331, CameraStart.bytes(140) { putInt(32, 0x020000); position(56); put("CAM7".toByteArray()) })
        Cameras.reply("UID-CAM7", 393431, 393432, CameraStart.bytes(8) { putInt(5) })
        Cameras.reply("UID-CAM7", 818, 819, ByteArray(4))
        tap(R.id.heardAChime)
        assertTrue(shown() is CameraSetupWhileRegisteringFragment)
        // Registration puts the camera 1 service, by its DSN, in the database; the setup takes it
        // (the camera's steps take a while on a loaded machine: up to three waits).
        val registered = { store.state.core.firebaseDatabase.services[store.state.app.navigationState.deviceSetupState.serviceKey]?.deviceKey == "CAM7" }
        assertTrue((1..3).any { until(registered) })
        tapWhenShown(R.id.next)
        // No firmware update is put for it.
        finishCameraSetup()
    }
}

/**
 * Smart Sock 3 and assigning the sock to a child in a JVM of its own: the app's store (GalbeLiaApp's companion) keeps a
 * finished setup's state for the process, as on a device, and the Smart Sock 2 run would start from it.
 */
@RunWith(RobolectricTestRunner::class)
class SockV3SetupTest : DeviceSetupRun() {
    @Test
    fun `the Smart Sock 3's base joins home Wi-Fi, registers, goes through safety, its child, the firmware step and the education to the end`() {
        openDeviceChoiceNearBase("Owlet-3-AB12", "BASE3", DeviceTypeStrings.SOCK_V3)
        tap(R.id.sockV3Layout)
        repeat(3) { tapWhenShown(R.id.nextBar) }
        pickBaseAndHome()
        activity.type(R.id.wifiPassword, "a long passphrase")
        tap(R.id.connectButton)
        assertTrue(until { shown() is SockSetupConnectingToWifiV3Fragment && store.state.sock.aylaState.aylaSetupState is SetupState.DeviceConnectedToNetwork })
        tapWhenShown(R.id.nextBar)
        agreeToSafety()
        assignToLeo("BASE3")
        // The registered sock reaches the app through the cloud's device list; with no update
        // pending, the firmware step goes on to the education.
        assertTrue(until { store.state.sock.smartSocks.findByDsn("BASE3") != null })
        tap(R.id.nextButton)
        assertTrue(until { shown() is SockV3SetupEducationPlacement })
        mapOf(SockV3SetupEducationPlacement::class to R.id.sockV3EducationPlacementScrollView, SockV3SetupEducationNotifications::class to R.id.sockV3EducationNotificationsView,
            SockV3SetupEducationReadings::class to R.id.sockV3EducationReadingsScrollView).forEach { (page, scroll) ->
            assertEquals(page, shown()::class)
            assertEquals(emptyList<String>(), blankLabels(scroll))
            tap(R.id.nextButton)
        }
        assertEquals(0, activity.supportFragmentManager.backStackEntryCount)
        // Home lists Leo with the new sock, not "No device".
        store.dispatch(NavigationAction.TabNavigationAction(BottomNavTab.HOME))
        assertTrue(until { (activity.findViewById<RecyclerView>(R.id.monitoreeList)?.childCount ?: 0) == 2 })
        assertFalse(activity.getString(R.string.no_device) in AppStart.texts(activity))
    }
}

/** Camera 2 in a JVM of its own, as the flag it turns on in the drawer stays in the app's store for the process. */
@RunWith(RobolectricTestRunner::class)
class CameraV2SetupTest : DeviceSetupRun() {
    @Test
    fun `camera 2 turned on in the debug drawer shows its row, and its setup goes through the QR code its camera scans, registering, the firmware check and the warnings to its child`() {
        DrawerFlags.useSplitsFile()
        AppStart.signInWithChildAndDevice()
        activity = DrawerFlags.override(AppStart.launch() as MainActivity, "Enable V2 Camera", "enabled")
        store.dispatch(NavigationAction.ShowFullScreen(Destination.WhichDeviceDoYouHave(EntryPoint.ACCOUNT_TAB)))
        shadowOf(Looper.getMainLooper()).idle()
        tapWhenShown(R.id.camera2SelectionLayout)
        assertTrue(activity.getString(R.string.camera_2_setup_what_you_need) in AppStart.texts(activity))
        tap(R.id.button)
        tapWhenShown(R.id.nextBar)
        assertTrue(shown() is CameraSetupPairingFragment)
        tap(R.id.nextBar)
        activity.type(R.id.currentSSID, "home")
        activity.type(R.id.wifiPassword, "a long passphrase")
        assertTrue(until { shown().requireView().findViewById<View>(R.id.nextButton).isEnabled })
        tap(R.id.nextButton)
        tapWhenShown(R.id.button)
        assertTrue(shown() is CameraSetupQRFragment)
        // The run's camera 2 scans the code and joins the cloud with its registration token; the key
        // service knows its P2P id and key; it answers the app (its DSN, light, detection settings)
        // and takes the key's password in place of its own "admin".
        val token = Regex("\"r\":\"([^\"]+)\"").find(store.state.cam.cameraV2SetupState.qrGenerated!!)!!.groupValues[1]
        AppStart.backend("cameras/CAM2", """{"registrationToken":"$token"}""")
        AppStart.backend("kms/CAM2", """{"password":"pw-2","tutkid":"UID-CAM2","authKey":"ak-2"}""")
        Cameras.put("UID-CAM2", "admin")
        Cameras.reply("UID-CAM2", 0x330, 0x331, CameraStart.bytes(140) { putInt(32, 0x020000); position(56); put("CAM2".toByteArray()) })
        Cameras.reply("UID-CAM2", 0x40084, 0x40085, ByteArray(4))
        Cameras.reply("UID-CAM2", 0x600F9, 0x600FA, ByteArray(64))
        Cameras.reply("UID-CAM2", 818, 819, ByteArray(4))
        tap(R.id.heardAChime)
        assertTrue(shown() is CameraSetupWhileRegisteringFragment)
        tapWhenShown(R.id.next)
        // No firmware update is put for it: the check finds it up to date.
        finishCameraSetup()
    }
}

/** Camera 2's setup error screen in a JVM of its own, as the failure it is shown for stays in the app's store. */
@RunWith(RobolectricTestRunner::class)
class CameraSetupErrorTest : DeviceSetupRun() {
    @Test
    fun `the camera 2 setup error screen still shows a later error after the app went to the background and came back`() {
        openDeviceChoice()
        store.dispatch(DeviceSetupAction.BeginDeviceSetup(AccountState.PlanState.PaidPlanState, null))
        store.dispatch(NavigationAction.ShowFullScreen(Destination.ProfileSaved))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shown() is CameraSetupErrorFragment)
        // As the setup's first steps do: the view model starts watching the store for failures.
        ViewModelProvider(activity)[CameraSetupViewModel2::class.java].cancelSetup()
        ShadowInstrumentation.getInstrumentation().run { callActivityOnPause(activity); callActivityOnStop(activity); callActivityOnRestart(activity); callActivityOnStart(activity); callActivityOnResume(activity) }
        store.dispatch(CameraV2SetupAction.FailureSetupV2Setup(DeviceSetupResult.ApiError.NetworkError))
        assertTrue(until { shown().requireView().findViewById<TextView>(R.id.errorSubText).text == activity.getString(R.string.cam_2_check_led_status_subtext) })
    }
}
