/*
 * Turns an incoming full-screen alert into an alert sound and two store actions. handle finds the
 * service by the alert's dsn, then the monitoree keyed by that service's id. It maps the alert
 * type to a notification type and a sound, then dispatches the alert and a navigation to the
 * notification screen. Red vital-sign alerts play the alarm, and sock-off, low-integrity and
 * disconnect alerts play the hush song. Low sensor battery is shown silently. Room, discomfort and
 * base power alerts return false without sound or screen.
 */
package alerts

import alerts.AlertType.*
import com.galbelia.galbelia.fragments.notifications.NotificationFragment.NotificationType
import com.galbelia.galbelia.fragments.notifications.NotificationFragment.NotificationType.*
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.notifications.FullScreenAlert
import com.galbelia.galbelia.redux.InAppNotificationsAction
import com.galbelia.owletcore.firebase.Reference.Monitoree
import app.navigation.Destination
import app.state3.AppState2
import app.state2.Store
import app.util.findMonitoreeByServiceKey
import app.util.findServiceByDsn

class FullScreenAlertHandler(
    private val store: Store<AppState2>,
    private val audioManager: AlertAudioPlayer
) : AlertPresenter {

    private fun showFullScreenAlert(
        type: NotificationType,
        baby: Monitoree?,
        alert: FullScreenAlert
    ): Boolean {
        run {
            // The alert is put into state before the navigation action is dispatched, so the store
            // receives them in that order.
            store.dispatch(InAppNotificationsAction.SetCurrentFullScreenAlert(alert))
            store.dispatch(
                    NavigationAction.ShowFullScreen(
                            Destination.Notification(
                                    type,
                                    baby?.firstName,
                                    baby?.id,
                                    alert.dsn))
            )
        }
        // Always true, because reaching this method means the alert was presented.
        return true
    }

    private fun showAlertWithSound(
        type: NotificationType,
        baby: Monitoree?,
        alert: FullScreenAlert
    ): Boolean {
        // The sound is requested before the screen is shown.
        audioManager.playAlarm()
        return showFullScreenAlert(type, baby, alert)
    }

    override fun handle(alert: FullScreenAlert): Boolean {
        val service = store.state.core.findServiceByDsn(alert.dsn)
        // Either lookup may find nothing. Then baby is null, and the destination gets a null name
        // and id but still carries the alert's dsn.
        val baby = store.state.core.monitorees.findMonitoreeByServiceKey(service?.id)

        return when(alert.type) {
            LowHeartLowOxygen -> showAlertWithSound(RED_NOTIFICATION_LOW_HEART_RATE_LOW_OXYGEN, baby, alert)

            HighHeartLowOxygen -> showAlertWithSound(RED_NOTIFICATION_HIGH_HEART_RATE_LOW_OXYGEN, baby, alert)

            HighHeart -> showAlertWithSound(RED_NOTIFICATION_HIGH_HEART_RATE, baby, alert)

            LowOxygen -> showAlertWithSound(RED_NOTIFICATION_LOW_OXYGEN, baby, alert)

            LowHeart -> showAlertWithSound(RED_NOTIFICATION_LOW_HEART_RATE, baby, alert)

            LowIntegrityRead, SockOff -> {
                audioManager.playHushLittleSong()
                showFullScreenAlert(YELLOW_NOTIFICATION, baby, alert)
            }

            SockDisconnected -> {
                audioManager.playHushLittleSong()
                showFullScreenAlert(BLUE_NOTIFICATION, baby, alert)
            }
            LowSensorBattery -> showFullScreenAlert(
                    BLUE_NOTIFICATION_LOW_SENSOR_BATTERY, baby, alert
            )

            // These types are not presented here: false tells the caller nothing was shown, and no
            // sound is requested.
            Discomfort,
            HighRoomTemperature,
            LowRoomTemperature,
            HighRoomHumidity,
            LowRoomHumidity,
            BasePowerLoss -> false

        }
    }
}
