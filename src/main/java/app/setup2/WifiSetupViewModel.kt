/*
 * Backs a Wi-Fi setup screen. On creation it starts a coroutine in viewModelScope that resolves a
 * GIF URL and stores it in the UiState flow, so the load is cancelled along with the view model.
 * Each of its three button handlers dispatches one full-screen navigation action to the store.
 */
package app.setup2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.camera.debug.MediaUrlResolver
import app.navigation.Destination
import app.state2.Store
import app.state3.AppState2
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.firebase.GifReference
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class WifiSetupViewModel(
    private val store: Store<AppState2>,
    private val imageReferenceLoader: MediaUrlResolver
) : ViewModel() {

    /**
     * imageUrl stays null until the resolver returns.
     */
    data class UiState(val imageUrl: String? = null)

    private val mutableState = MutableStateFlow(UiState())
    val state: StateFlow<UiState> = mutableState

    init {
        loadGif()
    }

    fun onCancelClicked() {
        store.dispatch(NavigationAction.ShowFullScreen(Destination.DefaultState()))
    }

    fun onRetryClicked() {
        store.dispatch(NavigationAction.ShowFullScreen(Destination.AlertsOff))
    }

    fun onDoneClicked() {
        store.dispatch(NavigationAction.ShowFullScreen(Destination.ReportDetail))
    }

    private fun loadGif() {
        viewModelScope.launch {
            val url = imageReferenceLoader.getGifUrl(GifReference.PrileNixSetupWifi)
            // update copies the current state, so only imageUrl changes.
            mutableState.update { state -> state.copy(imageUrl = url) }
        }
    }
}
