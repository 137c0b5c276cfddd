/*
 * Resolves the GIF URLs that a device setup walkthrough shows and forwards the walkthrough's user
 * actions to the store. At creation, one coroutine resolves seven references and publishes them
 * together as a UiState, which callers read through getUiState. The plan state passed in picks the
 * fasten and mount variants. Retry and cancel both navigate to the pairing success screen and then
 * reset the setup.
 */
package app.devicesetup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.navigation.Destination
import app.state2.Store
import app.state3.AppState2
import app.camera.debug.MediaUrlResolver
import app.state.AccountState.PlanState
import com.galbelia.galbelia.navigation.DeviceSetupAction
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.firebase.GifReference
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DeviceSetupViewModel(
    private val store: Store<AppState2>,
    private val imageReferenceLoader: MediaUrlResolver,
    private val deviceType: PlanState
) : ViewModel() {
    data class UiState(
        val wrapExcessImage1Url: String? = null,
        val wrapExcessImage2Url: String? = null,
        val wrapExcessImage3Url: String? = null,
        val fastenImage1Url: String? = null,
        val fastenImage2Url: String? = null,
        val mountImageUrl: String? = null,
        val mountGuardsImageUrl: String? = null
    )

    private val uiState = MutableStateFlow(UiState())

    init {
        /**
         * Loading starts as soon as the view model is created, so collectors first see the
         * all-null UiState.
         */
        loadImages()
    }

    private fun resetSetup() {
        // Both onRetry and onCancel come here; the store gets the navigation first and the setup
        // reset second.
        store.dispatch(NavigationAction.ShowFullScreen(Destination.PairingSuccess))
        store.dispatch(DeviceSetupAction.ResetDeviceSetup)
    }

    private fun loadImages() {
        viewModelScope.launch {
            // The three wrap-excess images are the same for every plan state; only the later four
            // depend on deviceType.
            val wrapExcessUrl1 = imageReferenceLoader.getGifUrl(GifReference.CamGatherExcess)
            val wrapExcessUrl2 = imageReferenceLoader.getGifUrl(GifReference.CamSecureTop)
            val wrapExcessUrl3 = imageReferenceLoader.getGifUrl(GifReference.CamSecureBottom)

            // Each when is an expression, so it must cover every PlanState. For example,
            // FreePlanState resolves CamAlignCenterHole and PaidPlanState resolves
            // Cam2AlignCenterHole.
            val fastenUrl1: String? = when (deviceType) {
                PlanState.FreePlanState -> imageReferenceLoader.getGifUrl(GifReference.CamAlignCenterHole)
                PlanState.PaidPlanState -> imageReferenceLoader.getGifUrl(GifReference.Cam2AlignCenterHole)
            }

            val fastenUrl2: String? = when (deviceType) {
                PlanState.FreePlanState -> imageReferenceLoader.getGifUrl(GifReference.CamSecureMounting)
                PlanState.PaidPlanState -> imageReferenceLoader.getGifUrl(GifReference.Cam2SecureMounting)
            }

            val mountUrl: String? = when (deviceType) {
                PlanState.FreePlanState -> imageReferenceLoader.getGifUrl(GifReference.CamMountCam)
                PlanState.PaidPlanState -> imageReferenceLoader.getGifUrl(GifReference.Cam2MountCam)
            }

            val mountGuardsUrl: String? = when (deviceType) {
                PlanState.FreePlanState -> imageReferenceLoader.getGifUrl(GifReference.CamAdhesiveGuards)
                PlanState.PaidPlanState -> imageReferenceLoader.getGifUrl(GifReference.Cam2AdhesiveGuards)
            }

            // All seven URLs are written in one update, so observers never see a partly filled
            // state; if viewModelScope is cancelled before this point, nothing is published.
            uiState.update {
                it.copy(
                    wrapExcessImage1Url = wrapExcessUrl1,
                    wrapExcessImage2Url = wrapExcessUrl2,
                    wrapExcessImage3Url = wrapExcessUrl3,
                    fastenImage1Url = fastenUrl1,
                    fastenImage2Url = fastenUrl2,
                    mountImageUrl = mountUrl,
                    mountGuardsImageUrl = mountGuardsUrl
                )
            }
        }
    }

    fun getUiState(): StateFlow<UiState> = uiState

    fun showImageViewer() {
        // Unlike resetSetup, this only navigates and leaves the setup state untouched.
        store.dispatch(NavigationAction.ShowFullScreen(Destination.DefaultState()))
    }

    fun onRetry() {
        resetSetup()
    }

    fun onCancel() {
        resetSetup()
    }
}
