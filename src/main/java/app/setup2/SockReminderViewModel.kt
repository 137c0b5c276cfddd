/*
 * Supplies a reminder screen's UI state from two sources: a help link derived from each store
 * state, and a GIF URL fetched once. Construction starts collecting the store in viewModelScope,
 * launches the URL fetch, and dispatches an action recording that the reminder was shown. Both
 * sources write into one MutableStateFlow, each copying only its own field.
 */
package app.setup2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.camera.debug.MediaUrlResolver
import app.logging3.LogRouter
import app.state2.Store
import app.state3.AppState2
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.firebase.GifReference
import com.galbelia.owletcore.redux.SharedPreferencesAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SockReminderViewModel(
    private val isCareApp: Boolean,
    private val isDreamApp: Boolean,
    private val store: Store<AppState2>,
    private val imageReferenceLoader: MediaUrlResolver
) : ViewModel() {

    data class UiState(
        val learnMoreAboutCleaningSockLink: String = "",
        val imageUrl: String? = null
    )

    private val uiState = MutableStateFlow(UiState())

    val uiStateFlow: StateFlow<UiState> = uiState

    /**
     * distinctUntilChanged compares the derived UiState, so store changes that leave the link the
     * same cause no update.
     */
    init {
        store.stateFlow
            .StateMapFlow()
            .distinctUntilChanged()
            .onEach(::setUiState)
            .launchIn(viewModelScope)

        loadImageUrl()

        store.dispatch(SharedPreferencesAction.DidShowNewCleanSockReminder)
    }

    /**
     * Care takes precedence when both flags are true; with neither set, it logs an error and falls
     * back to the video link. The imageUrl here is always null, and setUiState ignores it.
     */
    private fun buildUiState(newReduxState: AppState2): UiState {
        val learnMoreAboutCleaningSockLink = if (isCareApp) {
            newReduxState.core.remoteConfigState.helpLinks.learn_about_cleaning_care_sock
        } else if (isDreamApp) {
            newReduxState.core.remoteConfigState.helpLinks.learn_about_cleaning_dream_sock
        } else {
            LogRouter.logError(
                this::class.java.simpleName,
                mapOf("error" to "Unable to generate help link for cleaning sock information")
            )
            newReduxState.core.remoteConfigState.helpLinks.sock_guide_cleaning_sock_video
        }

        return UiState(learnMoreAboutCleaningSockLink = learnMoreAboutCleaningSockLink)
    }

    // Maps each app state emitted upstream to the UI state derived from it
    private fun Flow<AppState2>.StateMapFlow() = object : Flow<UiState> {

        inner class StateMapCollector(private val collector: FlowCollector<UiState>) :
            FlowCollector<AppState2> {
            override suspend fun emit(value: AppState2) {
                collector.emit(buildUiState(value))
            }
        }

        // Nothing runs until launchIn collects; each collection subscribes to the receiver flow
        // anew and maps every emission.
        override suspend fun collect(collector: FlowCollector<UiState>) {
            this@StateMapFlow.collect(StateMapCollector(collector))
        }
    }

    /**
     * Only the link is copied, so an imageUrl already loaded is not reset to the null carried by
     * buildUiState.
     */
    private fun setUiState(newUiState: UiState) {
        uiState.update { it.copy(learnMoreAboutCleaningSockLink = newUiState.learnMoreAboutCleaningSockLink) }
    }

    /**
     * Runs once from init, storing whatever getGifUrl returns as imageUrl, whenever it completes.
     */
    private fun loadImageUrl() {
        viewModelScope.launch {
            val url = imageReferenceLoader.getGifUrl(GifReference.SockWashingReminder)
            uiState.update { it.copy(imageUrl = url) }
        }
    }

    fun dismissReminderBottomSheet() {
        store.dispatch(NavigationAction.DismissReminderBottomSheet)
    }

}
