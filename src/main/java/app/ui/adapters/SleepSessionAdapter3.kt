/*
 * Shows a list of sleep sessions, each with a time range, a type title, an icon and an optional
 * date header, and opens the history screen for a session when its row is tapped. setSleepSessions
 * precomputes every row's date label and time range into sessions. onBindViewHolder only reads
 * those stored values, so new data appears only after setSleepSessions has filled the list.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SleepSessionListItemBinding
import app.prilenix.SleepSessionDataPoint
import app.navigation.SleepDetailAction
import app.network.dayOfMonth
import app.network.month
import app.network.toDayString
import app.util.DreamSessionFormatter
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout
import java.util.Calendar

class SleepSessionAdapter3 : RecyclerView.Adapter<SleepSessionAdapter3.SleepSessionViewHolder>() {


    /**
     * Rows precomputed by setSleepSessions. Each holds the session, its date label (empty when it
     * repeats the previous label) and its formatted time range.
     */
    private val sessions = mutableListOf<SleepSessionDreamAdapterData>()


    /**
     * Navigates using the session's start time as the key for the detail screen.
     */
    private fun openHistory(sessionData: SleepSessionDreamAdapterData, view: View) {
        GalbeLiaApp.store.dispatch(
                NavigationAction.ShowHistoryScreen(
                        SleepDetailAction.DreamSleepDetail(sessionData.sleepSessionDataPoint.startTime)
                )
        )
    }

    override fun onBindViewHolder(holder: SleepSessionViewHolder, position: Int) {
        val sessionData = sessions[position]
        val (sleepSession, date, times) = sessionData
        // Only the first row may show a date; later rows hide it even when their label is
        // non-empty.
        if (date.isEmpty()) {
            holder.datesView.visibility = View.GONE
        } else {
            if (position == 0) {
                holder.datesView.visibility = View.VISIBLE
                holder.datesView.text = date
            } else {
                holder.datesView.visibility = View.GONE
            }
        }
        holder.timespanView.text = times
        val sessionType = sleepSession.sessionType
        val sessionTitle = DreamSessionFormatter.dreamSleepSessionLabel(sessionType, holder.itemView.context)
        val iconRes = DreamSessionFormatter.iconForDreamSleepSession(sleepSession.sessionType)
        holder.titleView.text = sessionTitle
        if (iconRes != null) {
            holder.iconView.setImageDrawable(ContextCompat.getDrawable(holder.itemView.context, iconRes))
        }
        // INVISIBLE rather than GONE keeps the icon's space reserved when the session type has no
        // icon.
        holder.iconView.visibility = if (iconRes == null) View.INVISIBLE else View.VISIBLE
        holder.itemLayout.setOnClickListener { view: View -> openHistory(sessionData, view) }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SleepSessionViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val itemBinding = SleepSessionListItemBinding.inflate(layoutInflater, parent, false)
        return SleepSessionViewHolder(itemBinding)
    }

    fun setSleepSessions(oneDaySleepSessions: List<SleepSessionDataPoint>) {
        sessions.clear()
        var previousDate = ""
        for (sleepSession in oneDaySleepSessions) {
            val startSeconds = sleepSession.startTime
            val endSeconds = sleepSession.endTime
            val sessionStart = Calendar.getInstance()
            val sessionEnd = Calendar.getInstance()
            // Session times are stored in seconds, and multiplying by 1000L gives the Long
            // milliseconds that Calendar expects.
            sessionStart.timeInMillis = startSeconds * 1000L
            sessionEnd.timeInMillis = endSeconds * 1000L
            val sessionStartMonth = sessionStart.month
            val sessionStartDay = sessionStart.dayOfMonth
            val sessionEndMonth = sessionEnd.month
            val sessionEndDay = sessionEnd.dayOfMonth
            // The label rules compare only month and day of month. A session from 3 March to 3
            // March gets the start's day string. One from 3 March to 4 March gets the start's day
            // string followed by -4. One from 31 March to 1 April joins both day strings with a
            // hyphen.
            var date: String = if (sessionStartMonth == sessionEndMonth && sessionStartDay == sessionEndDay) {
                sessionStart.toDayString()
            } else if (sessionStartMonth == sessionEndMonth && sessionStartDay != sessionEndDay) {
                sessionStart.toDayString() + "-" + sessionEndDay
            } else {
                sessionStart.toDayString() + "-" + sessionEnd.toDayString()
            }
            // A label equal to the last non-empty one is blanked, so consecutive sessions on the
            // same day carry the label once; previousDate changes only on non-empty labels.
            if (date == previousDate) {
                date = ""
            }
            if (date != "") {
                previousDate = date
            }
            val timespan = DreamSessionFormatter.formatSessionTimeRange(sleepSession)
            sessions.add(SleepSessionDreamAdapterData(sleepSession, date, timespan))
        }
    }

    override fun getItemCount(): Int {

        return sessions.size
    }

    inner class SleepSessionViewHolder(private val binding: SleepSessionListItemBinding)
        : RecyclerView.ViewHolder(binding.root) {

        val datesView: TextView = binding.datesText
        val timespanView: TextView = binding.timespanText
        val iconView: ImageView = binding.iconImage
        val titleView: TextView = binding.titleText
        val itemLayout: NotchConstraintLayout = binding.listItemLayout
    }
}
