/*
 * Binds sleep session rows: each row shows optional dates, a time span, an icon and a title chosen
 * by whether the session is still running, a nap or a night sleep. Nap and night titles are
 * formatted with the first name of the monitoree selected in the app store's navigation state,
 * which is read again on every bind. Tapping a row logs an analytics event and then dispatches
 * navigation to the detail screen, passing the same title that the row shows.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsEvents
import app.analytics.RoutineScreen
import app.analytics.SessionType
import app.databinding.SleepSessionListItemBinding
import app.navigation.SleepDetailAction
import app.sleep.event.EventUtils
import app.state3.AppState2
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout

class SleepSessionAdapter2 : RecyclerView.Adapter<SleepSessionAdapter2.SleepSessionViewHolder>() {

    /**
     * Row data that onBindViewHolder indexes by position and whose size getItemCount reports.
     */
    private val items = mutableListOf<ProfileSleepEventDreamAdapterData>()

    inner class SleepSessionViewHolder(private val binding: SleepSessionListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val datesView: TextView = binding.datesText
        val timespanView: TextView = binding.timespanText
        val titleView: TextView = binding.titleText
        val iconView: ImageView = binding.iconImage
        val itemLayout: NotchConstraintLayout = binding.listItemLayout
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SleepSessionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = SleepSessionListItemBinding.inflate(inflater, parent, false)
        return SleepSessionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SleepSessionViewHolder, position: Int) {
        val adapterData = items[position]

        // Both branches set visibility because holders are recycled; without resetting it to
        // VISIBLE, a row reused after an empty-date row would stay hidden.
        if (adapterData.sessionDates.isEmpty()) {
            holder.datesView.visibility = View.GONE
        } else {
            holder.datesView.visibility = View.VISIBLE
            holder.datesView.text = adapterData.sessionDates
        }
        holder.timespanView.text = adapterData.sessionTimes

        // Reset on each bind for the same recycling reason, since each branch below sets a new
        // drawable.
        holder.iconView.visibility = View.VISIBLE

        // The cast assumes the store's state is an AppState2; selectedMonitoree may be null, which
        // leaves firstName null when it is passed to the format calls below.
        val activeOwlet =
            (GalbeLiaApp.store().getState() as AppState2).app.navigationState.selectedMonitoree
        val firstName = activeOwlet?.firstName

        val dreamEvent = adapterData.profileSleepEvent
        // A session without an end time is still running
        val title = when {
            // Checked first, so a running session shows as current even when isNap would also
            // match it; a null endTime and an empty one both count as running.
            dreamEvent.endTime.isNullOrEmpty() -> {
                holder.iconView.setImageDrawable(
                    ContextCompat.getDrawable(
                        holder.itemView.context,
                        R.drawable.ic_sleep_zzz
                    )
                )
                holder.itemView.context.resources.getString(
                    R.string.sleep_sessions_current
                )
            }

            // Reached only for finished sessions; anything that is not a nap falls through to the
            // night-sleep branch.
            EventUtils.isNap(dreamEvent) -> {
                holder.iconView.setImageDrawable(
                    ContextCompat.getDrawable(
                        holder.itemView.context,
                        R.drawable.ic_dream_sock_history_sleep_day
                    )
                )
                val titleResource =
                    holder.itemView.context.resources.getString(
                        R.string.dream_sessions_daytime_nap
                    )
                // The first name fills the template's placeholder, so the nap title names the
                // selected monitoree.
                String.format(titleResource, firstName)
            }

            else -> {
                holder.iconView.setImageDrawable(
                    ContextCompat.getDrawable(
                        holder.itemView.context,
                        R.drawable.ic_dream_sock_history_sleep_night
                    )
                )
                val titleResource =
                    holder.itemView.context.resources.getString(
                        R.string.dream_sessions_night_time_sleep
                    )
                String.format(titleResource, firstName)
            }
        }

        // The same title value is captured by the click listener below, so the row and the detail
        // screen show identical text.
        holder.titleView.text = title

        holder.itemLayout.setOnClickListener {
            // Logged on every tap, before the navigation action is dispatched.
            AnalyticsEvents.logRoutineEventTapped(
                RoutineScreen.ROUTINE_LIST,
                SessionType.SLEEP
            )
            // The title computed above goes into the action, so the detail screen heading matches
            // the row text.
            GalbeLiaApp.store()
                .dispatch(
                    NavigationAction.ShowHistoryScreen(
                        SleepDetailAction.DreamEventSleepDetail(
                            event = dreamEvent,
                            sleepEventDetailsTitle = title
                        )
                    )
                )
        }
    }

    override fun getItemCount() = items.size
}
