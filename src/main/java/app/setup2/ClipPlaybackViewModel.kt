/*
 * Turns the shared app store into a player state for one named clip. On creation the view model
 * dispatches a play action for the clip's event name. It then wraps the store's state flow so that
 * each state becomes a pair of the looked-up clip and the player settings. Distinct pairs feed
 * updateState, which writes a private MutableStateFlow that is exposed read-only as uiState.
 */
package app.setup2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.clip.ClipFlag
import app.clip.ClipStatus
import app.clip.ClipUrlState
import app.clip.EventName
import app.clip.VideoClip
import app.logging3.LogRouter
import app.state2.Store
import app.state3.AppState2
import app.videoclips.videoClipByName
import com.galbelia.videoclips.redux.VideoClipAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ClipPlaybackViewModel(
    private val clipName: String,
    private val store: Store<AppState2>
) : ViewModel() {

    /**
     * Adapts a flow of whole app states into clip and settings pairs by giving each collection its
     * own PlayerStateCollector.
     */
    class PlayerStateFlow(
        private val flow: Flow<AppState2>,
        private val eventName: EventName
    ) : Flow<Pair<VideoClip?, ClipFlag>> {
        override suspend fun collect(collector: FlowCollector<Pair<VideoClip?, ClipFlag>>) {
            flow.collect(PlayerStateCollector(collector, eventName))
        }

        class PlayerStateCollector(
            private val collector: FlowCollector<Pair<VideoClip?, ClipFlag>>,
            private val eventName: EventName
        ) : FlowCollector<AppState2> {
            /**
             * Looks the clip up by event name in the state's video clips on every emission and
             * emits the pair even when no clip matches, so the clip may be null.
             */
            override suspend fun emit(value: AppState2) {
                with(value.videoClips) {
                    val clip = videoClipByName(eventName.eventName)

                    collector.emit(clip to playerSettings)
                }
            }
        }
    }

    private var state = MutableStateFlow<PlayerState>(PlayerState.Idle)

    val uiState: StateFlow<PlayerState> = state.asStateFlow()

    init {
        val eventName = EventName.create(clipName)

        // Dispatched once, from init, for each view model instance.
        store.dispatch(VideoClipAction.PlayVideoClip(eventName))

        val flow = PlayerStateFlow(store.stateFlow, eventName)

        // distinctUntilChanged drops consecutive equal pairs, so updateState runs only when the
        // clip or the settings differ from the previous emission; collection stops when
        // viewModelScope is cancelled.
        flow.distinctUntilChanged()
            .onEach { (clip, playerSettings) ->
                updateState(clip, playerSettings)
            }.launchIn(viewModelScope)
    }

    private fun updateState(clip: VideoClip?, playerSettings: ClipFlag) {
        // A null clip leaves the current state as it was.
        if (clip != null) {
            // A clip that is still downloading keeps the player idle
            if (clip.clipStatus == ClipStatus.DOWNLOADING) {
                state.value = PlayerState.Idle
                return
            }

            // UrlRetrieved gives ClipReady with its url, UrlPending gives Stopped, and any other
            // url state still gives ClipReady but with a null url.
            state.value = when (val url = clip.clipUrl) {
                is ClipUrlState.UrlRetrieved -> {
                    PlayerState.ClipReady(
                        url.url,
                        clip.clipSettings.isPortraitMode,
                        playerSettings.enabled,
                        clip.clipFileStream
                    )
                }

                is ClipUrlState.UrlPending -> {
                    PlayerState.Stopped
                }

                else ->
                    PlayerState.ClipReady(
                        url = null,
                        clip.clipSettings.isPortraitMode,
                        playerSettings.enabled,
                        clip.clipFileStream
                    )
            }
        }
    }

    /**
     * Clears playerError only while the state is ClipReady; in any other state nothing changes.
     */
    fun clearPlaybackFlags() {
        val state = uiState.value

        if (state !is PlayerState.ClipReady) return

        this.state.value = state.copy(playerError = null)
    }

    /**
     * The error is always logged, but it is kept in the state only while the state is ClipReady.
     */
    fun reportPlaybackError(errorCode: Int) {
        LogRouter.logError(
            tag = "Clips Playback Error",
            metadata = mapOf("errorCode" to errorCode)
        )
        val state = uiState.value

        if (state !is PlayerState.ClipReady) return

        this.state.value = state.copy(playerError = errorCode)
    }

    /**
     * Each action method rebuilds the event name from clipName and dispatches it to the store.
     */
    fun cancelDownload() {
        store.dispatch(VideoClipAction.CancelVideoClipDownload(EventName.create(clipName)))
    }

    fun startDownload() {
        store.dispatch(VideoClipAction.DownloadVideoClip(EventName.create(clipName)))
    }

    fun switchOrientation() {
        store.dispatch(VideoClipAction.SwitchOrientation(EventName.create(clipName)))
    }

    fun toggleSound() {
        // Unlike the other actions, this one carries no clip name.
        store.dispatch(VideoClipAction.ToggleSound)
    }

    fun shareClip() {
        store.dispatch(VideoClipAction.VideoClipShared(EventName.create(clipName)))
    }
}
