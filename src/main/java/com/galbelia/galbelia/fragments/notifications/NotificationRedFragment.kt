/*
 * Shows the detail page for one red notification, chosen by a kind string and a date that
 * newInstance packs into the fragment arguments. All the work happens in onStart. It reads those
 * arguments and looks up the selected monitoree and its device in the global store. It then wires
 * the help links by sock API version and fills the icon and texts for the notification kind. The
 * up arrow and the back button dispatch the same navigation back to the notifications history tab.
 */
package com.galbelia.galbelia.fragments.notifications

import android.os.Bundle
import app.navigation.NotificationsTabScreen
import app.network.exhaustive
import app.state.AccountState
import app.util.openUrl
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import app.databinding.RedNotificationsHelpBinding as FragmentNotificationRedBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBindingFragment
import sock.state.findDevice

class NotificationRedFragment : OwletFragment(R.layout.fragment_notification_red) {

    private val bindingDelegate = viewBindingFragment(FragmentNotificationRedBinding::bind)
    private val binding by bindingDelegate

    /**
     * Both stay null when no monitoree is selected in the navigation state.
     */
    private var monitoreeId: String? = null
    private var firstName: String? = null
    /**
     * Set only in onStart from the arguments. Being lateinit, reading it before then throws.
     */
    lateinit var date: String
    private lateinit var redNotif: String

    override fun onStart() {
        super.onStart()
        // Both keys must be present, because getString returns null for a missing key and the !!
        // then throws, so the fragment has to come from newInstance. If arguments itself is null,
        // redNotif stays unset and the when on it below throws.
        arguments?.let {
            redNotif = it.getString(ARG_RED_NOTIF)!!
            date = it.getString(ARG_DATE)!!
        }
        val monitoree = GalbeLiaApp.store.state.app.navigationState.selectedMonitoree

        monitoreeId = monitoree?.id

        // Null when no monitoree is selected, which sends the version switch below into its null
        // branch.
        var deviceState = monitoreeId?.let { findDevice(it, GalbeLiaApp.store.state.core) }

        with(binding) {
            upNavigation.setOnClickListener {
                GalbeLiaApp.store.dispatch(
                    NavigationAction.ShowNotificationsHistoryTabNavigationAction(
                        NotificationsTabScreen.EmptyNotificationsScreen
                    )
                )
            }
            pageTitle.setText(R.string.notification_details)
            // Generic red-notification help link, the same for every device. The URL is read from
            // remote config when tapped, not when onStart runs.
            whatShouldIDoLayout.setOnClickListener {
                context?.let {
                    openUrl(
                        it,
                        GalbeLiaApp.store.state.core.remoteConfigState.helpLinks.learn_about_red_notifications
                    )
                }
            }

            // The linked article on avoiding unnecessary red notifications depends on the sock generation
            when (val apiVersionState = deviceState?.info) {
                is AccountState.ApiVersionState.V2State -> {
                    // The v2 and v3 branches differ only in the link text and the remote-config
                    // help link they open.
                    preventUnnecessaryRedNotificationsLink.setText(R.string.red_notification_prevent_unnecessary_v2)
                    preventUnnecessaryRedNotificationsLayout.setOnClickListener {
                        context?.let {
                            openUrl(it, GalbeLiaApp.store.state.core.remoteConfigState.helpLinks.v2_learn_about_red_notifications)
                        }
                    }
                }

                is AccountState.ApiVersionState.V3State -> {
                    preventUnnecessaryRedNotificationsLink.setText(R.string.red_notification_prevent_unnecessary_v3)
                    preventUnnecessaryRedNotificationsLayout.setOnClickListener {
                        context?.let {
                            openUrl(it, GalbeLiaApp.store.state.core.remoteConfigState.helpLinks.v3_learn_about_red_notifications)
                        }
                    }
                }

                // With no device, or device info that carries no API version, the prevent link
                // keeps its layout text and gets no click listener.
                null, is AccountState.DefaultState, is AccountState.PlanState -> Unit
            }.exhaustive

            // Read again from the same navigation state rather than reusing monitoree from above.
            val selectedMonitoree = GalbeLiaApp.store.state.app.navigationState.selectedMonitoree
            firstName = selectedMonitoree?.firstName

            // Each branch sets the icon, formats the headline with the first name, and formats the
            // dialogue with the first name and the date. For example, "LowOxygen" picks
            // ic_sock_lo_oxygen and oxygen_level_dip. Any other kind matches no branch, so the
            // icon and texts keep what the layout defines.
            when (redNotif) {
                "LowHeartRate" -> {
                    redNotificationIcon.setImageResource(R.drawable.ic_sock_lo_heart_rate)
                    redNotificationIconText.text = resources.getString(R.string.low_heart_rate_child_holder, firstName)
                    redNotificationDialogue.text = resources.getString(R.string.heart_rate_dip, firstName, date)
                }
                "HighHeartRate" -> {
                    redNotificationIcon.setImageResource(R.drawable.ic_sock_hi_heart_rate)
                    redNotificationIconText.text =
                        resources.getString(R.string.high_heart_rate_child_holder, firstName)
                    redNotificationDialogue.text =
                        resources.getString(R.string.heart_rate_rose, firstName, date)
                }
                "LowOxygen" -> {
                    redNotificationIcon.setImageResource(R.drawable.ic_sock_lo_oxygen)
                    redNotificationIconText.text = resources.getString(R.string.low_oxygen_child_holder, firstName)
                    redNotificationDialogue.text = resources.getString(R.string.oxygen_level_dip, firstName, date)
                }
                "HighOxygen" -> {
                    redNotificationIcon.setImageResource(R.drawable.ic_sock_hi_oxygen)
                    redNotificationIconText.text =
                        resources.getString(R.string.high_oxygen_child_holder, firstName)
                    redNotificationDialogue.text =
                        resources.getString(R.string.oxygen_level_rose, firstName, date)
                }
            }
        }
    }

    /**
     * Dispatches the same navigation as the up arrow, so back and up both land on the empty
     * notifications history screen.
     */
    override fun onBackPressed(): Boolean {
        GalbeLiaApp.store.dispatch(
            NavigationAction.ShowNotificationsHistoryTabNavigationAction(
                NotificationsTabScreen.EmptyNotificationsScreen
            )
        )
        return true
    }

    companion object {
        /**
         * Private keys, so newInstance is the only way to fill them.
         */
        private const val ARG_RED_NOTIF = "red_notif"
        private const val ARG_DATE = "date"

        /**
         * Both strings go into the Bundle non-null, which the !! reads in onStart depend on.
         */
        @JvmStatic
        fun newInstance(redNotif: String, date: String) =
            NotificationRedFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_RED_NOTIF, redNotif)
                    putString(ARG_DATE, date)
                }
            }
    }
}
