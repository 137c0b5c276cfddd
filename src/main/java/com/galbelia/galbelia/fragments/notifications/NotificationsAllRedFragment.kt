/*
 * Shows a newest-first list of red sock alerts (low oxygen, low heart rate, high heart rate) built
 * from the notifications history in the app store. onStart creates a fresh adapter and then
 * subscribes to the store, and onStop unsubscribes and detaches the adapter. Each store update
 * goes to newState, which skips unchanged history, optionally filters it by the selected monitoree
 * and hands it to populateAlerts. populateAlerts flattens the matching service histories into
 * adapter items, sorts them and assigns group subtitles. The fields selectedNotifications and
 * lastDayOfYear are scratch state that is reset at the start of every rebuild.
 */
package com.galbelia.galbelia.fragments.notifications

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.adapters.SockNotificationAdapter
import app.ui.adapters.SockNotificationAdapter.Companion.SockNotificationCategory
import app.ui.adapters.SockNotificationAdapter.NotificationHistoryItem
import app.state.AccountState.ApiVersionState
import app.state3.AppState2
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import app.databinding.SockNotificationsBinding as FragmentNotificationAllRedBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBindingFragment
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.objects.ServiceNotificationsHistory
import app.network.month
import app.navigation.NotificationsTabScreen
import app.state2.StateSubscriber
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.TimeZone

class NotificationsAllRedFragment : OwletFragment(R.layout.fragment_notification_all_red), StateSubscriber<AppState2> {

    companion object {
        @JvmStatic
        fun newInstance() = NotificationsAllRedFragment().apply {
            arguments = Bundle()
        }
    }

    /**
     * Last history map that was rendered; newState compares against it with map equality, so
     * identical content skips the rebuild.
     */
    private var lastNotificationsHistory: HashMap<String, Reference.NotificationsHistory>? = null

    private val binding by viewBindingFragment(FragmentNotificationAllRedBinding::bind)

    private var selectedNotifications = ArrayList<ServiceNotificationsHistory>()
    /**
     * Year-month key of the previous older alert, where year 2024 with month value 3 gives 202403;
     * zero means no older alert has been seen yet.
     */
    private var lastDayOfYear: Int = 0

    override fun onStart() {
        super.onStart()
        binding.upNavigation.setOnClickListener { onBackPressed2() }
        // Cleared so that the first state after a restart rebuilds the list into the new adapter,
        // even if the history has not changed.
        lastNotificationsHistory = null
        // Runs before subscribing so the adapter exists before any state is delivered.
        setupRecyclerView()

        GalbeLiaApp.store().subscribe(this)
    }

    override fun onStop() {
        GalbeLiaApp.store().unsubscribe(this)
        // Detached here; populateAlerts updates the list only when an adapter is attached.
        binding.sockNotificationList.adapter = null
        super.onStop()
    }

    override fun onBackPressed2(): Boolean {
        GalbeLiaApp.store().dispatch(
            NavigationAction.ShowNotificationsHistoryTabNavigationAction(NotificationsTabScreen.DefaultNotificationsScreen)
        )
        // Always reports the back press as handled after dispatching the tab navigation.
        return true
    }

    override fun newState(state: AppState2) {
        val notificationsHistoryMap = state.core.firebaseDatabase.notificationsHistory
        if (notificationsHistoryMap == lastNotificationsHistory) {
            return
        }
        lastNotificationsHistory = state.core.firebaseDatabase.notificationsHistory
        val monitoree = state.app.monitoreeState.selectedMonitoree

        // Restrict to the selected monitoree when there is one
        val selectedMonitoreeNotificationsHistoryMap = monitoree?.id?.let { id ->
            notificationsHistoryMap.filter { it.key == id }
        } ?: notificationsHistoryMap

        populateAlerts(selectedMonitoreeNotificationsHistoryMap)
    }

