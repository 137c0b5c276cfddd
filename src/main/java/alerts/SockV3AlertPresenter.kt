/*
 * Presents sock status, low-battery and discomfort alerts on the Dream full-screen destination,
 * resolving the baby from the alert's DSN the same way the other presenters do. Vitals, base power
 * loss and room alerts return false here.
 */
package alerts

import app.navigation.Destination
import app.state2.Store
import app.state3.AppState2
import app.util.ServiceQueries as DeviceSelectors
import app.util.findMonitoreeByServiceKey
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.notifications.FullScreenAlert
import com.galbelia.galbelia.redux.InAppNotificationsAction
import com.galbelia.owletcore.firebase.Reference

/**
 * Presents sock status and discomfort alerts to the user.
 */
class SockV3AlertPresenter(
  private val store: Store<AppState2>,
  private val audioManager: AlertAudioPlayer
) : AlertPresenter {

  /**
   * As in the other presenters, the current alert is stored before navigation, and true is
   * returned so every presenting branch reports handled.
   */
  private fun presentAlert(alert: FullScreenAlert, baby: Reference.Monitoree?): Boolean {
    store.dispatch(InAppNotificationsAction.SetCurrentFullScreenAlert(alert))
    store.dispatch(NavigationAction.ShowFullScreen(Destination.DreamNotification(alert.type, baby?.id, alert.dsn)))
    return true
  }

  override fun handle(alert: FullScreenAlert): Boolean {
    val device = DeviceSelectors.findServiceByDsn(store.state.core, alert.dsn)
    val baby = store.state.core.user.findMonitoreeByServiceKey(device?.id)

    return when (alert.type) {
      // Low sensor battery is shown with no sound, unlike every other type this presenter shows.
      AlertType.LowSensorBattery -> {
        presentAlert(alert, baby)
      }
      AlertType.SockOff,
      AlertType.LowIntegrityRead,
      AlertType.SockDisconnected -> {
        audioManager.playSockStatusSound()
        presentAlert(alert, baby)
      }
      AlertType.Discomfort -> {
        audioManager.playNotificationSound()
        presentAlert(alert, baby)
      }
      AlertType.HighRoomTemperature,
      AlertType.LowRoomTemperature,
      AlertType.HighRoomHumidity,
      AlertType.LowRoomHumidity,
      AlertType.LowHeartLowOxygen,
      AlertType.HighHeartLowOxygen,
      AlertType.LowOxygen,
      AlertType.HighHeart,
      AlertType.LowHeart,
      AlertType.BasePowerLoss -> {
        // The composite presenter returns this false directly and does not try another presenter.
        false
      }
    }
  }
}
