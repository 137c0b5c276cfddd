/*
 * Records audio live-stream events through LogRouter, tagging each entry with the flow name, a
 * per-process trace id and the event name. Most public methods log an event and then store the
 * reported value in a private field, so audio state, focus, notification setting, notification
 * action and live channel status hold the last reported values. Two checks read that stored state
 * to explain why playback ended. One is polled with whether music is active and reports an
 * interruption after a delay. The other reports when the service finishes while the app is in the
 * background.
 */
package app.logging

import android.media.AudioManager
import app.logging3.LogRouter
import camera.ConnectionState
import camera.PowerMode
import camera.PowerState
import java.util.UUID

/**
 * A logging object used to identify which stage of the audio live stream flow async audio is terminated from.
 * traceId is unique for every logging session, it is a random generated short string from the uuid tool.
 */

object AudioFlowLogger {

    /**
     * Holds the last notification action; it stays NONE until a notification action method runs
     * and is reported only by logServiceFinishedInBackground.
     */
    private enum class AudioNotificationState {
        NONE,
        PLAYING,
        PAUSED,
        STOPPED
    }

    private var audioState: PowerState = PowerState.Off
    /**
     * Raw AudioManager focus code; the initial 0 matches AUDIOFOCUS_NONE, so before any focus
     * change the background check does not treat focus as lost.
     */
    private var audioFocus: Int = 0
    private var areNotificationsEnabled = false
    private var audioNotificationState: AudioNotificationState = AudioNotificationState.NONE
    /**
     * This flag and lastTimeAudioPlayed are written only by the else branch of
     * logBackgroundAudioPlayingState.
     */
    private var audioHasStartedPlaying = false
    private var lastTimeAudioPlayed = 0L
    /**
     * System.nanoTime reading taken when the last interruption was reported, used to rate-limit
     * those reports.
     */
    private var lastLogTime = 0L
    private var isLiveChannelStarted: Boolean = false


    /**
     * Takes the first seven characters of a random UUID (the range 0..6 is inclusive). It is
     * created once when the object initializes, so every entry from this process shares it.
     */
    private val traceId = UUID.randomUUID().toString().substring(0..6)

    private fun log(
        event: String,
        optionalMetadata: HashMap<String, Any> = hashMapOf(),
    ) {
        // The map `+` builds a new map, and keys in optionalMetadata replace base keys of the same
        // name.
        LogRouter.logInfo(
            "cam_audio_flow: $event",
            hashMapOf<String, Any>(
                "userFlow" to "cam_audio_flow",
                "traceId" to traceId,
                "event" to event
            ) + optionalMetadata
        )

    }

    private fun error(
        event: String,
        optionalMetadata: HashMap<String, Any>
    ) {
        // Same entry shape as log but at error level, and callers must pass metadata.
        LogRouter.logError(
            "cam_audio_flow: $event",
            hashMapOf<String, Any>(
                "userFlow" to "cam_audio_flow",
                "traceId" to traceId,
                "event" to event
            ) + optionalMetadata
        )
    }

    // Audio flow events

    fun logAudioTypeOnStartStreaming(
        dsn: String,
        state: ConnectionState,
        audioType: PowerMode
    ) {
        log(
            "audio_type_changed_on_start_streaming",
            hashMapOf(
                "dsn" to dsn,
                "camera_state" to state.getLogName(),
                "audio_type" to audioType.getLogName(),
            )
        )
    }

    fun logAudioTypeOnStopStreaming(
        dsn: String,
        state: ConnectionState,
        audioType: PowerMode
    ) {
        log(
            "audio_type_changed_on_stop_streaming",
            hashMapOf(
                "dsn" to dsn,
                "camera_state" to state.getLogName(),
                "audio_type" to audioType.getLogName(),
            )
        )
    }

    fun logAudioStateChanged(dsn: String, audioState: PowerState) {
        log(
            "audio_state_changed",
            hashMapOf(
                "dsn" to dsn,
                "audio_state" to audioState.getLogName()
            )
        )
        // Stored so the background checks can tell whether audio was last reported On.
        this.audioState = audioState
    }

    fun logAudioTypeChanged(dsn: String, type: PowerMode) {
        log(
            "audio_type_changed",
            hashMapOf(
                "dsn" to dsn,
                "audio_type" to type
            )
        )
    }

    fun logAudioFocusChanged(dsn: String, focus: Int, audioType: PowerMode) {
        log(
            "audio_focus_changed",
            hashMapOf(
                "dsn" to dsn,
                "audio_focus" to focus,
                "audio_type" to audioType.getLogName(),
            )
        )
        // Stored code is compared against NONE and GAIN by logBackgroundAudioPlayingState.
        audioFocus = focus
    }

    fun logAudioNotification(audioType: PowerMode, areNotificationsEnabled: Boolean) {
        log(
            "audio_notification_state_changed",
            hashMapOf(
                "audio_type" to audioType.getLogName(),
                "audio_notification_enabled" to areNotificationsEnabled
            )
        )
        this.areNotificationsEnabled = areNotificationsEnabled
    }

    fun logAudioTrackError(error: Throwable) {
        error(
            "audio_track_error",
            hashMapOf(
                "error" to error
            )
        )
    }

