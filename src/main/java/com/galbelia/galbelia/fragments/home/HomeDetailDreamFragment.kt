/*
 * Drives the detail screen for one child by turning the global store's state and three view models
 * into layout choices, camera streaming, sock status and sleep cards. Each store emission goes to
 * onAppStateOf. That method posts applyStateOnView, which refreshes the monitoree, core state,
 * camera, device status and full screen destination in that order. The view model states are drawn
 * by renderHomeState and renderSleepQualityIndicatorStateChanges. homeState is the shared
 * per-screen state: every update path copies the selected monitoree ID into it and calls
 * updateState before anything reads its connectionState. Streaming, keeping the screen on and data
 * polling follow onStart and onStop, and picture-in-picture parameters follow the camera view's
 * layout.
 */
package com.galbelia.galbelia.fragments.home

import app.analytics.EntryPoint
import app.analytics.RoutineEntryPoint
import android.animation.LayoutTransition
import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.window.layout.WindowMetricsCalculator
import camera.LiveCamera
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.snackbar.Snackbar
import com.galbelia.galbelia.MainActivity
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.databinding.FragmentHomeDetailDreamBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.DeviceSetupAction
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.ui.WellnessVitalsBottomSheet
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.owletcore.account.ApiSleepWindowAction
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.managers.getFirebaseApp
import com.galbelia.owletcore.firebase.objects.ServiceType
import com.galbelia.owletcore.firebase.objects.getAvatarStorageReference
import com.galbelia.owletcore.firebase.objects.serviceType
import com.galbelia.owletcore.redux.SharedPreferencesAction
import com.galbelia.smartsock.sock.SmartDeviceSettingUpdateAction
import app.sleep.event.Event2 as SleepEvent
import app.util.getDeviceForService
import app.util.findSmartSockService
import app.util.getAppVersionCode
import app.util.findServicesForBaby
import app.util.isPrileNixOrCameraV2Active
import app.util.countryNameShort
import app.util.latestAvatar
import app.util.getCameraForDevice
import app.util.openUrl
import app.util.openOwnStoreListing
import app.util.bindAddSleepButton
import app.util.isVersionLowerThan
import app.util.showNonCancelableDialog
import app.util.showInfoDialog
import app.util.showConfirmDialogWithDefaults
import app.util.showMessageDialog
import app.util.getAppVersionCode as appVersionCodeOf
import app.models.AuthenticatorState
import app.dashboard.ConnectionState
import app.dashboard.MonitoreeSession
import app.glide.ImageLoader
import kotlinx.coroutines.launch
import app.logging3.LogRouter
import app.state.AccountState
import app.state.getChildMonitorees
import app.navigation.Destination
import app.navigation.SleepStatusState as InfoDestination
import app.navigation.PictureInPictureState
import app.navigation.SleepSheetState
import app.logging.AnalyticsEvent
import sock.state.PrileNixCurrentSessionState
import sock.state.PrileNixSession
import sock.state.SockDevice2 as DreamSockState
import sock.state.SleepFeatureState
import sock.state.SockDevice2 as SockDeviceState
import sock.state.DeviceSettingChange as SockSetting
import sock.state.isSleeping
import app.state3.AppState2 as AppState
import app.camera.debug.SleepQualityMapper
import app.camera.debug.ChildAlert as SleepStatusType
import app.camera.debug.getStatusText as childStatusText
import app.state2.CoreState
import app.camera.setup.CamState as RemoteState
import app.logging.log
import kotlinx.coroutines.flow.collect
import app.network.exhaustive
import app.network.logTag
import app.network.parseZonedDateTime as parseDate
import app.setup2.CameraSettingsViewModel
import app.setup2.HomeDetailDreamViewModel
import app.setup2.SleepQualityIndicatorViewModel
import app.setup2.SleepEventsViewModel
import java.util.Calendar
import java.util.Locale
import java.util.Timer
import kotlin.concurrent.fixedRateTimer
import androidx.fragment.app.Fragment
import com.galbelia.smartsock.sock.PrileNixAction
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import kotlinx.coroutines.flow.onEach
import org.kodein.di.android.x.viewmodel.viewModel
import app.state3.AppState2

class HomeDetailDreamFragment : OwletFragment(R.layout.fragment_home_detail_dream), DIAware {
    /**
     * Resolves dependencies from the closest Kodein container, which each viewModel() delegate in
     * this class goes through.
     */
    override val di: DI by closestDI()

    private val viewModel: HomeDetailDreamViewModel by viewModel()

    private val sleepEventsViewModel: SleepEventsViewModel by viewModel()

    /**
     * Read from the store on every access, so it follows the current selection rather than the
     * copy held in homeState.
     */
    private val monitoree: Reference.Monitoree?
        get() = GalbeLiaApp.store.state.app.navigationState.selectedMonitoree

    // Asks for the last 24 hours of dream sock data for the current monitoree.
    private val refreshDreamData: () -> Unit = {
        monitoree?.id?.let { id ->
            GalbeLiaApp.store.dispatch(
                PrileNixAction.RefreshPrileNixDataForPastTwentyFourHours(listOf(id))
            )
        }
    }


    interface Listener {
        fun onNavigateBack()
    }

    companion object {
        /**
         * Lives in the companion, so one value is shared by every instance in the process.
         * showWellnessVitalsSheet sets it and nothing in this class resets it, so updateSockStatus
         * offers the sheet at most once per process.
         */
        private var wellnessSheetShown: Boolean = false
    }

    private var listener: Listener? = null
    /**
     * Plan of the first device found for the baby_id monitoree, read from device.info in
     * onViewCreated. It stays null when that lookup fails or the cast does not match.
     * reconcileCamera then hides the update banner, and openCameraSetup falls back to the free
     * plan.
     */
    private var deviceType: AccountState.PlanState? = null

    private val binding by viewBinding(FragmentHomeDetailDreamBinding::bind)

    /**
     * Created in onCreate from the baby_id argument and created again in onViewCreated from the
     * selected monitoree. Every later update sets monitoreeId and calls updateState before
     * connectionState is read.
     */
    private lateinit var homeState: MonitoreeSession
    /**
     * Non-null from the first startPolling call until onStop, which cancels it and resets it to
     * null so the next start can create a new timer.
     */
    private var pollTimer: Timer? = null

    private val sleepViewModel: SleepQualityIndicatorViewModel by viewModel()

    private val alertViewModel: SleepEventsViewModel by viewModel()

    private val homeContentViewModel: HomeDetailDreamViewModel by viewModel()

    /**
     * Last info page seen in the store, stored at the end of each applyStateOnView pass.
     */
    private var infoDestination: InfoDestination = InfoDestination.SleepStarted

    /**
     * PairingSuccess stands for "no full screen destination" throughout this class.
     * updateFullScreenDestination keeps this field in step with the store, and updateCoreState
     * redraws the layout only while it holds that value.
     */
    private var lastNavigationState: Destination = Destination.PairingSuccess

