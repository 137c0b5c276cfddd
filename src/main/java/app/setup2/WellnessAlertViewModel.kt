/*
 * Runs a wellness-alert setup screen as a small state machine. Each AlertStateHandler subclass
 * publishes a ViewState into a StateFlow when it is entered and decides how preview, confirm and
 * skip react. setHandler cancels the outgoing handler's coroutine before entering the next one, so
 * only the current handler's background work can move the state on. Preview sends a test alert to
 * the sock and waits for a matching vitals update, while confirm turns alerts on and waits for
 * sleep tracking to report Enabled; both waits are bounded by timeoutMillis. enable must resolve
 * the sock first, because the busy handlers read sock, which throws until then.
 */
package app.setup2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.camera.debug.MediaUrlResolver
import app.logging3.LogRouter
import app.models.PropertyType
import app.navigation.Destination
import app.network.DispatcherProvider
import app.state2.Store
import app.state3.AppState2
import app.util.ServiceQueries
import app.util.findMonitoreeByServiceKey
import com.galbelia.galbelia.R
import com.galbelia.galbelia.navigation.NavigationAction
import java.util.Date
import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import sock.state.SleepFeatureState
import sock.state.SockDevice2 as SockDevice

class WellnessAlertViewModel(
    private val store: Store<AppState2>,
    private val imageReferenceLoader: MediaUrlResolver,
    private val dispatchers: DispatcherProvider
) : ViewModel() {
    /**
     * Content drives the preview and enable screen, and BusyEnabling, Completed and IdleState come
     * from the enabling path. InitialState is only seen until init enters ReadyHandler.
     */
    sealed class ViewState {
        data class Content(
            val titleStringId: Int,
            val previewButtonStringId: Int,
            val enableButtonStringId: Int,
            val isPreviewButtonEnabled: Boolean,
            val isEnableButtonEnabled: Boolean,
            val imageResId: Int,
        ) : ViewState()

        data class BusyEnabling(val avatarUri: String?) : ViewState()

        data class Completed(val stringId: Int) : ViewState()

        object InitialState : ViewState()
        object IdleState : ViewState()
    }

    /**
     * Inner, so every handler can reach state, sock and setHandler. A handler holds at most one
     * job. onPreview and onConfirm do nothing by default, so those calls are ignored in states
     * that don't override them.
     */
    private abstract inner class AlertStateHandler {
        private var job: Job? = null
        protected fun setJob(job: Job?) {
            this.job = job
        }
        /**
         * The dataFlow collectors are launched into the job with launchIn(this@launch), so they
         * are its children and are cancelled along with it.
         */
        open fun cancelJob() {
            job?.cancel()
            job = null
        }

        open fun onPreview() {}
        open fun onConfirm() {}
        /**
         * No subclass overrides this, so skip navigates back from every state.
         */
        open fun onSkip() {
            showSockProfile()
        }

        abstract fun enter()
    }

    /**
     * The enable button is off and onConfirm is not overridden, so confirm does nothing until a
     * preview has succeeded.
     */
    private inner class ReadyHandler : AlertStateHandler() {
        override fun enter() {
            state.value = ViewState.Content(
                titleStringId = R.string.wellness_alert_test_title,
                previewButtonStringId = R.string.wellness_alert_test_preview_initial,
                enableButtonStringId = R.string.wellness_alert_test_enable,
                isPreviewButtonEnabled = true,
                isEnableButtonEnabled = false,
                imageResId = R.drawable.wellness_alert_snooze_static,
            )
        }

        override fun onPreview() = setHandler(BusyHandler())
    }

    private inner class BusyHandler : AlertStateHandler() {
        override fun enter() {
            state.value = ViewState.Content(
                titleStringId = R.string.wellness_alert_test_title_waiting,
                previewButtonStringId = R.string.wellness_alert_test_preview_busy,
                enableButtonStringId = R.string.wellness_alert_test_enable,
                isPreviewButtonEnabled = false,
                isEnableButtonEnabled = false,
                imageResId = R.drawable.wellness_alert_snooze_animated,
            )
            setJob(
                viewModelScope.launch(dispatchers.ioDispatcher) {
                    // The sock is captured once, so the whole wait watches the same device even if
                    // enable later replaces the field.
                    val currentSock = sock
                    // If the preview alarm is not acknowledged (sendDreamAlert returns false), the wait below is skipped and the flow
                    // returns to Ready. The wait for the update has the same 15 s limit as enabling;
                    // a timeout gives null, which becomes false and returns to Ready.
                    val success = currentSock.sendDreamAlert ( this ) && run {
                        // Only updates stamped more than a second after sending count. For
                        // example, if the alert is sent at t = 5000 ms, an update stamped at 6000
                        // ms or earlier is ignored.
                        val previewStartTime = Date(Date().time + 1000)
                        // Resolves on the first real-time vitals update newer than the preview start
                        withTimeoutOrNull(timeoutMillis) {
                            // The collector belongs to the outer launch scope, not the timeout
                            // scope. It therefore keeps running after a resume or a timeout until
                            // setHandler cancels the job.
                            suspendCancellableCoroutine<Boolean> { continuation ->
                                currentSock.dataFlow.map {
                                    // The isActive check stops a second resume when later updates
                                    // also match. All three sock flags must be off for the update
                                    // to count.
                                    if (continuation.isActive &&
                                        it.updatedAt.let { uA -> uA != null && uA.after(previewStartTime)} &&
                                        it.type == PropertyType.REAL_TIME_VITALS &&
                                        !currentSock.isMonitoringFlagOn &&
                                        !currentSock.isWornFlagOn &&
                                        !currentSock.isSensorFlagOn
                                    ) {
                                        continuation.resume(true)
                                    }
                                }.launchIn(this@launch)
                            }
                        } ?: false
                    }

                    // The handler change is made on the main dispatcher rather than on the IO
                    // thread that did the waiting.
                    withContext(dispatchers.mainDispatcher) {
                        if (success) {
                            setHandler(DoneHandler())
                        } else {
                            // A failed or timed-out preview returns to Ready, so the user can try
                            // again.
                            setHandler(ReadyHandler())
                        }
                    }
                },
            )
        }
    }

    /**
     * Both buttons are enabled here, so the user can run the preview again or go on to enabling.
     */
    private inner class DoneHandler : AlertStateHandler() {
        override fun enter() {
            state.value = ViewState.Content(
                titleStringId = R.string.wellness_alert_test_title,
                previewButtonStringId = R.string.wellness_alert_test_preview_done,
                enableButtonStringId = R.string.wellness_alert_test_enable,
                isPreviewButtonEnabled = true,
                isEnableButtonEnabled = true,
                imageResId = R.drawable.wellness_alert_snooze_static,
            )
        }
        override fun onPreview() {
            setHandler(BusyHandler())
        }
        override fun onConfirm() {
            setHandler(BusyEnablingHandler())
        }
    }

    /**
     * avatarUri is read once on entry. If fetchAvatar hasn't finished yet, null is shown and the
     * state is not refreshed later.
     */
    private inner class BusyEnablingHandler : AlertStateHandler() {
        override fun enter() {
            state.value = ViewState.BusyEnabling(
                avatarUri,
            )
            // sock is read before launching, so a missing device throws IllegalStateException on
            // the caller's thread.
            val currentSock = sock
            setJob(
                viewModelScope.launch(dispatchers.ioDispatcher) {
                    // The timeout here covers both the enable request and the wait, whereas
                    // preview bounds only the wait.
                    val success = withTimeoutOrNull(timeoutMillis) {
                        currentSock.setWellnessAlertsEnabled ( isEnabled = true ) && run {
                            // Resolves once the sock reports sleep tracking as enabled
                            suspendCancellableCoroutine<Boolean> { continuation ->
                                currentSock.dataFlow.map {
                                    if (continuation.isActive &&
                                        currentSock.sleepTracking == SleepFeatureState.Enabled
                                    ) {
                                        continuation.resume(true)
                                    }
                                }.launchIn(this@launch)
                            }
                        }
                    } ?: false

                    withContext(dispatchers.mainDispatcher) {
                        if (success) {
                            setHandler(CompletedHandler())
                        } else {
                            // A failure goes to ResetHandler, where confirm retries enabling.
                            setHandler(ResetHandler())
                        }
                    }
                },
            )
        }
    }

    /**
     * Only enter is overridden, so in this state skip is the only action that does anything.
     */
    private inner class CompletedHandler : AlertStateHandler() {
        override fun enter() {
            state.value = ViewState.Completed(R.string.wellness_alert_success_snackbar)
        }
    }

    private inner class ResetHandler : AlertStateHandler() {
        override fun enter() {
            state.value = ViewState.IdleState
        }
        override fun onConfirm() {
            setHandler(BusyEnablingHandler())
        }
    }

    /**
     * This is 15000 ms, shared by the preview wait and the enabling step.
     */
    private val timeoutMillis = 15 * 1000L
    /**
     * The field stays null until enable finds a matching sock.
     */
    private var aylaSock: SockDevice? = null
    private val sock: SockDevice
        get() = aylaSock ?: throw IllegalStateException("sock not initialized")
    private var serviceId: String? = null

    /**
     * The monitoree is looked up from the current store state on the calling thread, and its URL
     * is resolved on IO. The result is then written back on main, and it is null if no monitoree
     * is found.
     */
    private fun fetchAvatar() {
        val monitoree = findMonitoreeByServiceKey(store.state.core.firebase, serviceId)
        viewModelScope.launch(dispatchers.ioDispatcher) {
            val imageUri = monitoree?.let {
                imageReferenceLoader.getMonitoreeUrl(it)
            }
            withContext(dispatchers.mainDispatcher) { avatarUri = imageUri }
        }
    }

    private var avatarUri: String? = null

    /**
     * The old handler is cancelled before the new one enters, so a stale job can't later call
     * setHandler and overwrite the new state.
     */
    private fun setHandler(newHandler: AlertStateHandler) {
        handler.cancelJob()
        handler = newHandler
        newHandler.enter()
    }

    /**
     * Cancels the current handler's wait so its coroutine stops when the view model is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        handler.cancelJob()
    }

    private val state: MutableStateFlow<ViewState> = MutableStateFlow(ViewState.InitialState)
    /**
     * This must be declared after state, since ReadyHandler.enter writes to it. The init block
     * below runs after both initializers.
     */
    private var handler: AlertStateHandler = ReadyHandler()

    val stateFlow: StateFlow<ViewState> = state.asStateFlow()

    /**
     * Entering ReadyHandler right away means observers see Content rather than InitialState.
     */
    init {
        handler.enter()
    }

    /**
     * Resolves the device by id and then the sock by its dsn. On either miss it logs, navigates
     * back and leaves the sock unset. The current handler is not changed.
     */
    fun enable(deviceId: String) {
        val device = store.state.core.firebase.devices[deviceId]
        if (device == null) {
            LogRouter.logError("Wellness Alert Enable - no Firebase sock", mapOf("id" to deviceId))
            showSockProfile()
            return
        }

        // If the found device is not a SockDevice, as? gives null, which is handled the same as
        // not found.
        aylaSock = store.state.sock.smartSocks.findByDsn(device.dsn) as? SockDevice
        if (aylaSock == null) {
            LogRouter.logError("Wellness Alert Enable - no Ayla sock", mapOf("dsn" to device.dsn))
            showSockProfile()
            return
        }

        // This is null when the device has no service, and fetchAvatar then receives a null key.
        serviceId = ServiceQueries.findFirstServiceForDevice(
            store.state.core.firebase,
            device.id,
        )?.id

        fetchAvatar()
    }

    /**
     * Each public action is delegated to whichever handler is current.
     */
    fun confirm() = handler.onConfirm()

    fun skip() = handler.onSkip()

    fun preview() = handler.onPreview()

    /**
     * Navigates back to the sock profile screen by its fragment name.
     */
    private fun showSockProfile() =
    store.dispatch(
        NavigationAction.ShowFullScreen (
            Destination.BackToNamedState(
                fragmentName = "sock-profile-fragment",
            ),
        ),
    )

}
