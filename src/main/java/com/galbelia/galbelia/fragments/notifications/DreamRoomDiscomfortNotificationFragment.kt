/*
 * Shows the room discomfort card in fuchsia, with the baby's name in the description and a dismiss
 * button that sends the sock settings update first. It does not override onSockAlert, so it closes
 * only through the button, the back key, or the base class's checks on alerting changes.
 */
package com.galbelia.galbelia.fragments.notifications

import android.os.Bundle
import android.view.View
import com.galbelia.galbelia.R

class DreamRoomDiscomfortNotificationFragment : DreamNotificationFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            notificationTitle.text = getString(R.string.room_discomfort_notification)
            notificationDescription.text = getString(R.string.room_discomfort_notification_description, babyName)
            notificationVisualization.setImageResource(R.drawable.ic_notification_discomfort)
            notificationButton.setOnClickListener(dismissClickListener)
            notificationButton.text = getString(R.string.dismiss_btn)
        }
    }

    override val alertColorRes: Int = R.color.alert_fuchsia

    override val backgroundColorRes: Int = R.color.alert_fuchsia_background
}
