/*
 * Shows the connection issue alert in blue, with a fixed title, description, icon and dismiss
 * button. The alert stays up while the sock reports either a disconnected sensor or a low sensor
 * battery. When neither condition holds, it closes to the full-screen view.
 */
package com.galbelia.galbelia.fragments.notifications

import android.os.Bundle
import android.view.View
import app.models.SmartSockDevice.AlarmMask
import com.galbelia.galbelia.R
import sock.state.SockDevice2

class DreamConnectionIssueNotificationFragment : DreamNotificationFragment() {

  override val alertColorRes = R.color.alert_blue
  override val backgroundColorRes = R.color.alert_blue_background

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    (binding ?: return).apply {
      notificationTitle.text = getString(R.string.connection_issue)
      notificationDescription.text = getString(R.string.sock_is_disconnected_from_the_base)
      notificationVisualization.setImageResource(R.drawable.ic_notification_connection_issue_dream)
      notificationButton.setOnClickListener(dismissClickListener)
      notificationButton.text = getString(R.string.dismiss_btn)
    }
  }

  override fun onSockAlert(currentAlertsMask: Int, sock: SockDevice2) {
    // Infix and binds tighter than !=, so each test is a masked bit check. For example, a mask
    // with only the low-battery bit set keeps the alert shown, while a mask of 0 dismisses it.
    val popupCondition = currentAlertsMask and AlarmMask.SENSOR_DISCONNECTED_ALARM_MASK.mask != 0
      || currentAlertsMask and AlarmMask.LOW_SENSOR_BATTERY_MASK.mask != 0
    if (!popupCondition) dismissToFullScreen()
  }
}
