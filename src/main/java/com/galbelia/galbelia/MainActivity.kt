package com.galbelia.galbelia

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.databinding.ActivityMainBinding
import app.glide.BaseActivity
import app.logging3.LogRouter
import app.navigation.Destination
import app.navigation.NavigationState
import com.galbelia.galbelia.fragments.MonitoreeSelectionFragment
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.account.AccountManagementFragment
import com.galbelia.galbelia.fragments.camerasetup.AssignChildToCameraFragment
import com.galbelia.galbelia.fragments.camerasetup.CameraReadyForUpdateFragment
import com.galbelia.galbelia.fragments.camerasetup.CameraSetupCheckUpdatesFragment
import com.galbelia.galbelia.fragments.camerasetup.CameraSetupHowToScanFragment
import com.galbelia.galbelia.fragments.camerasetup.CameraSetupPairingFragment
import com.galbelia.galbelia.fragments.camerasetup.CameraSetupPickWifiFragment
import com.galbelia.galbelia.fragments.camerasetup.CameraSetupQRFragment
import com.galbelia.galbelia.fragments.camerasetup.CameraSetupWarningFragment
import com.galbelia.galbelia.fragments.camerasetup.CameraUpdateErrorFragment
import com.galbelia.galbelia.fragments.childprofile.ChildProfileAddPictureFragment
import com.galbelia.galbelia.fragments.childprofile.ChildProfileFragment
import com.galbelia.galbelia.fragments.childprofile.OwlSetFragment
import com.galbelia.galbelia.fragments.clips.ClipPlayFragment
import com.galbelia.galbelia.fragments.clips.ClipsListFragment
import com.galbelia.galbelia.fragments.deviceprofile.CameraNotificationsFragment
import com.galbelia.galbelia.fragments.deviceprofile.CameraProfileFragment
import com.galbelia.galbelia.fragments.deviceprofile.CameraWifiManagementFragment
import com.galbelia.galbelia.fragments.deviceprofile.SockProfileFragment
import com.galbelia.galbelia.fragments.deviceprofile.WhichDeviceDoYouHaveFragment
import com.galbelia.galbelia.fragments.dreamsocktutorial.PrileNixTutorialFindingHomeFragment
import com.galbelia.galbelia.fragments.dreamsocktutorial.PrileNixTutorialSleepSafetyFragment
import com.galbelia.galbelia.fragments.education.BaseStationAndBasicsFragment
import com.galbelia.galbelia.fragments.education.CameraPositioningFragment
import com.galbelia.galbelia.fragments.education.SockReadingsFragment
import com.galbelia.galbelia.fragments.education.TipsAndTricksFragment
import com.galbelia.galbelia.fragments.education.WashingTheSockFragment
import com.galbelia.galbelia.fragments.guide.CareSockGuideFindingHomeFragment
import com.galbelia.galbelia.fragments.guide.GuideTabFragment
import com.galbelia.galbelia.fragments.history.HistoryFragment
import com.galbelia.galbelia.fragments.home.HomeDetailFragment
import com.galbelia.galbelia.fragments.infopages.CameraNotificationsInfoFragment
import com.galbelia.galbelia.fragments.notifications.DreamNotificationFragment
import com.galbelia.galbelia.fragments.notifications.MedicalAlertFragment
import com.galbelia.galbelia.fragments.notifications.NotificationFragment
import com.galbelia.galbelia.fragments.education.OpportunisticNotificationEducationFragment
import com.galbelia.galbelia.fragments.education.WellnessAlertTestFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.ui.BottomNavTab
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The main screen: the four tabs in `container` and, above them, the full-screen destination in
 * `fullScreenContainer`, both following the store's navigation state. A route gives each shown
 * fragment its tag, which is also its back-stack name.
 */
class MainActivity : BaseActivity() {
    private val binding: ActivityMainBinding by lazy { MainActivityC(layoutInflater) }

