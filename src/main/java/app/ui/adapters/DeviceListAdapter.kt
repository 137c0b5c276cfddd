/*
 * Lists the devices tied to one child through services, driven by app state. While attached, the
 * adapter subscribes to the database slice. Each newState call compares the services and child
 * monitorees with the last snapshots. On a change, it copies fresh snapshots and posts work to the
 * view that adds or rebuilds rows for devices whose service is flagged for childId, then drops
 * rows whose device is gone from state. Binding labels each row by the device's info variant, and
 * a tap opens a camera or sock profile screen chosen by that same variant.
 */
package app.ui.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.DeviceListItemBinding as HolderDeviceListBinding
import app.navigation.Destination
import app.network.exhaustive
import app.state.AccountState.ApiVersionState
import app.state.AccountState.DefaultState
import app.state.AccountState.PlanState
import app.state.AppState as FirebaseDatabase2
import app.state.childMonitorees
import app.state2.StateSubscriber
import app.util.AssociatedDevice
import app.util.DeviceUtils
import app.util.getDeviceBundle
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.navigation.NavigationAction.ShowFullScreen
import com.galbelia.owletcore.firebase.Reference

class DeviceListAdapter(private var childId: String) :
        RecyclerView.Adapter<DeviceListAdapter.DeviceViewHolder>(),
        StateSubscriber<FirebaseDatabase2> {

    /**
     * Shown rows. They are changed in place only inside the work posted from newState, with a
     * notify at each change.
     */
    private val devices = ArrayList<AssociatedDevice>()
    /**
     * Copies of the last state's maps, compared on the next newState to decide whether to rebuild.
     */
    private var services = hashMapOf<String, Reference.Service>()
    private var monitorees = hashMapOf<String, Reference.Monitoree>()
    private var deviceMap = hashMapOf<String, Reference.Device>()
    private var attachedView: View? = null

    override fun newState(state: FirebaseDatabase2) {
        // Both checks run against the previous snapshots before they are overwritten below.
        val servicesChanged = DeviceUtils.servicesChanged(
                state.services,
                services)
        val monitoreesChanged = monitoreesChanged(state.childMonitorees)

        if (servicesChanged || monitoreesChanged) {
            // HashMap copies, so later edits to the state's own maps do not alter the snapshot
            // used for the next comparison.
            services = HashMap(state.services)
            monitorees = HashMap(state.childMonitorees)
            deviceMap = HashMap(state.devices)

            // The row changes run later on the view's queue and are skipped if the adapter has
            // been detached by then.
            attachedView?.post {
                if (attachedView == null) {
                    return@post
                }

                val devices: List<Reference.Device> = state.devices.map { it.value }

                // Adds or rebuilds first, then removes rows whose device no longer appears in
                // state.devices.
                addMatchingDevices(devices, state)
                removeStaleDevices(devices)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        val device = devices[position]
        // Asserts non-null, so a row without a service throws here.
        val service = device.service!!

        // Only rows whose service flags childId get an icon, label and click listener. Other
        // holders keep whatever they were last bound with.
        if (service.serviceUserKeys[childId] == true) {
            holder.iconView.setImageResource(device.heartRate)
            holder.nameView.text = labelFor(device, holder.view.root.context)

            holder.view.root.tag

            holder.view.root.setOnClickListener {
                onDeviceClicked(device, it)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = HolderDeviceListBinding.inflate(inflater, parent, false)
        return DeviceViewHolder(binding)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        attachedView = recyclerView
        GalbeLiaApp.dispatcher.subscribe(this) { state -> state.core.database }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        GalbeLiaApp.dispatcher.unsubscribe(this)
        attachedView = null

        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun getItemCount(): Int {
        return devices.size
    }

    private fun labelFor(associatedDevice: AssociatedDevice, context: Context): String {
        // Resolved from a string resource up front, even in branches that do not use it.
        val oxygenLabel = context.getString(associatedDevice.oxygen)

        // A PlanState device shows its own name, or the oxygen label if the name is empty. An
        // ApiVersionState device with oxygen label "L" and a monitoree first named "N" shows "L
        // (N)", or just "L" when there is no name. DefaultState shows an empty label.
        return when (associatedDevice.device.info) {
            is PlanState -> associatedDevice.device.name.ifEmpty { oxygenLabel }

            is ApiVersionState -> {
                val monitoree = associatedDevice.monitoree?.firstName ?: ""
                if (monitoree.isEmpty()) oxygenLabel else "$oxygenLabel ($monitoree)"
            }

            DefaultState -> ""
        }
    }

    inner class DeviceViewHolder(val view: HolderDeviceListBinding)
        : RecyclerView.ViewHolder(view.root) {
        val nameView: TextView = view.deviceName
        val iconView: ImageView = view.deviceIcon
    }

    private fun monitoreesChanged(monitorees: HashMap<String, Reference.Monitoree.ChildMonitoree>): Boolean {
        // Unequal maps or sizes count as a change. For equal maps, the loop still rechecks first
        // name and due date for each key.
        var changed = this.monitorees != monitorees || monitorees.size != this.monitorees.size

        if (!changed) {
            this.monitorees.onEach { (s, m) ->
                if (!(monitorees[s]?.firstName == m.firstName && m.dueDate == monitorees[s]?.dueDate)) {
                    changed = true
                }
            }
        }

        return changed
    }

    private fun addMatchingDevices(
            devices: List<Reference.Device?>,
            state: FirebaseDatabase2
    ) {
        // For each service flagged for childId, adds a bundle for every device whose id equals the
        // service's deviceKey, or rebuilds the bundle of a device already listed in its place.
        for (service in services) {
            if (service.value.serviceUserKeys[childId] == true) {
                for (device in devices) {
                    if (device != null && device.id == service.value.deviceKey) {
                        // Rows are matched by device equality, so a device already shown is
                        // rebuilt in place rather than added twice.
                        val index = this.devices.indexOfFirst { it.device == device }
                        if (index >= 0) this.devices[index] = state.getDeviceBundle(device)
                        else this.devices.add(state.getDeviceBundle(device))
                        // Called once for each matching device rather than once per pass.
                        notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * Devices are matched by equality. Each stale one is removed and notified at its index in the
     * current list.
     */
    private fun removeStaleDevices(newDevices: List<Reference.Device?>) {
        // Projects the rows to their devices for the membership test against newDevices.
        val devices: List<Reference.Device?> = this.devices.map { it.device }

        val stale = devices.filterNot { newDevices.contains(it) }

        for (device in stale) {
            val index = this.devices.indexOfFirst { it.device == device }

            // Each removal notifies at the index in the list as it stands after earlier removals,
            // so later indices stay correct.
            this.devices.removeAt(index)
            this.notifyItemRemoved(index)
        }

        // Drops any row still holding a stale device after the loop, without a notify.
        this.devices.removeAll { stale.contains(it.device) }
    }
}

private fun onDeviceClicked(associatedDevice: AssociatedDevice, view: View) {
    // Chooses the destination from the device's info variant: a camera profile by device id, a
    // sock profile by device id and service id, and no navigation for DefaultState.
    when (associatedDevice.device.info) {
        is PlanState -> GalbeLiaApp.dispatcher
                .dispatch(ShowFullScreen(Destination.DeviceCameraProfile(associatedDevice.device.id)))

        is ApiVersionState -> GalbeLiaApp.dispatcher
                .dispatch(ShowFullScreen(Destination.DeviceSockProfile(
                        associatedDevice.device.id, associatedDevice.service!!.id)))

        DefaultState -> Unit
    }.exhaustive
}
