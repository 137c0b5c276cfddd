/*
 * Looks up a child's avatar image URL on a background dispatcher and publishes Loading, Avatar or
 * Empty through a read-only StateFlow. It also opens the sock profile screen for the device tied
 * to a child. Each loadAvatar call cancels the previous lookup, so only the most recent child's
 * lookup can write a URL.
 */
package app.setup2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.camera.debug.MediaUrlResolver
import app.navigation.Destination
import app.network.DispatcherProvider
import app.state2.Store
import app.state3.AppState2
import app.util.ServiceQueries
import app.util.findSmartSockService
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.firebase.Reference
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AvatarViewModel(
    private val store: Store<AppState2>,
    private val imageReferenceLoader: MediaUrlResolver,
    private val dispatchers: DispatcherProvider
) : ViewModel() {
    private val state = MutableStateFlow<AvatarState>(AvatarState.Loading)
    /**
     * Holds the pending lookup so the next loadAvatar call can cancel it before an old URL
     * overwrites the newer child's state.
     */
    private var avatarJob: Job? = null
    fun openDeviceDetail(selectedMonitoree: Reference.Monitoree.ChildMonitoree?) {
        // Each step here can yield null: no smart sock service, no device for it, or no service
        // for that device. A null at any step stops the chain quietly, and no navigation is
        // dispatched.
        selectedMonitoree?.id?.findSmartSockService()?.let { smartSockService ->
            ServiceQueries.getDeviceForService(store.state.core, smartSockService)?.let { device ->
                ServiceQueries.findFirstServiceForDevice(store.state.core.firebaseDatabase, device.id)
                    ?.let { service ->
                        store.dispatch(
                            NavigationAction.ShowFullScreen(
                                Destination.DeviceSockProfile(
                                    device.id,
                                    service.id
                                )
                            )
                        )
                    }
            }
        }
    }

    fun loadAvatar(child: Reference.Monitoree.ChildMonitoree?) {
        avatarJob?.cancel()
        if (child != null) {
            state.value = AvatarState.Loading
            avatarJob = viewModelScope.launch(dispatchers.ioDispatcher) {
                // If the resolver returns null, no state is written, so the state stays Loading
                // rather than becoming Empty.
                imageReferenceLoader.getMonitoreeUrl(child)?.let { profile ->
                    withContext(dispatchers.mainDispatcher) { state.value = AvatarState.Avatar(profile) }
                }
            }
        } else {
            // The cancel above stops any earlier lookup, so a late result cannot replace this
            // Empty.
            state.value = AvatarState.Empty
        }
    }

    fun getAvatarState(): StateFlow<AvatarState> = state.asStateFlow()

    sealed class AvatarState {
        object Loading : AvatarState()
        data class Avatar(val url: String) : AvatarState()
        object Empty : AvatarState()
    }
}
