/*
 * Holds the sleep safety tutorial's screen state, which callers fill by calling setSockDsn before
 * onContinue. setSockDsn keeps the DSN and derives the title and indications flag from the
 * matching SockDevice2. onContinue hands that stored DSN to the finding-home tutorial.
 */
package app.setup2

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import app.logging3.LogRouter
import app.navigation.Destination
import app.state2.Store
import app.state3.AppState2
import com.galbelia.galbelia.R
import com.galbelia.galbelia.navigation.NavigationAction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import sock.state.SockDevice2

class SockTutorialSleepSafetyViewModel(
    private val store: Store<AppState2>,
) : ViewModel() {

    data class UiState(
        @StringRes val titleResId: Int = R.string.sock_dream_tutorial_sleep_use_and_safety_title,
        val showIndicationsAndIntendedUse: Boolean = true,
    )

    /**
     * Stays empty until setSockDsn runs. If it is still empty, onContinue logs the blank value but
     * navigates anyway.
     */
    private var sockDsn = ""
    private val mutableUiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState>
        get() = mutableUiState.asStateFlow()

    fun onContinue() {
        if (sockDsn.isBlank()) {
            LogRouter.log("PrileNixTutorialSleepSafetyViewModel missing sockDsn")
        }
        store.dispatch(NavigationAction.ShowFullScreen(Destination.SockDreamTutorialFindingHome(sockDsn)))
    }

    fun setSockDsn(sockDsn: String) {
        this.sockDsn = sockDsn
        // A missing device, or one that is not a SockDevice2, counts as false. The screen then
        // gets the sleep safety title and hides indications and intended use.
        val isUkCe = (store.stateFlow.value.sock.devices.findByDsn(sockDsn) as? SockDevice2)
            ?.sockTypeInfo
            ?.isUkCe
            ?: false
        mutableUiState.value = UiState(
            titleResId = if (isUkCe) {
                R.string.sock_dream_tutorial_sleep_use_and_safety_title
            } else {
                R.string.sock_dream_tutorial_sleep_safety_title
            },
            showIndicationsAndIntendedUse = isUkCe // Show for UK CE but hide for non UK CE
        )
    }

    fun onSupportClick() {
        store.dispatch(NavigationAction.ShowFullScreen(Destination.DefaultState()))
    }
}
