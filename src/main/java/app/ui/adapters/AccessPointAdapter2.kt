/*
 * Shows a list of setup devices, one row per entry, and passes the tapped row's device to the
 * constructor callback. setAccessPoints replaces the whole list and then redraws every row.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SmartSockDeviceBinding
import app.models.SetupDevice
import com.galbelia.galbelia.R

class AccessPointAdapter2(val onAccessPointSelected: (SetupDevice) -> Unit) :
    RecyclerView.Adapter<AccessPointAdapter2.AccessPointViewHolder>() {

    private var accessPoints = listOf<SetupDevice>()

    fun setAccessPoints(accessPoints: List<SetupDevice>) {
        this.accessPoints = accessPoints
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccessPointViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = SmartSockDeviceBinding.inflate(inflater, parent, false)
        return AccessPointViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AccessPointViewHolder, position: Int) {
        val accessPoint = accessPoints[position]
        holder.bind(accessPoint)
    }

    override fun getItemCount(): Int = accessPoints.size

    inner class AccessPointViewHolder(private val binding: SmartSockDeviceBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun bind(setupDevice: SetupDevice) {
            binding.ssid.text = setupDevice.ssid
            // Only SSIDs that start with either of these prefixes set the base icon here; other
            // rows leave the icon as it is.
            if (setupDevice.ssid.startsWith("Nestwatch-3-")
                || setupDevice.ssid.startsWith("Nestwatch-S-")) {
                binding.sockBaseIcon.setImageResource(R.drawable.ic_sock_base_v3_on)
            }
            // The listener is set again on each bind, so a recycled row reports the device it
            // currently shows.
            itemView.setOnClickListener {
                onAccessPointSelected(setupDevice)
            }
        }
    }
}
