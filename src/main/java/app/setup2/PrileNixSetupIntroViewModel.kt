/*
 * Drives a three-step setup intro screen. `stepIndex` picks one of three per-step states, and
 * `combine` passes them through `StepSelector` to produce `uiState`. `goNext` and `goBack` move
 * the index, and at either end they dispatch a full-screen navigation to the store instead.
 * Construction starts a coroutine that fetches each step's GIF URL and writes it into that step's
 * state. The new URL then re-emits through `combine`.
 */
package app.setup2

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.camera.debug.MediaUrlResolver
import app.logging3.LogRouter
import app.navigation.Destination
import app.state2.Store
import app.state3.AppState2
import com.galbelia.galbelia.R
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.firebase.GifReference
import com.galbelia.smartsock.ayla.state.AylaAuthenticationAction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PrileNixSetupIntroViewModel(
    private val store: Store<AppState2>,
    private val imageReferenceLoader: MediaUrlResolver,
) : ViewModel() {
    /**
     * Last valid zero-based index, so the steps are 0, 1 and 2.
     */
    private val maxStep = 2

    private val stepIndex = MutableStateFlow(0)

    private val step1State = MutableStateFlow(
        UiState(
            imageUrl = null,
            headingStringId = R.string.sock_dream_setup_intro_title_step1,
            descriptionResId = R.string.sock_dream_setup_intro_desc_step1,
            nextButtonStringId = R.string.get_started,
            isGifRepeating = false,
        ),
    )

    private val step2State = MutableStateFlow(
        UiState(
            imageUrl = null,
            headingStringId = R.string.sock_dream_setup_intro_title_step2,
            descriptionResId = R.string.sock_dream_setup_intro_desc_step2,
            nextButtonStringId = R.string.navigate_next,
            isGifRepeating = true,
        ),
    )

    private val step3State = MutableStateFlow(
        UiState(
            imageUrl = null,
            headingStringId = R.string.sock_dream_setup_intro_title_step3,
            descriptionResId = R.string.sock_dream_setup_intro_desc_step3,
            nextButtonStringId = R.string.navigate_next,
            isGifRepeating = true,
        ),
    )

    /**
     * Re-emits whenever the index or any step state changes, so a GIF URL that arrives later
     * replaces the null image of the step being shown. With `Eagerly` and `step1State.value` as
     * the initial value, `uiState.value` is step 1 with a null image until the first combination
     * runs.
     */
    val uiState: StateFlow<UiState> = combine(
        stepIndex,
        step1State,
        step2State,
        step3State,
        StepSelector()::select,
    ).stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        step1State.value,
    )

    init {
        loadGifs()
    }

    /**
     * From index 1 this moves to 0. At index 0 it leaves the flow to `DefaultState` and leaves the
     * index unchanged.
     */
    fun goBack() {
        if (canGoBack()) {
            stepIndex.update { index -> index - 1 }
        } else {
            store.dispatch(NavigationAction.ShowFullScreen(Destination.DefaultState()))
        }
    }

    /**
     * At index 2 (equal to `maxStep`), pressing next dispatches `ProfileCreated` instead of
     * incrementing, so the index never exceeds `maxStep` through this method.
     */
    fun goNext() {
        if (canGoNext()) {
            stepIndex.update { index -> index + 1 }
        } else {
            store.dispatch(NavigationAction.ShowFullScreen(Destination.ProfileCreated))
        }
    }

    fun loadAuthentication() {
        store.dispatch(AylaAuthenticationAction.Load)
    }

    private fun canGoNext(): Boolean {
        return stepIndex.value < maxStep
    }

    private fun canGoBack(): Boolean {
        return stepIndex.value > 0
    }

    private fun loadGifs() {
        // The three URLs are fetched one after another in a single coroutine, so step 2's image
        // waits for step 1's fetch to finish. Each `update` copies the state and replaces only
        // `imageUrl`, keeping the strings and repeat flag.
        viewModelScope.launch {
            // Step 1 image
            val prileNixSetupIntro = imageReferenceLoader.getGifUrl(GifReference.PrileNixSetupIntro)
            step1State.update { state ->
                state.copy(imageUrl = prileNixSetupIntro)
            }

            // Step 2 image
            val prileNixSetupPlugIn = imageReferenceLoader.getGifUrl(GifReference.PrileNixSetupPlugin)
            step2State.update { state ->
                state.copy(imageUrl = prileNixSetupPlugIn)
            }

            // Step 3 image
            val prileNixSetupInsert = imageReferenceLoader.getGifUrl(GifReference.PrileNixSetupInsert)
            step3State.update { state ->
                state.copy(imageUrl = prileNixSetupInsert)
            }
        }
    }

    private class StepSelector {
        suspend fun select(
            index: Int,
            layout1State: UiState,
            layout2State: UiState,
            layout3State: UiState,
        ): UiState {
            // `goNext` and `goBack` keep the index within 0..2. Any other value is logged and
            // falls back to the step 1 state.
            return when (index) {
                0 -> layout1State
                1 -> layout2State
                2 -> layout3State
                else -> {
                    LogRouter.log("PrileNixSetupIntroViewModel - IndexOutOfRange ($index)")
                    layout1State
                }
            }
        }
    }

    /**
     * The three `Int` fields are string resource IDs. `isGifRepeating` is false only for step 1.
     */
    data class UiState(
        val imageUrl: String?,
        @param:StringRes val headingStringId: Int,
        @param:StringRes val descriptionResId: Int,
        @param:StringRes val nextButtonStringId: Int,
        val isGifRepeating: Boolean,
    )
}
