/*
 * A RecyclerView adapter that binds each HourlyBreakoutViewData to a BreakoutViewHolder in list
 * order, with stable ids derived from each item's fields.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.HourlyBreakoutBinding as HourlyBreakoutAdapterBinding
import com.galbelia.galbelia.ui.HourlyBreakoutViewData

class HourlyAdapter(
        items: MutableList<HourlyBreakoutViewData>
) : RecyclerView.Adapter<BreakoutViewHolder>() {
    var label: String = ""
    var items: MutableList<HourlyBreakoutViewData> = items
        private set

    init {
        setHasStableIds(true)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BreakoutViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val itemBinding = HourlyBreakoutAdapterBinding.inflate(layoutInflater, parent, false)
                .apply {
                    // Each row is forced to full width and a fixed height of 128 pixels,
                    // overriding the inflated layout's own size.
                    root.layoutParams = RecyclerView.LayoutParams(
                            RecyclerView.LayoutParams.MATCH_PARENT,
                            128
                    )
                }
        return BreakoutViewHolder(itemBinding)
    }

    /**
     * The id is the sum of the hash codes of date and num, with a null num counting as 0; two
     * items whose sums match share an id.
     */
    override fun getItemId(position: Int): Long = with(items[position]) {
        (date.hashCode() + (num?.hashCode() ?: 0)).toLong()
    }


    override fun onBindViewHolder(holder: BreakoutViewHolder, position: Int) {
        holder.bind(breakoutValues = items[position])
    }

    override fun getItemCount(): Int = items.size
}
