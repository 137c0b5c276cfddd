/*
 * Maps a full-screen alert to a sound and a notification screen, using the V3 yellow and
 * connection-issue notification types. handle resolves the baby in two steps: the service whose
 * dsn matches the alert, then the monitoree keyed by that service's id. It dispatches the alert
 * into state and then a navigation to the notification destination. Red heart-rate and oxygen
 * alerts play the alarm, and sock-off, low-integrity and disconnect alerts play the hush song. Low
 * sensor battery is silent. Room, discomfort and base power alerts are declined with false.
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
import app.network.exhaustive
import app.state3.AppState2
import app.state2.Store
import app.util.findMonitoreeByServiceKey
import app.util.findServiceByDsn

class FullScreenAlertHandlerV3(
    private val store: Store<AppState2>,
    private val audioManager: AlertAudioPlayer
) : AlertPresenter {

    private fun showFullScreenAlert(
        type: NotificationType,
        baby: Monitoree?,
        alert: FullScreenAlert
    ): Boolean {
        run {
            // The alert goes into state first, and the navigation is dispatched after it on the
            // same store.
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
        // Returns true unconditionally, since callers of this method have already chosen to
        // present the alert.
        return true
    }

    private fun showAlertWithSound(
        type: NotificationType,
        baby: Monitoree?,
        alert: FullScreenAlert
    ): Boolean {
        // The alarm is requested before the screen is shown.
        audioManager.playAlarm()
        return showFullScreenAlert(type, baby, alert)
    }

    override fun handle(alert: FullScreenAlert): Boolean {
        val service = store.state.core.findServiceByDsn(alert.dsn)
        // If no service matches the dsn, or no monitoree matches its id, baby is null. The
        // destination then gets a null first name and id but keeps the dsn.
        val baby = store.state.core.monitorees.findMonitoreeByServiceKey(service?.id)

        return when(alert.type) {
            LowHeartLowOxygen -> showAlertWithSound(RED_NOTIFICATION_LOW_HEART_RATE_LOW_OXYGEN, baby, alert)

            HighHeartLowOxygen -> showAlertWithSound(RED_NOTIFICATION_HIGH_HEART_RATE_LOW_OXYGEN, baby, alert)

            HighHeart -> showAlertWithSound(RED_NOTIFICATION_HIGH_HEART_RATE, baby, alert)

            LowOxygen -> showAlertWithSound(RED_NOTIFICATION_LOW_OXYGEN, baby, alert)

            LowHeart -> showAlertWithSound(RED_NOTIFICATION_LOW_HEART_RATE, baby, alert)

            LowIntegrityRead, SockOff -> {
                audioManager.playHushLittleSong()
                showFullScreenAlert(YELLOW_NOTIFICATION_V3, baby, alert)
            }

            SockDisconnected -> {
                audioManager.playHushLittleSong()
                showFullScreenAlert(BLUE_NOTIFICATION_CONNECTION_ISSUE_V3, baby, alert)
            }
            LowSensorBattery -> showFullScreenAlert(
                    BLUE_NOTIFICATION_LOW_SENSOR_BATTERY, baby, alert
            )

            // No screen and no sound for these types; false reports to the caller that the alert
            // was not presented.
            Discomfort,
            HighRoomTemperature,
            LowRoomTemperature,
            HighRoomHumidity,
            LowRoomHumidity,
            BasePowerLoss -> false

        }.exhaustive
    }
}
