/*
 * Exposes one profile's view of the video clips state as a StateFlow and forwards user actions to
 * a store as actions. On init it collects the global GalbeLiaApp.store state flow and maps each
 * app state through ClipsStateFlow and ClipsStateCollector to a triple of clips, list settings and
 * thumbnail parameters. It drops consecutive equal triples and writes each new one into stateFlow
 * as a ShowClipsList. Clip actions go to the injected store, while reading state and full-screen
 * navigation use the global store. The collection runs in viewModelScope, so it ends when the view
 * model is cleared.
 */
package app.setup2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.clip.ClipsListSettings
import app.clip.EventName
import app.clip.EventType
import app.clip.ProfileId
import app.clip.ThumbnailParameters
import app.clip.VideoClip
import app.navigation.Destination
import app.state2.Store
import app.state3.AppState2
import app.videoclips.videoClipsByChild
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.videoclips.redux.VideoClipAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class VideoClipsViewModel(
    private val profileId: String,
    private val store: Store<AppState2>
) : ViewModel() {

    /**
     * InitialState holds until the first upstream emission, and ShowClipsList then carries the
     * flattened values that updateState builds.
     */
    sealed class ClipsState {
        object InitialState : ClipsState()
        data class ShowClipsList(
            val clipsList: List<VideoClip>?,
            val filterType: EventType?,
            val isSelecting: Boolean,
            val firebaseToken: String?,
            val environmentEndpoint: String?
        ) : ClipsState()
    }

    private val stateFlow = MutableStateFlow<ClipsState>(ClipsState.InitialState)
    /**
     * Observers get this read-only view, so only updateState can change the state.
     */
    val state: StateFlow<ClipsState> = stateFlow.asStateFlow()

    init {
        GalbeLiaApp.store.stateFlow
            .let {
                ClipsStateFlow(it)
            }
            .distinctUntilChanged()
            .onEach {
                val (clipsList, clipsListSettings, thumbnailParameters) = it
                updateState(clipsList, clipsListSettings, thumbnailParameters)
            }
            .launchIn(viewModelScope)
    }

    private fun updateState(
        clipsList: List<VideoClip>,
        clipsListSettings: ClipsListSettings,
        thumbnailParameters: ThumbnailParameters
    ) {
        // ShowClipsList is a data class, so an equal new state is conflated by the StateFlow and
        // observers are not notified.
        val newState = ClipsState.ShowClipsList(
            clipsList,
            clipsListSettings.filterType,
            clipsListSettings.isSelecting,
            thumbnailParameters.firebaseToken,
            thumbnailParameters.environmentEndpoint
        )
        stateFlow.value = newState
    }

    fun changeFilter(selectedFilter: EventType?) {
        store.dispatch(VideoClipAction.ChangeFilter(selectedFilter))
    }

    fun deleteClips(deleteList: List<VideoClip>) {
        store.dispatch(VideoClipAction.DeleteVideoClips(deleteList))
    }

    fun showFullScreen(id: String, eventType: EventType) {
        // Navigation is dispatched on the global store rather than the injected one.
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.ShowClip(clipName = id, eventType = eventType)))
    }

    fun toggleClipCheck(eventName: String) {
        // The raw name is wrapped in EventName before it is dispatched.
        store.dispatch(VideoClipAction.ToggleClipCheck(EventName(eventName)))
    }

    fun toggleSelecting() {
        store.dispatch(VideoClipAction.ToggleSelecting)
    }

    /**
     * This is a cold flow, so each collect starts a fresh collection of upstream with the
     * downstream collector wrapped.
     */
    private inner class ClipsStateFlow(
        private val upstream: Flow<AppState2>
    ) : Flow<Triple<List<VideoClip>, ClipsListSettings, ThumbnailParameters>> {
        override suspend fun collect(collector: FlowCollector<Triple<List<VideoClip>, ClipsListSettings, ThumbnailParameters>>) {
            upstream.collect(ClipsStateCollector(collector))
        }
    }

    // Maps each app state to this profile's clips, the list settings and the thumbnail parameters.
    private inner class ClipsStateCollector(
        private val collector: FlowCollector<Triple<List<VideoClip>, ClipsListSettings, ThumbnailParameters>>
    ) : FlowCollector<AppState2> {
        override suspend fun emit(value: AppState2) {
            // Only clips for the profileId given to this view model are kept, and each emit
            // suspends until downstream has handled the triple.
            val clips = value.videoClips.videoClipsByChild(profileId)
            collector.emit(Triple(clips, value.videoClips.clipsListSettings, value.videoClips.thumbnailParameters))
        }
    }
}
