/*
 * Keeps a camera's background audio alive as a foreground service, driven by the shared app store
 * and by system audio focus. On creation it reads the camera id and name from the store. It then
 * watches the store: a sign-out, a missing live camera, or the camera's audio state turning On or
 * Off stops the service. It also holds audio focus and maps focus changes and the PAUSE, STOP and
 * PLAY intent actions onto a BackgroundOn or BackgroundOff playback state. Each playback change is
 * dispatched back to the store and shown in the notification with id 99.
 */
package com.galbelia.galbelia.backgroundaudio

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.media.AudioManager
import android.os.Build
import android.os.IBinder
import androidx.media.AudioFocusRequestCompat
import alerts.AlertChannel
import alerts.buildPlaybackNotification
import alerts.createChannel
import app.state.AuthState
import camera.PowerMode as AudioState
import camera.CameraEvent
import camera.ConnectionState
import camera.StreamingState
import com.galbelia.cam.core.CameraAction
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import app.logging3.LogRouter
import app.logging.AudioFlowLogger
import app.state3.AppState2 as AppState
import app.util.abandonAudioFocus
import app.util.createAudioFocusRequest
import app.util.requestAudioFocus
import app.util.requestAudioFocus as requestAudioFocusWithDefault
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class BackgroundAudioService : Service() {

    private var audioManager: AudioManager? = null
    private var notificationManager: NotificationManager? = null
    private val scope = CoroutineScope(Dispatchers.Main)
    private var notificationJob: Job? = null
    private var playingPollJob: Job? = null

    private var cameraStateJob: Job? = null

    /**
     * Blank until setDsn runs in onCreate; a blank value stops the service.
     */
    private var dsn = ""
    private var deviceName = ""
    /**
     * Starts as BackgroundOn, so the first setPlaybackState(BackgroundOn) call is a no-op and
     * neither dispatches nor posts a notification.
     */
    private var playbackState: AudioState = AudioState.BackgroundOn
    private var cameraStatus: AuthState? = null
    private var audioState: AudioState? = null

    companion object {
        @JvmStatic
        fun newIntent(context: Context, dsn: String, name: String): Intent {
            val intent = Intent(context, BackgroundAudioService::class.java)
            intent.putExtra("cam_name", name)
            intent.putExtra("cam_dsn", dsn)
            return intent
        }
    }

    /**
     * Cancels the jobs and focus before removing the foreground notification and stopping.
     */
    private fun shutdown() {
        cancelJobs()
        stopForeground(true)
        stopSelf()
    }

    private fun updateNotification(isPlaying: Boolean) {
        GalbeLiaApp.store.dispatch(
            CameraAction.CameraPropertyChange(
                dsn,
                CameraEvent.AudioStateEvent(if (isPlaying) AudioState.BackgroundOn else AudioState.BackgroundOff)
            )
        )
        // Built from isBackgroundOn, the current playbackState, not from isPlaying; the two agree
        // when called from setPlaybackState.
        val notification = buildPlaybackNotification(
            this,
            deviceName,
            AlertChannel.BackgroundAudio.channelId,
            isBackgroundOn
        ).build()
        val activeNotifications = notificationManager?.activeNotifications
        val activeNotification = activeNotifications?.firstOrNull { it.id == 99 }
        val isAppInForeground: Boolean =
            GalbeLiaApp.store.state.core.coreAppState.isAppInForeground
        // An existing notification 99 is just replaced. Otherwise the service is promoted to
        // foreground only while the app is in the foreground, since starting a foreground service
        // from the background can throw.
        if (activeNotification != null) {
            notificationManager?.notify(99, notification)
        } else {
            if (isAppInForeground) {
                // From API 29 the foreground type is declared as media playback.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    startForeground(99, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
                } else {
                    startForeground(99, notification)
                }
            } else
                LogRouter.logInfo("Protected against ForegroundServiceStartNotAllowedException.")
        }
    }

    private fun cancelJobs() {
        cameraStateJob?.cancel()
        notificationManager?.cancel(99)
        playingPollJob?.cancel()
        notificationJob?.cancel()
        // Gives up the focus taken in onCreate or on PLAY, so the listener stops getting
        // callbacks.
        audioManager?.abandonAudioFocus(focusRequest)
    }

    private fun setPlaybackState(value: AudioState) {
        // Acts only on a real change, so repeated focus gains or repeated PAUSE actions do not
        // redispatch or repost the notification.
        if (playbackState != value) {
            playbackState = value
            when (value) {
                AudioState.BackgroundOn -> updateNotification(true)
                AudioState.BackgroundOff -> updateNotification(false)
                else -> {}
            }
        }
    }

    private fun setDsn(value: String) {
        // For example, a null store value becomes "", which shuts down. Any other value keeps or
        // sets BackgroundOn, and only then is it stored.
        val isStop = value.isBlank()
        if (isStop) {
            shutdown()
        } else if (!isStop) {
            setPlaybackState(AudioState.BackgroundOn)
        }
        dsn = value
    }

    private fun handleCameraState(state: AppState) {
        // Records the sign-out so a later state with the same auth state does not pass this check
        // again.
        if (state.core.authState is AuthState.SignedOut && cameraStatus != AuthState.SignedOut()) {
            cameraStatus = AuthState.SignedOut()
            shutdown()
        }
        // A camera with no live entry for dsn ends the service. Returning here skips the audio
        // check on the stopped service.
        val liveCamera = state.cam.cameraServiceState.getLiveCamera(dsn) ?: run {
            shutdown()
            return
        }
        val audioStateEvent =
            liveCamera.property(CameraEvent.AudioStateEvent::class) as? CameraEvent.AudioStateEvent
        handleAudioState(audioStateEvent?.audioState)
    }

    private fun handleAudioState(value: AudioState?) {
        // Only changes are acted on. The plain On or Off states stop the background service, while
        // BackgroundOn, BackgroundOff or null are just recorded.
        if (audioState != value) {
            audioState = value
            if (value == AudioState.On || value == AudioState.Off)
                shutdown()
        }
    }

    private val focusChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN ->
                setPlaybackState(AudioState.BackgroundOn)
            AudioManager.AUDIOFOCUS_LOSS, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT ->
                setPlaybackState(AudioState.BackgroundOff)
        }
        AudioFlowLogger.logAudioFocusChanged(dsn, focusChange, playbackState)
    }
    /**
     * Must stay declared after focusChangeListener, because property initializers run in order and
     * an earlier one would read it before it is set.
     */
    private val focusRequest: AudioFocusRequestCompat = createAudioFocusRequest(focusChangeListener)

    override fun onCreate() {
        audioManager = getSystemService(AUDIO_SERVICE) as? AudioManager
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        if (manager != null) {
            // The channel is created before any notification is built on it.
            createChannel(
                manager,
                getString(R.string.owlet_cam),
                "",
                AlertChannel.BackgroundAudio,
                false
            )
        }
        notificationManager = manager

        var mDeviceName = GalbeLiaApp.store.state.cam.backgroundAudioState.deviceName
        if (mDeviceName.isNullOrBlank()) {
            mDeviceName = getString(R.string.owlet_cam)
        }
        deviceName = mDeviceName
        val dsnValue = GalbeLiaApp.store.state.cam.backgroundAudioState.dsn
        setDsn(dsnValue ?: "")
        // Store observers are attached only when a camera id is present. A blank id has already
        // called shutdown.
        if (dsn.isNotBlank()) {
            cameraStateJob?.cancel()
            // Every store update first runs handleCameraState, then is reduced to the live
            // camera's connection state. distinctUntilChanged passes only transitions, such as
            // Connecting to Connected.
            val liveCameraStates = LiveCameraStateFlow(
                GalbeLiaApp.store.stateFlow
                    .onEach { handleCameraState(it) },
                this
            ).distinctUntilChanged()
            // Each connected or streaming transition while background audio is on refreshes the
            // notification.
            cameraStateJob = StateFilterFlow(liveCameraStates, this)
                .onEach {
                    updateNotification(true)
                }.launchIn(scope)

            notificationJob =
                AudioPlayingFlow(GalbeLiaApp.store.stateFlow)
                    .distinctUntilChanged()
                    .onEach { newValue ->
                        AudioFlowLogger.logAudioNotification(playbackState, newValue)
                    }
                    .launchIn(scope)
        }

        // Focus is requested at start only when playback is on.
        if (isBackgroundOn)
            audioManager?.requestAudioFocusWithDefault(focusRequest)

        // Logs once per second whether any music stream is active. It runs on the main dispatcher
        // until cancelJobs cancels it.
        playingPollJob = scope.launch {
            while (isActive) {
                val isPlaying = audioManager?.isMusicActive ?: false
                AudioFlowLogger.logBackgroundAudioPlayingState(playbackState, isPlaying)
                delay(1000L)
            }
        }
    }

    override fun onDestroy() {
        cancelJobs()
        super.onDestroy()
    }

    /**
     * START_REDELIVER_INTENT asks the system to restart the service and redeliver the last intent
     * if the process is killed.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            "PAUSE" -> {
                AudioFlowLogger.logNotificationActionPause()
                setPlaybackState(AudioState.BackgroundOff)
            }
            "STOP" -> {
                AudioFlowLogger.logNotificationActionStop()
                setPlaybackState(AudioState.BackgroundOff)
                // Playback is set to BackgroundOff first so the store gets the change before the
                // service stops.
                shutdown()
            }
            "PLAY" -> {
                // The block that logs and sets BackgroundOn is handed to requestAudioFocus
                // together with the same focusRequest used in onCreate.
                audioManager?.requestAudioFocus(focusRequest) {
                    AudioFlowLogger.logNotificationActionPlay()
                    setPlaybackState(AudioState.BackgroundOn)
                }
            }
        }
        return START_REDELIVER_INTENT
    }

    override fun onBind(intent: Intent?): IBinder? = null
    
    override fun onTaskRemoved(rootIntent: Intent?) {
        // Only logs; removing the task does not stop the service here.
        val isAppInForeground = GalbeLiaApp.store.state.core.coreAppState.isAppInForeground
        AudioFlowLogger.logServiceFinishedInBackground(playbackState, isAppInForeground)
        super.onTaskRemoved(rootIntent)
    }

    private val isBackgroundOn
        get() = playbackState == AudioState.BackgroundOn

    /**
     * Wraps the connection-state flow so each collector receives values through
     * StateFilterCollector.
     */
    class StateFilterFlow(
        private val flow: Flow<ConnectionState?>,
        private val service: BackgroundAudioService
    ) : Flow<ConnectionState?> {
        override suspend fun collect(collector: FlowCollector<ConnectionState?>) {
            flow.collect(StateFilterCollector(collector, service))
        }
    }

    // Passes on connected or streaming states only while background audio is on.
    class StateFilterCollector(
        private val collector: FlowCollector<ConnectionState?>,
        private val service: BackgroundAudioService
    ) : FlowCollector<ConnectionState?> {
        override suspend fun emit(value: ConnectionState?) {
            // isBackgroundOn is read at the moment each value arrives, not when the flow was
            // built.
            if ((value == ConnectionState.Connected || value == StreamingState.Streaming) &&
                service.isBackgroundOn
            ) {
                collector.emit(value)
            }
        }
    }

    class LiveCameraStateFlow(
        private val flow: Flow<AppState>,
        private val service: BackgroundAudioService
    ) : Flow<ConnectionState?> {
        override suspend fun collect(collector: FlowCollector<ConnectionState?>) {
            flow.collect(LiveCameraStateCollector(collector, service))
        }
    }

    /**
     * Reads service.dsn on every store emission and emits null when no live camera matches.
     */
    class LiveCameraStateCollector(
        private val collector: FlowCollector<ConnectionState?>,
        private val service: BackgroundAudioService
    ) : FlowCollector<AppState> {
        override suspend fun emit(value: AppState) {
            val liveCamera = value.cam.cameraServiceState.getLiveCamera(service.dsn)
            collector.emit(liveCamera?.state)
        }
    }

    /**
     * Turns the store's state stream into a stream of booleans.
     */
    class AudioPlayingFlow(private val flow: Flow<AppState>) : Flow<Boolean> {

        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(AudioPlayingCollector(collector))
        }
    }

    class AudioPlayingCollector(
        private val collector: FlowCollector<Boolean>
    ) : FlowCollector<AppState> {
        /**
         * Emits whether notifications are enabled in the app state, once per store update.
         */
        override suspend fun emit(value: AppState) {
            collector.emit(value.app.notificationsState.isEnabled)
        }
    }
}