    private var shownTab: Pair<BottomNavTab, String?>? = null
    private var shownFullScreen: Destination = Destination.PairingSuccess

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        supportFragmentManager.addOnBackStackChangedListener {
            if (supportFragmentManager.backStackEntryCount == 0) binding.fullScreenContainer.visibility = View.GONE
        }
        if (GalbeLiaApp.store.state.app.navigationState.selectedTab == BottomNavTab.UNKNOWN) {
            GalbeLiaApp.store.dispatch(NavigationAction.TabNavigationAction(BottomNavTab.HOME))
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Signed out (or the sign-in still loading): the splash screen routes again.
                launch {
                    MainActivityB0(MainActivityA0(GalbeLiaApp.store.stateFlow)).collect { signedOut ->
                        if (signedOut && !isFinishing) {
                            startActivity(SplashActivity.createIntent(this@MainActivity))
                            finish()
                        }
                    }
                }
                GalbeLiaApp.store.stateFlow.map { it.app.navigationState }.distinctUntilChanged().collect { render(it) }
            }
        }
    }

    private fun render(navigation: NavigationState) {
        val tab = navigation.selectedTab to navigation.selectedMonitoree?.id
        if (tab != shownTab && navigation.selectedTab != BottomNavTab.UNKNOWN) {
            shownTab = tab
            val (tag, fragment) = tabRoute(tab.first, tab.second)
            supportFragmentManager.beginTransaction().replace(R.id.container, fragment, tag).commit()
        }
        if (navigation.fullScreen != shownFullScreen) {
            shownFullScreen = navigation.fullScreen
            showFullScreen(navigation.fullScreen)
        }
    }

    private fun tabRoute(tab: BottomNavTab, monitoreeId: String?): Pair<String, OwletFragment> = when (tab) {
        BottomNavTab.HISTORY -> "history-tab" to HistoryFragment.newInstance()
        BottomNavTab.GUIDE -> "guide-tab" to GuideTabFragment.newInstance()
        BottomNavTab.ACCOUNT -> "account-tab" to AccountManagementFragment.create()
        else -> if (monitoreeId != null) "home-tab" to HomeDetailFragment.newInstance(monitoreeId)
        else "home-tab" to MonitoreeSelectionFragment.newInstance(false)
    }

    private fun showFullScreen(destination: Destination) {
        val fragments = supportFragmentManager
        when (destination) {
            Destination.PairingSuccess, Destination.BackToDashboard, is Destination.DefaultState ->
                fragments.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            is Destination.Back -> fragments.popBackStack()
            is Destination.BackToNamedState -> fragments.popBackStack(destination.fragmentName, 0)
            else -> {
                val route = fullScreenRoute(destination)
                if (route == null) {
                    LogRouter.logWarning("No route for full-screen destination", mapOf("destination" to destination.toString()))
                    return
                }
                binding.fullScreenContainer.visibility = View.VISIBLE
                fragments.beginTransaction()
                    .replace(R.id.fullScreenContainer, route.second, route.first)
                    .addToBackStack(route.first)
                    .commit()
            }
        }
    }

    /** The route of each full-screen destination that has one: (tag, fragment). */
    private fun fullScreenRoute(d: Destination): Pair<String, OwletFragment>? = when (d) {
        is Destination.AssignChildToCamera -> AssignChildToCameraNavigator(d)(AssignChildToCameraFragment)
        is Destination.CameraNotificationsInfo -> CameraNotificationsInfoNavigation(d)(CameraNotificationsInfoFragment)
        is Destination.CameraNotifications -> CameraNotificationsNavigation(d)(CameraNotificationsFragment)
        is Destination.CameraTutorial -> CameraPositioningNavigator(d)(CameraPositioningFragment)
        is Destination.DeviceCameraProfile -> CameraProfileNavigation(d)(CameraProfileFragment)
        is Destination.CameraReadyForUpdate -> CameraReadyForUpdateNavigation(d)(CameraReadyForUpdateFragment)
        is Destination.CameraSetupCheckUpdates -> CameraSetupCheckUpdatesNavigation(d)(CameraSetupCheckUpdatesFragment)
        is Destination.CameraSetupHowToScan -> CameraSetupHowToScanNavigation(d)(CameraSetupHowToScanFragment)
        is Destination.CameraSetupPairing -> CameraSetupPairingNavigation(d)(CameraSetupPairingFragment)
        is Destination.CameraSetupPickWifi -> CameraSetupPickWifiNavigation(d)(CameraSetupPickWifiFragment)
        is Destination.CameraSetupQRCode -> CameraSetupQrNavigation(d)(CameraSetupQRFragment)
        is Destination.CameraSetupWarnings -> CameraSetupWarningNavigator(d)(CameraSetupWarningFragment)
        is Destination.CameraUpdateError -> CameraUpdateErrorNavigator(d)(CameraUpdateErrorFragment)
        is Destination.CameraWifiManagement -> CameraWifiManagementNavigation(d)(CameraWifiManagementFragment)
        is Destination.GuideFindingHomeEducationalContent -> CareSockGuideFindingHomeRoute(d)(CareSockGuideFindingHomeFragment)
        is Destination.ChildProfileAddPicture -> ChildProfileAddPictureNavigation(d)(ChildProfileAddPictureFragment)
        is Destination.ChildProfile -> ChildProfileNavigator(d)(ChildProfileFragment)
        is Destination.ShowClip -> ClipPlayNavigator(d)(ClipPlayFragment)
        is Destination.ClipsList -> ClipsListNavigator(d)(ClipsListFragment)
        is Destination.DreamNotification -> DreamNotificationNavigation(d)(DreamNotificationFragment)
        is Destination.MedicalNotification -> MedicalAlertNavigation(d)(MedicalAlertFragment)
        is Destination.Notification -> NotificationNavigation(d)(NotificationFragment)
        is Destination.OpportunisticNotificationEducation ->
            OpportunisticNotificationEducationRoute(d)(OpportunisticNotificationEducationFragment)
        is Destination.YoureOwlSet -> OwlSetNavigator(d)(OwlSetFragment)
        is Destination.SockDreamTutorialFindingHome -> PrileNixTutorialFindingHomeNavigation(d)(PrileNixTutorialFindingHomeFragment)
        is Destination.SockDreamTutorialSleepSafety -> PrileNixTutorialSleepSafetyNavigation(d)(PrileNixTutorialSleepSafetyFragment)
        is Destination.DeviceSockProfile -> SockProfileNavigation(d)(SockProfileFragment)
        is Destination.WellnessAlertTest -> WellnessAlertTestRoute(d)(WellnessAlertTestFragment)
        is Destination.WhichDeviceDoYouHave -> WhichDeviceNavigator(d)(WhichDeviceDoYouHaveFragment)
        // The guide's how-to cards.
        Destination.LearnBaseStationBasics -> MainActivityC3(BaseStationAndBasicsFragment)
        Destination.TipsAndTricks -> TipsAndTricksRoute(TipsAndTricksFragment)
        Destination.UnderstandingTheReadings -> SockReadingsRoute(SockReadingsFragment)
        Destination.WashingTheSock -> WashingTheSockRoute(WashingTheSockFragment)
        else -> null
    }

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, MainActivity::class.java)

        fun newIntent(context: Context): Intent = createIntent(context)
    }
}
