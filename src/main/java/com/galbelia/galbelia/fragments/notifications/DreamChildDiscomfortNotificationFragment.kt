/*
 * Shows the discomfort alert in fuchsia, filling the shared notification layout with the baby's
 * name, an icon, a dismiss button and a lavender border. As new sock alert masks arrive through
 * onSockAlert, the fragment stays open while the discomfort alarm is present and switches to the
 * full-screen view once it clears.
 */
package com.galbelia.galbelia.fragments.notifications

import android.os.Bundle
import android.view.View
import app.models.JsonAdapters as AlarmMaskUtils
import app.models.SmartSockDevice.AlarmMask
import com.galbelia.galbelia.R
import com.galbelia.galbelia.ui.NotificationAnimatedBackgroundLayout
import sock.state.SockDevice2

class DreamChildDiscomfortNotificationFragment : DreamNotificationFragment() {

  override val alertColorRes = R.color.alert_fuchsia
  override val backgroundColorRes = R.color.alert_fuchsia_background

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    (binding ?: return).apply {
      notificationTitle.text = getString(R.string.discomfort_notification, babyName)
      notificationDescription.text =
          getString(R.string.discomfort_notification_description, babyName)
      notificationVisualization.setImageResource(R.drawable.ic_notification_discomfort)
      notificationButton.setOnClickListener(dismissClickListener)
      notificationButton.text = getString(R.string.dismiss_btn)
      container.setBorderValues(NotificationAnimatedBackgroundLayout.NotificationBorderType.Lavender)
    }
  }

  override fun onSockAlert(currentAlertsMask: Int, sock: SockDevice2) {
    // Only the discomfort alarm matters here, so a mask that still reports it keeps the screen
    // open, even when other alarms have cleared.
    if (!AlarmMaskUtils.hasAlert(currentAlertsMask, AlarmMask.DISCOMFORT_ALARM_MASK))
      dismissToFullScreen()
  }
}
