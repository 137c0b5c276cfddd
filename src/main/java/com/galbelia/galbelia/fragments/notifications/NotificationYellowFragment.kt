/*
 * Shows the detail page for one yellow notification, given a date string and a dsn string that
 * newInstance puts into the fragment arguments. onStart reads them and looks the dsn up in the
 * sock device list to choose either the v3 illustration, text and help link or the generic help
 * link. It then sets the title, the up arrow and the adjust-notifications button. That button
 * resolves the dsn again, this time in the firebase database state, and opens the sock profile for
 * the device's first service.
 */
package com.galbelia.galbelia.fragments.notifications

import android.os.Bundle
import android.view.View
import app.navigation.Destination
import app.navigation.NotificationsTabScreen
import app.util.findDeviceByDsn
import app.util.findFirstServiceForDevice
import app.util.openUrl
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import app.databinding.NotificationDetailBinding2 as FragmentNotificationYellowBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBindingFragment
import sock.state.SockDevice2

class NotificationYellowFragment : OwletFragment(R.layout.fragment_notification_yellow) {

    private val bindingDelegate = viewBindingFragment(FragmentNotificationYellowBinding::bind)
    val binding by bindingDelegate
    private lateinit var date: String
    private var dsn: String? = null

    override fun onStart() {
        super.onStart()
        arguments?.let {
            // The date is required, and the !! throws when it is missing. The dsn may be absent,
            // and then the whole device block below is skipped and learnMoreNotif gets no click
            // listener.
            date = it.getString(ARG_DATE)!!
            dsn = it.getString(ARG_DSN)
        }
        dsn?.let {
            val device = GalbeLiaApp.store.state.sock.devices.findByDsn(it)
            // Sock v3 gets its own illustration, text and help link; the adjust-notifications link is hidden
            if (device is SockDevice2) {
                with(binding) {
                    sockImageView.setImageResource(R.drawable.ic_sock_v3_yellow_alert)
                    sockConnectionIssues.setText(R.string.notification_yellow_sock_placement_dialogue_v3)
                    sockConnectionIssues.maxLines = 6
                    adjustNotifications.adjustNotifPreferences.visibility = View.GONE
                    learnMoreNotif.setOnClickListener {
                        val url = GalbeLiaApp.store.state.core.remoteConfigState.helpLinks.v3_learn_about_yellow_notifications
                        context?.let { ctx -> openUrl(ctx, url) }
                    }
                }
            } else {
                // Any device that is not a SockDevice2, including a dsn with no match, gets the
                // generic yellow help link, read from remote config when tapped.
                binding.learnMoreNotif.setOnClickListener { view ->
                    val url =
                        GalbeLiaApp.store.state.core.remoteConfigState.helpLinks.learn_about_yellow_notifications
                    context?.let { openUrl(it, url) }
                }
            }
        }
        with(binding) {
            // The title is the raw date string passed in, not a fixed heading.
            pageTitle.text = date
            learnMoreInclude.learnMore.setText(R.string.learn_more_about_yellow_notif)
            upNavigation.setOnClickListener {
                GalbeLiaApp.store.dispatch(
                    NavigationAction.ShowNotificationsHistoryTabNavigationAction(
                        NotificationsTabScreen.EmptyNotificationsScreen
                    )
                )
            }
            // This listener is set even when the v3 branch above hid the button, where it cannot
            // be tapped.
            adjustNotifications.adjustNotifPreferences.setOnClickListener {
                // Uses the firebase database device list, which is separate from the sock device
                // list checked above. A null dsn or an unmatched device leaves deviceId null.
                val device = GalbeLiaApp.store.state.core.firebaseDatabase.devices.findDeviceByDsn(dsn)
                val deviceId = device?.id

                val service = GalbeLiaApp.store.state.core.firebaseDatabase
                    .findFirstServiceForDevice(deviceId)
                // When no service is found, the tap does nothing.
                if (service != null) {
                    GalbeLiaApp.store.dispatch(
                        NavigationAction.ShowFullScreen(Destination.DeviceSockProfile(deviceId!!, service.id))
                    )
                }
            }
        }
    }

    /**
     * Same navigation as the up arrow, back to the empty notifications history screen.
     */
    override fun onBackPressed(): Boolean {
        GalbeLiaApp.store.dispatch(
            NavigationAction.ShowNotificationsHistoryTabNavigationAction(NotificationsTabScreen.EmptyNotificationsScreen)
        )
        return true
    }

    companion object {
        /**
         * Public keys, unlike the red fragment's private ones.
         */
        const val ARG_DATE = "NOTIFICATION_DATE"
        const val ARG_DSN = "NOTIFICATION_DSN"
        /**
         * Both values are stored non-null, though onStart treats only the date as required.
         */
        @JvmStatic
        fun newInstance(date: String, dsn: String) =
            NotificationYellowFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_DATE, date)
                    putString(ARG_DSN, dsn)
                }
            }
    }
}
