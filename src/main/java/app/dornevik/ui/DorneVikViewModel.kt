/*
 * Backs the sock conversion screen by watching the store for the device whose DSN matches the sock
 * under setup, along with its service ID and conversion status. ServiceMappingFlow maps every
 * AppState2 emission to that triple, and distinctUntilChanged drops repeats so the handlers run
 * only on real changes. A V3 dream-flavor device with a known service ID stores the service key
 * and navigates to the tutorial, while a FAILED status sets a flag in the exposed UI state.
 * convertSock dispatches the conversion for the current setup DSN, and both click handlers
 * navigate to the same named base-connection state.
 */
package app.dornevik.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.navigation.Destination
import app.state.AccountState as DeviceType
import app.state2.Store
import app.state3.AppState2
import app.util.findServiceForDevice
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.redux.SockSetupAction
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.smartsock.sock.ConvertV3SockToPrileNix
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import sock.state.DeviceConversionStatus

internal class DorneVikViewModel(
  private val store: Store<AppState2>
) : ViewModel() {

  /**
   * Immutable; updates go through copy, so the StateFlow receives a new value rather than a
   * mutated one.
   */
  data class UiState(val shouldShowConversionFailure: Boolean = false) {
    fun withShouldShowConversionFailure(
      shouldShowConversionFailure: Boolean
    ): UiState {
      return copy(shouldShowConversionFailure = shouldShowConversionFailure)
    }
  }

  /**
   * Exposed read-only through getUiState.
   */
  private val uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState())

  init {
    /*
     * Watches the device matching the sock being converted, its service ID and its
     * conversion status.
     */
    ServiceMappingFlow(store.stateFlow)
      .distinctUntilChanged()
      .onEach { (device, serviceId, conversionStatus) ->
        onDeviceReady(device, serviceId)
        // Only ever sets the flag to true; nothing in this class clears it, so it stays set for
        // the ViewModel's life.
        if (conversionStatus == DeviceConversionStatus.FAILED) {
          uiState.value = uiState.value.withShouldShowConversionFailure(true)
        }
      }
      .launchIn(viewModelScope)
  }

  /**
   * Called whenever the device matching the sock being converted, its service ID or its
   * conversion status changes.
   * If the device is a V3 sock that can run as a Dream Sock and its service ID is known,
   * this stores the service key and opens the tutorial.
   */
  private fun onDeviceReady(
    device: Reference.Device?,
    serviceId: String?
  ) {
    if (device == null) return
    // Any other info type ends the call without action.
    val apiVersionState = device.info as? DeviceType.ApiVersionState.V3State ?: return

    when {
      // Both conditions must hold. For example, a dream flavor with a null service ID does nothing
      // and waits for a later emission that carries the ID.
      apiVersionState.flavor?.isDream() == true && serviceId != null -> {
        store.dispatch(SockSetupAction.UpdateSockServiceKey(serviceId))
        store.dispatch(NavigationAction.ShowFullScreen(Destination.Tutorial4))
      }
    }
  }

  fun convertSock() {
    // Reads the DSN at click time, so it uses whatever setup DSN the store holds then.
    val dsn = store.state.app.sockSetupState.dsn
    store.dispatch(ConvertV3SockToPrileNix(dsn))
  }

  private fun showConnectBaseScreen() =
    store.dispatch(NavigationAction.ShowFullScreen(Destination.BackToNamedState("lets-connect-the-base")))

  fun getUiState(): StateFlow<UiState> = uiState

  fun onLetsConnectClick() = showConnectBaseScreen()

  fun onContinueClick() = showConnectBaseScreen()

  /**
   * Maps each state to the triple by wrapping the downstream collector. It is cold, so every
   * collect subscribes to the store flow afresh.
   */
  private class ServiceMappingFlow(
    private val flow: Flow<AppState2>
  ) : Flow<Triple<Reference.Device?, String?, DeviceConversionStatus?>> {
    private class ServiceMappingCollector(
      private val collector: FlowCollector<Triple<Reference.Device?, String?, DeviceConversionStatus?>>
    ) : FlowCollector<AppState2> {
      override suspend fun emit(value: AppState2) {
        val dsn = value.app.sockSetupState.dsn
        // Takes the first device whose dsn equals the setup DSN, in the map's iteration order; if
        // nothing matches, the device is null.
        val device: Reference.Device? = value.core.firebase.devices
          .filterValues { value -> value.dsn == dsn }
          .entries
          .firstOrNull()
          ?.value
        // The service lookup runs only when a device was found; otherwise serviceId is null.
        val serviceId = device?.let {
          value.core.firebase.findServiceForDevice(device)?.id
        }
        // Null when no status is recorded for this DSN.
        val conversionStatus = value.sock.deviceConversionState.statuses.getOrDefault(dsn, null)
        // Emits for every state update, including unrelated ones; the distinctUntilChanged in init
        // filters out triples equal to the previous one.
        collector.emit(Triple(device, serviceId, conversionStatus))
      }
    }

    override suspend fun collect(
      collector: FlowCollector<Triple<Reference.Device?, String?, DeviceConversionStatus?>>
    ) {
      flow.collect(
        ServiceMappingCollector(collector)
      )
    }
  }
}
