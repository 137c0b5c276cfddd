/*
 * Drives the detail screen for one monitored child: camera stream, smart sock status and dials,
 * avatar, update banners and the NPS prompt. While the view is at least STARTED, each store state
 * goes to renderState. That method feeds core state into the MonitoreeSession held in homeState,
 * then picks a layout from the session's connectionState, updates the live camera, and tracks the
 * full-screen destination and picture-in-picture requests. User actions are sent to the global
 * store as actions rather than changing state here. The fields cameraState, fullScreenDestination,
 * lastValue and homeState.batteryLevel cache the last rendered values, so work is redone only when
 * they change.
 */
package com.galbelia.galbelia.fragments.home

import android.animation.LayoutTransition
import android.app.PictureInPictureParams
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.window.layout.WindowMetricsCalculator
import app.camera.debug.getStatusText
import app.camera.setup.CamState
import app.dashboard.ConnectionState
import app.dashboard.MonitoreeSession
import app.analytics.EntryPoint
import app.glide.ImageLoader
import app.logging.AnalyticsEvent
import app.logging.log
import app.logging3.LogRouter
import app.models.AuthenticatorState
import app.navigation.Destination
import app.navigation.PictureInPictureState
import app.navigation.SleepStatusState
import app.network.exhaustive
import app.network.logTag
import app.setup2.CameraSettingsViewModel
import app.state.AccountState
import app.state.AppReducer
import app.state.AppState as FirebaseDatabase2
import app.state2.CoreState
import app.state3.AppState
import app.state3.AppState2
import app.util.ServiceQueries
import app.util.countryNameLong
import app.util.countryNameShort
import app.util.findSmartSockService
import app.util.getAppVersionCode
import app.util.isVersionLowerThan
import app.util.latestAvatar
import app.util.openOwnStoreListing
import app.util.openUrl
import app.util.safePost
import app.util.showConfirmDialog
import app.util.showInfoDialog
import app.util.showNonCancelableDialog
import com.bumptech.glide.request.RequestOptions
import com.leanplum.appinbox.InboxMessage
import com.galbelia.galbelia.MainActivity
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.databinding.FragmentHomeDetailBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.DeviceSetupAction
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBindingFragment
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.managers.getFirebaseApp
import com.galbelia.owletcore.firebase.objects.Avatar
import com.galbelia.owletcore.firebase.objects.ServiceType
import com.galbelia.owletcore.firebase.objects.getAvatarStorageReference
import com.galbelia.owletcore.firebase.objects.serviceType
import com.galbelia.owletcore.redux.SharedPreferencesAction
import com.galbelia.smartsock.sock.SmartDeviceSettingUpdateAction
import sock.state.DeviceSettingChange
import sock.state.SockSessionState
import sock.state.SockStatus
import java.time.Instant
import java.util.HashMap
import java.util.Locale
import java.util.Timer
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class HomeDetailFragment : OwletFragment(R.layout.fragment_home_detail) {

    private val binding by viewBindingFragment(FragmentHomeDetailBinding::bind)

    /**
     * Host activity, set in onAttach and cleared in onDetach; onBackPressed2 reports back requests
     * to it.
     */
    private var listener: Listener? = null
    /**
     * Created in onCreate from the "baby_id" argument and replaced in onViewCreated, so it exists
     * before any state is rendered.
     */
    private lateinit var homeState: MonitoreeSession
    private var selectedChild: Reference.Monitoree.ChildMonitoree? = null
    /**
     * Cancelled and cleared in onStop.
     */
    private var refreshTimer: Timer? = null
    /**
     * Plan of the child's first camera device, read in onViewCreated. It stays null when there is
     * no such device or its info is not a PlanState; updateLiveCamera then uses FreePlanState for
     * the update click and treats the update feature as off.
     */
    private var deviceInfo: AccountState.PlanState? = null
    /**
     * Last child-monitoree count given to updateNavigationVisibility. It starts at 0, so a first
     * count of 0 changes nothing.
     */
    private var lastValue: Int = 0
    /**
     * Info page copied from the app navigation state on every render.
     */
    private var navigationState: SleepStatusState = SleepStatusState.SleepStarted
    /**
     * While this is PairingSuccess, the camera streams and connection-state changes re-render the
     * layout. Any other destination stops streaming and holds back those re-renders (see
     * updateFullScreenDestination and handleCoreState).
     */
    private var fullScreenDestination: Destination = Destination.PairingSuccess
    /**
     * Connection state the layout was last built for by handleCoreState. It starts at Idle, so an
     * Idle session is not re-rendered there; onResume renders the layout anyway.
     */
    private var cameraState: ConnectionState = ConnectionState.Idle

    /**
     * The host context must implement this, or onAttach throws.
     */
    interface Listener {
        fun onBackRequested()
    }

    /**
     * Keeps the activity's picture-in-picture parameters in step with the camera view's current
     * on-screen rectangle after every layout pass, so the source rect hint is always current. The
     * listener is only added when the flag and the system feature both allow PiP.
     */
    private fun addCameraLayoutListener() {
        // if PiP isn't supported, return
        if (!isPictureInPictureSupported()) {
            return
        }
        // Only the view argument matters; the eight old and new bounds are ignored, and hidden or
        // gone camera views leave the last parameters in place.
        val layoutChangeListener = View.OnLayoutChangeListener { view: View?, _, _, _, _, _, _, _, _ ->
            if (view?.visibility == View.VISIBLE) {
                val params = buildPictureInPictureParams(view)
                activity?.setPictureInPictureParams(params)
            }
        }
        binding.starryNightLayout.cameraView.addOnLayoutChangeListener(layoutChangeListener)
    }

    /**
     * The hint is the view's visible rectangle in window coordinates. On Android 12 and later,
     * auto-enter is switched off, so PiP starts only through the explicit
     * enterPictureInPictureMode call in renderState.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun buildPictureInPictureParams(view: View): PictureInPictureParams {
        val sourceRectHint = Rect()
        view.getGlobalVisibleRect(sourceRectHint)
        val builder = PictureInPictureParams.Builder().setSourceRectHint(sourceRectHint)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder.setAutoEnterEnabled(false)
        }
        return builder.build()
    }

    /**
     * Does nothing once the fragment has no view, because binding needs one; this also covers
     * avatar downloads that finish late. The image is circle-cropped into monitoreePhoto with the
     * baby-face placeholder, and loadAvatar passes null to clear the old picture.
     */
    private fun displayAvatarImage(uri: Uri?) {
        view?.let {
            ImageLoader.with(this)
                .load(uri)
                .apply(RequestOptions.circleCropTransform())
                .placeholder(R.drawable.ic_babyface_placeholder_big)
                .into(binding.starryNightLayout.monitoreePhoto)
        }
    }

    /**
     * True only when the camera feature flag enables PiP and the device reports the PiP system
     * feature. It reads the store directly, not a rendered state. When the fragment is detached,
     * packageManager is null, the comparison with true fails, and the result is false.
     */
    private fun isPictureInPictureSupported(): Boolean {
        val store = GalbeLiaApp.store
        val speed = store.state as AppState2
        val state = speed.cam

        val enablePictureInPicture: Boolean = state.featureFlags.enablePictureInPicture.value

        // if the feature flag disables PiP, return
        if (!enablePictureInPicture) {
            return false
        }

        // if device doesn't support PiP, return
        val packageManager = context?.packageManager
        if (packageManager?.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) != true) {
            return false
        }

        return true
    }

    private fun updateFullScreenState(appState: AppState) {
        updateFullScreenDestination(appState.navigationState.fullScreen)
        navigationState = appState.navigationState.infoPage
    }

    /**
     * Core state is handled first, so homeState.connectionState is already current when
     * updateLiveCamera and renderHomeState read it. PiP is entered only when the activity is at
     * least RESUMED, PiP is supported, and navigation asks for BeginPictureInPicture.
     */
    private fun renderState(state: AppState2) {
        val coreState = state.core
        handleCoreState(coreState)

        updateLiveCamera(state.cam)

        renderHomeState(state)

        updateFullScreenState(state.app)

        val isResumed = activity?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) ?: false
        val pictureInPictureState = state.app.navigationState.pictureInPictureState
        if (isResumed && isPictureInPictureSupported() && pictureInPictureState == PictureInPictureState.BeginPictureInPicture) {
            val params = buildPictureInPictureParams(binding.starryNightLayout.cameraView)
            activity?.enterPictureInPictureMode(params)
        }
    }

    /**
     * homeState.batteryLevel holds the timestamp of the avatar last loaded. With a stored 100 and
     * a latest avatar at 100, nothing happens; at 200, it stores 200 and downloads again. With no
     * avatar, it clears the image once and stores null, so later renders skip the work.
     */
    private fun updateAvatar(newMonitoree: Reference.Monitoree) {
        latestAvatar(newMonitoree)?.let { avatar ->
            if (avatar.timestamp != homeState.batteryLevel) {
                homeState.batteryLevel = avatar.timestamp
                loadAvatar(newMonitoree, avatar)
            }
        } ?: run {
            if (homeState.batteryLevel != null) {
                homeState.batteryLevel = null
                displayAvatarImage(null)
            }
        }
    }

    /**
     * Only Unavailable, Camera and SmartSockAndCamera refresh the status text and glow.
     * Unavailable passes no camera dsn, so no camera info is looked up.
     */
    private fun renderHomeState(state: AppState2) {
        when (val cameraState = homeState.connectionState) {
            is ConnectionState.Idle -> {
            }
            is ConnectionState.NoMonitoree -> {
            }
            is ConnectionState.Unavailable -> {
                renderCameraState(state, null)
            }
            is ConnectionState.NoService -> {
            }
            is ConnectionState.PrileNixOnly -> {
            }
            is ConnectionState.Camera -> {
                renderCameraState(state, cameraState.dsn)
            }
            is ConnectionState.SmartSockAndCamera -> {
                renderCameraState(state, cameraState.cameraDsn)
            }
            is ConnectionState.PrileNixAndCamera -> {
            }
        }.exhaustive
    }

    /**
     * The NPS check and the session update run at once on every core state; the layout rebuild and
     * navigation button are posted to the view.
     */
    private fun handleCoreState(coreState: CoreState) {
        maybeShowNpsPrompt(coreState)

        homeState.updateState(coreState)

        safePost {

            // Example: the state goes from Idle to Camera while a ChildProfile full-screen is
            // shown. Nothing is rebuilt and cameraState stays Idle, so the change is rendered on
            // the next core state after the destination returns to PairingSuccess, or in onResume.
            if (homeState.connectionState != this.cameraState && fullScreenDestination == Destination.PairingSuccess) {
                this.cameraState = homeState.connectionState
                renderCameraForState(coreState)
            }

            updateNavigationVisibility(
                AppReducer.getChildMonitorees(coreState.firebaseDatabase).size
            )
        }
    }

    /**
     * Does nothing unless the session's monitoree exists as a child in the database. The sock part
     * runs only when the monitoree id yields a smart sock service: a signed-out sock account shows
     * a server-error text, a found sock session passes the device dsn (or an empty string) to the
     * dials and status views, and otherwise the status view goes offline. The status text and glow
     * then combine the sock session and the live camera for cameraDsn.
     */
    private fun renderCameraState(state: AppState2, cameraDsn: String?) {
        findSelectedChild(state.core.firebaseDatabase) ?: return

        var socketInfo: SockSessionState? = null
        this.homeState.monitoreeId?.let { monitoreeId ->
            val service = monitoreeId.findSmartSockService()
            service?.let {
                val socketDevice = ServiceQueries.getDeviceForService(state.core, it)
                socketInfo = ServiceQueries.getCameraForDevice(state.sock, socketDevice)
                // The signed-out check comes first, so it wins even when a sock session was found.
                if (state.sock.aylaState.authentication.authenticatorState is AuthenticatorState.SignedOut) {
                    context?.let { ctx ->
                        binding.smartSockStatusView.binding.sockStatusTextView.apply {
                            text = ctx.getString(R.string.server_error_readings_unavailable)
                            setTextColor(ctx.getColor(R.color.primary_text))
                            val padding = ctx.resources.getDimensionPixelOffset(R.dimen.padding_xl)
                            setPadding(0, 0, 0, padding)
                        }
                    }
                } else if (socketInfo != null) {
                    binding.smartSockLiveDials.sockDsn = socketDevice?.dsn ?: ""
                    binding.smartSockStatusView.sockDsn = socketDevice?.dsn ?: ""
                    binding.smartSockStatusView.dsn = socketDevice?.dsn ?: ""
                } else {
                    // lifecycleScope runs on the main thread and is cancelled when the fragment is
                    // destroyed.
                    lifecycleScope.launch {
                        binding.smartSockStatusView.setOfflineState()
                    }
                }
            }
        }

        val cameraInfo = cameraDsn?.let {
            state.cam.cameraServiceState.getLiveCamera(it)
        }

        lifecycleScope.launch {
            binding.starryNightLayout.monitoreeName.text = getStatusText(
                requireContext(), this@HomeDetailFragment.homeState.childMonitoree, socketInfo, cameraInfo, false
            )
            // Glows only when a sock session exists and its load state is NORMAL; with no session,
            // glowing is false.
            binding.starryNightLayout.glowView.glowing = socketInfo?.loadState == SockStatus.NORMAL
        }
    }

    /**
     * A null child is ignored, so the previous child and text stay. The text is built with no sock
     * or camera info; renderCameraState later replaces it with the fuller version.
     */
    private fun renderSelectedChild(newMonitoree: Reference.Monitoree.ChildMonitoree?) {
        if (newMonitoree == null) return

        homeState.childMonitoree = newMonitoree
        selectedChild = newMonitoree

        binding.starryNightLayout.monitoreeName.text =
            getStatusText(
                requireContext(),
                homeState.childMonitoree,
                null,
                null,
                false
            )

        updateAvatar(newMonitoree)
    }

    /**
     * Get-started button: asks the store to show WelcomeScreen full-screen.
     */
    private fun openLiveDialScreen(view: View) {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.WelcomeScreen))
    }

    private fun openHomeTab(view: View) {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.WhichDeviceDoYouHave(EntryPoint.HOME_TAB)))
    }

    /**
     * The navigation button acts like back.
     */
    private fun onMonitoreeClick(view: View) {
        onBackPressed2()
    }

    /**
     * Opens a URL built from the default locale's countryNameLong; skipped when detached.
     */
    private fun onLanguageClick(view: View?) {
        context?.let {
            val locale = Locale.getDefault()
            val resource = locale.countryNameLong()
            openUrl(it, resource)
        }
    }

    /**
     * Hides the sock banner at once and saves the choice in shared preferences, so renders that
     * check preferences keep it hidden.
     */
    private fun onDismissSockMessage(binding: FragmentHomeDetailBinding, view: View?) {
        binding.learnMoreAboutSsLayout.root.visibility = View.GONE
        GalbeLiaApp.store.dispatch(SharedPreferencesAction.DisableSockMessage(true))
    }

    private fun onLocaleClick(view: View?) {
        context?.let {
            val locale = Locale.getDefault()
            val resource = locale.countryNameShort()
            openUrl(it, resource)
        }
    }

    private fun onDismissCameraMessage(binding: FragmentHomeDetailBinding, view: View?) {
        binding.learnMoreAboutVideoLayout.root.visibility = View.GONE
        GalbeLiaApp.store.dispatch(SharedPreferencesAction.DisableCameraMessage(true))
    }

    /**
     * Camera-only help icon: opens the info page showing only camera info.
     */
    private fun onInfoClick(view: View?) {
        GalbeLiaApp.store
            .dispatch(NavigationAction.ShowInfoNavigationAction(
                SleepStatusState.SleepStatusInfo(
                    showSockInfo = false,
                    showCamInfo = true)))
    }

    private fun openInfoScreen() {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowInfoNavigationAction(SleepStatusState.Asleep))
    }

    private fun openMonitoreeDetail() {
        this.homeState.childMonitoree?.let {
            GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.ChildProfile(it)))
        }
    }

    /**
     * The add-device button is always hidden here; renderCameraLoading shows it again after
     * calling this.
     */
    private fun setSectionVisibility(showLiveDials: Boolean, showSockStatus: Boolean, showLearnMoreAboutSmartSock: Boolean) {
        with(binding) {
            addDeviceCell.addDeviceButton.visibility = View.GONE
            smartSockStatusView.visibility = if (showSockStatus) View.VISIBLE else View.GONE
            learnMoreAboutSsLayout.root.visibility =
                if (showLearnMoreAboutSmartSock) View.VISIBLE else View.GONE
            if (showLiveDials) {
                binding.smartSockLiveDials.visibility = View.VISIBLE
            } else {
                binding.smartSockLiveDials.visibility = View.GONE
            }
        }
    }

    private fun onSockToggleClick(binding: FragmentHomeDetailBinding, view: View?) {
        // A switch toggles before its click listener runs, so isChecked is the new position.
        // Checked sends ClearSetting through turnSockOff; unchecked asks for confirmation first.
        if (binding.smartSockStatusView.binding.baseOnSwitch.isChecked) {
            turnSockOff()
        } else {
            showTuneOffDialog()
        }
    }

    /**
     * Both callbacks share positive. Confirming sets it and sends PauseSetting through turnSockOn.
     * When positive has been set before dismissal, the switch ends unchecked; cancelling puts it
     * back to checked.
     */
    private fun showTuneOffDialog() {
        lifecycleScope.launch {
            var positive = false
            context?.let {
                it.showConfirmDialog(
                    title = getString(R.string.tune_off_base_station),
                    message = null,
                    positiveString = getString(R.string.tune_off),
                    negativeString = getString(R.string.cancel),
                    onPositive = {
                        positive = true
                        turnSockOn()
                    },
                    onDismissListener = {
                        // Restore the toggle unless the user confirmed turning it off
                        binding.smartSockStatusView.binding.baseOnSwitch.isChecked = !positive
                    }
                )
            }
        }
    }

    /**
     * Undoes updateFullScreenLayout: it runs only when the width is no longer MATCH_PARENT. It
     * copies the params into a new object with full width and the care-height dimension, then
     * assigns that object so the view lays out again. Params that are not FrameLayout params leave
     * the view unchanged.
     */
    private fun restoreCameraLayout() {
        if (binding.starryNightLayout.cameraView.layoutParams.width != ViewGroup.LayoutParams.MATCH_PARENT) {
            val params =
                binding.starryNightLayout.cameraView.layoutParams as? FrameLayout.LayoutParams ?: return
            val clone = FrameLayout.LayoutParams(params)
            clone.width = ViewGroup.LayoutParams.MATCH_PARENT
            clone.height =
                resources.getDimensionPixelOffset(R.dimen.camera_view_care_height)
            binding.starryNightLayout.cameraView.layoutParams = clone
        }
    }

    /**
     * Camera-only layout: the sock dials and status are hidden, and the Smart Sock banner shows
     * only when care is not enabled in preferences. The selected child and the camera status dsn
     * are set only when the monitoree has a Camera or CameraV2 service.
     */
    private fun renderCamera(state: CoreState, cameraState: ConnectionState.Camera) {
        if (view == null) return
        setCameraVisibility(isVisible = true, showCamOnlyStatus = false)
        val shouldShow = (GalbeLiaApp.store.state as AppState2).core.sharedPreferencesState.isCareEnabled
        setSectionVisibility(false, false, showLearnMoreAboutSmartSock = !shouldShow)

        with(binding.starryNightLayout) {
            root.background = null
        }

        val cameraDeviceService = ServiceQueries.findCameraServicesByBabyId(
            state.firebaseDatabase,
            this@HomeDetailFragment.homeState.monitoreeId
        )
            ?.first { it.serviceType is ServiceType.Camera || it.serviceType is ServiceType.CameraV2 }

        cameraDeviceService?.let {
            binding.cameraStatusView.setDSN(cameraState.dsn)

            renderSelectedChild(findSelectedChild(state.firebaseDatabase))

        }
    }

    /**
     * Sock-and-camera layout: dials and sock status are shown and the Smart Sock banner is hidden.
     */
    private fun renderLiveCamera(state: CoreState, cameraState: ConnectionState.SmartSockAndCamera) {
        if (view == null) return
        setCameraVisibility(isVisible = true, showCamOnlyStatus = false)
        setSectionVisibility(true, true, showLearnMoreAboutSmartSock = false)

        with(binding.starryNightLayout) {
            monitoreeName.visibility = View.VISIBLE
        }

        binding.cameraStatusView.setDSN(cameraState.cameraDsn)

        renderSelectedChild(findSelectedChild(state.firebaseDatabase))
    }

    /**
     * Idle layout. setCameraVisibility(false) runs after the block, so its values win:
     * childNoVideoLayout visible, getStartedLayout and infoButton gone. Only starView and
     * monitoreeName keep the values set here.
     */
    private fun renderNoVideo(state: CoreState) {
        if (view == null) return

        val monitoree = this.findSelectedChild(state.firebaseDatabase)
        val service = monitoree?.let {
            ServiceQueries.findServicesForBaby(state.firebaseDatabase.services, it.id)
        }
        val isAllCamera = service?.let { ServiceQueries.isAllCameras(it) } ?: false

        with(binding.starryNightLayout) {
            starView.visibility = View.VISIBLE
            childNoVideoLayout.visibility = View.GONE
            getStartedLayout.root.visibility = View.VISIBLE
            monitoreeName.visibility = View.VISIBLE
            infoButton.visibility = View.VISIBLE
        }

        setCameraVisibility(isVisible = false, showCamOnlyStatus = false)
        setSectionVisibility(false, false, false)

        binding.learnMoreAboutVideoLayout.root.visibility = View.GONE

        renderSelectedChild(findSelectedChild(state.firebaseDatabase))

    }

    /**
     * NoService layout: camera hidden, and add-device shown. That must come after
     * setSectionVisibility, which always hides it.
     */
    private fun renderCameraLoading(state: CoreState) {
        if (view == null) return
        setCameraVisibility(false, false)
        val store = (GalbeLiaApp.store.state as AppState2)
        val shouldShow = store.core.sharedPreferencesState.isCareEnabled
        setSectionVisibility(
            showLiveDials = false,
            showSockStatus = false,
            showLearnMoreAboutSmartSock = !shouldShow
        )

        with(binding) {
            addDeviceCell.addDeviceButton.visibility = View.VISIBLE
            with(starryNightLayout) {
                monitoreeName.visibility = View.VISIBLE
                infoButton.visibility = View.GONE
            }
        }

        renderSelectedChild(findSelectedChild(state.firebaseDatabase))
    }

    /**
     * Unavailable layout: camera area hidden, but sock dials and status shown.
     */
    private fun renderLoading(state: CoreState) {
        if (view == null) return

        setCameraVisibility(false, false)
        setSectionVisibility(true, true, false)


        with(binding) {
            with(starryNightLayout) {
                monitoreeName.visibility = View.VISIBLE
                infoButton.visibility = View.VISIBLE
            }
        }

        renderSelectedChild(findSelectedChild(state.firebaseDatabase))

    }

    /**
     * Leaves only the get-started area in the header. The two banners follow the care and sleep
     * preferences.
     */
    private fun renderNoMonitoree() {
        if (view == null) return

        val shouldShow = (GalbeLiaApp.store.state as AppState2).core.sharedPreferencesState
        with(binding.starryNightLayout) {
            starView.visibility = View.GONE
            cameraHolder.visibility = View.GONE
            childNoVideoLayout.visibility = View.GONE
            getStartedLayout.root.visibility = View.VISIBLE
            infoButton.visibility = View.GONE
            monitoreeName.visibility = View.GONE
        }

        setSectionVisibility(false, false, !shouldShow.isCareEnabled)

        with(binding) {
            cameraStatusView.visibility = View.GONE
            learnMoreAboutSsLayout.root.visibility =
                if (shouldShow.isCareEnabled) View.GONE else View.VISIBLE
            learnMoreAboutVideoLayout.root.visibility =
                if (shouldShow.isSleepEnabled) View.GONE else View.VISIBLE
            cameraUpdateView.root.visibility = View.GONE
        }
    }

    /**
     * Reactivates the camera view before handing back to the host, then reports the back press as
     * handled.
     */
    override fun onBackPressed2(): Boolean {
        binding.starryNightLayout.cameraView.activate()
        listener?.onBackRequested()
        return true
    }

    /**
     * Fails fast if the host does not implement Listener, so listener is never a different type.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        LogRouter.logDebug(logTag() + " onAttach", HashMap())
        if (context is Listener) {
            listener = context
        } else {
            throw RuntimeException(
                context.toString()
                        + " must implement OnListFragmentInteractionListener"
            )
        }
    }

    /**
     * Entering or leaving PiP changes the configuration. In PiP the camera view is sized to the
     * window; otherwise the normal size is restored.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (requireActivity().isInPictureInPictureMode) {
            updateFullScreenLayout()
        } else {
            restoreCameraLayout()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // let is called without a null check, so a missing argument still creates a session with a
        // null id.
        arguments?.getString("baby_id").let {
            homeState = MonitoreeSession(it)
        }
    }

    override fun onDestroy() {
        LogRouter.logDebug(logTag() + " onDestroy", HashMap())
        super.onDestroy()
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    /**
     * In PiP, the navigation is hidden and the scroll view is scrolled to the top and locked;
     * leaving PiP unlocks it.
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        binding.starryNightLayout.navigationContainer.visibility =
            if (isInPictureInPictureMode) View.GONE else View.VISIBLE
        if (isInPictureInPictureMode) {
            binding.scrollView.scrollTo(0, 0)
            binding.scrollView.lockScrolling()
        } else {
            binding.scrollView.unlockScrolling()
        }
    }

    /**
     * Renders the layout straight from the current core state, ignoring the cached cameraState.
     * Returning to the screen therefore refreshes changes that handleCoreState held back.
     */
    override fun onResume() {
        super.onResume()
        LogRouter.logDebug(logTag() + " onResume", HashMap())

        val store = GalbeLiaApp.store
        val state = store.state as AppState2
        renderCameraForState(state.core)

        binding.cameraStatusView.observeModel()
    }

    /**
     * Listeners are set again on each start; setOnClickListener replaces the previous one, so they
     * do not stack. Streaming starts here and stops in onStop.
     */
    override fun onStart() {
        super.onStart()

        setKeepScreenOn(true)

        with(binding) {
            starryNightLayout.navigationButton.setOnClickListener(this@HomeDetailFragment::onMonitoreeClick)
            starryNightLayout.getStartedLayout.getStartedButton.setOnClickListener(this@HomeDetailFragment::openLiveDialScreen)
            addDeviceCell.addDeviceButton.setOnClickListener(this@HomeDetailFragment::openHomeTab)
            learnMoreAboutSsLayout.root.setOnClickListener(this@HomeDetailFragment::onLanguageClick)
            learnMoreAboutSsLayout.dismissButton.setOnClickListener {
                onDismissSockMessage(
                    this,
                    it
                )
            }
            learnMoreAboutVideoLayout.root.setOnClickListener(this@HomeDetailFragment::onLocaleClick)
            learnMoreAboutVideoLayout.dismissButton.setOnClickListener {
                onDismissCameraMessage(
                    this,
                    it
                )
            }
            smartSockStatusView.binding.baseOnSwitch.setOnClickListener {
                onSockToggleClick(
                    this,
                    it
                )
            }
        }

        binding.starryNightLayout.cameraView.startStreaming()

        // The host must be MainActivity. The camera settings ViewModel is scoped to the activity,
        // so other fragments of that activity share it.
        val activity = context as MainActivity

        val localeProvider = ViewModelProvider(activity)
        val cameraSettingsViewModel =
            localeProvider.get(CameraSettingsViewModel::class.java)
        binding.cameraStatusView.model = cameraSettingsViewModel

        setupClickListeners()

        // In PiP, the full-window size set by onConfigurationChanged is kept.
        if (!requireActivity().isInPictureInPictureMode) {
            restoreCameraLayout()
        }
    }

    /**
     * Also runs the forced-update check. A remote build value that is not a number becomes 0,
     * which never requires an update.
     */
    private fun setupClickListeners() {
        val store = GalbeLiaApp.store
        val state = store.state as AppState2
        val firebaseVersion = state.core.remoteConfigState.versioningAppBuild.toIntOrNull() ?: 0
        val appVersion = context.getAppVersionCode()

        if (isUpdateRequired(firebaseVersion, appVersion)) {
            showUpdateDialog()
        }

        with(binding) {
            linearLayoutContainer.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
            with(starryNightLayout) {
                // The get-started area shows only when there is no monitoree id, null or empty.
                getStartedLayout.root.setVisibility(if (homeState.monitoreeId.isNullOrEmpty()) View.VISIBLE else View.GONE)
                infoButton.setOnClickListener(this@HomeDetailFragment::onAvatarClick)
                monitoreePhoto.setOnClickListener(this@HomeDetailFragment::onMonitoreeInfoClick)
                camOnlyHelpIcon.setOnClickListener(this@HomeDetailFragment::onInfoClick)
            }
        }
    }

    /**
     * Example: remote 120 and app 118 give true; remote 118 or 0 gives false.
     */
    fun isUpdateRequired(firebaseVersion: Int, appVersion: Int): Boolean {
        return firebaseVersion > 0 && appVersion < firebaseVersion
    }

    /**
     * The dialog cannot be cancelled, so the only way out is the download button, which opens the
     * app's store listing.
     */
    private fun showUpdateDialog() {
        context?.let {
            it.showNonCancelableDialog(
                title = getString(R.string.update_available),
                message = getString(R.string.newer_version_of_app),
                positiveString = getString(R.string.download),
                onPositive = {
                    context?.let {
                        it.openOwnStoreListing()
                    }
                }
            )
        }
    }

    private fun onAvatarClick(view: View?) {
        openInfoScreen()
    }

    private fun onMonitoreeInfoClick(view: View?) {
        openMonitoreeDetail()
    }

    /**
     * Uses the sock dsn last written to the dials view by renderCameraState.
     */
    private fun turnSockOn() {
        val store = GalbeLiaApp.store
        store.dispatch(SmartDeviceSettingUpdateAction.UpdateSockSettings(
            binding.smartSockLiveDials.sockDsn,
            DeviceSettingChange.PauseSetting
                )
        )
    }

    private fun turnSockOff() {
        GalbeLiaApp.store.dispatch(SmartDeviceSettingUpdateAction.UpdateSockSettings(
            binding.smartSockLiveDials.sockDsn,
            DeviceSettingChange.ClearSetting
            )
        )
    }

    /**
     * Mirrors onStart: keep-screen-on is cleared, streaming stops and any timer is cancelled.
     */
    override fun onStop() {
        LogRouter.logDebug(logTag() + " onStop", HashMap())
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding.starryNightLayout.cameraView.stopStreaming()

        refreshTimer?.cancel()
        refreshTimer = null
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val store = GalbeLiaApp.store
        val state = store.state as AppState2
        val monitoreeId = state.app.navigationState.selectedMonitoree?.id
        // The session set in onCreate is replaced with one keyed by the navigation's selected
        // monitoree. The camera lookup below still uses the "baby_id" argument.
        this.homeState = MonitoreeSession(monitoreeId)

        val services =
            ServiceQueries.findCameraServicesByBabyId(state.core.firebaseDatabase, arguments?.getString("baby_id"))

        // Only the first camera service's device supplies the plan and the analytics dsn; the
        // event is logged once per view creation.
        val deviceKey = services?.firstOrNull()?.deviceKey
        val cameraDevice = (GalbeLiaApp.store.state as AppState2).core.firebaseDatabase.devices[deviceKey]

        cameraDevice?.let {
            deviceInfo = it.info as? AccountState.PlanState
            AnalyticsEvent.CameraViewDrawn.log(it.dsn)
        }


        addCameraLayoutListener()

        // Render every state update while the view is at least started
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                GalbeLiaApp.store.stateFlow
                    .onEach {
                        renderState(it)
                    }.launchIn(this)
            }
        }
    }

    /**
     * Example: PairingSuccess to ChildProfile stops streaming, ChildProfile to WelcomeScreen
     * changes nothing, and a return to PairingSuccess starts streaming again. The same value twice
     * is ignored.
     */
    private fun updateFullScreenDestination(value: Destination) {
        if (this.fullScreenDestination != value) {
            if (value == Destination.PairingSuccess) {
                binding.starryNightLayout.cameraView.startStreaming()
            } else if (this.fullScreenDestination == Destination.PairingSuccess) {
                binding.starryNightLayout.cameraView.stopStreaming()
            }

            this.fullScreenDestination = value
        }
    }

    /**
     * Sizes the camera view to the current window bounds, which in PiP is the small window. The
     * params are copied into a new object for the same reason as in restoreCameraLayout.
     */
    private fun updateFullScreenLayout() {
        val params = binding.starryNightLayout.cameraView.layoutParams as? FrameLayout.LayoutParams
        params?.let {
            val wm = WindowMetricsCalculator.getOrCreate()
            val bounds = wm.computeCurrentWindowMetrics(requireActivity()).bounds
            val layoutParams = FrameLayout.LayoutParams(it).apply {
                width = bounds.width()
                height = bounds.height()
            }
            binding.starryNightLayout.cameraView.layoutParams = layoutParams
        }
    }

    /**
     * Hidden for 0 or 1 child and visible for 2 or more. Example: counts 0, 1, 3, 3 give no
     * change, hidden, visible, no change. lastValue is recorded even without a view, so that count
     * is not applied later.
     */
    private fun updateNavigationVisibility(value: Int) {
        if (lastValue != value) {
            view?.let {
                binding.starryNightLayout.navigationButton.visibility =
                    if (value >= 0 && value < 2) View.GONE else View.VISIBLE
            }
            lastValue = value
        }
    }

    /**
     * Clears the image first, then asks Firebase Storage for the avatar's download URL and shows
     * it when the request succeeds. Without a Firebase app it stops after clearing, and a failed
     * request leaves the placeholder.
     */
    private fun loadAvatar(newMonitoree: Reference.Monitoree, avatar: Avatar) {
        // Clear the current image before loading the new avatar
        displayAvatarImage(null)
        val store = GalbeLiaApp.store
        val speed = store.state as AppState2
        val state = speed.core
        val app = getFirebaseApp(state) ?: return
        getAvatarStorageReference(app, newMonitoree.id, avatar.filename)
            .downloadUrl.addOnSuccessListener {
                this@HomeDetailFragment.displayAvatarImage(it)
            }
    }

    /**
     * PrileNixOnly and PrileNixAndCamera render nothing here, so the previous layout stays.
     */
    private fun renderCameraForState(state: CoreState) {
        // Idle shows no video, NoMonitoree shows the empty layout, NoService shows add-device,
        // Unavailable shows sock sections, and the two camera states show the camera.
        when (val cameraState = homeState.connectionState) {
            is ConnectionState.Idle -> {
                renderNoVideo(state)
            }
            is ConnectionState.NoMonitoree -> {
                renderNoMonitoree()
            }
            is ConnectionState.NoService -> {
                renderCameraLoading(state)
            }
            is ConnectionState.Unavailable -> {
                renderLoading(state)
            }
            is ConnectionState.PrileNixOnly -> {

            }
            is ConnectionState.PrileNixAndCamera -> {

            }
            is ConnectionState.Camera -> {
                renderCamera(state, cameraState)
            }
            is ConnectionState.SmartSockAndCamera -> {
                renderLiveCamera(state, cameraState)
            }

        }.exhaustive
    }

    /**
     * Posted to the view on every state. It picks the live camera by the connection state's dsn;
     * other states give null, which hides the update banner and clears the camera view.
     */
    private fun updateLiveCamera(camState: CamState) {
        safePost {
            val cameraVideoInfo = when (val cameraState = homeState.connectionState) {
                is ConnectionState.Camera -> camState.cameraServiceState.getLiveCamera(cameraState.dsn)
                is ConnectionState.SmartSockAndCamera -> camState.cameraServiceState.getLiveCamera(cameraState.cameraDsn)
                is ConnectionState.PrileNixAndCamera -> camState.cameraServiceState.getLiveCamera(cameraState.cameraDsn)
                else -> null
            }
            var updateVisibility = View.GONE
            cameraVideoInfo?.let { p ->
                binding.cameraUpdateView.root.apply {
                    // Tapping the banner stores the device plan for setup and opens the camera
                    // update screen for this dsn.
                    setOnClickListener {
                        val ds = deviceInfo ?: AccountState.PlanState.FreePlanState
                        GalbeLiaApp.store.dispatch(DeviceSetupAction.SetDeviceType(ds))
                        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.CameraReadyForUpdate(p.dsn)))
                    }
                }
                // A background update starts only when the version is lower than the flag value,
                // an update is needed and none is running. The isUpdating check keeps later states
                // from starting it again.
                if (p.version.isVersionLowerThan(camState.featureFlags.camV1IsUsingMemfault.value)) {
                    if (p.versionState?.needsUpdate == true && !p.isUpdating) {
                        p.startOTAInBackground()
                        Toast.makeText(
                            requireContext(),
                            R.string.camera_updating_will_restart,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                // Paid plans show the banner when the camV2 flag is off. Free plans show it only
                // when the camV1 flag string is exactly "notEnabled". No plan never shows it.
                val featureEnabled = when (this.deviceInfo) {
                    AccountState.PlanState.PaidPlanState -> !camState.featureFlags.camV2IsUsingMemfault.value
                    AccountState.PlanState.FreePlanState -> camState.featureFlags.camV1IsUsingMemfault.value == "notEnabled"
                    else -> false
                }

                updateVisibility =
                    if (p.versionState?.needsUpdate == true && featureEnabled) View.VISIBLE else View.GONE
            }

            binding.cameraUpdateView.root.visibility = updateVisibility

            binding.starryNightLayout.cameraView.camera = cameraVideoInfo
        }
    }

    /**
     * Null when the session has no id, the id is not in the database, or that monitoree is not a
     * child.
     */
    private fun findSelectedChild(firebaseDb: FirebaseDatabase2): Reference.Monitoree.ChildMonitoree? {
        val monitoreeId = homeState.monitoreeId

        return firebaseDb.monitorees[monitoreeId] as? Reference.Monitoree.ChildMonitoree
    }

    /**
     * Runs on every core state. Saving the prompt date makes the next state's lastNpsPromptDate
     * non-null, so the prompt shows at most once. The date is saved even when there is no context
     * to show the dialog.
     */
    private fun maybeShowNpsPrompt(state: CoreState) {
        val shouldShowNps = shouldShowNpsSurvey(state)

        if (shouldShowNps) {
            context?.let {
                it.showInfoDialog(
                    titleId = R.string.nps_prompt_title,
                    messageId = R.string.nps_prompt_message,
                    positiveStringId = R.string.ok)
            }

            val store = GalbeLiaApp.store
            val action = SharedPreferencesAction.UpdateLastNpsPromptDate(Instant.now())
            store.dispatch(action)
        }
    }

    /**
     * Needs all three: the local NPS flag on, an NPS survey in the app inbox, and no prompt date
     * saved yet.
     */
    private fun shouldShowNpsSurvey(state: CoreState): Boolean {
        val showNpsSurveyFlag: Boolean = state.featureFlagState.enableLocalNpsLogic.value

        // Do not show the NPS prompt if the feature flag is disabled
        if (!showNpsSurveyFlag) {
            return false
        }

        // Do not show the NPS prompt if there isn't an NPS message in App Inbox
        val hasNpsMessageAvailable = state.appInbox.messages.values.any { message -> message is InboxMessage.NpsSurvey }
        if (!hasNpsMessageAvailable) {
            return false
        }

        val sharedPreferencesState = state.sharedPreferencesState
        val hasShownNpsPrompt = sharedPreferencesState.lastNpsPromptDate != null

        // Do not show the NPS prompt if it has been shown before
        if (hasShownNpsPrompt) {
            return false
        }

        return true
    }

    /**
     * Sets one of two fixed layouts, camera shown or hidden. Callers may then override single
     * views. When hidden, the video banner follows the sleep preference.
     */
    private fun setCameraVisibility(isVisible: Boolean, showCamOnlyStatus: Boolean) {
        if (isVisible) {
            with(binding) {
                with(starryNightLayout) {
                    starView.visibility = View.GONE
                    cameraHolder.visibility = View.VISIBLE
                    childNoVideoLayout.visibility = View.GONE
                    getStartedLayout.root.visibility = View.GONE
                    infoButton.visibility = View.VISIBLE
                    monitoreeName.visibility = View.VISIBLE
                }
                camOnlyHelpIcon.visibility =
                    if (showCamOnlyStatus) View.VISIBLE else View.GONE
                camOnlyStatusLabel.visibility =
                    if (showCamOnlyStatus) View.VISIBLE else View.GONE
                cameraStatusView.visibility = View.VISIBLE
                learnMoreAboutVideoLayout.root.visibility = View.GONE
            }
        } else {
            with(binding) {
            with(starryNightLayout) {
                starView.visibility = View.VISIBLE
                childNoVideoLayout.visibility = View.VISIBLE
                cameraHolder.visibility = View.GONE
                infoButton.visibility = View.GONE
                getStartedLayout.root.visibility = View.GONE
            }
                camOnlyHelpIcon.visibility = View.GONE
                camOnlyStatusLabel.visibility = View.GONE
                cameraStatusView.visibility = View.GONE
                val store = (GalbeLiaApp.store.state as AppState2).core.sharedPreferencesState
                learnMoreAboutVideoLayout.root.visibility =
                    if (store.isSleepEnabled) View.GONE else View.VISIBLE
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(babyId: String): HomeDetailFragment {
            val fragment = HomeDetailFragment()
            val bundle = Bundle()
            bundle.putString("baby_id", babyId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
