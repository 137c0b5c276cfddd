/*
 * Builds the dashboard header state from the app store: whether to show the header, plus the
 * selected child's name and avatar URL. Every store update recomputes visibility and name. A
 * second pipeline resolves the avatar URL asynchronously, and only when the latest avatar changes
 * while more than one entry exists. Both pipelines write into one flow through update, each
 * touching only its own fields.
 */
package app.dashboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.camera.debug.MediaUrlResolver
import app.state2.Store
import app.state3.AppState2
import app.util.latestAvatar
import com.galbelia.owletcore.firebase.objects.Avatar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class HomeViewModel(
    private val store: Store<AppState2>,
    private val imageReferenceLoader: MediaUrlResolver,
) : ViewModel() {

    data class HomeHeaderUiState(
        val shouldShowHeader: Boolean = false,
        val childName: String? = null,
        val childAvatarUrl: String? = null,
    )

    private val mutableUiState = MutableStateFlow(HomeHeaderUiState())
    val uiState: StateFlow<HomeHeaderUiState> = mutableUiState

    init {
        // StateFlow hands new collectors its current value, so the header is computed right away.
        store.stateFlow.onEach(::onReduxUpdate).launchIn(viewModelScope)
        observeAvatar(store)
    }

    /**
     * Filters to multi-entry states, maps each to the latest avatar and drops repeats, so a URL is
     * resolved only when the avatar value changes.
     */
    private fun observeAvatar(store: Store<AppState2>) {
        store.stateFlow
            .filterState(store)
            .avatarFlow()
            .distinctUntilChanged()
            .onEach { _ ->
                val monitoree = store.stateFlow.value.app.navigationState.selectedMonitoree
                // Re-reads the selection from the store rather than using the emitted avatar; with
                // no selection, the previous URL stays.
                if (monitoree != null) {
                    // Each lookup runs in its own coroutine, so the collector is not held up while
                    // it waits.
                    viewModelScope.launch {
                        val avatarUrl = imageReferenceLoader.getMonitoreeUrl(monitoree)
                        mutableUiState.update { lastState -> lastState.copy(childAvatarUrl = avatarUrl) }
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    private fun onReduxUpdate(reduxState: AppState2) {
        // The count comes from the store's current value, not from reduxState. For example, two
        // entries with a selection show the header, and one entry hides it.
        val customerCount = store.stateFlow.value.core.firebaseDatabase.monitorees.values.size
        val selectedChild = reduxState.app.navigationState.selectedMonitoree

        // Leaves childAvatarUrl untouched; a blank first name becomes null.
        mutableUiState.update { lastState ->
            lastState.copy(
                shouldShowHeader = selectedChild != null && customerCount > 1,
                childName = selectedChild?.firstName?.takeIf { it.isNotBlank() },
            )
        }
    }

    // Passes states on only while the store's current core state holds more than one entry.
    private fun Flow<AppState2>.filterState(store: Store<AppState2>): Flow<AppState2> = flow {
        collect { state ->
            if (store.stateFlow.value.core.firebaseDatabase.monitorees.values.size > 1) {
                emit(state)
            }
        }
    }

    /**
     * Emits null when nothing is selected.
     */
    private fun Flow<AppState2>.avatarFlow(): Flow<Avatar?> = flow {
        collect { state ->
            emit(state.app.navigationState.selectedMonitoree?.latestAvatar())
        }
    }
}
