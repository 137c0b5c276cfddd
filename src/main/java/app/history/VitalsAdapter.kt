/*
 * Fills sparkline rows of vital readings on the sleep timeline, with ValuePlotPoint as the
 * adapter's data type. The min and max given at construction fix the value range for every row.
 * Each bind passes the first sleep-state date, that range and the adapter's data to the holder.
 */
package app.history

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SparklineGraphBinding
import java.util.Date
import sock.state.ValuePlotPoint

class VitalsAdapter(val minValue: Int, val maxValue: Int) : SleepTimelineAdapter<VitalsAdapter.VitalsViewHolder, SparklineGraphBinding, ValuePlotPoint>() {

    override fun inflateBinding(parent: ViewGroup): SparklineGraphBinding =
        SparklineGraphBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    override fun bindContent(holder: VitalsViewHolder) {
        holder.bindVitals(getFirstSleepStateDate(), minValue, maxValue, getData())
    }

    override fun createViewHolder(binding: SparklineGraphBinding) = VitalsViewHolder(binding)

    /**
     * Declared inner so bindVitals can read getLastSleepStateDate from the enclosing adapter and
     * pass it to setData as the end date.
     */
    inner class VitalsViewHolder(private val binding: SparklineGraphBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindVitals(firstSleepStateDate: Date, minValue: Int, maxValue: Int, vitalsDataPoints: List<ValuePlotPoint>) {
            binding.run {
                sparklineGraph.firstSleepStateDateOClock = firstSleepStateDate
                sparklineGraph.minValue = minValue
                sparklineGraph.maxValue = maxValue
                sparklineGraph.setData(vitalsDataPoints, getLastSleepStateDate())
            }
        }
    }
}
