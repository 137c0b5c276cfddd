/*
 * Shows the sock placement card in yellow, with a dismiss button that sends a StartSetting update
 * for the sock before closing. It stays open while the mask passed to onSockAlert has either the
 * sensor-off bit or the low-integrity-read bit set. It closes itself once both bits are clear, for
 * example when a later state carries only unrelated bits or none.
 */
package com.galbelia.galbelia.fragments.notifications

import android.os.Bundle
import android.view.View
import app.models.SmartSockDevice
import com.galbelia.galbelia.R
import com.galbelia.galbelia.ui.NotificationAnimatedBackgroundLayout
import sock.state.SockDevice2

class DreamPlacementNotificationFragment : DreamNotificationFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            notificationTitle.text = getString(R.string.sock_placement_issue)
            notificationDescription.text = getString(R.string.difficulty_getting_reading_notification)
            notificationVisualization.setImageResource(R.drawable.ic_notification_sock_placement_dream)
            notificationButton.setOnClickListener(dismissClickListener)
            notificationButton.text = getString(R.string.dismiss_btn)
            container.setBorderValues(newNotificationBorderType = NotificationAnimatedBackgroundLayout.NotificationBorderType.Yellow)
        }
    }

    override fun onSockAlert(currentAlertsMask: Int, sock: SockDevice2) {
        if (currentAlertsMask and SmartSockDevice.AlarmMask.SENSOR_OFF_ALARM_MASK.mask == 0
            && currentAlertsMask and SmartSockDevice.AlarmMask.LOW_INTEGRITY_READ_ALARM_MASK.mask == 0) {
            dismissToFullScreen()
        }
    }

    override val alertColorRes: Int = R.color.alert_yellow

    override val backgroundColorRes: Int = R.color.alert_yellow_background
}
