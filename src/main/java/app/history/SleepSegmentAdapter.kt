/*
 * Fills hourly segment rows for the sleep timeline through SleepTimelineAdapter's inflate, create
 * and bind hooks, with no per-item data type (Any). On each bind, the adapter's first and last
 * sleep-state dates go to the holder.
 */
package app.history

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.camera.debug.DateRangeUtils
import app.databinding.DreamHourlyLineCellBinding
import java.util.Date

class SleepSegmentAdapter : SleepTimelineAdapter<SleepSegmentAdapter.SleepSegmentViewHolder, DreamHourlyLineCellBinding, Any>() {

    override fun inflateBinding(parent: ViewGroup): DreamHourlyLineCellBinding =
        DreamHourlyLineCellBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    override fun bindContent(holder: SleepSegmentViewHolder) {
        holder.bindSegments(getFirstSleepStateDate(), getLastSleepStateDate())
    }

    override fun createViewHolder(binding: DreamHourlyLineCellBinding) = SleepSegmentViewHolder(binding)

    class SleepSegmentViewHolder(private val binding: DreamHourlyLineCellBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindSegments(firstSleepStateDate: Date, lastSleepStateDate: Date) {
            binding.run {
                // The segment count is DateRangeUtils.hoursBetween of the two dates, and the first
                // date anchors the first segment.
                numberViewGroup.displaySegments = DateRangeUtils.hoursBetween(firstSleepStateDate, lastSleepStateDate)
                numberViewGroup.firstSegmentDate = firstSleepStateDate
            }
        }
    }
}
