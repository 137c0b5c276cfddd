/*
 * Binds one day of history into a row of the history timeline, with one holder subclass per cell
 * layout. When bind gets a day, each holder pushes that day's calendarDate into the cell's graph
 * views. The time row instead gets the day's date passed through toStartOfDay. The base class
 * keeps the root view so subclasses can find the shared GraphLineBackgroundView by id.
 */
package app.history

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.databinding.HeartRateTimelineCellBinding
import app.databinding.HourlyLineCellBinding
import app.databinding.OxygenTimelineCellBinding
import app.databinding.SleepDetailTimelineCellBinding
import app.databinding.SleepTimelineCellBinding
import app.network.toStartOfDay
import com.galbelia.galbelia.R
import com.galbelia.galbelia.ui.GraphLineBackgroundView

sealed class DailyHistoryViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView) {
    /**
     * Every subclass treats a null day as nothing to show and leaves its views unchanged.
     */
    abstract fun bind(dailyHistory: DailyHistory?)

    /**
     * Lets nested holders look up views by id and read the root's tag.
     */
    fun getRootView() = rootView

    class TimeViewHolder(private val binding: HourlyLineCellBinding) : DailyHistoryViewHolder(binding.root) {
        override fun bind(dailyHistory: DailyHistory?) {
            binding.run {
                dailyHistory
                    ?.let {
                        numberViewGroup.timeDate = it.calendarDate.date.toStartOfDay()
                    }
            }
        }
    }

    class SleepViewHolder(private val binding: SleepTimelineCellBinding) : DailyHistoryViewHolder(binding.root) {
        override fun bind(dailyHistory: DailyHistory?) {
            binding.run {
                dailyHistory
                    ?.let {
                        getRootView().findViewById<GraphLineBackgroundView>(R.id.graphLineBackgroundView).calendarDate = it.calendarDate

                        // The sleep graph gets the date only when the root tag is exactly "sleep".
                        // With any other tag, only the background view is updated.
                        if (getRootView().tag == "sleep") {
                            sleepGraph.calendarDate = it.calendarDate
                        }
                    }
            }
        }
    }

    class SleepDetailViewHolder(private val binding: SleepDetailTimelineCellBinding) : DailyHistoryViewHolder(binding.root) {
        override fun bind(dailyHistory: DailyHistory?) {
            binding.run {
                dailyHistory
                    ?.let {
                        getRootView().findViewById<GraphLineBackgroundView>(R.id.graphLineBackgroundView).calendarDate = it.calendarDate

                        // As in SleepViewHolder, but the tag must be exactly "sleep_detail".
                        if (getRootView().tag == "sleep_detail") {
                            sleepDetailGraph.calendarDate = it.calendarDate
                        }
                    }
            }
        }
    }

    class CalendarGraphViewHolder(private val binding: HeartRateTimelineCellBinding) : DailyHistoryViewHolder(binding.root) {
        override fun bind(dailyHistory: DailyHistory?) {
            binding.run {
                dailyHistory
                    ?.let {
                        // The safe call skips a layout without a background view, but the graph
                        // always gets the date.
                        getRootView().findViewById<GraphLineBackgroundView>(R.id.graphLineBackgroundView)?.calendarDate = it.calendarDate
                        heartRateAndOxygenGraph.calendarDate = it.calendarDate
                    }
            }
        }
    }

    class GraphLineViewHolder(private val binding: OxygenTimelineCellBinding) : DailyHistoryViewHolder(binding.root) {
        override fun bind(dailyHistory: DailyHistory?) {
            binding.run {
                dailyHistory
                    ?.let {
                        getRootView().findViewById<GraphLineBackgroundView>(R.id.graphLineBackgroundView)?.calendarDate = it.calendarDate
                        heartRateAndOxygenGraph.calendarDate = it.calendarDate
                    }
            }
        }
    }

    /**
     * Holds no binding, because bind does nothing.
     */
    class EmptyViewHolder(view: View) : DailyHistoryViewHolder(view) {
        override fun bind(dailyHistory: DailyHistory?) {
            // no-op
        }
    }
}
