/*
 * Renders the smart sock notifications tab from app store state. newState picks the notification
 * history map, the selected monitoree and whether that monitoree has smart sock services, and
 * skips the work when all three match the last render. Otherwise it either shows the no-device
 * layout or filters the map to the monitoree through applyMonitoreeFilter. updateNotificationList
 * then builds the recent list from entries no older than five days and hands it to the adapter.
 * onStart builds the views and subscribes, and onStop unsubscribes and drops both list adapters,
 * so each start gets a fresh SockNotificationAdapter.
 */
package com.galbelia.galbelia.fragments.notifications

import app.ui.adapters.SockNotificationAdapter
import app.ui.adapters.SockNotificationAdapter.Companion.SockNotificationCategory
import app.ui.adapters.SockNotificationAdapter.NotificationHistoryItem
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.state.AccountState.ApiVersionState
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBindingFragment
import com.galbelia.owletcore.firebase.Reference.NotificationsHistory
import com.galbelia.owletcore.firebase.objects.ServiceNotificationsHistory
import app.databinding.NotificationsBinding
import java.util.Calendar
import java.util.HashMap
import kotlinx.coroutines.launch
import app.navigation.NotificationsTabScreen
import app.util.ServiceQueries as DeviceSelectors
import app.state3.AppState2 as AppState
import app.state2.StateSubscriber

