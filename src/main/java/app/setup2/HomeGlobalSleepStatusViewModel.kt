/*
 * Turns the app store's state into a home-screen sleep status for the selected monitoree, and
 * keeps that monitoree's sleep data refreshed. On creation, a collection runs each store state
 * through mapToUiState, drops repeated results and writes each new result into mutableState, which
 * the UI reads as state. mapToUiState returns idle or not-monitoring states from its monitoree,
 * sock and connection checks. It passes a connected sock to buildMonitoringState, which picks the
 * title, details and icon from the sock's ChildAlert status. A second coroutine dispatches a
 * refresh action every five minutes, and both coroutines stop when viewModelScope is cancelled.
 */
package app.setup2

import androidx.annotation.DrawableRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.camera.debug.ChildAlert
import app.camera.debug.SockStatusProvider
import app.camera.debug.StringResource
import app.network.TimeProvider
import app.setup2.HomeGlobalSleepStatusViewModel.SleepStatusUiState.IdleState
import app.setup2.HomeGlobalSleepStatusViewModel.SleepStatusUiState.Monitoring
import app.setup2.HomeGlobalSleepStatusViewModel.SleepStatusUiState.NotMonitoring
import app.state2.Store
import app.state3.AppState2
import app.util.ServiceQueries
import app.util.WifiStrength
import app.util.connectionState
import com.galbelia.galbelia.R
import com.galbelia.smartsock.sock.PrileNixAction
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import sock.state.PrileNixCurrentSessionState
import sock.state.PrileNixSession
import sock.state.SleepFeatureState
import sock.state.SockDevice2
import sock.state.isAwakeState

