/*
 * Keeps a RecyclerView list of associated devices in step with the app's core state. While
 * attached, the adapter subscribes to the app dispatcher and gets each new state in newState.
 * newState compares devices, services and child monitorees with its cached copies. When any
 * differ, it replaces the caches and, through post on the view, inserts, changes or removes rows
 * one by one with matching notify calls. Each row shows a title built from the device's info state
 * and opens a camera or sock profile screen when tapped.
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
import app.databinding.DeviceListItemBinding
import app.navigation.Destination.DeviceCameraProfile
import app.navigation.Destination.DeviceSockProfile
import app.network.exhaustive
import app.state.AuthState
import app.state.AccountState.ApiVersionState
import app.state.AccountState.DefaultState
import app.state.AccountState.PlanState
import app.state.AppState as FirebaseDatabase2
import app.state.AppReducer.getChildMonitorees
import app.state2.CoreState
import app.state2.StateSubscriber
import app.util.AssociatedDevice
import app.util.anyMatch
import app.util.getDeviceBundle
import app.util.servicesChanged
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.navigation.NavigationAction.ShowFullScreen
import com.galbelia.owletcore.firebase.Reference.Device
import com.galbelia.owletcore.firebase.Reference.Monitoree
import com.galbelia.owletcore.firebase.Reference.Service

class DeviceListAdapter2 : RecyclerView.Adapter<DeviceListAdapter2.DeviceListViewHolder>(), StateSubscriber<CoreState> {

    /**
     * Set while attached and cleared on detach; newState posts list updates through it and does
     * nothing when it is null.
     */
    private var recyclerView: View? = null
    private val devices = arrayListOf<AssociatedDevice>()
    /**
     * These maps are copies of the last state that was seen, replaced only when a change is found;
     * the change checks compare against them.
     */
    private var services = hashMapOf<String, Service>()
    private var monitorees = hashMapOf<String, Monitoree>()
    private var devicesById = hashMapOf<String, Device>()


    override fun newState(state: CoreState) {
        // States before a successful sign-in are ignored, leaving both the rows and the caches as
        // they were.
        if (state.authentication !is AuthState.Success) return

        val deviceChange = hasDeviceChanges(state.firebaseDatabase.devices)
        val serviceChange = state.firebaseDatabase.services.servicesChanged(services)
        val monitoreeChange = hasMonitoreeChanges(getChildMonitorees(state.firebaseDatabase))

        if (deviceChange || serviceChange || monitoreeChange) {

            services = HashMap(state.firebaseDatabase.services)
            monitorees = HashMap(state.firebaseDatabase.monitorees)
            devicesById = HashMap(state.firebaseDatabase.devices)

            // The caches are updated at once, but the row edits run later inside post and use the
            // state captured here; if the view is gone by then, the null check drops the update.
            recyclerView?.post {

                if (recyclerView == null) return@post
                // This list may still hold nulls, which addOrUpdateDevices filters out.
                val devices = state.firebaseDatabase.devices.map { (_, device) -> device }
                addOrUpdateDevices(devices, state.firebaseDatabase)
                removeMissingDevices(devices)
            }
        }
    }

    private fun hasDeviceChanges(currentDevices: HashMap<String, Device>): Boolean {
        // The per-entry loop runs only when the maps compare equal, and then flags any id that is
        // missing or whose device name differs.
        var hasChanges = devicesById != currentDevices || currentDevices.size != devicesById.size

        if (!hasChanges) {
            devicesById.forEach { (id, device) ->
                val changedDevice = currentDevices[id]

                if (changedDevice == null || changedDevice.name != device?.name)
                    hasChanges = true
            }
        }

        return hasChanges
    }

    private fun hasMonitoreeChanges(currentMonitorees: HashMap<String, Monitoree.ChildMonitoree>): Boolean {
        // The cache holds every monitoree from the last update, but it is compared here with only
        // the child monitorees. The per-entry pass checks first name and due date.
        var hasChanges = monitorees != currentMonitorees || currentMonitorees.size != monitorees.size

        if (!hasChanges) {
            monitorees.forEach { (id, monitoree) ->
                if (currentMonitorees[id] == null
                    ||
                    monitoree.firstName != currentMonitorees[id]?.firstName
                    ||
                    monitoree.dueDate != currentMonitorees[id]?.dueDate
                ) {
                    hasChanges = true
                }
            }
        }
        return hasChanges
    }

    private fun removeMissingDevices(devices2: List<Device>) {
        // These are the rows whose Device, compared with equals, is no longer in the state's list.
        val deletedDevices = devices
            .map { it.device }
            .filterNot { devices2.contains(it) }

        deletedDevices
            .forEach { device ->

                // Remove each item before notifying so later indices stay in step with the adapter
                val index = devices.indexOfFirst { it.device == device }
                if (index >= 0) devices.removeAt(index)
                notifyItemRemoved(index)
            }

        devices.removeAll { deletedDevices.contains(it.device) }
    }


    private fun addOrUpdateDevices(devices: List<Device?>, state: FirebaseDatabase2) {
        devices
            .filterNotNull()
            .forEach { device ->
                if (!this.devices.anyMatch { it.device == device }) {
                    this.devices.add(state.getDeviceBundle(device))
                    notifyItemInserted(this.devices.lastIndex)
                } else {
                    val index = this.devices.indexOfFirst { it.device == device }
                    this.devices[index] = state.getDeviceBundle(device)
                    notifyItemChanged(index)
                }
            }
    }

    private fun getDeviceTitle(associatedDevice: AssociatedDevice, context: Context): String {
        // The title starts from the string resource held in oxygen. PlanState swaps in the device
        // name when it is not empty. ApiVersionState appends the monitoree's first name, so
        // resource text T and first name N give "T (N)". DefaultState gives an empty title.
        var title = context.getString(associatedDevice.oxygen)
        when (associatedDevice.device.info) {
            is PlanState -> {
                if (associatedDevice.device.name.isNotEmpty()) {
                    title = associatedDevice.device.name
                }
            }
            is ApiVersionState -> {
                val monitoreeName = associatedDevice.monitoree?.firstName ?: ""

                if (monitoreeName.isNotEmpty())
                    title += " ($monitoreeName)"
            }
            DefaultState -> title = ""
        }
        return title
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceListViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = DeviceListItemBinding.inflate(inflater, parent, false)
        return DeviceListViewHolder(binding)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: DeviceListViewHolder, position: Int) {
        val item = devices[position]
        holder.icon.setImageResource(item.heartRate)
        holder.name.text = getDeviceTitle(item, holder.binding.root.context)
        holder.itemView.setTag(this)
        holder.itemView.setOnClickListener {

            // A tap does nothing when the row has no service. With a service, PlanState opens the
            // camera profile by device id, and ApiVersionState opens the sock profile by device
            // and service id.
            val service = item.service
            val device = item.device
            if (service != null) when (device.info) {
                is PlanState -> GalbeLiaApp.dispatcher.dispatch(ShowFullScreen(DeviceCameraProfile(device.id)))
                is ApiVersionState -> GalbeLiaApp.dispatcher.dispatch(ShowFullScreen(DeviceSockProfile(device.id, service.id)))
                DefaultState -> {}
            }.exhaustive
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        // The selector hands only the core part of the app state to newState.
        GalbeLiaApp.dispatcher.subscribe(this) { it.core }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // This undoes the subscribe in onAttachedToRecyclerView; an update already posted sees the
        // null view and returns.
        GalbeLiaApp.dispatcher.unsubscribe(this)
        this.recyclerView = null
        super.onDetachedFromRecyclerView(recyclerView)

    }

    override fun getItemCount(): Int = devices.size

    /**
     * The binding stays public because onBindViewHolder reads the row's context from its root.
     */
    inner class DeviceListViewHolder(val binding: DeviceListItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val icon: ImageView = binding.deviceIcon
        val name: TextView = binding.deviceName
    }
}