class NotificationsFragment : OwletFragment(R.layout.fragment_notification_tab),
    StateSubscriber<AppState> {

    /**
     * The last map that was rendered, with the monitoree and smart sock presence it was rendered
     * for. newState compares against them to skip repeat renders, and onStart resets the map to
     * null so the first state after a restart always renders.
     */
    private var lastHistoryMap: HashMap<String, NotificationsHistory>? = null
    private var lastMonitoree: String? = null
    private var lastHasSmartSocks = false

    /**
     * Reused across renders and cleared at the start of each updateNotificationList, which also
     * reads its first element's dsn for every displayed item.
     */
    private val serviceHistories = ArrayList<ServiceNotificationsHistory>()

    companion object {
        @JvmStatic
        fun newInstance(): NotificationsFragment {
            val fragment = NotificationsFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    private val binding: NotificationsBinding by viewBindingFragment(NotificationsBinding::bind)

    /**
     * Flattens all service histories in the map into one list, newest first, and toggles the list
     * and its empty state.
     */
    private fun updateNotificationList(
        selectedMonitoreeNotificationsHistoryMap: Map<String, NotificationsHistory>
    ) {

        with(binding) {
            val calendar = Calendar.getInstance().apply {
                add(Calendar.DAY_OF_YEAR, -5)
            }

            // Cut-off in epoch seconds, five days before now; five days is 432,000 seconds, so an
            // entry keyed 432,001 seconds before now is dropped.
            val cutOff = calendar.timeInMillis / 1000

            serviceHistories.clear()

            // Keeps a service history only when its info is a V2State or reports
            // isNotPrimaryFlavor; null or other info fails both tests through the safe cast.
            selectedMonitoreeNotificationsHistoryMap.values.forEach { notificationsHistory ->
                notificationsHistory.serviceNotificationsHistory.entries.forEach { entry ->
                    val serviceNotificationsHistory = entry.value
                    val apiState = serviceNotificationsHistory.info as? ApiVersionState
                    if (apiState is ApiVersionState.V2State || apiState?.isNotPrimaryFlavor() == true) {
                        serviceHistories.add(entry.value)
                    }
                }
            }

            // Keyed by timestamp, so identical timestamps from two services in the same category
            // collapse into one entry through putAll.
            val concatLowOx = HashMap<Long, Boolean>()
            val concatLowHR = HashMap<Long, Boolean>()
            val concatlowTemp = HashMap<Long, Boolean>()
            val concatSockOff = HashMap<Long, Boolean>()
            val concatLowIntegrity = HashMap<Long, Boolean>()
            val concatSockRangeLost = HashMap<Long, Boolean>()
            var numberAllRed = 0

            serviceHistories.forEach {
                // Counts every red entry of the kept services, old ones included, so the all-red
                // link can show while the recent list is empty.
                numberAllRed += it.lowOxygen.size + it.lowHeartRate.size + it.highHeartRate.size
                // filter out entries that are older than the cutOff
                concatLowOx.putAll(it.lowOxygen.filterKeys { it >= cutOff })
                concatLowHR.putAll(it.lowHeartRate.filterKeys { it >= cutOff })
                // concatlowTemp collects the high heart rate entries and feeds the HighHeartRate
                // items below.
                concatlowTemp.putAll(it.highHeartRate.filterKeys { it >= cutOff })

                concatSockOff.putAll(it.sockOff.filterKeys { it >= cutOff })
                concatLowIntegrity.putAll(it.lowIntegrityRead.filterKeys { it >= cutOff })
                concatSockRangeLost.putAll(it.sockDisconnected.filterKeys { it >= cutOff })
            }

            // Red for oxygen and heart rate, yellow for sock off and low integrity (both shown as
            // SockPlacement), blue for lost range; order here does not matter because the list is
            // sorted next.
            val historyItems = arrayListOf<NotificationHistoryItem>().apply {
                concatLowOx.entries.forEach { entry ->
                    add(NotificationHistoryItem(
                        ContextCompat.getColor(requireContext(), R.color.alert_red),
                        SockNotificationCategory.LowOxygen,
                        entry.key))
                }

                concatLowHR.entries.forEach { entry ->
                    add(NotificationHistoryItem(
                        ContextCompat.getColor(requireContext(), R.color.alert_red),
                        SockNotificationCategory.LowHeartRate,
                        entry.key))
                }

                concatlowTemp.entries.forEach { entry ->
                    add(NotificationHistoryItem(
                        ContextCompat.getColor(requireContext(), R.color.alert_red),
                        SockNotificationCategory.HighHeartRate,
                        entry.key))
                }

                concatSockOff.entries.forEach { entry ->
                    add(NotificationHistoryItem(
                        ContextCompat.getColor(requireContext(), R.color.alert_yellow),
                        SockNotificationCategory.SockPlacement,
                        entry.key))
                }

                concatLowIntegrity.entries.forEach { entry ->
                    add(NotificationHistoryItem(
                        ContextCompat.getColor(requireContext(), R.color.alert_yellow),
                        SockNotificationCategory.SockPlacement,
                        entry.key))
                }

                concatSockRangeLost.entries.forEach { entry ->
                    add(NotificationHistoryItem(
                        ContextCompat.getColor(requireContext(), R.color.alert_blue),
                        SockNotificationCategory.SockRange,
                        entry.key))
                }
            }

            allRedNotificationsLayout.isVisible = numberAllRed > 0

            if (historyItems.isEmpty()) {
                sockNotificationList.isGone = true
                recentNotificationsEmptyStateLayout.isVisible = true
            } else {
                sockNotificationList.isVisible = true
                recentNotificationsEmptyStateLayout.isGone = true

                // Converge like notifications
                var lastItem = NotificationHistoryItem()
                // Items in SockNotificationAdapter.categories() are always added alone; any other
                // item is merged into the previous added item when its category matches the one
                // just seen, raising that item's contiguousCount by one. For example, three
                // SockPlacement items in a row become one item whose count is two higher, if that
                // category is not in categories().
                val items = historyItems.sortedWith(TimestampComparator).let { sortedList ->
                    arrayListOf<NotificationHistoryItem>().apply {
                        sortedList.forEach { currItem ->
                            if (SockNotificationAdapter.categories().contains(currItem.category)) {
                                add(currItem)
                            } else {
                                if (currItem.category != lastItem.category) {
                                    add(currItem)
                                } else {
                                    last().apply { contiguousCount += 1 }
                                }
                            }
                            // Safe to index because a non-empty historyItems means at least one
                            // service history was kept.
                            currItem.displayDsn = serviceHistories[0].dsn
                            lastItem = currItem
                        }
                    }
                }

                (sockNotificationList.adapter as SockNotificationAdapter?)?.apply {
                    this.items = items
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * monitoreeCount below one shows the empty state without touching the list; a null monitoree
     * passes the whole map, otherwise only the entry under that key survives, so at most one.
     */
    private fun applyMonitoreeFilter(
        monitoreeCount: Int,
        selectedMonitoreeId: String?,
        notificationsHistoryMap: HashMap<String, NotificationsHistory>
    ) {
        with(binding) {
            if (monitoreeCount < 1) {
                sockNotificationList.isGone = true
                recentNotificationsEmptyStateLayout.isVisible = true
            } else {
                val filteredMap = if (selectedMonitoreeId == null) {
                    notificationsHistoryMap
                } else {
                    val filteredNotificationHistoryMap = hashMapOf<String, NotificationsHistory>()
                    notificationsHistoryMap.entries.forEach { entry ->
                        if (entry.key == selectedMonitoreeId) {
                            filteredNotificationHistoryMap[entry.key] = entry.value
                        }
                    }
                    filteredNotificationHistoryMap
                }
                updateNotificationList(filteredMap)
            }
        }
    }

    private fun setupViews() {
        with(binding) {
            // The method reference fits View.OnClickListener; the clicked view is ignored.
            allRedNotificationsLink.setOnClickListener(::navigateToHistoryTab)

            // Runs on every onStart because onStop clears the adapter.
            sockNotificationList.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = SockNotificationAdapter()
            }
        }
    }

    private fun navigateToHistoryTab(view: View) {
        GalbeLiaApp.store.dispatch(
            NavigationAction.ShowNotificationsHistoryTabNavigationAction(NotificationsTabScreen.SockTab)
        )
    }

    /**
     * Computes all three compared values before the early return, so a change in any one of them
     * triggers a render.
     */
    override fun newState(state: AppState) {
        val newHistoryMap = state.core.firebaseDatabase.notificationsHistory
        val monitoree = state.app.navigationState.selectedMonitoree?.id
        val smartSocks = DeviceSelectors.findSmartSockServicesForMonitoree(state.core.firebaseDatabase, monitoree)
        val hasSmartSocks = !smartSocks.isNullOrEmpty()
        // Map equality, not identity, decides whether to re-render. An equal but new map is
        // ignored unless the selected monitoree or its smart sock presence changed too.
        if (newHistoryMap == lastHistoryMap && monitoree == lastMonitoree && hasSmartSocks == lastHasSmartSocks) {
            return
        }
        lastHistoryMap = state.core.firebaseDatabase.notificationsHistory
        lastMonitoree = monitoree
        lastHasSmartSocks = hasSmartSocks

        // lifecycleScope runs the block on the main thread and cancels it once the fragment's
        // lifecycle is destroyed, so view updates happen there.
        lifecycleScope.launch {
            // With no services or no smart socks for the monitoree, only the no-device layout is
            // shown and the history is not rendered.
            if (!state.core.firebaseDatabase.services.isEmpty() && hasSmartSocks) {
                if (hasSmartSocks) {
                    // The map size stands in as the monitoree count, so an empty history map shows
                    // the empty state.
                    applyMonitoreeFilter(newHistoryMap.size, monitoree, newHistoryMap)
                    binding.smartSockNotifications.isVisible = true
                    binding.noDeviceAssociated.isGone = true
                }
            } else {
                binding.noDeviceAssociated.isVisible = true
                binding.smartSockNotifications.isGone = true
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Clears only the map; the monitoree and smart sock flags keep their old values, but a
        // null map is unequal to any map, so the next state renders.
        lastHistoryMap = null
        setupViews()
        // Subscribes after setupViews so the adapter exists when the first newState renders into
        // it.
        GalbeLiaApp.store.subscribe(this)
    }

    override fun onStop() {
        with(binding) {
            // Unsubscribing first keeps newState from reaching the list after its adapter is
            // removed.
            GalbeLiaApp.store.unsubscribe(this@NotificationsFragment)
            sockNotificationList.adapter = null
            camNotificationList.adapter = null
        }
        super.onStop()
    }

    /**
     * Arguments are swapped in compareValues, giving descending order: epochs 200 and 100 sort as
     * 200 then 100, newest first.
     */
    private object TimestampComparator : Comparator<NotificationHistoryItem> {
        override fun compare(o1: NotificationHistoryItem, o2: NotificationHistoryItem): Int {
            return compareValues(o2.notificationDateEpoch, o1.notificationDateEpoch)
        }
    }
}
