package com.galbelia.galbelia

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.setup2.TipViewModel
import app.util.openIntentAction
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.direct
import org.kodein.di.instance
import app.camera.debug.CameraDebugModule
import app.camera.debug.CopyIdentifiersModule
import app.debugdrawer.CameraAuthModule
import app.debugdrawer.CleoOverrideDebugModule
import app.debugdrawer.DebugLogsDrawerModule
import app.debugdrawer.FeatureFlagsModule
import app.debugdrawer.LeakCanaryDebugModule
import app.debugdrawer.MockSockModule
import app.debugdrawer.NavigationDebugModule
import app.debugdrawer.NetworkDelayDebugModule
import app.debugdrawer.ResetStateModule
import app.debugdrawer.SleepWindowDebugModule
import io.palaima.debugdrawer.DebugDrawer
import app.databinding.ActivityMainBinding
import app.glide.BaseActivity
import app.logging3.LogRouter
import app.navigation.DeepLinkAction
import app.navigation.Destination
import app.navigation.ProfileSetupEvent
import app.navigation.SleepSheetState
import app.navigation.NavigationState
import app.navigation.extractRoutingUrl
import app.state.AccountState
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
import com.galbelia.galbelia.fragments.camerasetup.CameraReadyToAssignFragment
import com.galbelia.galbelia.fragments.camerasetup.CameraSetupErrorFragment
import com.galbelia.galbelia.fragments.camerasetup.CameraSetupFirstFragment
import com.galbelia.galbelia.fragments.camerasetup.CameraSetupPluginFragment
import com.galbelia.galbelia.fragments.camerasetup.CameraSetupWhileRegisteringFragment
import com.galbelia.galbelia.fragments.camerasetup.CameraV2SetupFirstFragment
import com.galbelia.galbelia.fragments.childprofile.ChildProfileAddPictureFragment
import com.galbelia.galbelia.fragments.childprofile.ChildProfileBornYetFragment
import com.galbelia.galbelia.fragments.childprofile.ChildProfileDueDateFragment
import com.galbelia.galbelia.fragments.childprofile.ChildProfileNewFragment
import com.galbelia.galbelia.fragments.childprofile.ChildProfileFragment
import com.galbelia.galbelia.fragments.childprofile.OwlSetFragment
import com.galbelia.galbelia.fragments.clips.ClipPlayFragment
import com.galbelia.galbelia.fragments.clips.ClipsListFragment
import com.galbelia.galbelia.fragments.deviceprofile.CameraNotificationsFragment
import com.galbelia.galbelia.fragments.deviceprofile.ChangeSensitivityInfoFragment
import com.galbelia.galbelia.fragments.deviceprofile.CameraProfileFragment
import com.galbelia.galbelia.fragments.deviceprofile.CameraWifiManagementFragment
import com.galbelia.galbelia.fragments.deviceprofile.SockProfileFragment
import com.galbelia.galbelia.fragments.deviceprofile.WhichDeviceDoYouHaveFragment
import com.galbelia.galbelia.fragments.deviceprofile.WhatDeviceDoIHaveFragment
import com.galbelia.galbelia.fragments.dreamsocktutorial.PrileNixTutorialFindingHomeFragment
import com.galbelia.galbelia.fragments.dreamsocktutorial.PrileNixTutorialSleepSafetyFragment
import com.galbelia.galbelia.fragments.dreamsocktutorial.PrileNixTutorialIntroFragment
import com.galbelia.galbelia.fragments.dreamsocktutorial.PrileNixTutorialIrritationFragment
import com.galbelia.galbelia.fragments.dreamsocktutorial.PrileNixTutorialNotificationsFragment
import com.galbelia.galbelia.fragments.dreamsocktutorial.PrileNixTutorialWifiCheckFragment
import com.galbelia.galbelia.fragments.dreamsocksetup.PrileNixSetupWifiPasswordFragment
import com.galbelia.galbelia.fragments.dreamsocksetup.PrileNixSetupPairFragment
import com.galbelia.galbelia.fragments.dreamsocksetup.PrileNixSetupIntroFragment
import com.galbelia.galbelia.fragments.dreamsocksetup.PrileNixSetupEducationPlacementFragment
import com.galbelia.galbelia.fragments.dreamsocksetup.PrileNixSetupRegisterFragment
import com.galbelia.galbelia.fragments.dreamsocksetup.PrileNixSetupSelectBaseAccessPointFragment
import com.galbelia.galbelia.fragments.dreamsocktutorial.PrileNixTutorialWifiConnectFragment
import com.galbelia.galbelia.fragments.education.BaseStationAndBasicsFragment
import com.galbelia.galbelia.fragments.education.CameraPositioningFragment
import com.galbelia.galbelia.fragments.education.SockReadingsFragment
import com.galbelia.galbelia.fragments.education.TipsAndTricksFragment
import com.galbelia.galbelia.fragments.education.WashingTheSockFragment
import com.galbelia.galbelia.fragments.education.SockSizingBasicFragment
import com.galbelia.galbelia.fragments.guide.CareSockGuideCleaningSockFragment
import com.galbelia.galbelia.fragments.guide.CareSockGuideFindingHomeFragment
import com.galbelia.galbelia.fragments.guide.CareSockGuideIrritationFragment
import com.galbelia.galbelia.fragments.guide.CareSockGuidePlacementFragment
import com.galbelia.galbelia.fragments.guide.CareSockGuideReplacingSensorsFragment
import com.galbelia.galbelia.fragments.guide.GuideTabFragment
import com.galbelia.galbelia.fragments.history.HistoryFragment
import com.galbelia.galbelia.fragments.notifications.CleanSockReminderBottomSheetFragment
import com.galbelia.galbelia.fragments.routinebuilder.EditSleepBottomSheet
import com.galbelia.galbelia.fragments.routinebuilder.RoutineBuilderAddLiveSleepBottomSheet
import com.galbelia.galbelia.fragments.routinebuilder.RoutineBuilderAddSleepBottomSheet
import com.galbelia.galbelia.fragments.home.HomeDetailFragment
import com.galbelia.galbelia.fragments.infopages.CameraNotificationsInfoFragment
import com.galbelia.galbelia.fragments.infopages.BabyStatusFragment
import com.galbelia.galbelia.fragments.infopages.BatteryFragment
import com.galbelia.galbelia.fragments.infopages.BatteryV3Fragment
import com.galbelia.galbelia.fragments.infopages.CamWifiConnectivityFragment
import com.galbelia.galbelia.fragments.infopages.CameraAudioStatusFragment
import com.galbelia.galbelia.fragments.infopages.CameraDeviceNotificationsFragment
import com.galbelia.galbelia.fragments.infopages.CameraVideoQualityFragment
import com.galbelia.galbelia.fragments.infopages.DeviceStatusFragment
import com.galbelia.galbelia.fragments.infopages.HistoryOxygenHeartRateInfoFragment
import com.galbelia.galbelia.fragments.infopages.HistorySleepDataInfoFragment
import com.galbelia.galbelia.fragments.infopages.HistorySleepSessionsInfoFragment
import com.galbelia.galbelia.fragments.infopages.HistoryTodaysTotalsInfoFragment
import com.galbelia.galbelia.fragments.infopages.MedicalDeviceInformationFragment
import com.galbelia.galbelia.fragments.infopages.PredictiveSleepInfoFragment
import com.galbelia.galbelia.fragments.infopages.SleepGraphInfoFragment
import com.galbelia.galbelia.fragments.infopages.SleepQualityIndicatorsTooltipFragment
import com.galbelia.galbelia.fragments.infopages.SleepStatusInfoFragment
import com.galbelia.galbelia.fragments.infopages.SockWifiConnectivityFragment
import com.galbelia.galbelia.fragments.infopages.VideoClipsInfoFragment
import app.navigation.SleepStatusState
import com.galbelia.galbelia.fragments.notifications.DreamNotificationFragment
import com.galbelia.galbelia.fragments.notifications.MedicalAlertFragment
import com.galbelia.galbelia.fragments.notifications.NotificationFragment
import com.galbelia.galbelia.fragments.education.OpportunisticNotificationEducationFragment
import com.galbelia.galbelia.fragments.education.WellnessAlertTestFragment
import com.galbelia.galbelia.fragments.account.HelpAndSupportFragment
import com.galbelia.galbelia.fragments.account.MyProfileFragment
import com.galbelia.galbelia.fragments.smartsocksetupv2.SkipWifiSetupV2Fragment
import com.galbelia.galbelia.fragments.smartsocksetupv2.SockSetupChargingV2Fragment
import com.galbelia.galbelia.fragments.smartsocksetupv2.SockSetupLetsConnectTheBaseStationV2Fragment
import com.galbelia.galbelia.fragments.smartsocksetupv2.SockSetupPlugInBaseV2Fragment
import com.galbelia.galbelia.fragments.smartsocksetupv2.SockSetupRegisterV2Fragment
import com.galbelia.galbelia.fragments.smartsocksetupv2.WifiConnectionFailedV2Fragment
import com.galbelia.galbelia.fragments.smartsocksetupv3.SockSetupLetsConnectTheBaseStationV3Fragment
import com.galbelia.galbelia.fragments.smartsocksetupv3.WifiConnectionFailedV3Fragment
import com.galbelia.galbelia.fragments.smartsocksetupshared.AssignChildToSockFragment
import com.galbelia.galbelia.fragments.smartsocksetupshared.SockSetupEnterWifiPasswordFragment
import com.galbelia.galbelia.fragments.smartsocksetupshared.SockSetupManualWifiConnectionInfoFragment
import com.galbelia.galbelia.fragments.smartsocksetupshared.SockSetupSelectBaseAccessPointFragment
import com.galbelia.galbelia.fragments.smartsocksetupshared.SockSetupSelectWifiRouterFragment
import com.galbelia.galbelia.fragments.smartsocksetupv2.RegistrationWasSuccessfulV2Fragment
import com.galbelia.galbelia.fragments.smartsocksetupv2.SockSafetyContentFragmentV2
import com.galbelia.galbelia.fragments.smartsocksetupv2.SockSetupConnectingToWifiV2Fragment
import com.galbelia.galbelia.fragments.smartsocksetupv2.SockSetupLetsSetupV2Fragment
import com.galbelia.galbelia.fragments.smartsocksetupv3.SockSafetyContentFragmentV3
import com.galbelia.galbelia.fragments.smartsocksetupv3.SockSetupConnectingToWifiV3Fragment
import com.galbelia.galbelia.fragments.smartsocksetupv3.SockSetupLetsSetupV3Fragment
import com.galbelia.galbelia.fragments.smartsocksetupv3.SockSetupOtaUpdatingV3Fragment
import com.galbelia.galbelia.fragments.smartsocksetupv3.SockSetupPlugInBaseV3Fragment
import com.galbelia.galbelia.fragments.smartsocksetupv3.SockSetupRegisterV3Fragment
import com.galbelia.galbelia.fragments.smartsocksetupv3.SockV3SetupEducationNotifications
import com.galbelia.galbelia.fragments.smartsocksetupv3.SockV3SetupEducationPlacement
import com.galbelia.galbelia.fragments.smartsocksetupv3.SockV3SetupEducationReadings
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
class MainActivity : BaseActivity(), DIAware, HomeDetailFragment.Listener {
    override val di by closestDI()
    private val binding: ActivityMainBinding by lazy { ActivityMainInflater(layoutInflater) }
    // Loads the tip for the selected child (TipsAndMilestonesView shows it).
    private val tipViewModel by viewModels<TipViewModel>(factoryProducer = TipViewModelFactoryProvider(this, null))
    private var tipBabyId = ""

