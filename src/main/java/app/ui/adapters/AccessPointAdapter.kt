/*
 * Shows a list of access points as rows that display each SSID, and reports a tapped row through
 * the constructor callback. setAccessPoints swaps in the whole list and redraws every row. Each
 * bind sets the row text and a new click listener for that row's item.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AccessPointBinding
import app.models.AccessPoint

class AccessPointAdapter(val onAccessPointSelected: (AccessPoint) -> Unit) :
    RecyclerView.Adapter<AccessPointAdapter.AccessPointViewHolder>() {

    private var accessPoints: List<AccessPoint> = listOf()


    inner class AccessPointViewHolder(private val binding: AccessPointBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(accessPoint: AccessPoint) {
            binding.ssid.text = accessPoint.ssid
            // Set again on every bind, so a recycled row reports its current item rather than the
            // one it showed before.
            binding.root.setOnClickListener {
                onAccessPointSelected(accessPoint)
            }
        }

    }

    /**
     * Replaces the list and redraws all rows, since no diff is computed.
     */
    fun setAccessPoints(value: List<AccessPoint>) {
        accessPoints = value
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccessPointViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = AccessPointBinding.inflate(inflater, parent, false)
        return AccessPointViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AccessPointViewHolder, position: Int) =
        holder.bind(accessPoints[position])

    override fun getItemCount() = accessPoints.size
}
