package app.state3

import alerts.NotificationsState
import app.history.HistoryState
import app.navigation.LoginNavigationState
import app.navigation.NavigationState
import com.galbelia.dreamlab.DreamLabState

/**
 * Root state. Every slice has a default, so AppState() builds a complete initial state. Reducers
 * such as reduceAccountInfo each take and return one slice.
 */
data class AppState(
  val loginNavigationState: LoginNavigationState = LoginNavigationState(),
  val navigationState: NavigationState = NavigationState(),
  val accountInfoState: AccountInfoState = AccountInfoState(),
  val monitoreeInfoState: MonitoreeInfoState = MonitoreeInfoState(),
  val inAppNotificationsState: InAppNotificationsState = InAppNotificationsState(),
  val historyState: HistoryState = HistoryState(),
  val sockSetupState: SockSetupState = SockSetupState(),
  val deletedMonitoree: DeletedMonitoreeState = DeletedMonitoreeState(),
  val audioManagerState: AudioManagerState = AudioManagerState(),
  val notificationsState: NotificationsState = NotificationsState(),
  val dreamLabState: DreamLabState = DreamLabState.Unauthenticated,
) {
  /** The in-app alert slice under the name the alert code reads. */
  val pausedAlertState get() = inAppNotificationsState
  /** Names some readers use for the two navigation slices. */
  val navigation: NavigationState get() = navigationState
  val loginNavigation: LoginNavigationState get() = loginNavigationState
  /** The selected monitoree lives in the navigation slice; some screens read it as monitoreeState. */
  val monitoreeState: NavigationState get() = navigationState
}
