/*
 * Shows one day's sleep sessions as expandable RecyclerView rows. updateSessions turns session
 * points and notification histories into SleepSessionAdapterData rows, each with a deduplicated
 * date label, a time range with duration, and counts of low-oxygen, low and high heart-rate
 * notifications. onBindViewHolder renders each row, showing the header only on the first row and
 * the totals panel only when the row is expanded. Tapping a row flips its expanded flag and
 * redraws the whole list. context is set on attach, and updateSessions reads it, which does not
 * notify the RecyclerView itself.
 */
package app.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.camera.debug.SleepQualityMapper
import app.databinding.SleepSessionItemBinding as SleepSessionListItemBinding
import app.prilenix.SleepSessionDataPoint
import app.prilenix.SleepSessionType
import app.navigation.SleepStatusState
import app.network.dayOfMonth
import app.network.month
import app.network.toDayString
import app.state.AccountState
import app.util.DreamSessionFormatter
import app.util.formatSleepMinutes
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.firebase.Reference
import java.util.Calendar

class SleepSessionAdapter : RecyclerView.Adapter<SleepSessionAdapter.SleepSessionViewHolder>() {
    /**
     * Assigned in onAttachedToRecyclerView. Both onBindViewHolder and updateSessions read it, and
     * reading it before attach throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    private var recyclerView: View? = null
    private val items = mutableListOf<SleepSessionAdapterData>()
    private var notificationsHistory = mapOf<String, Reference.NotificationsHistory>()

    inner class SleepSessionViewHolder(val binding: SleepSessionListItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * A Nap gets the day icon and Current gets no icon, which bind turns into INVISIBLE. Every
     * other type gets the night icon.
     */
    private fun sessionIconResource(sleepSessionType: SleepSessionType): Int? = when (sleepSessionType) {
        SleepSessionType.Nap -> R.drawable.ic_history_sleep_day
        SleepSessionType.Current -> null
        else -> R.drawable.ic_history_sleep_night
    }

    /**
     * Any type other than Nap or Current falls back to the night-time label, matching the icon
     * choice above.
     */
    private fun sessionLabelResource(sleepSessionType: SleepSessionType): Int = when (sleepSessionType) {
        SleepSessionType.Nap -> R.string.sleep_sessions_daytime_nap
        SleepSessionType.Current -> R.string.sleep_sessions_current
        else -> R.string.sleep_sessions_night_time_sleep
    }

