/*
 * Renders notification history rows and turns a tap on a row into a navigation action that opens
 * the matching detail screen. Callers fill the public items list and must notify the adapter
 * themselves, since nothing here watches it. Each NotificationHistoryItem takes its message and
 * icon from its category when built, and lazily formats its date and repeat-count label once. The
 * category decides the icon and which detail screen, red, yellow or blue, a tap dispatches.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SockNotificationItemBinding
import app.navigation.NotificationsTabScreen
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.navigation.NavigationAction
import java.text.DateFormat
import java.util.Locale

class SockNotificationAdapter : RecyclerView.Adapter<SockNotificationAdapter.SockNotificationViewHolder>() {


    companion object {

        /**
         * Pairs each category with its message string and icon; None has icon 0, which bind treats
         * as no icon.
         */
        enum class SockNotificationCategory(val messageId: Int, val iconId: Int) {
            LowOxygen(R.string.notification_low_oxygen, R.drawable.ic_sock_lo_oxygen),
            LowHeartRate(R.string.notification_low_heart_rate, R.drawable.ic_sock_lo_heart_rate),
            HighHeartRate(R.string.notification_high_heart_rate, R.drawable.ic_sock_hi_heart_rate),
            HighOxygen(R.string.notification_high_oxygen, R.drawable.ic_sock_hi_oxygen),
            SockPlacement(R.string.notification_sock_placement, R.drawable.ic_sock_placement),
            SockRange(R.string.notification_sock_connection_issue, R.drawable.ic_sock_range),
            None(R.string.unknown, 0)
        }

        /**
         * Holds only the three vital-sign categories.
         */
        private val SOCK_NOTIFICATION_CATEGORIES = arrayOf(
            SockNotificationCategory.LowOxygen,
            SockNotificationCategory.LowHeartRate,
            SockNotificationCategory.HighHeartRate
        )

        /**
         * Returns the same array each time, so changing an element changes it for every caller.
         */
        fun categories(): Array<SockNotificationCategory> {
            return SOCK_NOTIFICATION_CATEGORIES
        }

    }

    inner class SockNotificationViewHolder(private val binding: SockNotificationItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(notificationItem: NotificationHistoryItem) {

            binding.apply {
                notificationItemTitle.setText(notificationItem.messageId)
                // A zero color leaves the title's current color as it is.
                if (notificationItem.notificationColor != 0) notificationItemTitle.setTextColor(notificationItem.notificationColor)
                notificationItemTime.text = notificationItem.notificationDate
                notificationItemValue.text = notificationItem.contiguousCountLabel
                if (notificationItem.iconId != 0) {
                    notificationIcon.setImageResource(notificationItem.iconId)
                }
                // Both branches set visibility and text, because a recycled holder may still show
                // a previous subtitle.
                if(notificationItem.subtitle.isNotEmpty()) {
                    notificationItemHeaderMessage.visibility = View.VISIBLE
                    notificationItemHeaderMessage.text = notificationItem.subtitle
                }
                else {
                    notificationItemHeaderMessage.visibility = View.GONE
                    notificationItemHeaderMessage.text = ""
                }
            }

            // Only these five categories attach a click listener here; HighOxygen and None set
            // none.
            when(notificationItem.category) {
                SockNotificationCategory.LowHeartRate -> itemView.setOnClickListener{ onLowHeartRateClick(notificationItem, it) }
                SockNotificationCategory.HighHeartRate -> itemView.setOnClickListener{ onHighHeartRateClick(notificationItem, it) }
                SockNotificationCategory.LowOxygen -> itemView.setOnClickListener{onLowOxygenClick(notificationItem, it)}
                SockNotificationCategory.SockPlacement -> itemView.setOnClickListener{onSockPlacementClick(notificationItem, it)}
                SockNotificationCategory.SockRange -> itemView.setOnClickListener{onSockRangeClick(notificationItem, it)}
                else -> {
                }
            }

        }


        /**
         * Opens the red detail screen with the category name and the formatted date; the two other
         * red handlers differ only in that name.
         */
        private fun onLowHeartRateClick(item: NotificationHistoryItem, view: View) {
            GalbeLiaApp.store.dispatch(
                NavigationAction.ShowNotificationsHistoryTabNavigationAction(
                    NotificationsTabScreen.DetailRed("LowHeartRate",
                    item.notificationDate)
                )
            )
        }

        private fun onHighHeartRateClick(item: NotificationHistoryItem, view: View) {
            GalbeLiaApp.store.dispatch(
                NavigationAction.ShowNotificationsHistoryTabNavigationAction(
                    NotificationsTabScreen.DetailRed(
                        "HighHeartRate",
                        item.notificationDate))
            )
        }

        private fun onLowOxygenClick(item: NotificationHistoryItem, view: View) {
            GalbeLiaApp.store.dispatch(
                NavigationAction.ShowNotificationsHistoryTabNavigationAction(
                    NotificationsTabScreen.DetailRed("LowOxygen",
                    item.notificationDate))
            )
        }

        /**
         * Sock placement opens the yellow detail screen with the date and the display dsn rather
         * than the original one.
         */
        private fun onSockPlacementClick(item: NotificationHistoryItem, view: View) {
            GalbeLiaApp.store.dispatch(
                NavigationAction.ShowNotificationsHistoryTabNavigationAction(
                    NotificationsTabScreen.DetailYellow(
                        item.notificationDate,
                        item.displayDsn)
                )
            )
        }

        /**
         * Range issues open the blue detail screen with the same two values.
         */
        private fun onSockRangeClick(item: NotificationHistoryItem, view: View) {
            GalbeLiaApp.store.dispatch(
                NavigationAction.ShowNotificationsHistoryTabNavigationAction(
                    NotificationsTabScreen.DetailBlue(
                        item.notificationDate,
                        item.displayDsn)
                )
            )
        }

    }

    /**
     * Public and mutable; after changing it the caller must notify the adapter, since this class
     * never does.
     */
    var items: MutableList<NotificationHistoryItem> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SockNotificationViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = SockNotificationItemBinding.inflate(inflater, parent, false)
        return SockNotificationViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SockNotificationViewHolder, position: Int) {
        holder.bind(this.items[position])
    }

    override fun getItemCount(): Int {
        return this.items.size
    }

    /**
     * One notification row; equality and hashing cover only the five constructor values.
     */
    class NotificationHistoryItem(
        val notificationColor: Int = 0,
        val category: SockNotificationCategory = SockNotificationCategory.None,
        val notificationDateEpoch: Long = 0,
        var contiguousCount: Int = 1,
        private var dsn: String = ""
    ) {

        /**
         * Copied from the category in init, so they always match it.
         */
        val messageId: Int
        val iconId: Int
        /**
         * Empty hides the header line in bind.
         */
        var subtitle: String = ""
        //dsn to display on a sublabel, this can differ from the original
        var displayDsn: String = this.dsn
        /**
         * Seconds since the epoch are scaled to milliseconds and formatted with a long date and
         * short time in the default locale; e.g. epoch 90 becomes 90000 ms. The text is computed
         * at first read and then kept.
         */
        private val notificationDateLazy: Lazy<String> = lazy {
            DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT, Locale.getDefault())
                .format(notificationDateEpoch * 1000)
        }
        val notificationDate by notificationDateLazy

        /**
         * Examples: a count of 1 or less gives "", 3 gives "(3)", 7 gives "(5+)". Since
         * contiguousCount is a var, changes after the first read are not shown.
         */
        private val contiguousCountLazy: Lazy<String> = lazy {
            when {
                contiguousCount <= 1 -> ""
                contiguousCount > 5 -> "(5+)"
                else -> "($contiguousCount)"
            }
        }
        val contiguousCountLabel by contiguousCountLazy

        init {
            this.messageId = category.messageId
            this.iconId = category.iconId
        }


        /**
         * Ignores subtitle and displayDsn, so items differing only in those are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NotificationHistoryItem) return false

            if (notificationColor != other.notificationColor) return false
            if (category != other.category) return false
            if (notificationDateEpoch != other.notificationDateEpoch) return false
            if (contiguousCount != other.contiguousCount) return false
            if (dsn != other.dsn) return false

            return true
        }

        /**
         * Uses the same five values as equals, so equal items get equal hashes.
         */
        override fun hashCode(): Int {
            var result = notificationColor.hashCode()
            result = 31 * result + category.hashCode()
            result = 31 * result + notificationDateEpoch.hashCode()
            result = 31 * result + contiguousCount.hashCode()
            result = 31 * result + dsn.hashCode()
            return result
        }

        /**
         * Prints the original dsn, not displayDsn.
         */
        override fun toString(): String {
            return "NotificationHistoryItem(notificationColor=$notificationColor, sockNotificationCategory=$category, notificationDateEpoch=$notificationDateEpoch, contiguousCount=$contiguousCount, dsn=$dsn)"
        }
    }
}
