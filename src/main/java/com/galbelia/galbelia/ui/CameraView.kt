/*
 * A FrameLayout that plays one live camera's video and lays a connection-state overlay on top of
 * it: a spinner, offline text, retry and learn-more buttons, or a re-pair setup button. Assigning
 * `camera` dispatches a start-streaming action and subscribes to the store through hand-written
 * flow adapters, which turn each AppState into the camera controller and then into the LiveCamera
 * for the same dsn. Each such LiveCamera goes to showCamera, which fills in the toolbar readings
 * and calls setLoadingState to swap the overlay widgets and log streaming moments. startStreaming
 * and stopStreaming work as a pair: start replaces the subscription with one that also requests or
 * abandons audio focus from the camera's audio state, and stop cancels it and releases focus. All
 * view changes run in viewScope on the main dispatcher.
 */
package com.galbelia.galbelia.ui

import app.analytics.ConnectionTracker
import app.analytics.EntryPoint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Animatable
import android.media.AudioManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import camera.ConnectionState as CameraConnectionState
import camera.CameraController
import camera.CameraEvent
import camera.LiveCamera
import camera.PowerMode
import camera.StreamingState
import com.galbelia.cam.core.CameraAction
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.navigation.DeviceSetupAction
import com.galbelia.galbelia.navigation.NavigationAction
import app.state.AccountState.PlanState
import app.state.AppState as FirebaseDatabaseState
import app.databinding.CameraViewBinding
import app.network.logTag
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.logging.StreamFlowLogger
import app.navigation.Destination
import app.navigation.ViewState
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance
import app.logging3.LogRouter
import app.state3.AppState2 as AppState
import app.util.ConnectionState
import app.util.DeviceUtils
import app.util.ToggleState
import app.util.abandonAudioFocus
import app.util.createAudioFocusRequest
import app.util.fadeIn
import app.util.fadeOut
import app.util.loadingStateToConnection
import app.util.toMicrophoneState
import app.util.openUrl
import app.util.requestAudioFocus as requestAudioFocusWithDefault

class CameraView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), DIAware {
    /**
     * The DI container comes from the closest context and is read lazily by cameraMomentLogger.
     */
    override val di: DI by closestDI()

    /**
     * Parent job of viewScope, so every coroutine this view launches is its child.
     */
    private val viewJob = Job()

    /**
     * Main dispatcher, so the blocks launched here may touch views.
     */
    private val viewScope = CoroutineScope(Dispatchers.Main + viewJob)

    /**
     * The current store subscription. Both the camera setter and startStreaming cancel it before
     * replacing it, so only one subscription feeds showCamera at a time.
     */
    private var collectJob: Job? = null

    /**
     * Navigation video state seen at construction or at the last stopStreaming; stopStreaming
     * compares against it before it dispatches a stop.
     */
    private var lastVideoState: ViewState = GalbeLiaApp.store.state.app.navigation.videoState

    private var liveCameraState: StreamingState = StreamingState.UnknownStreamState

    private var cameraActive = false
    /**
     * Set when a camera is assigned, sent with StopCameraStreaming, then cleared.
     */
    private var currentDsn: String? = null

    /**
     * Inflating with this as the parent attaches the layout's children directly to this
     * FrameLayout.
     */
    private val binding = CameraViewBinding.inflate(LayoutInflater.from(context), this)

    private val cameraMomentLogger: ConnectionTracker by di.instance()

    private val audioFocusListener = AudioManager.OnAudioFocusChangeListener {
        onAudioFocusChange(it)
    }

    /**
     * The same request object is used for requesting and abandoning, so both calls refer to one
     * focus request.
     */
    private val focusRequest = createAudioFocusRequest(audioFocusListener)

    /**
     * The last state applied to the overlay. It starts as Unknown, so setLoadingState(Unknown)
     * does nothing until some other state has been applied.
     */
    private var loadingState = ConnectionState.Unknown

    /**
     * The safe cast may give null; every audio focus call below uses ?. and is then skipped.
     */
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager

    /**
     * The setter ignores the same reference. A new non-null camera binds the video view and
     * toolbar, replaces the subscription, and dispatches streaming start and current camera.
     * Assigning null only stores null.
     */
    internal var camera: LiveCamera? = null
        set(value) {
            if (value != field) {
                if (value != null) {
                    binding.videoView.cameraStateFlow.value = value
                    binding.videoToolbar.dsn = value.dsn
                    collectJob?.cancel()
                    collectJob = LiveCameraFlow(
                        ServiceStateFlow(GalbeLiaApp.store.stateFlow),
                        value
                    ).onEach {
                        showCamera(it)
                    }.launchIn(viewScope)
                    viewScope.launch {
                        currentDsn = value.dsn
                        val dsn = value.dsn
                        GalbeLiaApp.store.dispatch(CameraAction.StartCameraStreaming(dsn))
                        // `camera` is read when the coroutine runs. Dispatchers.Main posts it, so
                        // it runs after the setter has stored field, and it sees the new value.
                        GalbeLiaApp.store.dispatch(NavigationAction.CurrentCameraAction(camera))
                    }
                }

                // Stored after the launches above, which is why the posted coroutine still reads
                // the new camera.
                field = value
            }
        }

    /**
     * The click handlers re-read store state at click time, not the snapshot taken here, so they
     * see current devices and links.
     */
    init {
        val appState = GalbeLiaApp.store.state
        val firebaseDatabase = appState.core.firebaseDatabase

        // The toolbar shares viewScope, so its coroutines run on the main dispatcher under the
        // same parent job.
        binding.videoToolbar.uiScope = viewScope

        binding.videoView.setOnClickListener {
            onToolbarClick(binding, it)
        }

        binding.learnMoreButton.apply {
            setOnClickListener {
                onCameraInfoClick(GalbeLiaApp.store.state.core.firebaseDatabase, context, it)
            }
        }

        binding.tryAgainButton.apply {
            setOnClickListener {
                onRetryClick(it)
            }
        }

        binding.cameraViewCenterButton.apply {
            setOnClickListener {
                onSetupClick(GalbeLiaApp.store.state.core.firebaseDatabase, it)
            }
        }
    }

    /**
     * Runs only when the current camera's device has PlanState info. It begins device setup with
     * the camera tutorial as the follow-up, then at once shows the which-device screen. No camera,
     * no matching device or a non-PlanState info does nothing.
     */
    private fun onSetupClick(
        firebaseDatabase: FirebaseDatabaseState,
        it: View?
    ) {
        // This is `.let`, not `?.let`, so the block also runs for a null info; the `as?` cast
        // below is what filters it.
        DeviceUtils.findDeviceByDsn(firebaseDatabase.devices, camera?.dsn)?.info.let {
            val planState = it as? PlanState
            if (planState != null) {
                GalbeLiaApp.store.dispatch(
                    DeviceSetupAction.BeginDeviceSetup(
                        planState,
                        NavigationAction.ShowFullScreen(Destination.CameraTutorial(planState))
                    )
                )

                // go to Which Device Do you have tutorial immediately
                GalbeLiaApp.store.dispatch(
                    NavigationAction.ShowFullScreen(Destination.WhichDeviceDoYouHave(EntryPoint.HOME_TAB))
                )
            }
        }
    }

    /**
     * Picks the product guide link for the camera's plan and opens it.
     */
    private fun onCameraInfoClick(
        firebaseDatabase: FirebaseDatabaseState,
        context: Context,
        view: View?
    ) {
        val device = DeviceUtils.findDeviceByDsn(
            firebaseDatabase.devices,
            camera?.dsn,
        )
        val planState = device?.info as? PlanState
        val appState = GalbeLiaApp.store.state
        val links = appState.core.remoteConfigState.helpLinks

        // Free plan gives cam_product_guide and paid plan gives cam_2_product_guide. If the chosen
        // link is null, the elvis falls back to cam_product_guide, which is also the result when
        // no plan is found.
        val learnMoreUrl = if (planState != null) {
            when (planState) {
                PlanState.FreePlanState -> {
                    links.cam_product_guide
                }
                PlanState.PaidPlanState -> {
                    links.cam_2_product_guide
                }
            } ?: links.cam_product_guide
        } else {
            links.cam_product_guide
        }

        openUrl(context, learnMoreUrl)
    }