    /**
     * Rebuilds all adapter items from scratch, so repeated calls never accumulate stale entries.
     */
    private fun populateAlerts(selectedMonitoreeNotificationsHistoryMap: Map<String, Reference.NotificationsHistory>) {
        selectedNotifications.clear()
        lastDayOfYear = 0

        // A service history is kept only if its info is an ApiVersionState that is V2State or
        // reports isNotPrimaryFlavor; other types cast to null and are dropped.
        selectedMonitoreeNotificationsHistoryMap.iterator().forEach { entry ->
            entry.value.serviceNotificationsHistory.iterator().forEach { serviceHistory ->
                val info = serviceHistory.value.info as? ApiVersionState
                if (info is ApiVersionState.V2State ||
                    info?.isNotPrimaryFlavor() == true) {
                    selectedNotifications.add(serviceHistory.value)
                }
            }
        }

        val lowOxygenAlerts = hashMapOf<Any, Any>()
        val lowHeartRateAlerts = hashMapOf<Any, Any>()
        val highHeartRateAlerts = hashMapOf<Any, Any>()

        // Each alert map is keyed by timestamp, so putAll merges equal timestamps from different
        // histories into one item, and the later value wins.
        selectedNotifications.forEach {
            lowOxygenAlerts.putAll(it.lowOxygen)
            lowHeartRateAlerts.putAll(it.lowHeartRate)
            highHeartRateAlerts.putAll(it.highHeartRate)
        }

        val items = ArrayList<NotificationHistoryItem>()

        run lowOxygenAdd@ {
            // Keys must be Numbers holding epoch seconds; any other key type throws
            // ClassCastException on the cast below.
            lowOxygenAlerts.iterator().forEach {
                items.add(
                    NotificationHistoryItem(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.alert_red
                        ),
                        SockNotificationCategory.LowOxygen,
                        (it.key as Number).toLong()
                    )
                )
            }
        }

        run lowHeartRate@ {
            lowHeartRateAlerts.iterator().forEach {
                items.add(
                    NotificationHistoryItem(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.alert_red
                        ),
                        SockNotificationCategory.LowHeartRate,
                        (it.key as Number).toLong()
                    )
                )
            }
        }

        run highHeartRate@ {
            highHeartRateAlerts.iterator().forEach {
                items.add(
                    NotificationHistoryItem(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.alert_red
                        ),
                        SockNotificationCategory.HighHeartRate,
                        (it.key as Number).toLong()
                    )
                )
            }
        }

        // Sorts newest first, so the first recent item gets the five-day header and each month
        // header lands on that month's newest alert.
        val sortedItems = items.sortedWith { first, second ->
            second.notificationDateEpoch.compareTo(first.notificationDateEpoch)
        }

        val calendar = Calendar.getInstance().apply {
            timeZone = TimeZone.getDefault()
        }

        var shouldAddSubtitle = true

        val today = Calendar.getInstance()
        // Five days before now, converted to epoch seconds so it compares directly with the alert
        // timestamps.
        today.add(Calendar.DAY_OF_YEAR, -5)
        val todayFifthDayOfYear = today.timeInMillis / 1000L

        val format = SimpleDateFormat("MMMM yyyy").apply {
            timeZone = TimeZone.getDefault()
        }

        // Recent items share one header; older ones are grouped under a month header
        for (item in sortedItems) {
            // Strictly newer than the cutoff counts as recent; only the newest recent item gets a
            // subtitle, and the rest keep whatever subtitle they already had.
            if (item.notificationDateEpoch > todayFifthDayOfYear) {
                if (shouldAddSubtitle) {
                    item.subtitle = context?.resources?.getString(
                        R.string.notifications_last_5_days
                    ) ?: "--"
                    shouldAddSubtitle = false
                }
                continue
            }

            // Alert times are in seconds, so they are scaled to milliseconds for Date.
            calendar.time = Date(item.notificationDateEpoch * 1000L)

            val dayOfYear = calendar.get(Calendar.YEAR) * 100 + calendar.month

            // A month header is added whenever the year and month differ from the previous older
            // alert.
            if (dayOfYear != lastDayOfYear) {
                // Full month name and year, formatted in the default time zone to match the
                // calendar used for the key.
                item.subtitle = format.format(Date(item.notificationDateEpoch * 1000L))
            } else {
                item.subtitle = ""
            }

            lastDayOfYear = dayOfYear
        }

        (binding.sockNotificationList.adapter as SockNotificationAdapter?)?.let {
            // Replaces the whole list and redraws every row, since items may be added, removed or
            // reordered.
            it.items = sortedItems.toMutableList()
            it.notifyDataSetChanged()
        }
    }

    private fun setupRecyclerView() {
        binding.sockNotificationList.layoutManager =
            LinearLayoutManager(binding.sockNotificationList.context)
        binding.sockNotificationList.adapter = SockNotificationAdapter()
    }
}