    /**
     * Connection state last drawn by updateCoreState. Because it starts at Idle, an initial Idle
     * state does not trigger a redraw through that path; onResume and updateUiContent draw the
     * layout directly.
     */
    private var lastLayoutState: ConnectionState = ConnectionState.Idle

    /**
     * Maps a sock DSN to whether that sock was sleeping at the previous trackDeviceSleepWindow
     * call. A DSN not yet seen counts as not sleeping.
     */
    private val pollingEnabledByDsn = HashMap<String, Boolean>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        LogRouter.logDebug("${logTag()} onAttach", HashMap())
        // The cast throws ClassCastException unless the host implements Listener; onDetach clears
        // the reference again.
        listener = context as Listener
    }

    /**
     * Camera-only layout: live views are shown and sock status is hidden. Both the help icon and
     * the info button open the sleep status page with its first flag false. The DSN given to
     * cameraStatusView comes from cameraState. The service lookup before it expects the monitoree
     * to have a Camera or CameraV2 service.
     */
    private fun showCameraLayout(state: CoreState, cameraState: ConnectionState.Camera) {
        setLiveLayoutVisible(true)
        binding.apply {
            cameraStatusLabel.isVisible = true
            cameraStatusHelpIcon.isVisible = true
            cameraStatusHelpIcon.setOnClickListener(::onCameraHelpClick)
            content.sleepStatusInfoButton.setOnClickListener(::onCameraStatusClick)
        }
        setSockStatusVisible(false)
        state.firebaseDatabase.services.findServicesForBaby(homeState.monitoreeId)
            .first { it.serviceType is ServiceType.Camera || it.serviceType is ServiceType.CameraV2 }
            .let { binding.cameraStatusView.setDSN(cameraState.dsn) }
    }

    private fun onCameraHelpClick(view: View) {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowInfoNavigationAction(InfoDestination.SleepStatusInfo(false, true)))
    }

    private fun onCameraStatusClick(view: View) {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowInfoNavigationAction(InfoDestination.SleepStatusInfo(false, true)))
    }

    /**
     * Does nothing until homeState holds a child monitoree.
     */
    private fun openFullScreenMonitoree() {
        val monitoree = homeState.childMonitoree
        if (monitoree != null) {
            GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.ChildProfile(monitoree)))
        }
    }

    /**
     * Live layout for sock plus camera. It activates the indicator model for the camera DSN and
     * points the info button at the page with both flags true. It shows the double-dash quality
     * text while no session is selected for the monitoree.
     */
    private fun showLiveLayout(homeLayoutState: ConnectionState.PrileNixAndCamera) {
        val content = binding.content
        sleepViewModel.setActive(true)
        sleepViewModel.setCameraId(homeLayoutState.cameraDsn)
        content.sleepStatusInfoButton.setOnClickListener(::onLiveInfoClick)
        if (!isSessionActive()) {
            binding.content.sleepQualityGraphView.setSleepQuality(getString(R.string.double_dash))
        }
        setLiveLayoutVisible(true)
        setSockStatusVisible(true)
        binding.cameraStatusView.setDSN(homeLayoutState.cameraDsn)
    }

    private fun onLiveInfoClick(view: View) {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowInfoNavigationAction(InfoDestination.SleepStatusInfo(true, true)))
    }

    /**
     * Sock-only layout. It deactivates the indicator model, hides the live camera views and keeps
     * sock status visible. The info button opens the sleep status page with flags (true, false).
     */
    private fun showCameraUnavailable() {
        val content = binding.content
        sleepViewModel.setActive(false)
        if (!isSessionActive()) {
            content.sleepQualityGraphView.setSleepQuality(getString(R.string.double_dash))
        }
        content.sleepStatusInfoButton.setOnClickListener(::onSockInfoClick)
        setLiveLayoutVisible(false)
        setSockStatusVisible(true)
    }

    private fun onSockInfoClick(view: View) {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowInfoNavigationAction(InfoDestination.SleepStatusInfo(true, false)))
    }

    /**
     * Layout for a screen without a monitoree: content, camera status and update banner are hidden
     * and the get-started block is shown. The camera message appears only while sleep is not
     * enabled in shared preferences.
     */
    private fun showLearnMoreLayout() {
        setSockStatusVisible(false)
        binding.apply {
            monitoreeContentLayout.visibility = View.GONE
            getStartedLayout.getStartedLayout.visibility = View.VISIBLE
            cameraStatusView.visibility = View.GONE
            learnMoreAboutVideoLayout.learnMoreAboutOwletCam.isVisible =
                !GalbeLiaApp.store.state.core.sharedPreferencesState.isSleepEnabled
            cameraUpdateLayout.cameraUpdateBanner.visibility = View.GONE
        }
    }

    /**
     * The shared flag is set before the sheet is shown, so a state emission that arrives meanwhile
     * cannot open a second sheet.
     */
    private fun showWellnessVitalsSheet() {
        wellnessSheetShown = true
        val sheet = WellnessVitalsBottomSheet(homeState.childMonitoree)
        sheet.show(requireFragmentManager(), sheet.tag)
    }

    /**
     * Handles an in-progress sleep event. It asks the content view model for a refresh, titles the
     * card with the monitoree's first name and starts a count-up timer from the event's start
     * time.
     */
    internal fun handleSleepEvent(sockEvent: SleepEvent) {
        homeContentViewModel.onRefreshRequested()
        binding.sleepSessionInProgressView.title.text = getString(R.string.put_sock_on, getMonitoree()?.firstName)
        binding.sleepSessionInProgressView.timer.apply {
            val startTime = Calendar.getInstance().apply { time = parseDate(sockEvent.startTime) }

            isCountDown = false
            // Moves the wall-clock start onto the elapsed-realtime clock: elapsedRealtime minus
            // now plus start equals elapsedRealtime minus the time since start. For an event that
            // began 10 minutes ago, base = elapsedRealtime - 600000, so the timer reads 10:00.
            base = SystemClock.elapsedRealtime() - System.currentTimeMillis() + startTime.timeInMillis
            start()
        }
    }

    /**
     * Idle layout: the get-started block is shown, the live camera views and sock status are
     * hidden, and the camera message is dismissed.
     */
    private fun showIdleLayout() {
        binding.getStartedLayout.getStartedLayout.visibility = View.VISIBLE
        setLiveLayoutVisible(false)
        setSockStatusVisible(false)
        binding.learnMoreAboutVideoLayout.learnMoreAboutOwletCam.visibility = View.GONE
    }

    /**
     * Uses the view's on-screen rectangle as the source hint for the picture-in-picture
     * transition. From Android 12 on, auto-enter is turned off, so PiP starts only through the
     * explicit enterPictureInPictureMode call in onAppStateOf.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun createPipParams(target: View): PictureInPictureParams {
        val pipBounds = Rect()
        target.getGlobalVisibleRect(pipBounds)
        val builder = PictureInPictureParams.Builder()
            .setSourceRectHint(pipBounds)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder.setAutoEnterEnabled(false)
        }
        return builder.build()
    }

    /**
     * Layout for a monitoree without services: name, photo, star and add-device button are shown.
     * The order matters: setLiveLayoutVisible hides the name, photo and star, and
     * setSockStatusVisible hides the add-device button, so all four are shown only afterwards.
     */
    private fun showBabyNameLayout() {
        setLiveLayoutVisible(false)
        setSockStatusVisible(false)
        binding.apply {
            noDeviceLayout.addDeviceButton.visibility = View.VISIBLE
            babyNameTitle.isVisible = true
            babyNameTitle.text = getMonitoree()?.firstName
            monitoreePhoto.isVisible = true
            starView.isVisible = true
        }
    }

    internal fun displayAvatarImage(uri: Uri?) {
        // Returns once the view is gone, because updateAvatar calls this from a download callback
        // that can arrive after the view is destroyed.
        if (view == null) return

        ImageLoader.with(this)
            .load(uri)
            .apply(RequestOptions.circleCropTransform())
            .placeholder(R.drawable.ic_babyface_placeholder_big_dream_app_dark_mode)
            .into(binding.content.babyAvatar)
    }

    /**
     * Shows a dialog that cannot be cancelled; its only button opens the app's own store listing,
     * and nothing happens when the fragment has no context.
     */
    private fun showUpdateDialog() {
        val context = context ?: return
        context.showNonCancelableDialog(
            getString(R.string.update_available),
            getString(R.string.newer_version_of_app),
            getString(R.string.download)
        ) {
            this.context?.let {
                it.openOwnStoreListing()
            }
        }
    }

    private fun startPolling() {
        // The guard makes repeated calls harmless, since updateDeviceStatus calls this on every
        // store emission and only one timer is created.
        if (pollTimer != null) return
        // Refreshes the sleep data every five minutes while the fragment is started.
        pollTimer = fixedRateTimer(daemon = true, initialDelay = 100L, period = 5 * 60 * 1000L) {
            // Timer ticks run on a background daemon thread, so the refresh is posted to the UI
            // thread. The first tick comes after 100 ms, and ticks are dropped while no activity
            // is attached.
            activity?.runOnUiThread { refreshDreamData() }
        }
    }

    /**
     * Dispatches the pause setting for the DSN that updateSockStatus last copied into the sock
     * status view.
     */
    internal fun onFlagSet() {
        GalbeLiaApp.store.dispatch(
            SmartDeviceSettingUpdateAction.UpdateSockSettings(binding.smartSockStatusView.sockDsn, SockSetting.PauseSetting)
        )
    }

    /**
     * Picks the status subtitle from the same status rule used for the title. UNKNOWN reads as
     * evaluating, DEFAULT as ready with the baby's name, and every other status as the session's
     * running time. An empty result is hidden by updateUiContent.
     */
    private fun sleepStatusSubtitle(sock: DreamSockState?, cam: LiveCamera?): String {
        val vitalsEnabled = GalbeLiaApp.store.state.sock.featureFlagState.wellnessAlerts.value
        return when (SleepStatusType.getStatus(sock, cam, false, vitalsEnabled)) {
            SleepStatusType.UNKNOWN -> {
                getString(R.string.sleep_status_subvalue_evaluating)
            }
            SleepStatusType.DEFAULT -> {
                val babyName = getMonitoree()?.firstName ?: getString(R.string.baby)
                getString(R.string.sleep_status_subvalue_ready, babyName)
            }
            else -> {
                val sessionStart = sock?.heartRateMin
                if (sessionStart != null && sessionStart != 0) {
                    // heartRateMin is read here as the session start in epoch seconds, and
                    // negative differences are clamped to zero. For a start 7,500 s ago, hours = 2
                    // and minutes = (7500 - 7200) / 60 = 5. A missing or zero value gives an empty
                    // subtitle.
                    val seconds = (System.currentTimeMillis() / 1000 - sessionStart).coerceAtLeast(0L).toInt()
                    val hours = seconds / 3600
                    val minutes = (seconds - hours * 3600) / 60
                    getString(R.string.sleep_status_subvalue_session, hours, minutes)
                } else {
                    ""
                }
            }
        }
    }

    /**
     * Dispatches the clear setting for the DSN held by the sock status view, undoing the pause set
     * by onFlagSet.
     */
    private fun enableSockSettings() {
        GalbeLiaApp.store.dispatch(
            SmartDeviceSettingUpdateAction.UpdateSockSettings(binding.smartSockStatusView.sockDsn, SockSetting.ClearSetting)
        )
    }

    /**
     * Shared by every connection layout. It always shows the content layout and hides the
     * get-started block, name, photo and star, whatever isVisible is. The camera views follow
     * isVisible. The camera message shows only when the live views are hidden and sleep is not
     * enabled.
     */
    private fun setLiveLayoutVisible(isVisible: Boolean) {
        binding.apply {
            cameraView.isVisible = isVisible
            monitoreeContentLayout.isVisible = true
            getStartedLayout.getStartedLayout.isVisible = false
            babyNameTitle.isVisible = false
            monitoreePhoto.isVisible = false
            starView.isVisible = false
            cameraStatusView.isVisible = isVisible
            learnMoreAboutVideoLayout.learnMoreAboutOwletCam.isVisible =
                !isVisible && !GalbeLiaApp.store.state.core.sharedPreferencesState.isSleepEnabled
        }
    }

    /**
     * Sets the camera view to the bounds of the current window.
     */
    private fun fitCameraToWindow() {
        // A copy of the params is assigned instead of editing them in place. Assigning
        // layoutParams requests a new layout, and the copy constructor keeps the constraint
        // attributes. Nothing happens if the params are not ConstraintLayout params.
        val params = binding.cameraView.layoutParams as? ConstraintLayout.LayoutParams ?: return
        val windowMetrics = WindowMetricsCalculator
            .getOrCreate()
            .computeCurrentWindowMetrics(requireActivity())
        val resizedParams = ConstraintLayout.LayoutParams(params)

        resizedParams.width = windowMetrics.bounds.width()
        resizedParams.height = windowMetrics.bounds.height()
        binding.cameraView.layoutParams = resizedParams
    }

    /**
     * Only a SelectedSession for the current monitoree changes the graph; failure, idle and
     * loading leave whatever it already shows. Nothing happens without a monitoree.
     */
    private fun updateSleepSession(prileNixCurrentSessionState: PrileNixCurrentSessionState) {
        val id = getMonitoree()?.id ?: return
        when (val session = prileNixCurrentSessionState.sleepHistoryCurrentSessionResultMap[id]) {
            is PrileNixSession.SelectedSession -> {
                val instance = Calendar.getInstance()
                instance.timeInMillis = session.sleepSessionDataPoint.startTime * 1000L
                binding.content.apply {
                    sleepQualityGraphView.setSleepStateDataPoints(session.sleepStateDataPoints)
                    // The session's sleep quality value is turned into a string resource through
                    // SleepQualityMapper.
                    sleepQualityGraphView.setSleepSessionTimes(session.sleepSessionDataPoint)
                    sleepQualityGraphView.setSleepQuality(getString(SleepQualityMapper.getSleepQualityResId(session.sleepSessionDataPoint.sleepQuality)))
                }
            }
            is PrileNixSession.Failure, PrileNixSession.Idle, PrileNixSession.Loading -> Unit
            else -> Unit
        }
    }

    /**
     * Maps the connection state to one layout method. Unavailable and SmartSockAndCamera leave the
     * current layout as it is.
     */
    private fun updateHomeLayout(state: CoreState) {
        exhaustive(when (val layoutState = homeState.connectionState) {
            is ConnectionState.NoMonitoree -> showLearnMoreLayout()
            is ConnectionState.NoService -> showBabyNameLayout()
            is ConnectionState.Camera -> showCameraLayout(state, layoutState)
            is ConnectionState.PrileNixOnly -> showCameraUnavailable()
            is ConnectionState.PrileNixAndCamera -> showLiveLayout(layoutState)
            is ConnectionState.Idle -> showIdleLayout()
            is ConnectionState.Unavailable, is ConnectionState.SmartSockAndCamera -> Unit
        })
    }

    /**
     * homeState is refreshed from the store first because updateHomeLayout reads its
     * connectionState. After that, the view model's flags set card visibility, the predictive card
     * and the status texts.
     */
    private fun updateUiContent(uiContent: HomeDetailDreamViewModel.UiContent) {
        val babyName = uiContent.childMonitoree?.firstName ?: getString(R.string.baby)
        val sock = uiContent.smartSockDevice as? DreamSockState
        val camera = uiContent.camera
        val monitoree = uiContent.childMonitoree
        homeState.monitoreeId = GalbeLiaApp.store.state.app.navigationState.selectedMonitoree?.id
        homeState.childMonitoree = uiContent.childMonitoree
        homeState.updateState(GalbeLiaApp.store.state.core)
        updateHomeLayout(GalbeLiaApp.store.state.core)

        binding.apply {
            sleepSessionInProgressView.root.isVisible = uiContent.showSleepSessionInProgress
            predictiveSleepCardViewNoCam.isVisible = uiContent.showPredictiveSleepCardNoCam
            predictiveSleepCardViewWithCam.isVisible = uiContent.showPredictiveSleepCardWithCam
            prileNixLoadingCardView.isVisible = uiContent.showLoadingCard
            prileNixTroubleshootingCard.root.isVisible = uiContent.showSockTroubleshootingInfo
        }
        updatePredictiveSleepCard(uiContent)

        binding.content.apply {
            // While the base station is still connecting, fixed loading texts replace the computed
            // status and the glow gets no sock or camera.
            if (uiContent.isConnectingToBaseStation) {
                babyStatusTitle.text = getString(R.string.dream_sock_loading_state_connecting)
                babyStatusSubtitle.text = getString(R.string.dream_sock_loading_state_monitoring, babyName)
                babyStatusView.updatePulseGlow(null, null, uiContent.isWellnessAlertFlagEnabled)
            } else {
                babyStatusTitle.text =
                    childStatusText(requireContext(), monitoree, sock, uiContent.camera, uiContent.isWellnessAlertFlagEnabled)
                babyStatusSubtitle.text = sleepStatusSubtitle(sock, camera)
                babyStatusView.updatePulseGlow(sock, camera, uiContent.isWellnessAlertFlagEnabled)
            }
            // Hides the subtitle when it is blank, for example when sleepStatusSubtitle found no
            // session start.
            babyStatusSubtitle.isVisible = !babyStatusSubtitle.text.isNullOrBlank()
            mainLayout.isVisible = uiContent.showMainLayout
            sleepQualityGraphView.isVisible = uiContent.showSleepQualityGraph
            notificationDisabledAlertCard.isVisible = uiContent.showNotificationsDisabled
            liveHealthReadingsDisabledAlertCard.isVisible = uiContent.showWellnessAlertsDisabledWarning
            liveHealthReadingsView.isVisible = uiContent.liveHealthReadingsVisibility
            sleepQualityIndicatorsView.isVisible = uiContent.showSleepQualityIndicators
        }
    }

    /**
     * At most one predictive card receives the sleep window. When both flags are set, only the
     * camera card is filled, and when neither is set, nothing is.
     */
    private fun updatePredictiveSleepCard(uiContent: HomeDetailDreamViewModel.UiContent) {
        val result = uiContent.sleepWindows
        // The card with camera takes precedence over the one without.
        val cardWithCam = binding.predictiveSleepCardViewWithCam.takeIf { uiContent.showPredictiveSleepCardWithCam }
        val card = cardWithCam ?: binding.predictiveSleepCardViewNoCam.takeIf { uiContent.showPredictiveSleepCardNoCam }
        card?.setSleepWindow(
            GalbeLiaApp.store,
            result,
            getMonitoree()?.id ?: "",
            getMonitoree()?.firstName ?: getString(R.string.baby)
        )
    }

    /**
     * False without a monitoree; otherwise asks the store whether a session is selected for that
     * monitoree's ID.
     */
    private fun isSessionActive(): Boolean {
        val id = getMonitoree()?.id ?: return false
        return GalbeLiaApp.store.state.sock.prileNixCurrentSessionState.hasSelectedSession(id)
    }

    /**
     * Always hides the add-device button, so callers that need it, such as showBabyNameLayout,
     * must show it afterwards.
     */
    private fun setSockStatusVisible(showSockStatus: Boolean) {
        binding.apply {
            noDeviceLayout.addDeviceButton.visibility = View.GONE
            smartSockStatusView.isVisible = showSockStatus
        }
    }

    /**
     * True only when the remote feature flag is on and the device reports the picture-in-picture
     * system feature; false while there is no context.
     */
    private fun isPictureInPictureSupported(): Boolean {
        val enabled = GalbeLiaApp.store.state.cam.featureFlags.enablePictureInPicture.value
        if (enabled) {
            val packageManager = context?.packageManager
            if (packageManager != null && packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
                return true
            }
        }
        return false
    }

    /**
     * Polling and the sleep session graph run only for states that include the sock. The
     * camera-only state still updates the status label through updateSockStatus.
     */
    private fun updateDeviceStatus(state: AppState) {
        exhaustive(when (val layoutState = homeState.connectionState) {
            is ConnectionState.Camera -> updateSockStatus(state, layoutState.dsn)
            is ConnectionState.PrileNixAndCamera -> {
                startPolling()
                updateSockStatus(state, layoutState.cameraDsn)
                updateSleepSession(state.sock.prileNixCurrentSessionState)
            }
            is ConnectionState.PrileNixOnly -> {
                startPolling()
                updateSockStatus(state, null)
                updateSleepSession(state.sock.prileNixCurrentSessionState)
            }
            ConnectionState.Idle, ConnectionState.NoMonitoree, ConnectionState.NoService,
            is ConnectionState.Unavailable, is ConnectionState.SmartSockAndCamera -> Unit
        })
    }

    /**
     * homeState.batteryLevel holds the timestamp of the avatar last shown. The image is cleared
     * and downloaded again only when the newest avatar's timestamp differs, so repeated emissions
     * do not reload it. With no avatar, a stored timestamp is cleared once and the image reset.
     * Without a Firebase app, the download is skipped and the image stays cleared.
     */
    private fun updateAvatar(newMonitoree: Reference.Monitoree) {
        val newAvatar = latestAvatar(newMonitoree)
        if (newAvatar != null) {
            if (newAvatar.timestamp != homeState.batteryLevel) {
                homeState.batteryLevel = newAvatar.timestamp
                displayAvatarImage(null)

                val app = getFirebaseApp(GalbeLiaApp.store.state.core) ?: return
                val storageReference = getAvatarStorageReference(app, newMonitoree.id, newAvatar.filename)
                storageReference.downloadUrl.addOnSuccessListener { uri -> displayAvatarImage(uri) }
            }
        } else if (homeState.batteryLevel != null) {
            homeState.batteryLevel = null
            displayAvatarImage(null)
        }
    }

    /**
     * Finds the live camera for the DSN in the current connection state, or null for any other
     * state. It may start an update and sets the update banner, then hands the camera to the view.
     * A null camera hides the banner and clears the view's camera.
     */
    private fun reconcileCamera(state: RemoteState) {
        val cam = when (val layoutState = homeState.connectionState) {
            is ConnectionState.Camera -> state.cameraServiceState.getLiveCamera(layoutState.dsn)
            is ConnectionState.PrileNixAndCamera -> state.cameraServiceState.getLiveCamera(layoutState.cameraDsn)
            else -> null
        }
        val updateBanner = binding.cameraUpdateLayout.cameraUpdateBanner
        var bannerVisibility = View.GONE
        if (cam != null) {
            binding.cameraUpdateLayout.cameraUpdateBanner.setOnClickListener { openCameraSetup(cam, it) }
            // Starts a background update when the camera's version is lower than the
            // camV1IsUsingMemfault value, it reports a needed update and none is running. The
            // isUpdating check keeps later emissions from starting it again.
            if (cam.version.isVersionLowerThan(state.featureFlags.camV1IsUsingMemfault.value)) {
                if (cam.versionState?.needsUpdate == true && !cam.isUpdating) {
                    cam.startOTAInBackground()
                    Toast.makeText(requireContext(), R.string.camera_updating_will_restart, Toast.LENGTH_SHORT).show()
                }
            }
            // Paid plans show the banner when camV2IsUsingMemfault is off, and free plans when
            // camV1IsUsingMemfault's string equals "notEnabled". An unknown plan never shows it,
            // and the banner also needs a pending update.
            val showUpdate = when (deviceType) {
                AccountState.PlanState.PaidPlanState -> !state.featureFlags.camV2IsUsingMemfault.value
                AccountState.PlanState.FreePlanState -> state.featureFlags.camV1IsUsingMemfault.stringValue == "notEnabled"
                else -> false
            }
            bannerVisibility = when (cam.versionState?.needsUpdate == true && showUpdate) {
                true -> View.VISIBLE
                false -> View.GONE
            }
        }
        updateBanner.visibility = bannerVisibility
        binding.cameraView.camera = cam
    }

    /**
     * Records the plan in the setup state, using the free plan when it is unknown, then opens the
     * update screen for this camera's DSN.
     */
    private fun openCameraSetup(cam: LiveCamera, view: View) {
        val store = GalbeLiaApp.store
        store.dispatch(DeviceSetupAction.SetDeviceType(deviceType ?: AccountState.PlanState.FreePlanState))
        store.dispatch(NavigationAction.ShowFullScreen(Destination.CameraReadyForUpdate(cam.dsn)))
    }

    /**
     * Refreshes homeState from core state on every emission. The layout is redrawn only when the
     * connection state changed since the last draw. Because this runs before
     * updateFullScreenDestination, it compares against the destination from the previous pass.
     */
    private fun updateCoreState(state: CoreState) {
        homeState.monitoreeId = GalbeLiaApp.store.state.app.navigationState.selectedMonitoree?.id
        homeState.updateState(state)
        // The layout is only redrawn while no full screen destination is shown.
        if (homeState.connectionState != lastLayoutState && lastNavigationState == Destination.PairingSuccess) {
            lastLayoutState = homeState.connectionState
            updateHomeLayout(state)
        }
        // The navigation button appears only when the account has more than one child monitoree.
        binding.navigationButton.isVisible = state.firebaseDatabase.getChildMonitorees().size > 1
    }

    /**
     * Updates everything that depends on the sock device: the status texts, the DSNs, the graph's
     * session marker, sleep window tracking, the gauge, the wellness sheet and the layout choice.
     * It needs a child monitoree, and sockDevice stays null when the monitoree has no sock
     * service.
     */
    private fun updateSockStatus(state: AppState, cameraDsn: String?) {
        if (getMonitoree() == null) return

        val sockService = homeState.monitoreeId?.let { it.findSmartSockService() }
        val sockDevice: DreamSockState?
        if (sockService != null) {
            val deviceReference = state.core.getDeviceForService(sockService)
            sockDevice = state.sock.getCameraForDevice(deviceReference) as? DreamSockState
            // When the sock account is signed out, a server error text replaces the status. The
            // device found above is still used for the steps below.
            if (state.sock.aylaState.authentication.authenticatorState is AuthenticatorState.SignedOut) {
                val context = context
                if (context != null) {
                    binding.smartSockStatusView.binding.sockStatusTextView.apply {
                        text = context.getString(R.string.server_error_readings_unavailable)
                        setTextColor(context.getColor(R.color.primary_text))
                        setPadding(0, 0, 0, context.resources.getDimensionPixelOffset(R.dimen.padding_xl))
                    }
                }
            } else if (sockDevice != null) {
                // The DSN is copied into the status view for onFlagSet and enableSockSettings, and
                // into the indicator model.
                binding.smartSockStatusView.sockDsn = deviceReference?.dsn ?: ""
                binding.smartSockStatusView.dsn = deviceReference?.dsn ?: ""
                sleepViewModel.setSockId(deviceReference?.dsn ?: "-1")
            } else {
                lifecycleScope.launch {
                    binding.smartSockStatusView.setOfflineState()
                }
            }
        } else {
            sockDevice = null
        }

        val cameraServiceState = if (cameraDsn != null) state.cam.cameraServiceState.getLiveCamera(cameraDsn) else null
        // The graph's current-session marker is refreshed only while the sock's monitoring flag is
        // on.
        val showCurrentSession = sockDevice?.isMonitoringFlagOn == true
        if (showCurrentSession) {
            binding.content.sleepQualityGraphView.setCurrentSession(isSessionActive())
        }
        trackDeviceSleepWindow(state, sockDevice)

        val services = state.core.firebaseDatabase.services
        val hasActiveSub = deviceType == AccountState.PlanState.PaidPlanState
        val sleepStatusText = childStatusText(
            requireContext(),
            homeState.childMonitoree,
            sockDevice,
            cameraServiceState,
            state.sock.featureFlagState.wellnessAlerts.value
        )
        binding.cameraStatusLabel.text = sleepStatusText

        binding.content.apply {
            val sessionStart = sockDevice?.heartRateMin
            // Without a sock or a non-zero session start the gauge is cleared. Otherwise the
            // oxygen level is scaled to a fraction: 97 becomes 0.97.
            if (sockDevice == null || sessionStart == null || sessionStart == 0) {
                movementGaugeView.percentage = null
            } else {
                movementGaugeView.percentage = sockDevice.oxygenLevel?.let { it.toInt().toFloat() / 100 }
            }
        }

        if (sockDevice != null) {
            if (!wellnessSheetShown && state.sock.featureFlagState.wellnessAlerts.value &&
                sockDevice.sleepTracking == SleepFeatureState.Disabled
            ) {
                showWellnessVitalsSheet()
            }
            // When monitoring is on, this overrides the layout drawn earlier in the same pass. The
            // live layout needs both a paid plan and a PrileNixAndCamera state; otherwise the
            // sock-only layout is shown.
            if (sockDevice.isMonitoringFlagOn) {
                val connectionState = homeState.connectionState as? ConnectionState.PrileNixAndCamera
                if (hasActiveSub && connectionState != null) showLiveLayout(connectionState) else showCameraUnavailable()
            }
        }
    }

    /**
     * A null or non-child monitoree is ignored, so the previous child and avatar stay in place.
     */
    private fun updateMonitoree(newMonitoree: Reference.Monitoree.ChildMonitoree?) {
        if (newMonitoree == null) return
        homeState.childMonitoree = newMonitoree
        updateAvatar(newMonitoree)
    }

    /**
     * Entry point for each store emission while started. View work is posted to the view's queue
     * and skipped when there is no view.
     */
    internal fun onAppStateOf(state: AppState) {
        view?.post {
            applyStateOnView(state)
        }
        // Shows the saved-event message once, then dispatches the dismissal so later emissions
        // with the same state do not show it again.
        if (state.app.navigationState.routineBuilderBottomSheet is SleepSheetState.SleepSaved) {
            Snackbar.make(binding.root, getString(R.string.event_logged), 4000)
                .setAnchorView(binding.routineBuilderFloatingActionButton)
                .show()
            GalbeLiaApp.store.dispatch(NavigationAction.DismissRoutineBuilder)
        }

        // Enters picture-in-picture only when it is supported, the activity is at least resumed
        // and the store asks for it.
        val isResumed = activity?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) == true
        val pictureInPictureState = state.app.navigationState.pictureInPictureState
        if (isPictureInPictureSupported() && isResumed && pictureInPictureState == PictureInPictureState.BeginPictureInPicture) {
            val params = createPipParams(binding.cameraView)
            activity?.enterPictureInPictureMode(params)
        }
    }

    /**
     * The order is needed: updateCoreState refreshes homeState.connectionState, which
     * reconcileCamera and updateDeviceStatus read. The full screen destination is applied after
     * the layout check in updateCoreState.
     */
    private fun applyStateOnView(state: AppState) {
        if (view == null) return
        val monitoree = homeState.monitoreeId?.let { state.core.firebaseDatabase.monitorees[it] }
        updateMonitoree(monitoree as? Reference.Monitoree.ChildMonitoree)
        updateCoreState(state.core)
        reconcileCamera(state.cam)
        updateDeviceStatus(state)
        updateFullScreenDestination(state.app.navigationState.fullScreen)
        infoDestination = state.app.navigationState.infoPage
    }

    private fun openDeviceSetup(view: View) {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.WhichDeviceDoYouHave(EntryPoint.HOME_TAB)))
    }

    private fun openLearnMoreAboutCamera(view: View) {
        val context = context ?: return
        openUrl(context, Locale.getDefault().countryNameShort())
    }

    /**
     * Hides the message at once and stores the dismissal through the shared preferences action.
     */
    private fun dismissCameraMessage(view: View) {
        binding.learnMoreAboutVideoLayout.learnMoreAboutOwletCam.visibility = View.GONE
        GalbeLiaApp.store.dispatch(SharedPreferencesAction.DisableCameraMessage(true))
    }

    /**
     * Runs after the switch has already changed. Checked clears the pause setting at once, while
     * unchecked asks for confirmation first.
     */
    private fun onSockToggle(view: View) {
        if (binding.smartSockStatusView.binding.baseOnSwitch.isChecked) {
            enableSockSettings()
        } else {
            showTuneOffDialog()
        }
    }

    /**
     * Opens the system notification settings for this app. From Android 8 the package goes in the
     * platform extra; older versions get the package name and the uid.
     */
    private fun openNotificationSettings(view: View) {
        val intent = Intent()
        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.putExtra("android.provider.extra.APP_PACKAGE", requireContext().packageName)
        } else {
            intent.putExtra("app_package", requireContext().packageName)
            intent.putExtra("app_uid", requireContext().applicationInfo.uid)
        }
        startActivity(intent)
    }

    private fun openGetStarted(view: View) {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.AddDevice))
    }

    /**
     * Opens the sock's device profile; nothing happens when the monitoree has no sock service.
     */
    private fun openDeviceDetails(view: View) {
        val service = homeState.monitoreeId?.let { it.findSmartSockService() }
        if (service != null) {
            GalbeLiaApp.store.dispatch(
                NavigationAction.ShowFullScreen(Destination.DeviceSockProfile(service.deviceKey, service.id))
            )
        }
    }

    private fun onSleepQualityTooltipClick(view: View) {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowInfoNavigationAction(InfoDestination.Initial))
    }

    private fun openSleepEventEditor(view: View) {
        // Returns unless the alert model currently holds today's events.
        val events = (alertViewModel.state.value as? SleepEventsViewModel.ViewState.EventsDataState)?.getTodaysEventsDataState?.eventsList ?: return
        // Only an event of the current monitoree that has not ended yet can be edited here.
        val openEvent = events.firstOrNull { it.profileId == getMonitoree()?.id && it.endTime == null }
        if (openEvent != null) {
            GalbeLiaApp.store.dispatch(NavigationAction.ShowRoutineBuilderEditSleepEventBottomSheet(openEvent))
        }
    }

    /**
     * Starts polling for a sleep window when a sock that was sleeping at the last call is no
     * longer sleeping. This applies only while a PrileNix or CameraV2 device is active and a child
     * monitoree exists.
     */
    private fun trackDeviceSleepWindow(state: AppState, sockState: SockDeviceState?) {
        if (state.sock.isPrileNixOrCameraV2Active(state.core) && sockState != null) {
            val id = getMonitoree()?.id ?: return
            val wasSleeping = pollingEnabledByDsn[sockState.dsn] ?: false
            val isSleepingNow = sockState.sleepState?.let { isSleeping(it) } ?: false
            // With the stored value true and the current value false the action is dispatched. The
            // map is then set to false, so the next call does not dispatch again; a DSN seen for
            // the first time never dispatches.
            if (wasSleeping && !isSleepingNow) {
                GalbeLiaApp.store.dispatch(ApiSleepWindowAction.BeginPollingForSleepWindow(id, true))
            }
            pollingEnabledByDsn[sockState.dsn] = sockState.sleepState?.let { isSleeping(it) } ?: false
        }
    }

    /**
     * Handles one-time flags before drawing. A refresh request clears the sock in the content
     * model and resets the alert model to check for sleep in progress. The survey prompt is
     * reported as shown so the model can drop it.
     */
    internal fun renderHomeState(uiState: HomeDetailDreamViewModel.UiState) {
        if (uiState.uiContent.shouldRefreshSleepEvents) {
            homeContentViewModel.onSockCleared()
            alertViewModel.reduceState { SleepEventsViewModel.ViewState.CheckSleepInProgress }
        }
        if (uiState.uiContent.shouldShowNpsSurveyPrompt) {
            context?.let {
                it.showInfoDialog(R.string.nps_prompt_title, R.string.nps_prompt_message, R.string.ok)
            }
            homeContentViewModel.onNpsPromptShown()
        }
        updateUiContent(uiState.uiContent)
    }

    /**
     * Reorders the three readings views with a ConstraintSet cloned from the current layout. With
     * wellness alerts enabled the order is readings, graph, indicators; otherwise it is readings,
     * indicators, graph. Then both readings views are filled from the same state.
     */
    internal fun renderSleepQualityIndicatorStateChanges(state: SleepQualityIndicatorViewModel.UiState) {
        binding.content.apply {
            val showGraphFirst = state.isWellnessAlertEnabled
            val constraintSet = ConstraintSet()
            constraintSet.clone(root)
            if (showGraphFirst) {
                constraintSet.connect(sleepQualityGraphView.id, ConstraintSet.TOP, liveHealthReadingsView.id, ConstraintSet.BOTTOM)
                constraintSet.connect(sleepQualityIndicatorsView.id, ConstraintSet.TOP, sleepQualityGraphView.id, ConstraintSet.BOTTOM)
            } else {
                constraintSet.connect(sleepQualityGraphView.id, ConstraintSet.TOP, sleepQualityIndicatorsView.id, ConstraintSet.BOTTOM)
                constraintSet.connect(sleepQualityIndicatorsView.id, ConstraintSet.TOP, liveHealthReadingsView.id, ConstraintSet.BOTTOM)
            }
            constraintSet.applyTo(root)

            liveHealthReadingsView.updateHeartRate(state.hrValue, state.hrAnimationSpeed, state.hrReadingAvailable, state.hrReadingsColor)
            liveHealthReadingsView.updateOxygen(state.oxygen, state.oxygenStringResource, state.oxygenReadingsColor)
            liveHealthReadingsView.setReadingState(state.liveReadingStateResource)

            sleepQualityIndicatorsView.updateHeartRate(state.hrValue, state.hrAnimationSpeed, state.hrReadingAvailable, state.hrVisibility)
            sleepQualityIndicatorsView.updateOxygen(state.oxygen, state.oxygenStringResource, state.oxygenVisibility, state.oxygenLabel)
            sleepQualityIndicatorsView.setWakingsValues(state.wakings)
            sleepQualityIndicatorsView.setMovementsValues(state.movementStringResource)
            sleepQualityIndicatorsView.updateRoomConditions(
                state.camHumidityVisibility,
                state.camHumidity,
                state.camNoiseVisibility,
                state.camNoiseResource,
                state.camTempString,
                state.camTempLocaleResource,
                state.camTempVisibility
            )
        }
    }

    /**
     * Restores the embedded camera size after picture-in-picture: full width and the dimension
     * height. It acts only when the width is not already MATCH_PARENT, and copies the constraint
     * params so their constraints are kept.
     */
    private fun resetCameraLayout() {
        if (binding.cameraView.layoutParams.width != ViewGroup.LayoutParams.MATCH_PARENT) {
            val constraintParams = binding.cameraView.layoutParams as? ConstraintLayout.LayoutParams
            if (constraintParams != null) {
                val params = ConstraintLayout.LayoutParams(constraintParams)
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.height = resources.getDimensionPixelOffset(R.dimen.camera_view_dream_height)
                binding.cameraView.layoutParams = params
            }
        }
    }

    /**
     * Streaming follows transitions to and from PairingSuccess. PairingSuccess to X stops the
     * stream, X to Y changes nothing, and Y back to PairingSuccess starts it. Repeated values
     * return early.
     */
    private fun updateFullScreenDestination(value: Destination) {
        if (lastNavigationState == value) return
        val none = Destination.PairingSuccess
        // The stream runs only while no full screen destination covers this screen.
        if (value == none) {
            binding.cameraView.startStreaming()
        } else if (value != none && lastNavigationState == none) {
            binding.cameraView.stopStreaming()
        }
        lastNavigationState = value
    }

    /**
     * Not installed when picture-in-picture is unsupported. After that, every layout change of the
     * visible camera view refreshes the PiP parameters so the source rectangle follows the view.
     */
    private fun installPipListener() {
        if (!isPictureInPictureSupported()) return
        val listener = View.OnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
            if (v != null && v.visibility == View.VISIBLE) {
                val newParams = createPipParams(v)
                activity?.setPictureInPictureParams(newParams)
            }
        }
        binding.cameraView.addOnLayoutChangeListener(listener)
    }

    private fun setupViews() {
        val minimumVersion = GalbeLiaApp.store.state.core.remoteConfigState.versioningDreamAppBuild.toIntOrNull()
        // A missing or non-numeric remote value counts as 0, which never asks for an update. With
        // a remote value of 120 and app version 118 the dialog is shown.
        if (isAppUpdateRequired(minimumVersion ?: 0, context.appVersionCodeOf())) {
            showUpdateDialog()
        }

        binding.apply {
            contentContainer.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
            // The get-started block is shown while homeState has no monitoree ID, including an
            // empty one.
            getStartedLayout.getStartedLayout.visibility =
                if (homeState.monitoreeId.isNullOrEmpty()) View.VISIBLE else View.GONE
            monitoreePhoto.setOnClickListener(::onMonitoreePhotoClick)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // In picture-in-picture the camera fills the window bounds; otherwise its embedded size is
        // restored.
        if (requireActivity().isInPictureInPictureMode) fitCameraToWindow() else resetCameraLayout()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the baby_id argument; onViewCreated replaces this session with one for the selected
        // monitoree.
        homeState = MonitoreeSession(arguments?.getString("baby_id"))
    }

    override fun onDestroy() {
        LogRouter.logDebug("${logTag()} onDestroy", HashMap())
        super.onDestroy()
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    /**
     * In picture-in-picture the navigation is hidden, and the scroll view returns to the top and
     * is locked so the camera stays in view. Leaving unlocks scrolling.
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        binding.navigationContainer.isVisible = !isInPictureInPictureMode

        if (isInPictureInPictureMode) {
            binding.scrollView.scrollTo(0, 0)
            binding.scrollView.lockScrolling()
        } else {
            binding.scrollView.unlockScrolling()
        }
    }

    /**
     * Redraws the layout from the current store state on every resume, independent of the change
     * check in updateCoreState.
     */
    override fun onResume() {
        super.onResume()
        LogRouter.logDebug("${logTag()} onResume", HashMap())
        homeState.monitoreeId = GalbeLiaApp.store.state.app.navigationState.selectedMonitoree?.id
        homeState.updateState(GalbeLiaApp.store.state.core)

        updateHomeLayout(GalbeLiaApp.store.state.core)
        binding.cameraStatusView.observeModel()
    }

    override fun onStart() {
        super.onStart()
        // Keeps the screen on while started; onStop clears the window flag again.
        setKeepScreenOn(true)

        binding.apply {
            navigationButton.setOnClickListener(::onNavigationButtonClick)
            getStartedLayout.getStartedButton.setOnClickListener(::openGetStarted)
            noDeviceLayout.addDeviceButton.setOnClickListener(::openDeviceSetup)
            learnMoreAboutVideoLayout.learnMoreAboutOwletCam.setOnClickListener(::openLearnMoreAboutCamera)
            learnMoreAboutVideoLayout.dismissButton.setOnClickListener(::dismissCameraMessage)
            smartSockStatusView.binding.baseOnSwitch.setOnClickListener(::onSockToggle)
        }
        binding.content.enableNotificationsButton.setOnClickListener(::openNotificationSettings)
        binding.prileNixTroubleshootingCard.troubleshootButton.setOnClickListener(::onTroubleshootingClick)
        binding.content.manageDevices.setOnClickListener(::openDeviceDetails)
        binding.cameraView.startStreaming()

        // The host context must be MainActivity. The settings model is scoped to the activity, so
        // it is shared with whatever else asks that activity's provider.
        val activity = context as MainActivity
        val model: CameraSettingsViewModel = ViewModelProvider(activity).get(CameraSettingsViewModel::class.java)
        binding.cameraStatusView.model = model

        binding.content.sleepQualityIndicatorsView.setSleepQualityIndicatorInfoClickListener {
            sleepViewModel.onHeartRateInfoClick()
        }
        binding.content.liveHealthReadingsView.setLiveHealthReadingsInfoClickListener {
            sleepViewModel.onOxygenInfoClick()
        }
        setupViews()
        // Skipped in picture-in-picture so the window-sized layout from fitCameraToWindow stays.
        if (!requireActivity().isInPictureInPictureMode) {
            resetCameraLayout()
        }
    }

    override fun onStop() {
        LogRouter.logDebug("${logTag()} onStop", HashMap())
        // Undoes the work of onStart: clears keep-screen-on, stops the stream, clears the gauge
        // and stops polling.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding.cameraView.stopStreaming()
        binding.content.movementGaugeView.percentage = null
        pollTimer?.cancel()
        pollTimer = null
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val store = GalbeLiaApp.store
        // Replaces the session created in onCreate with one for the selected monitoree.
        homeState = MonitoreeSession(store.state.app.navigationState.selectedMonitoree?.id)

        // The plan type and the analytics event come from the first service's device for the
        // baby_id argument.
        val services = store.state.core.firebaseDatabase.services.findServicesForBaby(arguments?.getString("baby_id"))
        val deviceKey = services?.firstOrNull()?.deviceKey
        val device = deviceKey?.let { store.state.core.firebaseDatabase.devices[it] }
        if (device != null) {
            deviceType = device.info as? AccountState.PlanState
            AnalyticsEvent.CameraViewDrawn.log(device.dsn)
        }

        binding.getStartedLayout.getStartedTitle.setText(R.string.welcome_to_the_app_dream)
        binding.content.sleepQualityGraphView.setTooltipClickHandler { onSleepQualityTooltipClick(it) }
        binding.routineBuilderFloatingActionButton.bindAddSleepButton(store, RoutineEntryPoint.HOME_SCREEN)
        binding.sleepSessionInProgressView.editButton.setOnClickListener(::openSleepEventEditor)
        installPipListener()

        // The four collectors run only while the view is at least STARTED. They are cancelled on
        // stop and started again on the next start, and each new start first receives the current
        // store state.
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { GalbeLiaApp.store.stateFlow.collect { onAppStateOf(it) } }
                launch { homeContentViewModel.uiState.collect { renderHomeState(it) } }
                launch { sleepViewModel.uiState.collect { renderSleepQualityIndicatorStateChanges(it) } }
                launch { alertViewModel.state.onEach(MonitoreeEventCollector(this@HomeDetailDreamFragment) as suspend (SleepEventsViewModel.ViewState) -> Unit).collect() }
            }
        }
    }

    private fun onMonitoreePhotoClick(view: View) {
        openFullScreenMonitoree()
    }

    /**
     * Asks before pausing the base station. Confirming marks the flag and dispatches the pause,
     * and the dismiss handler restores the switch unless it was turned off.
     */
    private fun showTuneOffDialog() {
        lifecycleScope.launch {
            var turnedOff = false
            val context = context
            if (context != null) {
                showConfirmDialogWithDefaults(
                    context,
                    getString(R.string.tune_off_base_station),
                    null,
                    getString(R.string.tune_off),
                    getString(R.string.cancel),
                    {
                        turnedOff = true
                        onFlagSet()
                    },
                    null,
                    { _ ->
                        // Restores the switch unless the base station was turned off.
                        binding.smartSockStatusView.binding.baseOnSwitch.isChecked = !turnedOff
                    }
                )
            }
        }
    }

    /**
     * A remote version of 0 or less means no requirement; otherwise the app is outdated when its
     * version code is below it.
     */
    private fun isAppUpdateRequired(firebaseVersion: Int, appVersion: Int): Boolean {
        return firebaseVersion > 0 && appVersion < firebaseVersion
    }

    /**
     * Returns the child held in homeState, which applyStateOnView and updateUiContent keep
     * current, not the store's selection.
     */
    private fun getMonitoree(): Reference.Monitoree.ChildMonitoree? {
        return homeState.childMonitoree
    }

    // The forms the collectors in this package (ObserveFlowsCollector and its lambdas) call.
    internal fun monitoreeOf(): Reference.Monitoree? = getMonitoree()
    internal fun bindingOf() = binding
    internal fun contentViewModelOf() = homeContentViewModel
    internal fun sleepViewModelOf() = sleepViewModel
    internal fun alertViewModelOf() = alertViewModel

    private fun onTroubleshootingClick(view: View) {
        homeContentViewModel.onInfoClicked()
    }

    private fun onNavigationButtonClick(view: View) {
        onBackPressed()
    }

    /**
     * Hands navigation to the host listener and reports the back event as handled.
     */
    override fun onBackPressed(): Boolean {
        listener?.onNavigateBack()
        return true
    }
}
