/*
 * Shows the low-sensor-battery notification card: after the base class applies colours, it fills
 * in a time estimate read from the sock's state in the global store. It closes itself through the
 * base dismissal path once the relevant alarm bits clear. The base class passes each state update
 * to onSockAlert, so this class only decides which mask bits keep the card open.
 */
package com.galbelia.galbelia.fragments.notifications

import android.os.Bundle
import android.view.View
import app.models.SmartSockDevice
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.ui.NotificationAnimatedBackgroundLayout
import sock.state.SockDevice2

class DreamLowBatteryNotificationFragment : DreamNotificationFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a sock DSN in the arguments no text is set, and the card keeps only the base
        // colours.
        val sockDsn = sockDsn ?: return
        val babyName = babyName
        val sock = GalbeLiaApp.store.stateFlow.value.sock.devices[sockDsn] as? SockDevice2
        // Rounds up to whole hours: a pulse of 61 gives ceil(1.02) = 2 and the hours-remaining
        // text; 60 gives 1 and the less-than-an-hour text; a missing sock counts as 0.
        val hours = Math.ceil((sock?.pulse ?: 0) / 60.0).toInt()
        val detailsText = if (hours <= 1) {
            getString(R.string.low_sock_battery_details_less_than_hour, babyName)
        } else {
            getString(R.string.low_sock_battery_details_hours_remaining, babyName, hours)
        }
        binding?.apply {
            notificationTitle.text = getString(R.string.low_sensor_battery)
            notificationDescription.text = detailsText
            notificationVisualization.setImageResource(R.drawable.ic_notification_low_sensor_battery)
            notificationButton.setOnClickListener(settingsClickListener)
            notificationButton.text = getString(R.string.dismiss_btn)
            container.setBorderValues(newNotificationBorderType = NotificationAnimatedBackgroundLayout.NotificationBorderType.Cyan)
        }
    }

    override fun onSockAlert(currentAlertsMask: Int, sock: SockDevice2) {
        // The card stays open while either the disconnected bit or the low-battery bit is set; a
        // mask that carries only other bits, or none, closes it.
        if (currentAlertsMask and SmartSockDevice.AlarmMask.SENSOR_DISCONNECTED_ALARM_MASK.mask == 0
            && currentAlertsMask and SmartSockDevice.AlarmMask.LOW_SENSOR_BATTERY_MASK.mask == 0) {
            dismissToFullScreen()
        }
    }

    override val alertColorRes: Int = R.color.alert_blue

    override val backgroundColorRes: Int = R.color.alert_blue_background
}