class HomeGlobalSleepStatusViewModel(
    private val store: Store<AppState2>,
    private val dateTimeProvider: TimeProvider,
    private val monitoreeStatusProvider: SockStatusProvider
) : ViewModel() {
  /**
   * Read only by mapToUiState, where Disconnected yields NotMonitoring before any sock readings
   * are checked.
   */
  private var connectionState = ConnectionState.Unknown

  /**
   * Starts as IdleState so the UI has a value before the first store emission is mapped.
   */
  private val mutableState = MutableStateFlow<SleepStatusUiState>(SleepStatusUiState.IdleState)
  val state: StateFlow<SleepStatusUiState> = mutableState

  /**
   * The store collection is launched before the refresh loop, and both run in viewModelScope, so
   * clearing the ViewModel cancels both.
   */
  init {
    store.stateFlow.map {
          mapToUiState(it) }
        .distinctUntilChanged().onEach {
          newState(it) }.launchIn(viewModelScope)

    startRefreshLoop()
  }

  /**
   * Returns null when there is no monitoree id, no camera found for it, the camera is not a
   * SockDevice2, or its sock type is not isDream().
   */
  private fun findEnabledSock(
      state: AppState2,
      monitoreeId: String?,
  ): SockDevice2? {
    if (monitoreeId == null) return null
    return (ServiceQueries.findCameraForMonitoree(state, monitoreeId) as? SockDevice2)
        ?.takeIf {
          it.sockTypeInfo.isDream()
        }
  }

  /**
   * Counts the run of awake data points at the end of the selected session. For example, states
   * [deep, awake, awake] reverse to [awake, awake, deep], and takeWhile stops at deep, giving 2. A
   * missing or non-SelectedSession entry gives an empty list and a count of 0.
   */
  private fun countAwakeEpochs(sleepHistory: PrileNixCurrentSessionState, monitoreeId: String): Int {
    val selectedSession = sleepHistory.sleepHistoryCurrentSessionResultMap[monitoreeId]
        as? PrileNixSession.SelectedSession
    val sleepInfo = selectedSession?.sleepStateDataPoints?.reversed() ?: emptyList()
    return sleepInfo.takeWhile { isAwakeState(it.sleepState) }.size
  }

  private fun buildMonitoringState(
      monitoreeId: String,
      monitoreeName: String,
      sock: SockDevice2,
      prileNixCurrentSessionState: PrileNixCurrentSessionState,
      hasHealthNotificationsEnabled: Boolean
  ): SleepStatusUiState {
    val status: ChildAlert = monitoreeStatusProvider.getStatus(sock, hasHealthNotificationsEnabled)
    // The result is negative when heartRateMin exceeds the current epoch seconds, and it is
    // clamped to 0. A null heartRateMin subtracts 0.
    val sessionLength: Int = dateTimeProvider.currentEpochSeconds.minus((sock.heartRateMin ?: 0)).let {
          if (it < 0) 0 else it }

    // Example: 5430 seconds gives hours = 5430 / 3600 = 1 and minutes = (5430 - 3600) / 60 = 30.
    // Integer division drops leftover seconds.
    val hours = sessionLength / 3600
    val minutes = (sessionLength - (hours * 3600)) / 60

    // Built once and shared by every non-alert branch as the details line.
    val sessionRes = StringResource(R.string.global_app_sleep_session_length,
        listOf(hours, minutes))

    // Every ChildAlert value has a branch, and every branch yields a state.
    return when (status) {
      ChildAlert.LIGHT_SLEEP -> Monitoring(
          sleepStatusIcon = SleepStatusIcon.NoIcon,
          monitoreeStatus = status,
          showSleepStatusIcon = false,
          titleTextResource = StringResource(R.string.global_app_sleep_status_light, listOf(monitoreeName)),
          detailsTextResource = sessionRes
      )

      ChildAlert.DEEP_SLEEP -> Monitoring(
          sleepStatusIcon = SleepStatusIcon.NoIcon,
          monitoreeStatus = status,
          showSleepStatusIcon = false,
          titleTextResource = StringResource(R.string.global_app_sleep_status_deep, listOf(monitoreeName)),
          detailsTextResource = sessionRes
      )

      ChildAlert.WIGGLING -> Monitoring(
          sleepStatusIcon = SleepStatusIcon.NoIcon,
          monitoreeStatus = status,
          showSleepStatusIcon = false,
          titleTextResource = StringResource(R.string.global_app_sleep_status_evaluating),
          detailsTextResource = sessionRes
      )

      // These three statuses share the evaluating title and show no icon.
      ChildAlert.RECEIVING_READINGS, ChildAlert.NORMAL, ChildAlert.UNKNOWN -> {
        Monitoring(
            sleepStatusIcon = SleepStatusIcon.NoIcon,
            monitoreeStatus = status,
            showSleepStatusIcon = false,
            titleTextResource = StringResource(R.string.global_app_sleep_status_evaluating),
            detailsTextResource = sessionRes
        )
      }

      // A single trailing awake point gives the plain awake title. A run of two or more uses the
      // awoke title, which also takes the count.
      ChildAlert.AWAKE -> {
        val awakeEpochCount = countAwakeEpochs(prileNixCurrentSessionState, monitoreeId)
        // An awakeEpochCount of 0 also takes this branch, which happens when the session has no
        // data or its last point is not awake.
        if (awakeEpochCount < 2) {
          Monitoring(
              sleepStatusIcon = SleepStatusIcon.NoIcon,
              monitoreeStatus = status,
              showSleepStatusIcon = false,
              titleTextResource = StringResource(R.string.global_app_sleep_status_awake, listOf(monitoreeName)),
              detailsTextResource = sessionRes
          )
        } else {
          Monitoring(
              sleepStatusIcon = SleepStatusIcon.NoIcon,
              monitoreeStatus = status,
              showSleepStatusIcon = false,
              titleTextResource = StringResource(R.string.global_app_sleep_status_awoke, listOf(monitoreeName, awakeEpochCount)),
              detailsTextResource = sessionRes
          )
        }
      }

      // Each heart-rate and oxygen alert branch shows the alert triangle and replaces the
      // session-length details with a prompt naming the monitoree.
      ChildAlert.HIGH_HEART_RATE -> {
        Monitoring(
            sleepStatusIcon = SleepStatusIcon.Resource(R.drawable.ic_global_alert_triangle),
            monitoreeStatus = status,
            showSleepStatusIcon = true,
            detailsTextResource = StringResource(R.string.global_app_check_monitoree, listOf(monitoreeName)),
            titleTextResource = StringResource(R.string.global_app_sleep_status_high_pulse_rate),

        )
      }

      ChildAlert.LOW_HEART_RATE -> {
        Monitoring(
            sleepStatusIcon = SleepStatusIcon.Resource(R.drawable.ic_global_alert_triangle),
            monitoreeStatus = status,
            showSleepStatusIcon = true,
            detailsTextResource = StringResource(R.string.global_app_check_monitoree, listOf(monitoreeName)),
            titleTextResource = StringResource(R.string.global_app_sleep_status_low_pulse_rate),

        )
      }

      ChildAlert.LOW_OXYGEN -> {
        Monitoring(
            sleepStatusIcon = SleepStatusIcon.Resource(R.drawable.ic_global_alert_triangle),
            monitoreeStatus = status,
            showSleepStatusIcon = true,
            detailsTextResource = StringResource(R.string.global_app_check_monitoree, listOf(monitoreeName)),
            titleTextResource = StringResource(R.string.global_app_sleep_status_low_oxygen)
        )
      }

      ChildAlert.HIGH_HEART_LOW_OXYGEN -> {
        Monitoring(
            sleepStatusIcon = SleepStatusIcon.Resource(R.drawable.ic_global_alert_triangle),
            monitoreeStatus = status,
            showSleepStatusIcon = true,
            detailsTextResource = StringResource(R.string.global_app_check_monitoree, listOf(monitoreeName)),
            titleTextResource = StringResource(R.string.global_app_sleep_status_high_pulse_rate_low_oxygen),
        )
      }

      ChildAlert.LOW_HEART_LOW_OXYGEN -> {
        Monitoring(
            sleepStatusIcon = SleepStatusIcon.Resource(R.drawable.ic_global_alert_triangle),
            monitoreeStatus = status,
            showSleepStatusIcon = true,
            detailsTextResource = StringResource(R.string.global_app_check_monitoree, listOf(monitoreeName)),
            titleTextResource = StringResource(R.string.global_app_sleep_status_low_pulse_rate_low_oxygen),
        )
      }

      // Placement and connection problems keep the session-length details and show no icon.
      ChildAlert.SOCK_PLACEMENT_ISSUE -> {
        Monitoring(
            sleepStatusIcon = SleepStatusIcon.NoIcon,
            monitoreeStatus = status,
            showSleepStatusIcon = false,
            titleTextResource = StringResource(R.string.global_app_sleep_status_sock_placement_issue),
            detailsTextResource = sessionRes
        )
      }

      ChildAlert.SOCK_CONNECTION_ISSUE -> {
        Monitoring(
            sleepStatusIcon = SleepStatusIcon.NoIcon,
            monitoreeStatus = status,
            showSleepStatusIcon = false,
            titleTextResource = StringResource(R.string.global_app_sleep_status_sock_connection_lost),
            detailsTextResource = sessionRes
        )
      }

      // DEFAULT is the only status that drops out of Monitoring, giving the same NotMonitoring
      // state that mapToUiState uses for failed checks.
      ChildAlert.DEFAULT -> NotMonitoring(monitoreeName)

      // Comfort and room statuses return the current state unchanged, so the shown sleep status
      // stays as it was.
      ChildAlert.UNCOMFORTABLE,
      ChildAlert.ROOM_COLD,
      ChildAlert.ROOM_HOT,
      ChildAlert.ROOM_HUMID,
      ChildAlert.ROOM_DRY,
      ChildAlert.ROOM_COMFORTABLE -> mutableState.value
    }
  }

  /**
   * Retries compareAndSet until it succeeds, so newState ends up stored whatever value was present
   * before.
   */
  private fun newState(newState: SleepStatusUiState) {
    while (true) {
      val old = mutableState.value
      if (mutableState.compareAndSet(old, newState)) return
    }
  }

  /**
   * The checks run top to bottom, and the first match wins. A missing monitoree, a missing or
   * non-isDream sock, or NotSupported tracking gives IdleState. A disconnected state, no positive
   * heart reading or a non-Connected Wi-Fi status gives NotMonitoring.
   */
  private fun mapToUiState(appState: AppState2): SleepStatusUiState {
    val monitoree = appState.app.monitoreeState.selectedMonitoree
    val monitoreeId = monitoree?.id
    val monitoreeName = monitoree?.firstName.orEmpty()
    val sock = findEnabledSock(appState, monitoreeId)
    // This flag goes to getStatus as its hasHealthNotificationsEnabled argument.
    val isTracking = sock?.sleepTracking == SleepFeatureState.Enabled
    val notSupported = sock?.sleepTracking == SleepFeatureState.NotSupported
    // Compares with WifiStrength.Connected after passing the sock version as a string. It is false
    // when there is no sock.
    val commStatusConnected = sock?.let { it.connectionState(it.sockVersion.toString()) } == WifiStrength.Connected
    val analytics: PrileNixCurrentSessionState = appState.sock.prileNixCurrentSessionState

    return when {
      monitoreeId == null -> IdleState
      sock == null -> IdleState
      notSupported -> IdleState
      connectionState == ConnectionState.Disconnected -> NotMonitoring(monitoreeName)
      !sock.hasPositiveHeartReading -> NotMonitoring(monitoreeName)
      !commStatusConnected -> NotMonitoring(monitoreeName)
      else -> buildMonitoringState(monitoreeId, monitoreeName, sock, analytics, isTracking)
    }
  }

  /**
   * Reads store.state on every pass, so a change of selected monitoree is used on the next
   * dispatch. When nothing is selected, the pass only waits.
   */
  private fun startRefreshLoop() {
    viewModelScope.launch {
      while (isActive) {
        store.state.app.monitoreeState.selectedMonitoree?.id?.let {
          store.dispatch(
              PrileNixAction.RefreshPrileNixDataForPastTwentyFourHours(
                  listOf(it)))
        }
        // 5 * 60 * 1000 = 300000 milliseconds. The first dispatch happens right away, before the
        // first wait.
        delay(5 * 60 * 1000) // every five minutes
      }
    }
  }

  companion object {}

  /**
   * The three states the home sleep status can be in: idle, monitoring with text and an optional
   * icon, or not monitoring with just the monitoree's name.
   */
  sealed class SleepStatusUiState {
    /**
     * A single shared instance. Its private fields cannot be read outside the object.
     */
    object IdleState : SleepStatusUiState() {
      private val defaultStatus = ChildAlert.DEFAULT
      private val defaultIcon: SleepStatusIcon = SleepStatusIcon.NoIcon
    }

    /**
     * A data class, so equal field values compare equal. distinctUntilChanged in init relies on
     * this.
     */
    data class Monitoring(
        val sleepStatusIcon: SleepStatusIcon,
        val monitoreeStatus: ChildAlert,
        val showSleepStatusIcon: Boolean,
        val titleTextResource: StringResource,
        val detailsTextResource: StringResource,
    ) : SleepStatusUiState() {
      private val iconVisible = true
      private val titleVisible = true
      private val detailsVisible = true
    }

    /**
     * Carries only the name. The private defaults inside are not visible to callers.
     */
    data class NotMonitoring(
        val monitoreeName: String
    ) : SleepStatusUiState() {
      private val showIcon = true
      private val enabled = true
      private val sleepStatusIcon = SleepStatusIcon.NoIcon
      private val monitoreeStatus = ChildAlert.DEFAULT
    }
  }

  /**
   * Either no icon, or a drawable resource id that the UI shows when showSleepStatusIcon is true.
   */
  sealed class SleepStatusIcon {
    object NoIcon : SleepStatusIcon()
    data class Resource(@DrawableRes val resourceId: Int) : SleepStatusIcon()
  }

  /**
   * Private to this class, so only mapToUiState can act on these values.
   */
  private enum class ConnectionState { Connected, Disconnected, Unknown }
}
