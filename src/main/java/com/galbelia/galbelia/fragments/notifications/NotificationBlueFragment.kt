/*
 * Shows the detail screen for a blue notification, built from a date and a device DSN passed as
 * fragment arguments. onStart reads both values, puts the date in the page title and wires every
 * button. The DSN picks the variant: if the sock state holds a SockDevice with that DSN, the v3
 * image is shown, the device-details row is hidden and "learn more" opens one remote-config help
 * link; otherwise a different link is used. Up and back both go to the notifications history tab.
 * The device row looks up the matching device and its first service in the Firebase state, then
 * opens that device's profile.
 */
package com.galbelia.galbelia.fragments.notifications

import android.os.Bundle
import android.view.View
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import app.databinding.NotificationDetailBinding as FragmentNotificationBlueBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBindingFragment
import app.navigation.Destination as AylaDevice
import app.navigation.NotificationsTabScreen
import sock.state.SockDevice2 as SockDevice
import app.util.ServiceQueries
import app.util.openUrl

class NotificationBlueFragment : OwletFragment(R.layout.fragment_notification_blue) {

    private val binding by viewBindingFragment(FragmentNotificationBlueBinding::bind)

    /**
     * newInstance writes the arguments under these keys and onStart reads them back, so both sides
     * must use the same keys.
     */
    companion object {
        private const val NOTIFICATION_DATE: String = "NOTIFICATION_DATE"
        private const val NOTIFICATION_DSN: String = "NOTIFICATION_DSN"
        @JvmStatic
        fun newInstance(date: String, dsn: String) =
                NotificationBlueFragment().apply {
                    arguments = Bundle().apply {
                        putString(NOTIFICATION_DATE, date)
                        putString(NOTIFICATION_DSN, dsn)
                    }
                }
    }

    /**
     * This is lateinit, so onStart fails when it sets the title unless the arguments carried a
     * date.
     */
    private lateinit var date: String
    private var dsn: String? = null

    private fun openPrimaryContact(view: View) {
        val url = GalbeLiaApp.store.state.core.remoteConfigState.helpLinks.v3_learn_about_blue_notifications
        context?.let { openUrl(it, url) }
    }

    private fun openSecondaryContact(view: View) {
        val url = GalbeLiaApp.store.state.core.remoteConfigState.helpLinks.learn_about_blue_notifications
        context?.let { openUrl(it, url) }
    }

    private fun openNotificationsHistory(view: View) {
        GalbeLiaApp.store.dispatch(
                NavigationAction.ShowNotificationsHistoryTabNavigationAction(
                        NotificationsTabScreen.EmptyNotificationsScreen
                )
        )
    }

    private fun openDeviceDetails(view: View) {
        // the last device whose DSN matches wins
        var deviceId: String? = null
        for (entry in GalbeLiaApp.store.state.core.firebaseDatabase.devices.entries) {
            if (entry.value?.dsn == dsn) {
                deviceId = entry.value!!.id
            }
        }
        // The profile destination needs a service id as well as the device id, so the first
        // service tied to the found device is looked up here.
        val service = ServiceQueries.findFirstServiceForDevice(
                GalbeLiaApp.store.state.core.firebaseDatabase, deviceId = deviceId
        )
        val serviceId: String = service!!.id

        GalbeLiaApp.store.dispatch(
                NavigationAction.ShowFullScreen(
                        AylaDevice.DeviceSockProfile(deviceId!!, serviceId)
                )
        )
    }

    /**
     * Returning true marks back as handled, so only the history-tab navigation takes place.
     */
    override fun onBackPressed(): Boolean {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowNotificationsHistoryTabNavigationAction(NotificationsTabScreen.EmptyNotificationsScreen))
        return true
    }

    override fun onStart() {
        super.onStart()

        // This runs on every start. A null DSN skips the variant choice below, so "learn more"
        // then gets no listener.
        arguments?.let {
            date = it.getString(NOTIFICATION_DATE)!!
            this.dsn = it.getString(NOTIFICATION_DSN)
        }

        dsn?.let {
            when (GalbeLiaApp.store.state.sock.devices.findByDsn(it)) {
                /* v3 */
                is SockDevice -> {
                    binding.apply {
                        sockImageView.setImageResource(R.drawable.ic_sock_v3_blue_alert)
                        sockConnectionDialogue.maxLines = 6

                        // The row is hidden for v3 socks, but its listener is still set further
                        // down.
                        adjustNext.layout.visibility = View.GONE

                        learnMoreNotif.setOnClickListener { openPrimaryContact(it) }
                    }
                }
                else -> {
                    binding.learnMoreNotif.setOnClickListener { openSecondaryContact(it) }
                }
            }
        }

        binding.apply {
            pageTitle.text = this@NotificationBlueFragment.date

            upNavigation.setOnClickListener { openNotificationsHistory(it) }

            adjustNext.layout.setOnClickListener { openDeviceDetails(it) }
        }
    }
}