    fun logAudioCodecError(error: Throwable) {
        error(
            "audio_codec_error",
            hashMapOf(
                "error" to error,
            )
        )
    }

    /**
     * Checking if the audio playback was disconnected unexpectedly from Android backend or by user action.
     * An interruption longer than 30 seconds is logged, at most once a minute.
     */
    fun logBackgroundAudioPlayingState(
        audioType: PowerMode,
        isMusicActive: Boolean,
    ) {
        // Reporting happens only after one poll saw music active and a later poll sees it
        // inactive. Otherwise the else branch records the activity and restarts the clock, so
        // lastTimeAudioPlayed tracks the latest active poll and stays frozen once playback stops.
        if (audioHasStartedPlaying && !isMusicActive) {
            val isBGAudio =
                audioType == PowerMode.BackgroundOn
            // Any code other than NONE or GAIN, such as a transient loss, counts as lost focus.
            val audioFocusLost =
                audioFocus != AudioManager.AUDIOFOCUS_NONE && audioFocus != AudioManager.AUDIOFOCUS_GAIN
            val isAudioStateOn = audioState == PowerState.On

            // Dividing the nanoTime difference by 1_000_000 yields milliseconds, so the thresholds
            // below mean 30 and 60 seconds.
            val nanosSinceAudioStopped = (System.nanoTime() - lastTimeAudioPlayed) / 1_000_000
            val nanosSinceLogReported = (System.nanoTime() - lastLogTime) / 1_000_000
            // Example: a poll 45 s after the last active poll and 70 s after the previous report
            // passes both tests. It logs "45 seconds" and resets lastLogTime, so a poll 10 s later
            // fails the second test.
            if (nanosSinceAudioStopped > 30_000 && nanosSinceLogReported > 60_000) {
                lastLogTime = System.nanoTime()
                error(
                    event =
                    when {
                        // Causes are checked in this order and the first match wins; with focus
                        // lost and the channel closed, the event is audio_stopped_by_focus_loss.
                        audioFocusLost -> "audio_stopped_by_focus_loss"
                        !isLiveChannelStarted -> "audio_stopped_by_channel"
                        !isBGAudio -> "audio_stopped_by_audio_type"
                        !isAudioStateOn -> "audio_stopped_by_audio_state"
                        else -> "audio_stopped_unexpectedly"
                    },
                    optionalMetadata = hashMapOf(
                        "audio_type" to audioType,
                        "audio_state" to audioState,
                        "audio_focus" to audioFocus,
                        "live_channel_started" to isLiveChannelStarted,
                        "audio_notification_enabled" to areNotificationsEnabled,
                        "audio_interruption_duration" to
                                "${nanosSinceAudioStopped / 1000} seconds",
                    )
                )
            }
        } else {
            // Also runs while music is inactive but never started, keeping the flag false and the
            // timestamp current.
            audioHasStartedPlaying = isMusicActive
            lastTimeAudioPlayed = System.nanoTime()
        }
    }

    fun logServiceFinishedInBackground(audioType: PowerMode, appInForeground: Boolean) {
        if (appInForeground) {
            return // Only logged while the app is in the background
        }

        // Sends a snapshot of every stored field, including the last notification action.
        error(
            "audio_stopped_service_finished_in_background",
            optionalMetadata = hashMapOf(
                "audio_type" to audioType,
                "audio_state" to audioState,
                "audio_focus" to audioFocus,
                "live_channel_started" to isLiveChannelStarted,
                "audio_notification_enabled" to areNotificationsEnabled,
                "audio_notification_status" to audioNotificationState,
            )
        )
    }

    /**
     * Live channel events
     */
    fun logLiveChannelStarted(dsn: String) {
        log(
            "live_channel_started",
            hashMapOf(
                "dsn" to dsn
            )
        )
        // Read by the background check to attribute a stop to the channel.
        isLiveChannelStarted = true
    }

    fun logLiveChannelClosed(dsn: String) {
        log(
            "live_channel_closed",
            hashMapOf(
                "dsn" to dsn
            )
        )
        isLiveChannelStarted = false
    }

    /**
     * Notification actions logging (play - pause - stop)
     */
    fun logNotificationActionPlay() {
        log("audio_notification_action_play")
        // Updated after logging, so the entry itself does not carry the new action.
        audioNotificationState = AudioNotificationState.PLAYING
    }

    fun logNotificationActionStop() {
        log("audio_notification_stopped")
        audioNotificationState = AudioNotificationState.STOPPED
    }

    fun logNotificationActionPause() {
        log("audio_notification_action_pause")
        audioNotificationState = AudioNotificationState.PAUSED
    }

    /**
     * Values other than the four listed map to "Unknown".
     */
    private fun PowerMode.getLogName(): String = when (this) {
        PowerMode.On -> "On"
        PowerMode.Off -> "Off"
        PowerMode.BackgroundOn -> "BackgroundOn"
        PowerMode.BackgroundOff -> "BackgroundOff"
        else -> "Unknown"
    }

    private fun PowerState.getLogName(): String = when (this) {
        PowerState.On -> "On"
        PowerState.Off -> "Off"
        else -> "Unknown"
    }

    /**
     * Uses the name property as is, with no mapping.
     */
    private fun ConnectionState.getLogName(): String = name
}
