/*
 * Deletes a child profile through the remote API and tracks the request as Idle, then Deleting,
 * then Deleted or Failed, in a read-only StateFlow. The request runs on the io dispatcher, and its
 * result is handled on the main dispatcher. On success, store actions record the profile as
 * deleted, drop its video clips and navigate to the pairing success screen, in that order.
 */
package app.setup2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.navigation.Destination
import app.network.DispatcherProvider
import app.remote.ApiResult
import app.remote.MonitoreeApi
import app.state2.Store
import app.state3.AppState2
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.redux.DeletedMonitoreeAction
import com.galbelia.videoclips.redux.VideoClipAction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChildProfileViewModel2(
    private val useCaseFactory: MonitoreeApi,
    private val dispatchers: DispatcherProvider,
    private val store: Store<AppState2>
) : ViewModel() {
    private val state = MutableStateFlow<ChildProfileState>(ChildProfileState.Idle)

    /**
     * Called after the server confirmed removal, and by the child profile screen when deletion failed.
     */
    fun removeProfileData(profileId: String) {
        store.dispatch(DeletedMonitoreeAction.AddDeletedMonitoree(profileId))
        store.dispatch(VideoClipAction.DeleteChildVideoClips(profileId))
        store.dispatch(NavigationAction.ShowFullScreen(Destination.PairingSuccess))
    }

    fun deleteProfile(profileId: String) {
        // With no signed-in user, this returns before any state change, so no request is made and
        // the state is left as it was.
        val user = store.state.core.currentUser ?: return
        state.value = ChildProfileState.Deleting
        viewModelScope.launch(dispatchers.ioDispatcher) {
            // The removal request is keyed by both the current account id and the profile id.
            val result = useCaseFactory.removeMonitoree(
                accountId = user.id,
                profileId = profileId
            ).execute()
            withContext(dispatchers.mainDispatcher) {
                // Every result other than Success becomes Failed, and removeProfileData is not
                // called from this path.
                when (result) {
                    is ApiResult.Success -> {
                        removeProfileData(profileId)
                        // Deleted is set only after removeProfileData has dispatched its actions,
                        // including the navigation.
                        state.value = ChildProfileState.Deleted
                    }
                    else -> {
                        state.value = ChildProfileState.Failed
                    }
                }
            }
        }
    }

    fun openChildProfile() {
        // Navigates back to the screen registered under the name "child-profile-fragment" rather
        // than opening a new one.
        store.dispatch(NavigationAction.ShowFullScreen(Destination.BackToNamedState("child-profile-fragment")))
    }

    fun getState(): StateFlow<ChildProfileState> = state.asStateFlow()

    sealed class ChildProfileState {
        object Idle : ChildProfileState()
        object Deleting : ChildProfileState()
        object Deleted : ChildProfileState()
        object Failed : ChildProfileState()
    }
}
