/*
 * Presents sock alerts on the medical full-screen destination and picks an alarm by alert type.
 * Heart and oxygen alerts play the vitals alarm; sock-off, low-integrity, disconnect and base
 * power loss play the connection alarm; low sensor battery plays the low-battery alarm; and
 * discomfort plays the notification sound. The device is found by the alert's DSN and the baby by
 * that device's id, and either may be null, which leaves the destination's baby id null. Room
 * alerts return false.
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
 * Presents medical alerts to the user.
 */
class SockV2AlertPresenter(
  private val store: Store<AppState2>,
  private val audioManager: AlertAudioPlayer
) : AlertPresenter {

  /**
   * Stores the alert as current, then navigates, and returns true so each presenting branch can
   * return this result as handled.
   */
  private fun presentAlert(alert: FullScreenAlert, baby: Reference.Monitoree?): Boolean {
    store.dispatch(InAppNotificationsAction.SetCurrentFullScreenAlert(alert))
    store.dispatch(NavigationAction.ShowFullScreen(Destination.MedicalNotification(alert.type, baby?.id, alert.dsn)))

    return true
  }

  override fun handle(alert: FullScreenAlert): Boolean {
    val device = DeviceSelectors.findServiceByDsn(store.state.core, alert.dsn)
    val baby = store.state.core.user.findMonitoreeByServiceKey(device?.id)

    return when (alert.type) {
      AlertType.LowHeartLowOxygen,
      AlertType.HighHeartLowOxygen,
      AlertType.LowOxygen,
      AlertType.HighHeart,
      AlertType.LowHeart -> {
        audioManager.playVitalsAlarm()
        presentAlert(alert, baby)
      }
      AlertType.SockOff,
      AlertType.LowIntegrityRead,
      AlertType.SockDisconnected,
      AlertType.BasePowerLoss -> {
        audioManager.playConnectionAlarm()
        presentAlert(alert, baby)
      }
      AlertType.LowSensorBattery -> {
        audioManager.playLowBatteryAlarm()
        presentAlert(alert, baby)
      }
      AlertType.Discomfort -> {
        audioManager.playNotificationSound()
        presentAlert(alert, baby)
      }
      AlertType.HighRoomTemperature,
      AlertType.LowRoomTemperature,
      AlertType.HighRoomHumidity,
      AlertType.LowRoomHumidity -> {
        // Room alerts are not presented for socks.
        false
      }
    }
  }
}
