/*
 * Binds one hourly breakout entry in a RecyclerView row. It writes the hour label, picks a value
 * string from the alert type, toggles the connector lines above and below the marker, and sets the
 * marker background from the alert color. Every step reads only the HourlyBreakoutViewData passed
 * to bind and writes into the same view binding.
 */
package app.ui.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.databinding.HourlyBreakoutBinding
import app.history.VitalType
import app.network.formatHourOfDay
import com.galbelia.galbelia.R
import com.galbelia.galbelia.ui.HourlyBreakoutView
import com.galbelia.galbelia.ui.HourlyBreakoutViewData
import sock.state.AlertType

class BreakoutViewHolder(private val binding: HourlyBreakoutBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(breakoutValues: HourlyBreakoutViewData) {
        binding.breakoutTime.text = breakoutValues.date.formatHourOfDay(binding.root.context)

        val issue = when (breakoutValues.type) {
            AlertType.NONE -> R.string.avg_value
            AlertType.LOW -> R.string.low_value
            AlertType.HIGH -> R.string.high_value
            // When both low and high alerts occurred, oxygen is reported as low and every other
            // vital type as high. For example, OXYGEN with HIGH_AND_LOW uses low_value.
            AlertType.HIGH_AND_LOW -> {
                if (breakoutValues.graphType == VitalType.OXYGEN) {
                    R.string.low_value
                } else {
                    R.string.high_value
                }
            }
        }
        // The chosen string resource is formatted with num as its argument, so all four choices
        // share the same value.
        binding.breakoutValue.text = binding.root.context.resources.getString(issue, breakoutValues.num)

        // Each known position sets both lines explicitly, because RecyclerView reuses holders and
        // a line left visible by an earlier row would otherwise stay. The else branch leaves both
        // lines as they were.
        when (breakoutValues.position) {
            HourlyBreakoutView.AlertPosition.TOP -> {
                binding.topLine.visibility = View.VISIBLE
                binding.bottomLine.visibility = View.GONE
            }
            HourlyBreakoutView.AlertPosition.TOP_AND_BOTTOM -> {
                binding.topLine.visibility = View.VISIBLE
                binding.bottomLine.visibility = View.VISIBLE
            }
            HourlyBreakoutView.AlertPosition.BOTTOM -> {
                binding.bottomLine.visibility = View.VISIBLE
                binding.topLine.visibility = View.GONE
            }
            HourlyBreakoutView.AlertPosition.NONE -> {
                binding.bottomLine.visibility = View.GONE
                binding.topLine.visibility = View.GONE
            }
            else -> { }
        }

        // A color that matches none of the branches keeps whatever background the holder already
        // had.
        when (breakoutValues.range) {
            HourlyBreakoutView.AlertColor.GREEN -> binding.breakoutView.background = binding.root.context.getDrawable(R.drawable.ic_oval_green)
            HourlyBreakoutView.AlertColor.YELLOW -> binding.breakoutView.background = binding.root.context.getDrawable(R.drawable.ic_oval_yellow)
            HourlyBreakoutView.AlertColor.RED -> binding.breakoutView.background = binding.root.context.getDrawable(R.drawable.ic_red_triangle_notification)
            else -> { }
        }
    }
}