    /**
     * Gain unmutes the camera, and transient or full loss mutes it. Other focus changes, and a
     * null camera, leave audio as it is.
     */
    private fun onAudioFocusChange(focusChange: Int) {
        val camera = camera ?: return
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                camera.muteAudio(false)
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT,
            AudioManager.AUDIOFOCUS_LOSS -> {
                camera.muteAudio(true)
            }
        }
    }

    private fun onRetryClick(view: View) {
        camera?.retryConnect()
    }

    private fun onToolbarClick(binding: CameraViewBinding, view: View) {
        binding.videoToolbar.showToolbar()
    }

    /**
     * Repeated states are dropped. loadingState is set synchronously at the end while the view
     * work is posted, so a second identical call before that work runs is still suppressed.
     */
    private fun setLoadingState(value: ConnectionState) {
        if (loadingState == value) {
            return
        }

        StreamFlowLogger.trace(value)

        viewScope.launch {

            when (value) {
                // Connected hides every overlay, shows the video and toolbar, and ends the
                // start-streaming moment.
                ConnectionState.Connected -> {
                    binding.cameraStateIcon.fadeOut(View.GONE)
                    binding.cameraStateText.visibility = View.GONE
                    binding.tryAgainButton.fadeOut(View.GONE)
                    binding.learnMoreButton.fadeOut(View.GONE)
                    binding.cameraViewCenterButton.visibility = View.GONE
                    binding.videoToolbar.fadeIn()
                    binding.videoToolbar.connected = true
                    binding.videoView.visibility = View.VISIBLE
                    camera?.also {
                        cameraMomentLogger.logEnded(
                            "StartStreamingCamera",
                            listOf(it)
                        )
                    }
                }
                // Phone offline shows the no-internet text without retry or learn-more, unlike
                // device offline below.
                ConnectionState.PhoneOffline -> {
                    binding.videoView.visibility = View.GONE
                    binding.cameraStateText.text =
                        context.getString(R.string.camera_no_internet_connection)
                    binding.cameraStateText.fadeIn()
                    binding.cameraStateIcon.setImageDrawable(
                        ContextCompat.getDrawable(context, R.drawable.ic_camera_offline)
                    )
                    binding.cameraStateIcon.visibility = View.VISIBLE
                    binding.tryAgainButton.fadeOut(View.GONE)
                    binding.learnMoreButton.fadeOut(View.GONE)
                    binding.cameraViewCenterButton.visibility = View.GONE
                    binding.cameraStateIcon.fadeIn()
                    binding.videoToolbar.connected = false
                    binding.videoToolbar.fadeOut(View.GONE)
                }
                ConnectionState.DeviceOffline -> {
                    binding.videoView.visibility = View.GONE
                    binding.cameraStateText.text = context.getString(R.string.camera_offline)
                    binding.cameraStateText.fadeIn()
                    binding.cameraStateIcon.setImageDrawable(
                        ContextCompat.getDrawable(context, R.drawable.ic_camera_offline)
                    )
                    binding.cameraStateIcon.visibility = View.VISIBLE
                    binding.tryAgainButton.fadeIn()
                    binding.learnMoreButton.fadeIn()
                    binding.cameraViewCenterButton.visibility = View.GONE
                    binding.videoToolbar.connected = false
                    binding.videoToolbar.fadeOut(View.GONE)
                }
                // Re-pair hides icon, retry and learn-more, and shows only the center setup
                // button.
                ConnectionState.RePairRequired -> {
                    binding.videoView.visibility = View.GONE
                    binding.cameraStateText.text = context.getString(R.string.re_pair_required)
                    binding.cameraStateText.fadeIn()
                    binding.cameraStateIcon.visibility = View.GONE
                    binding.tryAgainButton.visibility = View.GONE
                    binding.learnMoreButton.visibility = View.GONE
                    binding.cameraViewCenterButton.fadeIn()
                    binding.videoToolbar.connected = false
                    binding.videoToolbar.fadeOut(View.GONE)
                }
                else -> {
                    // Every other state, such as Connecting or Unknown, shows the animated loading
                    // circle. The cast assumes that drawable is Animatable.
                    binding.cameraStateIcon.visibility = View.VISIBLE
                    binding.cameraStateIcon.setImageDrawable(
                        ContextCompat.getDrawable(context, R.drawable.animated_loading_circle)
                    )
                    (binding.cameraStateIcon.drawable as Animatable).start()
                    binding.cameraStateText.visibility = View.GONE
                    binding.tryAgainButton.visibility = View.GONE
                    binding.learnMoreButton.visibility = View.GONE
                    binding.cameraViewCenterButton.visibility = View.GONE
                    binding.videoToolbar.connected = false
                    binding.videoToolbar.fadeOut()

                    // A camera already offline or disconnected ends the moment. Only Connecting
                    // starts it, and any other state logs nothing.
                    camera?.also { camera ->
                        if (camera.state is CameraConnectionState.DeviceOffline ||
                            camera.state is CameraConnectionState.Disconnected
                        ) {
                            cameraMomentLogger.logEnded(
                                "StartStreamingCamera",
                                listOf(camera)
                            )
                        } else {
                            if (value == ConnectionState.Connecting) {
                                cameraMomentLogger.logStarted(
                                    "StartStreamingCamera",
                                    listOf(camera)
                                )
                            }
                        }
                    }
                }
            }
        }
        // Recorded before the posted view update runs, which is what the equality check at the top
        // relies on.
        loadingState = value
    }

    /**
     * Null is ignored. Event values are read on the calling thread, the toolbar is updated in a
     * posted block, then the overlay state is applied and progress logged.
     */
    internal fun showCamera(
        liveCamera: LiveCamera?
    ) {

        if (liveCamera == null) {
            return
        }

        // Traces only when the connection state differs from the one already applied.
        if (loadingState != liveCamera.loadingStateToConnection()) {
            StreamFlowLogger.trace(camera?.dsn, liveCamera.loadingStateToConnection())
        }

        val event = liveCamera.property<CameraEvent.TemperatureEvent>()
        val audioStateEvent = liveCamera.property<CameraEvent.AudioStateEvent>()
        val microphoneEvent = liveCamera.property<CameraEvent.MicrophoneEvent>()

        // A missing event or missing speakerOn gives Off.
        val micState =
            microphoneEvent?.speakerOn?.toMicrophoneState() ?: ToggleState.Off

        viewScope.launch {
            binding.videoToolbar.tempState = event
            binding.videoToolbar.humidityEnabled = liveCamera.humidityEnabled
            val humidityEvent = liveCamera.property<CameraEvent.HumidityEvent>()
            binding.videoToolbar.humidity = humidityEvent

            binding.videoToolbar.microphoneState = micState
            val pipEnabled =
                GalbeLiaApp.store.state.cam.featureFlags.enablePictureInPicture.value

            // Picture-in-picture is offered only when both the feature flag and the device's
            // system feature are present.
            binding.videoToolbar.pictureInPictureAvailable = pipEnabled &&
                context.packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)

            // With the microphone Off the toolbar shows the camera's audio state. With it on the
            // toolbar shows audio as Off; for example, mic On and audio On displays audio Off.
            when (micState) {
                ToggleState.Off -> {
                    binding.videoToolbar.audioState = audioStateEvent?.audioState
                }
                else -> {
                    binding.videoToolbar.audioState = PowerMode.Off
                }
            }
        }

        setLoadingState(liveCamera.loadingStateToConnection())
        // Copied from the live camera on each update.
        liveCameraState = liveCamera.liveCameraState
        camera?.also {
            cameraMomentLogger.logInProgress(
                "StartStreamingCamera",
                listOf(it)
            )
        }
    }

    /**
     * Returns null when no camera is set, otherwise Unit, once the new subscription is launched.
     */
    fun startStreaming(): Unit? {
        val binding = binding
        StreamFlowLogger.trace(camera?.dsn)
        viewScope.launch {
            binding.videoView.visibility = View.VISIBLE
        }

        cameraActive = false
        binding.videoToolbar.syncStateFromStore()
        binding.videoView.attachGestures()

        // Dispatches start again, applies the camera's current state at once, and replaces the
        // setter's subscription with the audio-aware one.
        return camera?.let { camera ->
            viewScope.launch {
                GalbeLiaApp.store.dispatch(CameraAction.StartCameraStreaming(camera.dsn))
            }

            setLoadingState(camera.loadingStateToConnection())
            collectJob?.cancel()
            // The chain runs store state, then controller, then the live camera for this dsn.
            // showCamera runs on every element, after which it maps to the audio state.
            // distinctUntilChanged then passes only changes, so audio On, On, Off requests focus
            // once and abandons it once.
            collectJob = AudioStateFlow(LiveCameraStream(ServiceStateStream(GalbeLiaApp.store.stateFlow), camera).onEach {
                showCamera(it)
            }).distinctUntilChanged().onEach {
                // On requests focus, and Off or BackgroundOn abandons it. Null or any other mode
                // leaves focus as is.
                when (it) {
                    PowerMode.On -> {
                        audioManager?.requestAudioFocusWithDefault(focusRequest)
                    }
                    PowerMode.Off,
                    PowerMode.BackgroundOn -> {
                        audioManager?.abandonAudioFocus(focusRequest)
                    }
                    else -> {
                    }
                }
            }.launchIn(viewScope)
        }
    }

    /**
     * Returns null when no camera is set, otherwise the result of logging the moment as ended.
     */
    fun stopStreaming(): Unit? {
        val binding = binding
        StreamFlowLogger.trace()
        val videoState = GalbeLiaApp.store.state.app.navigation.videoState

        LogRouter.logDebug(
            "${binding.logTag} onStop",
            hashMapOf("currVideoState" to videoState, "videoState" to (this.lastVideoState))
        )

        // The stop is dispatched only when the video state matches the one recorded last time.
        // When it differs, no stop is sent, but the new state is recorded, so the next stop with
        // the same state sends one.
        if (videoState == this.lastVideoState) {
            viewScope.launch {
                // currentDsn is read when the coroutine runs and cleared right after the dispatch.
                GalbeLiaApp.store.dispatch(CameraAction.StopCameraStreaming(this@CameraView.currentDsn))
                this@CameraView.currentDsn = null
            }
        }
        lastVideoState = videoState
        binding.videoView.detachGestures()
        binding.videoToolbar.releaseAudioFocus()

        viewScope.launch {
            binding.videoView.visibility = View.GONE
        }

        // Resets the overlay to the spinner branch unless it is already Unknown.
        setLoadingState(ConnectionState.Unknown)
        // After this no store update reaches showCamera until a camera is assigned or
        // startStreaming runs again.
        collectJob?.cancel()
        audioManager?.abandonAudioFocus(focusRequest)
        return camera?.let {
            cameraMomentLogger.logEnded(
                "StartStreamingCamera",
                listOf(it)
            )
        }
    }

    fun activate() {
        cameraActive = true
    }

    companion object

    /**
     * A hand-written map: collecting it collects the store flow and emits each state's camera
     * service state.
     */
    private class ServiceStateFlow(
        private val flow: Flow<AppState>
    ) : Flow<CameraController> {
        override suspend fun collect(
            collector: FlowCollector<CameraController>
        ) {
            flow.collect(ServiceStateCollector(collector))
        }

        private class ServiceStateCollector(
            private val collector: FlowCollector<CameraController>
        ) : FlowCollector<AppState> {
            override suspend fun emit(value: AppState) {
                collector.emit(
                    value.cam.cameraServiceState
                )
            }
        }
    }

    /**
     * The same mapping as ServiceStateFlow, used by the startStreaming chain.
     */
    private class ServiceStateStream(
        private val flow: Flow<AppState>
    ) : Flow<CameraController> {
        override suspend fun collect(
            collector: FlowCollector<CameraController>
        ) {
            flow.collect(ServiceStateStreamCollector(collector))
        }

        private class ServiceStateStreamCollector(
            private val collector: FlowCollector<CameraController>
        ) : FlowCollector<AppState> {
            override suspend fun emit(value: AppState) {
                collector.emit(
                    value.cam.cameraServiceState
                )
            }
        }
    }

    /**
     * Emits the controller's live camera for the dsn fixed at construction; each controller update
     * yields a fresh lookup.
     */
    private class LiveCameraFlow(
        private val flow: Flow<CameraController>,
        private val camera: LiveCamera
    ) : Flow<LiveCamera?> {
        override suspend fun collect(
            collector: FlowCollector<LiveCamera?>
        ) {
            flow.collect(LiveCameraCollector(collector, camera))
        }

        private class LiveCameraCollector(
            private val collector: FlowCollector<LiveCamera?>,
            private val camera: LiveCamera
        ) : FlowCollector<CameraController> {
            override suspend fun emit(value: CameraController) {
                collector.emit(
                    value.getLiveCamera(camera.dsn)
                )
            }
        }
    }
    /**
     * The same lookup as LiveCameraFlow, used by the startStreaming chain.
     */
    private class LiveCameraStream(
        private val flow: Flow<CameraController>,
        private val camera: LiveCamera
    ) : Flow<LiveCamera?> {
        override suspend fun collect(
            collector: FlowCollector<LiveCamera?>
        ) {
            flow.collect(LiveCameraStreamCollector(collector, camera))
        }

        private class LiveCameraStreamCollector(
            private val collector: FlowCollector<LiveCamera?>,
            private val camera: LiveCamera
        ) : FlowCollector<CameraController> {
            override suspend fun emit(value: CameraController) {
                collector.emit(
                    value.getLiveCamera(camera.dsn)
                )
            }
        }
    }

    /**
     * Emits the camera's audio state, or null when the camera or its audio event is missing.
     */
    private class AudioStateFlow(
        private val flow: Flow<LiveCamera?>
    ) : Flow<PowerMode?> {

        override suspend fun collect(
            collector: FlowCollector<PowerMode?>
        ) {
            flow.collect(AudioStateCollector(collector))
        }

        private class AudioStateCollector(
            private val collector: FlowCollector<PowerMode?>,
        ) : FlowCollector<LiveCamera?> {
            override suspend fun emit(value: LiveCamera?) {
                val audioState = value?.property<CameraEvent.AudioStateEvent>()?.audioState
                collector.emit(audioState)
            }
        }
    }
}