    private var shownTab: Pair<BottomNavTab, String?>? = null
    private var shownFullScreen: Destination = Destination.PairingSuccess
    private var shownSheet: Any? = null
    private var shownInfo: SleepStatusState = SleepStatusState.SleepStarted
    private var backStackEntries = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The debug drawer, once its code is entered (DrawerEntryActivity), with its modules over the
        // app's DI. PubSubDebugModule is not among them: it asks the DI for the MQTT client, which
        // nothing binds (app.di.createModule has no endpoint to connect to).
        if (GalbeLiaApp.store.state.core.sharedPreferencesState.isPremium()) {
            val bound = di.direct
            val store = GalbeLiaApp.store
            DebugDrawer.Builder(this).modules(
                CameraAuthModule(store, bound.instance(), bound.instance()),
                CleoOverrideDebugModule(this, store, bound.instance(), bound.instance(), bound.instance()),
                DebugLogsDrawerModule(this),
                FeatureFlagsModule(this, store, bound.instance(), bound.instance()),
                LeakCanaryDebugModule(bound.instance()),
                MockSockModule(this),
                NavigationDebugModule(this),
                NetworkDelayDebugModule(this, bound.instance(), bound.instance()),
                ResetStateModule(store),
                SleepWindowDebugModule(this, store),
                CameraDebugModule(this),
                CopyIdentifiersModule(this, bound.instance(), store, bound.instance()),
            ).build()
        }
        supportFragmentManager.addOnBackStackChangedListener {
            if (supportFragmentManager.backStackEntryCount == 0) binding.fullScreenContainer.visibility = View.GONE
            // Emptied by back or up as well: the state then names no full-screen destination, so the same one opens again.
            // After any other back the state names the screen now on top, so the one closed opens again too.
            binding.root.post {
                if (isDestroyed) return@post
                supportFragmentManager.executePendingTransactions()
                val fullScreen = GalbeLiaApp.store.state.app.navigationState.fullScreen
                val entries = supportFragmentManager.backStackEntryCount
                val popped = entries < backStackEntries.also { backStackEntries = entries }
                if (entries == 0 && fullScreen == shownFullScreen && fullScreen != Destination.PairingSuccess) {
                    GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.PairingSuccess))
                } else if (entries > 0 && popped && fullScreen == shownFullScreen) {
                    val top = supportFragmentManager.getBackStackEntryAt(entries - 1).name.orEmpty()
                    GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.BackToNamedState(top)))
                }
            }
        }
        if (GalbeLiaApp.store.state.app.navigationState.selectedTab == BottomNavTab.UNKNOWN) {
            GalbeLiaApp.store.dispatch(NavigationAction.TabNavigationAction(BottomNavTab.HOME))
        }
        // A deep link, or the url of a Leanplum message ("_lpx", handed on by SplashActivity).
        if (savedInstanceState == null) GalbeLiaApp.store.dispatch(NavigationAction.RouteToAction(intent.extractRoutingUrl()))
        // Recreated: the fragment manager has brought back the full-screen destination and the sheet the state names.
        if (savedInstanceState != null) GalbeLiaApp.store.state.app.navigationState.let { restored ->
            shownFullScreen = restored.fullScreen
            shownSheet = restored.routineBuilderBottomSheet.takeIf {
                it is SleepSheetState.ClosedSleepSheet || it is SleepSheetState.DismissedSleepSheet || it is SleepSheetState.EditSleep
            } ?: restored.reminderBottomSheet.takeIf { it is ProfileSetupEvent.Skip }
            backStackEntries = supportFragmentManager.backStackEntryCount
            if (backStackEntries > 0) binding.fullScreenContainer.visibility = View.VISIBLE
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Signed out (or the sign-in still loading): the splash screen routes again.
                launch {
                    SignedOutFlow(AuthStateFlow(GalbeLiaApp.store.stateFlow)).collect { signedOut ->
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
        val babyId = navigation.selectedMonitoree?.id.orEmpty()
        tipViewModel.onBabySelected(tipBabyId, babyId, navigation)
        tipBabyId = babyId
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
        // The info page behind a tile, a graph or a status; its back and close dispatch
        // HideInfoNavigationAction (SleepStarted), as ShowFullScreen does, which takes it away.
        if (navigation.infoPage != shownInfo) {
            shownInfo = navigation.infoPage
            supportFragmentManager.popBackStack("info-page", FragmentManager.POP_BACK_STACK_INCLUSIVE)
            infoRoute(navigation.infoPage, navigation.selectedMonitoree?.firstName.orEmpty())?.let {
                binding.fullScreenContainer.visibility = View.VISIBLE
                supportFragmentManager.beginTransaction().replace(R.id.fullScreenContainer, it, "info-page")
                    .addToBackStack("info-page").commit()
            }
        }
        // The routine builder's and the clean-sock reminder's sheets; each one dispatches its own
        // dismissal, which clears the state.
        val sheet = navigation.routineBuilderBottomSheet.takeIf {
            it is SleepSheetState.ClosedSleepSheet || it is SleepSheetState.DismissedSleepSheet || it is SleepSheetState.EditSleep
        } ?: navigation.reminderBottomSheet.takeIf { it is ProfileSetupEvent.Skip }
        if (sheet != shownSheet) {
            shownSheet = sheet
            sheetRoute(sheet, navigation.selectedMonitoree?.id.orEmpty())?.show(supportFragmentManager, "sheet")
        }
        // A setup flow's OpenIntent (Wi-Fi settings, a help link), opened as LoginActivity does; it then clears itself.
        if (navigation.intentAction != DeepLinkAction.Dismiss) openIntentAction(navigation.intentAction)
    }

    /**
     * AddLiveSleepRoutineBuilder sets ClosedSleepSheet (live sleep), AddManualSleep sets
     * DismissedSleepSheet (manual entry), ShowRoutineBuilderEditSleepEventBottomSheet sets EditSleep,
     * ShowCleanSockReminderBottomSheet sets the reminder's Skip.
     */
    private fun sheetRoute(sheet: Any?, babyId: String): DialogFragment? = when (sheet) {
        SleepSheetState.ClosedSleepSheet -> RoutineBuilderAddLiveSleepBottomSheet.newInstance(babyId)
        SleepSheetState.DismissedSleepSheet -> RoutineBuilderAddSleepBottomSheet.newInstance(babyId)
        is SleepSheetState.EditSleep -> EditSleepBottomSheet.newInstance(babyId, sheet.event)
        ProfileSetupEvent.Skip -> CleanSockReminderBottomSheetFragment.create()
        else -> null
    }

    /**
     * Each info page by the state its openers dispatch: UrlRouter's home tiles, CameraStatusView's
     * rows, the history and Dream screens' info buttons, help's medical row.
     */
    private fun infoRoute(page: SleepStatusState, babyName: String): OwletFragment? = when (page) {
        SleepStatusState.Asleep -> BabyStatusFragment.newInstance(babyName)
        SleepStatusState.Napping -> BatteryFragment.newInstance()
        SleepStatusState.Waking -> BatteryV3Fragment.newInstance()
        SleepStatusState.Unknown -> SockWifiConnectivityFragment.newInstance()
        SleepStatusState.Dozing -> CamWifiConnectivityFragment.create()
        SleepStatusState.Settling -> CameraAudioStatusFragment.create()
        SleepStatusState.Restless -> DeviceStatusFragment.newInstance()
        SleepStatusState.Drowsy -> CameraVideoQualityFragment.newInstance()
        SleepStatusState.Fading -> CameraDeviceNotificationsFragment.create()
        SleepStatusState.Interrupted -> VideoClipsInfoFragment.newInstance()
        is SleepStatusState.SleepStatusInfo -> SleepStatusInfoFragment.newInstance(babyName, page.showSockInfo, page.showCamInfo)
        SleepStatusState.Queued -> PredictiveSleepInfoFragment.newInstance(babyName)
        SleepStatusState.Tossing -> SleepGraphInfoFragment.newInstance(babyName)
        SleepStatusState.Idle -> HistoryOxygenHeartRateInfoFragment.newInstance()
        SleepStatusState.Monitoring -> HistoryTodaysTotalsInfoFragment.newInstance()
        SleepStatusState.Limited -> HistorySleepSessionsInfoFragment.newInstance()
        SleepStatusState.Rested -> HistorySleepDataInfoFragment.newInstance()
        SleepStatusState.Offline -> MedicalDeviceInformationFragment.newInstance()
        SleepStatusState.Initial -> SleepQualityIndicatorsTooltipFragment.newInstance()
        else -> null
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
            Destination.PairingSuccess, Destination.BackToDashboard,
            Destination.CameraSetupPairingSuccess, is Destination.DeviceSetupPasswordFailed ->
                fragments.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            // Closes the screen on top and the ones above the profile (camera, sock, child) it was opened from, or
            // else the whole layer. The state then names that profile, so a later DefaultState (its remove) closes it.
            is Destination.DefaultState -> (fragments.backStackEntryCount - 2 downTo 0).map(fragments::getBackStackEntryAt)
                .firstOrNull { it.name in listOf("camera-profile-fragment", "sock-profile-fragment", "child-profile-fragment") }
                ?.also { fragments.popBackStack(it.id, 0); GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.BackToNamedState(it.name!!))) }
                ?: fragments.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            is Destination.Back -> fragments.popBackStack()
            is Destination.BackToNamedState -> fragments.popBackStack(destination.fragmentName, 0)
            is Destination.SetupCameraSetupPairing -> fragments.popBackStack(destination.fragmentName, 0)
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
        // The sock profile's sensitivity info dot (and UrlRouter's sensitivity tile).
        Destination.Dashboard -> ChangeSensitivityInfoNavigation(ChangeSensitivityInfoFragment)
        is Destination.WellnessAlertTest -> WellnessAlertTestRoute(d)(WellnessAlertTestFragment)
        is Destination.WhichDeviceDoYouHave -> WhichDeviceNavigator(d)(WhichDeviceDoYouHaveFragment)
        // The device choice's "learn more" (SetupViewModel2.openHelpScreen; both screens share that view model).
        Destination.SockDreamTutorialIntro -> WhatDeviceNavigator(WhatDeviceDoIHaveFragment)
        // The guide's how-to cards, and the same pages as UrlRouter opens them (galbelia://howTo/...).
        Destination.LearnBaseStationBasics, Destination.CalibrationStart -> BaseStationAndBasicsNavigation(BaseStationAndBasicsFragment)
        Destination.TipsAndTricks, Destination.MonitorPairing -> TipsAndTricksRoute(TipsAndTricksFragment)
        Destination.UnderstandingTheReadings, Destination.MonitorRemoved -> SockReadingsRoute(SockReadingsFragment)
        Destination.WashingTheSock, Destination.MonitorLinked -> WashingTheSockRoute(WashingTheSockFragment)
        Destination.SockSizing, Destination.CalibrationDone -> "SockSizingBasicFragment" to SockSizingBasicFragment.newInstance()
        // The Dream care guides (the guide feed's rows after finding home, InboxAdapter.buildGuides).
        Destination.ArchiveView -> CareSockGuidePlacementRoute(CareSockGuidePlacementFragment)
        Destination.ExportStart -> CareSockGuideIrritationRoute(CareSockGuideIrritationFragment)
        Destination.ArchiveDone -> CareSockGuideReplacingSensorsRoute(CareSockGuideReplacingSensorsFragment)
        Destination.ExportDone -> CareSockGuideCleaningSockRoute(CareSockGuideCleaningSockFragment)
        // The account tab's rows (my profile, help).
        Destination.ErrorRetry -> MyProfileRoute(MyProfileFragment)
        Destination.ErrorDismissed -> HelpAndSupportRoute(HelpAndSupportFragment)
        // Adding a child (the account tab's and the baby switch's "add child", the set-up-child button):
        // born yet? yes → the born child's form, no → the due date.
        Destination.CameraSetupCancelled -> ChildProfileBornYetNavigation(ChildProfileBornYetFragment)
        Destination.WifiSetupComplete -> ChildProfileNewRoute(ChildProfileNewFragment)
        Destination.CameraSetupDone -> ChildProfileDueDateNavigation(ChildProfileDueDateFragment)
        // The sock setup steps whose dispatch sites show which screen comes next.
        Destination.ChildProfileStart -> SockSetupChargingV2Route(SockSetupChargingV2Fragment)
        Destination.ChildProfileCancel -> SockSetupPlugInV2Route(SockSetupPlugInBaseV2Fragment)
        Destination.HelpCenter -> SockSetupLetsConnectV2Navigator(SockSetupLetsConnectTheBaseStationV2Fragment)
        Destination.Tutorial3 -> SockSetupLetsConnectBaseNavigation(SockSetupLetsConnectTheBaseStationV3Fragment)
        Destination.SupportChat -> SkipWifiSetupV2Navigator(SkipWifiSetupV2Fragment)
        Destination.ClipsEmpty -> SockSetupRegisterV2Navigator(SockSetupRegisterV2Fragment)
        Destination.SubscriptionActive -> WifiConnectionFailedV2Route(WifiConnectionFailedV2Fragment)
        Destination.SubscriptionCancel -> WifiConnectionFailedV3Route(WifiConnectionFailedV3Fragment)
        // Smart Sock v2/v3 setup: each destination is the one its dispatch site sends to the
        // next screen (SetupViewModel2 → lets set up; the "connect" screens → base list; the base,
        // router and password view models → router, password, connecting; register → success → safety;
        // skip/connected v3 → register; the OTA screen).
        Destination.ChildProfileDone -> SockSetupLetsSetupV2Route(SockSetupLetsSetupV2Fragment)
        Destination.Tutorial1 -> SockSetupLetsSetupV3Navigation(SockSetupLetsSetupV3Fragment)
        Destination.Tutorial2 -> SockSetupPlugInBaseV3Navigation(SockSetupPlugInBaseV3Fragment)
        Destination.PrivacyPolicy -> SockSetupSelectBaseAccessPointNavigation(SockSetupSelectBaseAccessPointFragment)
        Destination.ReviewPrompt -> SockSetupManualWifiConnectionInfoNavigation(SockSetupManualWifiConnectionInfoFragment)
        Destination.TermsOfService -> SockSetupSelectWifiRouterNavigation(SockSetupSelectWifiRouterFragment)
        Destination.ReviewSent -> SockSetupEnterWifiPasswordNavigation(SockSetupEnterWifiPasswordFragment)
        Destination.PrimarySetupStep -> SockSetupConnectingToWifiV2Route(SockSetupConnectingToWifiV2Fragment)
        Destination.SubscriptionPlans -> SockSetupConnectingToWifiV3Route(SockSetupConnectingToWifiV3Fragment)
        Destination.ClipsLoading -> RegistrationWasSuccessfulV2Navigation(RegistrationWasSuccessfulV2Fragment)
        Destination.OtaUpdateStart -> SockSafetyContentV2Navigation(SockSafetyContentFragmentV2)
        Destination.Tutorial5 -> SockSetupRegisterV3Navigation(SockSetupRegisterV3Fragment)
        is Destination.SockSetupOtaUpdatingV3 -> "sock-setup-ota-updating-v3" to SockSetupOtaUpdatingV3Fragment.newInstance(d.text)
        // The end of Smart Sock setup: v2's registration failures show the v2 failure screen; a
        // registered v3 sock goes on to its safety screen (as v2's success screen does); both safety
        // screens (and the Dream pairing) go on to "assign a child" when a child exists ("add child"
        // otherwise); the v3 firmware step (updated, up to date or continued) then leads through the
        // v3 education (placement, notifications, readings; readings finishes setup); the Dream
        // sock's assign / add child leads to the Dream setup education.
        Destination.DreamFinished -> WifiConnectionFailedV2Route(WifiConnectionFailedV2Fragment)
        Destination.DefaultNextScreen -> SockSafetyContentFragmentV3Route(SockSafetyContentFragmentV3)
        Destination.Home -> AssignChildToSockRoute(AssignChildToSockFragment)
        Destination.ConsentRequired, Destination.OtaUpdateDone -> SockV3SetupEducationPlacementRoute(SockV3SetupEducationPlacement)
        Destination.CameraTutorialDone -> SockV3SetupEducationNotificationsNavigation(SockV3SetupEducationNotifications)
        // Also camera 1's "heard a chime" (after the QR code), whose next screen is the registering one.
        Destination.CameraSetupIntro ->
            if (GalbeLiaApp.store.state.app.navigationState.deviceSetupState.deviceType is AccountState.PlanState)
                CameraSetupWhileRegisteringNavigation(CameraSetupWhileRegisteringFragment)
            else SockV3SetupEducationReadingsRoute(SockV3SetupEducationReadings)
        Destination.SockSetupFinished -> PrileNixSetupEducationPlacementNavigation(PrileNixSetupEducationPlacementFragment)
        // The Dream tutorial after finding home: irritation, then notifications.
        Destination.WellnessCheck -> PrileNixTutorialIrritationNavigation(PrileNixTutorialIrritationFragment)
        Destination.SleepReport -> PrileNixTutorialNotificationsNavigation(PrileNixTutorialNotificationsFragment)
        // Dream sock steps: the Dream counterpart of "lets connect the base" (SockSetupViewModel's
        // chooseThreeWay; SockSetupViewModel5/SockPairingViewModel go back to this tag), the Dream
        // Wi-Fi password screen (SockSetupViewModel5; SockSetupViewModel2 goes back to its tag) and
        // the tutorial a converted sock opens (DorneVikViewModel).
        Destination.ProfileCreated -> PrileNixTutorialWifiCheckNavigator(PrileNixTutorialWifiCheckFragment)
        Destination.HistoryLoaded -> PrileNixSetupWifiPasswordNavigation(PrileNixSetupWifiPasswordFragment)
        Destination.Tutorial4 -> PrileNixTutorialIntroNavigation(PrileNixTutorialIntroFragment)
        // The Dream sock chosen with the Dream onboarding flag on (SetupViewModel2.onSetupStarted).
        Destination.ProfileSelect -> PrileNixSetupIntroNavigator(PrileNixSetupIntroFragment)
        // The Dream Wi-Fi check's two answers: "light on" skips the Wi-Fi steps to registration (as
        // v3's skip does), "light off" asks the permission and scans for the base (WifiSetupViewModel;
        // the Wi-Fi connect screen's abort returns to that tag); a registered Dream sock goes on to
        // pairing (SockSetupViewModel3; pairing's back returns to the check, its next leaves setup);
        // the Dream password's next is the Dream connect screen (WifiSetupViewModel2's Dream-onboarding
        // branch; its retry returns to the password tag); SockSetupViewModel4's base-connected branch
        // without the Dream onboarding flag is the router list.
        Destination.ReportDetail -> PrileNixSetupRegisterNavigation(PrileNixSetupRegisterFragment)
        Destination.ReportShare -> PrileNixSetupPairRoute(PrileNixSetupPairFragment)
        Destination.AlertsOff -> PrileNixSetupSelectBaseAccessPointNavigator(PrileNixSetupSelectBaseAccessPointFragment)
        Destination.ReportsList -> PrileNixTutorialWifiConnectNavigation(PrileNixTutorialWifiConnectFragment)
        Destination.AlertsOn -> SockSetupSelectWifiRouterNavigation(SockSetupSelectWifiRouterFragment)
        // Camera setup steps: the first screen of camera 1 / camera 2 setup (SetupViewModel2's
        // openSetupCameraFreePlan / openSetupCameraPaidPlan), the setup error screen (the camera 1 and
        // camera 2 setup view models' error observers), the registering screen after the QR code
        // (CameraSetupViewModel2.dismissDialog, with StartRegistering) and the ready-to-assign screen
        // the warnings screen opens when there is no child profile yet. Camera 1's clearError (its
        // first screen's "get started", the error screen's retry) opens the plug-in step.
        Destination.Onboarding -> CameraSetupFirstRoute(CameraSetupFirstFragment)
        Destination.AccountSetup -> CameraV2SetupFirstRoute(CameraV2SetupFirstFragment)
        Destination.CameraSetupFailed, Destination.ProfileSaved -> CameraSetupErrorNavigation(CameraSetupErrorFragment)
        Destination.ProfileEdit -> CameraSetupWhileRegisteringNavigation(CameraSetupWhileRegisteringFragment)
        Destination.LogoutConfirm -> CameraReadyRoute(CameraReadyToAssignFragment)
        // A camera given its child (assign-child next, or a child added during camera setup).
        Destination.SettingsHome -> OwlSetNavigation(OwlSetFragment)
        Destination.CameraSetupError -> CameraSetupPluginNavigation(CameraSetupPluginFragment)
        // Camera 2's start of setup (its first screen's "get started", its error screen's retry).
        Destination.DeviceSetupStart ->
            if (GalbeLiaApp.store.state.app.navigationState.deviceSetupState.deviceType is AccountState.PlanState)
                CameraSetupPluginNavigation(CameraSetupPluginFragment) else null
        else -> null
    }

    /** Back on a child's home screen returns to the children list (the home root, as UrlRouter's home link). */
    override fun onBackRequested() {
        GalbeLiaApp.store.dispatch(NavigationAction.MonitoreeNavigationAction(null))
    }

    /** Each touch goes on as the "motion_event" broadcast too, for the clip player's pinch zoom (ClipPlayFragment). */
    override fun dispatchTouchEvent(ev: android.view.MotionEvent): Boolean {
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this)
            .sendBroadcastSync(Intent("motion_event").putExtra("motion_extra", ev))
        return super.dispatchTouchEvent(ev)
    }

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, MainActivity::class.java)

        fun newIntent(context: Context): Intent = createIntent(context)
    }
}