    private fun onInfoClicked(view: View) {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowInfoNavigationAction(SleepStatusState.Limited))
    }

    /**
     * The flag lives on the item itself, so it survives rebinding until updateSessions replaces
     * every item with collapsed ones.
     */
    private fun toggleExpanded(item: SleepSessionAdapterData, adapter: SleepSessionAdapter, view: View) {
        item.listItemExpanded = !item.listItemExpanded
        adapter.notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: SleepSessionViewHolder, position: Int) {
        val item = items[position]
        val data = item.sleepSessionDataPoint
        val totalSleepMinutes = data.lightSleepMinutes + data.deepSleepMinutes
        holder.binding.apply {
            // sessionDates is empty when a row repeats the previous label, so only the first row
            // of each date shows it.
            if (item.sessionDates.isEmpty()) {
                sleepSessionDatesTextView.visibility = View.GONE
            } else {
                sleepSessionDatesTextView.visibility = View.VISIBLE
                sleepSessionDatesTextView.text = item.sessionDates
            }

            // The header and info button belong to position 0 only. Other rows hide them
            // explicitly because holders are reused.
            if (position == 0) {
                sleepSessionHeaderTextView.visibility = View.VISIBLE
                sleepSessionsInfoButton.visibility = View.VISIBLE
                sleepSessionsInfoButton.setOnClickListener { view -> onInfoClicked(view) }
            } else {
                sleepSessionHeaderTextView.visibility = View.GONE
                sleepSessionsInfoButton.visibility = View.GONE
            }
            sleepSessionTimespanTextView.text = item.sessionTimes

            val labelResource = sessionLabelResource(data.sessionType)
            val iconResource = sessionIconResource(data.sessionType)

            sleepSessionTitleTextView.text = context.getText(labelResource)
            iconResource?.let { sleepSessionIconImageView.setImageDrawable(ContextCompat.getDrawable(context, it)) }
            // INVISIBLE rather than GONE keeps the icon's space in the layout for Current
            // sessions.
            sleepSessionIconImageView.visibility = if (iconResource == null) View.INVISIBLE else View.VISIBLE

            // The red warning appears when any of the three counts is nonzero, whether or not the
            // row is expanded.
            if (item.lowOxygenNotificationCount != 0 || item.highHeartRateNotificationCount != 0 || item.lowHeartRateNotificationCount != 0) {
                redWarningImageView.visibility = View.VISIBLE
            } else {
                redWarningImageView.visibility = View.GONE
            }

            // Total sleep is light plus deep minutes. For example, 90 + 45 gives 135, which is
            // then formatted.
            if (item.listItemExpanded) {
                expandCollapseItem.setImageDrawable(ContextCompat.getDrawable(GalbeLiaApp.instance.applicationContext, R.drawable.ic_down_chevron))
                todaysTotalsLayout.visibility = View.VISIBLE
                totalSleepValue.text = totalSleepMinutes.formatSleepMinutes(context)
                sleepQualityValue.text = context.getString(SleepQualityMapper.getSleepQualityResId(data.sleepQuality))
                sleepOnsetValue.text = data.sleepOnsetMinutes.formatSleepMinutes(context)
                wakingsValue.text = data.wakingsCount.toString()
                longestSleepSegmentValue.text = data.longestSleepSegmentMinutes.formatSleepMinutes(context)

                // Each notification line is hidden at zero, so the panel lists only the kinds that
                // occurred in this session.
                if (item.lowOxygenNotificationCount > 0) {
                    lowO2NotificationsTitle.visibility = View.VISIBLE
                    lowO2NotificationsValue.visibility = View.VISIBLE
                    lowO2NotificationsValue.text = item.lowOxygenNotificationCount.toString()
                } else {
                    lowO2NotificationsTitle.visibility = View.GONE
                    lowO2NotificationsValue.visibility = View.GONE
                }

                if (item.highHeartRateNotificationCount > 0) {
                    highHeartRateNotificationsTitle.visibility = View.VISIBLE
                    highHeartRateNotificationsValue.visibility = View.VISIBLE
                    highHeartRateNotificationsValue.text = item.highHeartRateNotificationCount.toString()
                } else {
                    highHeartRateNotificationsTitle.visibility = View.GONE
                    highHeartRateNotificationsValue.visibility = View.GONE
                }

                if (item.lowHeartRateNotificationCount > 0) {
                    lowHeartRateNotificationsTitle.visibility = View.VISIBLE
                    lowHeartRateNotificationsValue.visibility = View.VISIBLE
                    lowHeartRateNotificationsValue.text = item.lowHeartRateNotificationCount.toString()
                } else {
                    lowHeartRateNotificationsTitle.visibility = View.GONE
                    lowHeartRateNotificationsValue.visibility = View.GONE
                }
            } else {
                // A collapsed row only hides the panel, and the panel's fields keep whatever an
                // earlier bind wrote.
                expandCollapseItem.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_up_chevron))
                todaysTotalsLayout.visibility = View.GONE
            }

            // The listener is set again on every bind, so a recycled holder toggles its current
            // item rather than the one it showed before.
            root.tag = item
            sleepSessionListItemLayout.setOnClickListener { view ->
                toggleExpanded(item, this@SleepSessionAdapter, view)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SleepSessionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = SleepSessionListItemBinding.inflate(inflater, parent, false)
        return SleepSessionViewHolder(binding)
    }

    fun updateSessions(oneDaySleepSessions: List<SleepSessionDataPoint>, notificationsHistoryMap: Map<String, Reference.NotificationsHistory>) {
        // Rebuilds every row from scratch, and the new rows start collapsed, so expansion from an
        // earlier update is lost.
        items.clear()

        // Notifications from all histories are merged into three maps keyed by timestamp. Because
        // putAll overwrites equal keys, a timestamp appearing in several entries is counted once.
        val allOxygenMap = HashMap<Any, Any>()
        val allHeartRateLowMap = HashMap<Any, Any>()
        val allHeartRateHighMap = HashMap<Any, Any>()

        for (history in notificationsHistoryMap.values) {
            for (historyItem in history.serviceNotificationsHistory.values) {
                // An entry contributes only if its info is a V2State or an ApiVersionState
                // reporting isNotPrimaryFlavor. Info of any other type casts to null and is
                // skipped.
                val state = historyItem.info as? AccountState.ApiVersionState
                if (state is AccountState.ApiVersionState.V2State || state?.isNotPrimaryFlavor() == true) {
                    allOxygenMap.putAll(historyItem.lowOxygen)
                    allHeartRateLowMap.putAll(historyItem.lowHeartRate)
                    allHeartRateHighMap.putAll(historyItem.highHeartRate)
                }
            }
        }

        // Holds the last non-empty label; a session whose label equals it shows no date.
        var previousDate = ""
        for (sleepSession in oneDaySleepSessions) {
            // Start and end are in seconds, and they are multiplied by 1000 because Calendar takes
            // milliseconds.
            val startTimeSeconds = sleepSession.startTime.toLong()
            val endTimeSeconds = sleepSession.endTime.toLong()

            val startCalendar = Calendar.getInstance().apply { timeInMillis = startTimeSeconds * 1000 }
            val endCalendar = Calendar.getInstance().apply { timeInMillis = endTimeSeconds * 1000 }

            val startDayString = startCalendar.month
            val startDate = startCalendar.dayOfMonth
            val endDayString = endCalendar.month
            val endDate = endCalendar.dayOfMonth
            var dateSpan: String

            // Only month and day of month are compared, not the year. Same day gives the start day
            // string, and the same month with a different day appends the end day number after a
            // dash. Otherwise both day strings are joined with a dash.
            if (startDayString == endDayString && startDate == endDate) {
                val dateString = startCalendar.toDayString()
                dateSpan = dateString
            } else if (startDayString == endDayString && startDate != endDate) {
                val dateString = startCalendar.toDayString()
                dateSpan = "$dateString-$endDate"
            } else {
                val startDateString = startCalendar.toDayString()
                val endDateString = endCalendar.toDayString()
                dateSpan = "$startDateString-$endDateString"
            }

            // Consecutive sessions with the same label show it only once.
            if (dateSpan == previousDate) {
                dateSpan = ""
            }

            // The second difference divided by 60 gives minutes. For example, 5400 s becomes 90.
            val lengthInMinutes = (sleepSession.endTime - sleepSession.startTime) / 60
            val sessionTimes = DreamSessionFormatter.formatSessionTimeRange(sleepSession) + " (${lengthInMinutes.formatSleepMinutes(context)})"

            // Blank labels do not reset previousDate, so a third consecutive session on the same
            // date is also blanked.
            if (dateSpan != "") {
                previousDate = dateSpan
            }

            // A notification counts when its key, read as a Number of seconds, lies in start..end
            // inclusive. A timestamp on a boundary shared by two sessions counts for both, and a
            // non-numeric key throws ClassCastException.
            val lowOxygenNotificationsCount = allOxygenMap.filterKeys { date ->
                val dateLong = (date as Number).toLong()
                dateLong in startTimeSeconds..endTimeSeconds
            }.count()

            val heartRateLowNotificationsCount = allHeartRateLowMap.filterKeys { date ->
                val dateLong = (date as Number).toLong()
                dateLong in startTimeSeconds..endTimeSeconds
            }.count()

            val heartRateHighNotificationsCount = allHeartRateHighMap.filterKeys { date ->
                val dateLong = (date as Number).toLong()
                dateLong in startTimeSeconds..endTimeSeconds
            }.count()

            val item = SleepSessionAdapterData(
                sleepSessionDataPoint = sleepSession,
                sessionDates = dateSpan,
                sessionTimes = sessionTimes,
                listItemExpanded = false,
                lowOxygenNotificationCount = lowOxygenNotificationsCount,
                lowHeartRateNotificationCount = heartRateLowNotificationsCount,
                highHeartRateNotificationCount = heartRateHighNotificationsCount
            )
            items.add(item)
        }
        // The raw history map is stored only after every row has been built.
        notificationsHistory = notificationsHistoryMap
    }

    /**
     * Captures the context used for binding and for formatting durations in updateSessions.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        context = recyclerView.context
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
