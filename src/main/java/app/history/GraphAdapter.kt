/*
 * Shows a timeline where position 0 is a spacer and each later position shows one DailyHistory in
 * a cell whose layout and holder come from the VitalType fixed at construction. Positions map to
 * CellType ordinals, onCreateViewHolder maps those ordinals back to a spacer or graph holder, and
 * onBindViewHolder hands each holder its entry, or null for the spacer. Positions run one ahead of
 * list indices.
 */
package app.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.databinding.HeartRateTimelineCellBinding
import app.databinding.HourlyLineCellBinding as HourlylineCellBinding
import app.databinding.OxygenTimelineCellBinding
import app.databinding.SleepDetailTimelineCellBinding
import app.databinding.SleepTimelineCellBinding
import app.history.DailyHistoryViewHolder.CalendarGraphViewHolder
import app.history.DailyHistoryViewHolder.EmptyViewHolder
import app.history.DailyHistoryViewHolder.GraphLineViewHolder
import app.history.DailyHistoryViewHolder.SleepDetailViewHolder
import app.history.DailyHistoryViewHolder.SleepViewHolder
import app.history.DailyHistoryViewHolder.TimeViewHolder

class GraphAdapter(
  val items: List<DailyHistory>,
  private val graphType: VitalType
) : RecyclerView.Adapter<DailyHistoryViewHolder>() {

  override fun onBindViewHolder(holder: DailyHistoryViewHolder, position: Int) {
    // Holders are kept out of the recycled pool.
    holder.setIsRecyclable(false)

    // With three items, position 1 binds items[0], position 3 binds items[2], and position 0 binds
    // null.
    val dailyHistory = when (position) {
      0 -> null
      in 1..items.size -> items[position - 1]

      else -> null
    }
    holder.bind(dailyHistory)
  }

  enum class CellType {
    Spacer,
    TimelineCell
  }

  /**
   * onCreateViewHolder indexes CellType.values() with this ordinal, so the enum order must match.
   */
  override fun getItemViewType(position: Int): Int =
    when (position) {
      0 -> CellType.Spacer.ordinal
      in 1..items.size -> CellType.TimelineCell.ordinal
      else -> CellType.Spacer.ordinal
    }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DailyHistoryViewHolder  {
    val cellType = CellType.values()[viewType]
    val spacerView: View? = when (cellType) {
      CellType.Spacer -> View(parent.context)
      else -> null
    }

    // The graph-type binding is inflated for spacers too, although they do not use it.
    val binding: ViewBinding = when (graphType) {
      VitalType.OXYGEN    -> OxygenTimelineCellBinding.inflate(LayoutInflater.from(parent.context), parent, false)
      VitalType.HEART     -> HeartRateTimelineCellBinding.inflate(LayoutInflater.from(parent.context), parent, false)
      VitalType.SLEEP     -> SleepTimelineCellBinding.inflate(LayoutInflater.from(parent.context), parent, false)
      VitalType.SLEEP_DETAIL -> SleepDetailTimelineCellBinding.inflate(LayoutInflater.from(parent.context), parent, false)
      VitalType.TIME      -> HourlylineCellBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    return when(cellType) {
      // The spacer is half the parent's width, 540 pixels for a 1080-pixel parent; spacerView is
      // non-null exactly in this branch.
      CellType.Spacer -> EmptyViewHolder(spacerView?.apply { layoutParams = RecyclerView.LayoutParams(parent.width / 2, MATCH_PARENT) }!!)
      CellType.TimelineCell -> {
        // Timeline cells are twice the parent's width, 2160 pixels for a 1080-pixel parent.
        binding.root.layoutParams = RecyclerView.LayoutParams(parent.width * 2, MATCH_PARENT)
        when (graphType) {
          VitalType.OXYGEN        -> GraphLineViewHolder(binding as OxygenTimelineCellBinding)
          VitalType.HEART         -> CalendarGraphViewHolder(binding as HeartRateTimelineCellBinding)
          VitalType.SLEEP         -> SleepViewHolder(binding as SleepTimelineCellBinding)
          VitalType.SLEEP_DETAIL  -> SleepDetailViewHolder(binding as SleepDetailTimelineCellBinding)
          VitalType.TIME          -> TimeViewHolder(binding as HourlylineCellBinding)
        }
      }
    }
  }

  /**
   * The extra item is the spacer, so an empty list still shows one cell.
   */
  override fun getItemCount(): Int = 1 + items.size

  /**
   * The spacer gets 0; other ids are the calendar date's hash, so equal dates share an id.
   */
  override fun getItemId(position: Int): Long = when (position) {
    0 -> 0L
    in 1..items.size -> items[position - 1].calendarDate.hashCode().toLong()
    else -> RecyclerView.NO_ID
  }

}
