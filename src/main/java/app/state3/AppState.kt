package app.state3

import alerts.NotificationsState
import app.history.HistoryState
import app.navigation.LoginNavigationState
import app.navigation.NavigationState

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
)
