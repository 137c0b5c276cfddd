/*
 * Binds sleep state data points and the first sleep date into a single sleep-graph cell, reusing
 * the spacer-then-content timeline from SleepTimelineAdapter.
 */
package app.history

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.DreamSleepTimelineBinding
import app.prilenix.SleepStateDataPoint
import java.util.Date

/**
 * [SleepTimelineAdapter] that shows [SleepStateDataPoint]s in a sleep graph.
 *
 * @see [SleepTimelineAdapter]
 */
class SleepDetailAdapter : SleepTimelineAdapter<SleepDetailAdapter.SleepDetailViewHolder, DreamSleepTimelineBinding, SleepStateDataPoint>() {

  /**
   * Inflated without attaching to the parent; the base adapter sizes the root before the holder is
   * created.
   */
  override fun inflateBinding(parent: ViewGroup): DreamSleepTimelineBinding =
    DreamSleepTimelineBinding.inflate(LayoutInflater.from(parent.context), parent, false)

  /**
   * Reads the values last passed to setSleepData, so each rebind shows the most recently set data.
   */
  override fun bindContent(holder: SleepDetailViewHolder) {
    holder.bindData(
      getFirstSleepStateDate(),
      getData(),
    )
  }

  override fun createViewHolder(binding: DreamSleepTimelineBinding): SleepDetailViewHolder = SleepDetailViewHolder(binding)

  class SleepDetailViewHolder(private val binding: DreamSleepTimelineBinding) : RecyclerView.ViewHolder(binding.root) {

    // Copies the start date and the points onto the sleepGraph view inside the binding.
    fun bindData(firstSleepStateDate: Date, sleepStateDataPoints: List<SleepStateDataPoint>) {
      binding.sleepGraph.apply {
        firstSleepStateDateOClock = firstSleepStateDate
        this.sleepStateDataPoints = sleepStateDataPoints
      }
    }
  }
}
