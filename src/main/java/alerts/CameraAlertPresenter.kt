/*
 * Presents camera room temperature and humidity alerts by playing a notification sound and
 * dispatching store actions that open the Dream full-screen destination. It looks up the device by
 * the alert's DSN and then the monitoree linked to that device's id; either may be null, which
 * leaves the destination's monitoree id null. Sock alert types fall into an empty branch, so
 * handled stays false and the caller sees them as unhandled.
 */
package alerts

import app.logging3.LogRouter
import app.navigation.Destination
import app.state2.Store
import app.state3.AppState2
import app.util.ServiceQueries as DeviceSelectors
import app.util.findMonitoreeByServiceKey
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.notifications.FullScreenAlert
import com.galbelia.galbelia.redux.InAppNotificationsAction

/**
 * Presents alerts for Cameras on the UI.
 */
class CameraAlertPresenter(
  private val store: Store<AppState2>,
  private val audioManager: AlertAudioPlayer
) : AlertPresenter {

  override fun handle(alert: FullScreenAlert): Boolean {
    val device = DeviceSelectors.findServiceByDsn(
      store.state.core, alert.dsn)
    val monitoree = store.state.core.user.findMonitoreeByServiceKey(device?.id)
    var handled = false

    when (alert.type) {
      AlertType.HighRoomTemperature,
      AlertType.LowRoomTemperature,
      AlertType.HighRoomHumidity,
      AlertType.LowRoomHumidity -> {
        // A non-null setupDevice means sock setup is underway, so the room alert is dropped with a
        // warning and handle returns false.
        val isSetupPending = store.state.app.sockSetupState.setupDevice != null

        if (!isSetupPending) {
          audioManager.playNotificationSound() // play alert notification sound

          // The alert is stored as current before the navigation action is dispatched, the same
          // order the sock presenters use.
          store.dispatch(InAppNotificationsAction.SetCurrentFullScreenAlert(alert))
          store.dispatch(NavigationAction.ShowFullScreen(Destination.DreamNotification(alert.type, monitoree?.id, alert.dsn)))

          LogRouter.leaveBreadcrumb("CameraAlertPresenter: Present notification=${alert.type}")
          handled = true
        } else {
          LogRouter.logWarning("CameraAlertPresenter: Setup is in progress. Ignore notification=${alert.type}")
        }
      }
      AlertType.LowHeartLowOxygen,
      AlertType.HighHeartLowOxygen,
      AlertType.LowOxygen,
      AlertType.HighHeart,
      AlertType.LowHeart,
      AlertType.SockOff,
      AlertType.SockDisconnected,
      AlertType.LowIntegrityRead,
      AlertType.LowSensorBattery,
      AlertType.Discomfort,
      AlertType.BasePowerLoss -> {
        // Sock alerts are not presented for cameras.
      }
    }

    return handled
  }
}
