/*
 * Lists child monitorees that no other compatible service has claimed, followed by an add-child
 * row, and marks the child assigned to the service keyed by serviceKey. While attached to a
 * RecyclerView, the adapter subscribes to the app store. Each newState refreshes the cached
 * service, rebuilds the filtered and sorted list, and posts a full refresh when the list or the
 * selection changed. Tapping a child dispatches a migration start action, after a confirmation
 * dialog if a listed child is already selected. Later migration states come back through newState,
 * which resets the state on completion or failure and shows a toast on failure.
 */
package app.ui.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.analytics.DeviceType
import app.analytics.PrileNixAnalytics
import app.databinding.ChildProfileItemAddBinding
import app.databinding.ChildProfileSelectItemBinding
import app.glide.ImageLoader
import app.state.AccountState
import app.state.AppState as FirebaseDatabase2
import app.state.childMonitorees
import app.state2.StateSubscriber
import app.state3.AppState2
import app.usermapper.MigrationState
import app.util.ServiceQueries
import app.util.showConfirmDialogWithDefaults
import app.util.showInfoDialogWithDefaults
import com.bumptech.glide.request.RequestOptions
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.owletcore.firebase.Reference.Monitoree
import com.galbelia.owletcore.firebase.Reference.Service
import com.galbelia.owletcore.firebase.getServiceUserKey
import com.galbelia.owletcore.firebase.managers.getFirebaseApp
import com.galbelia.owletcore.firebase.objects.ServiceType
import com.galbelia.owletcore.firebase.objects.getAvatarStorageReference
import com.galbelia.owletcore.firebase.objects.getServiceType
import com.galbelia.smartsock.smartsockmigration.SmartSockMigrationAction
import java.util.Locale

class SmartSockChildAdapter(
    private val serviceKey: String,
    private val deviceType: AccountState?,
    private val prileNixTutorialLogger: PrileNixAnalytics,
    private val listener: ChildSelectListener?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), StateSubscriber<AppState2> {

    /**
     * Set on attach and cleared on detach, so posted UI work is skipped while the adapter is
     * detached.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * Set on attach and used for the info dialog and the failure toast.
     */
    private var context: Context? = null

    /**
     * previousMonitoreeId holds the selection as it was at the end of the last newState.
     * selectedMonitoreeId changes only when the service's user key matches a listed child.
     */
    private var previousMonitoreeId: String = ""
    private var selectedMonitoreeId: String = ""
    /**
     * Lets each distinct migration state be handled once rather than on every store update.
     */
    private var lastMigrationState: MigrationState? = null
    /**
     * Keeps the last value seen, so the service's disappearing from state does not clear it.
     */
    private var selectedService: Service? = null
    private var monitorees: List<Monitoree> = listOf()
    private var pendingMonitoreeId: String? = null

    init {
        setHasStableIds(true)
    }

    class ChildViewHolder(val binding: ChildProfileSelectItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val nameView: TextView = this.binding.childProfileName
        val imageView: ImageView = this.binding.childProfileImage
    }

    class AddChildViewHolder(val binding: ChildProfileItemAddBinding) : RecyclerView.ViewHolder(binding.root)

    interface ChildSelectListener {
        fun onAddChild()
        fun onReassigned()
    }

    /**
     * Child rows use their id's hash code. The trailing add row, at position == monitorees.size,
     * gets 0; with 2 children, position 2 returns 0L.
     */
    override fun getItemId(position: Int): Long {
        return if (position >= monitorees.size) {
            0L
        } else {
            monitorees[position].id.hashCode().toLong()
        }
    }

    /**
     * The extra row is the add-child item, so an empty list still shows one row.
     */
    override fun getItemCount(): Int = monitorees.size + 1

    /**
     * Type 0 is a child row and type 1 is the add row; these must match the branches in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position >= monitorees.size) {
            1
        } else {
            0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = when (viewType) {
            0 -> {
                val inflater = LayoutInflater.from(parent.context)
                val binding = ChildProfileSelectItemBinding.inflate(inflater, parent, false)
                ChildViewHolder(binding)
            }

            1 -> {
                val inflater = LayoutInflater.from(parent.context)
                val binding = ChildProfileItemAddBinding.inflate(inflater, parent, false)
                AddChildViewHolder(binding)
            }

            else -> {
                throw IllegalArgumentException("unknown viewType $viewType")
            }
        }

        return holder
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ChildViewHolder) {
            val monitoree = monitorees[position]
            holder.nameView.text = "${monitoree.firstName} ${monitoree.lastName}"

            // The avatar loads asynchronously, so the image may appear after binding returns.
            loadAvatar(monitoree, holder)

            (holder.binding.root).tag = monitoree
            (holder.binding.root).setOnClickListener { this.onMonitoreeClick(it, monitoree.firstName) }
            if (monitoree.id == selectedMonitoreeId) {
                holder.binding.radioButtonImage.setImageResource(R.drawable.radio_button_selected)
            } else {
                holder.binding.radioButtonImage.setImageResource(R.drawable.radio_button_unselected)
            }
        } else if (holder is AddChildViewHolder) {
            (holder.binding.root).setOnClickListener {
                this.onAddClick(it)
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        this.context = recyclerView.context

        // Subscribing on attach and unsubscribing on detach means store updates reach the adapter
        // only while a RecyclerView holds it.
        GalbeLiaApp.store().subscribe(this)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
        GalbeLiaApp.store().unsubscribe(this)
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun newState(state: AppState2) {
        // If the service is missing from this state, the previous selectedService is kept.
        state.core.user.services[serviceKey]?.let {
            this.selectedService = it
        }

        // Until a service has been seen, nothing below runs, including migration handling.
        val selectedService = selectedService ?: return
        val unlinkedChildMonitorees = getUnlinkedChildMonitorees(state.core.user)

        val assignedMonoriteeId = selectedService.let {
            it.getServiceUserKey()
        }
        unlinkedChildMonitorees.find { assignedMonoriteeId == it.id }?.id?.let {
            selectedMonitoreeId = it
        }

        // Both change checks must run before syncLatestSelection, because that call overwrites the
        // previousMonitoreeId they compare against.
        val hasAdapterInfoChanged = hasMonitoreesChanged(unlinkedChildMonitorees) || hasSelectionChanged()
        syncLatestSelection()

        if (hasAdapterInfoChanged) {
            monitorees = unlinkedChildMonitorees
            // monitorees is replaced right away, but notifyDataSetChanged is posted to the
            // RecyclerView's message queue.
            recyclerView?.post { notifyDataSetChanged() }
        }

        val migrationState = state.sock.smartSockMigrationState.migrationState
        // A state is handled when it differs from the last one, or when none has been recorded
        // yet.
        if (lastMigrationState == null || migrationState != lastMigrationState) {
            lastMigrationState = migrationState
            // Completed and Failed both dispatch Unknown to reset the store. Failed also posts the
            // toast, and the other states need no action here.
            if (migrationState is MigrationState.Completed) {
                resetMigrationState()
            } else if (migrationState is MigrationState.Failed) {
                resetMigrationState()
                recyclerView?.post { showAssigningToast() }
            } else if (
                migrationState is MigrationState.Stopped ||
                migrationState is MigrationState.Cancelled
            ) {
            } else if (migrationState is MigrationState.SockMigrating) {
            } else if (migrationState is MigrationState.ChildMigrating) {
            } else if (migrationState is MigrationState.Idle) {
            }
        }
    }

    private fun onMonitoreeClick(view: View, toName: String) {
        // With a listed child already selected, the user must confirm a move from that child's
        // name to toName. With no listed child selected, the migration starts at once and
        // onReassigned fires; the confirmed path does not call onReassigned.
        if (selectedMonitoreeId.isBlank() == false && monitorees.find { it.id == selectedMonitoreeId } != null) {
            val monitoreeToMigrateFrom = monitorees.first { it.id == selectedMonitoreeId }
            val migrateFromName = monitoreeToMigrateFrom.firstName
            val message = view.context.getString(R.string.reassign_device, migrateFromName, toName)
            val okTitle = view.context.getString(R.string.reassign)
            val cancel = view.context.getString(R.string.cancel)

            showConfirmDialogWithDefaults(view.context, "", message, okTitle, cancel, {
                // The tag was set to this row's Monitoree in onBindViewHolder.
                val monitoree = view.tag as Monitoree
                startMigration(monitoree.id)
            })
        } else {
            val monitoree = view.tag as Monitoree
            startMigration(monitoree.id)
            listener?.onReassigned()
        }
    }

    private fun resetMigrationState() {
        GalbeLiaApp.store().dispatch(SmartSockMigrationAction.Unknown)
    }

    /**
     * With no service seen yet, an info dialog is shown if context exists and nothing is
     * dispatched. Otherwise the method logs analytics and dispatches Start with this adapter's
     * serviceKey.
     */
    private fun startMigration(monitoreeId: String) {
        this.pendingMonitoreeId = monitoreeId

        if (selectedService == null) {
            val ctx = context
            if (ctx != null) {
                showInfoDialogWithDefaults(
                    ctx,
                    R.string.temp_cant_link_child_title,
                    R.string.temp_cant_link_child_message,
                    R.string.ok,
                    buttonAction = {
                    }
                )
            }
        } else {
            val deviceTypeLocal = DeviceType.fromDeviceInfo(deviceType)
            // Analytics are skipped when DeviceType.fromDeviceInfo returns null.
            deviceTypeLocal?.let { prileNixTutorialLogger.logChildAssigned(it) }
            GalbeLiaApp.store().dispatch(SmartSockMigrationAction.Start(serviceKey, monitoreeId))
        }
    }

    private fun syncLatestSelection() {
        // Runs on every newState so the next call compares against the current selection.
        previousMonitoreeId = selectedMonitoreeId
    }

    private fun showAssigningToast() {
        // Depends on context having been set in onAttachedToRecyclerView.
        Toast.makeText(this.context!!, this.context!!.getText(R.string.assigning_smart_sock_to_child), Toast.LENGTH_LONG).show()
    }

    private fun onAddClick(view: View) {
        listener?.onAddChild()
    }

    private fun hasMonitoreesChanged(
        newMonitorees: List<Monitoree>,
    ): Boolean {
        // List equality is checked first. Only when the lists are equal are firstName and dueDate
        // compared index by index, and the equal sizes keep newMonitorees[index] in range.
        var hasChanged = monitorees != newMonitorees
        if (hasChanged.not()) {
            monitorees.forEachIndexed { index, monitoree ->
                val newMonitoree = newMonitorees[index]
                if (monitoree.firstName != newMonitoree.firstName ||
                    monitoree.dueDate != newMonitoree.dueDate
                ) {
                    hasChanged = true
                }
            }
        }
        return hasChanged
    }

    // Children not already linked to another compatible service, sorted by name and due date
    private fun getUnlinkedChildMonitorees(state: FirebaseDatabase2): List<Monitoree.ChildMonitoree> {
        // Sorting runs before filtering, so the kept children stay in name order. A child is
        // dropped when any other service (id != serviceKey) that is compatible with the selected
        // service has that child's id as its user key.
        return state.childMonitorees
            .values
            .sortedWith(MonitoreeNameComparator())
            .filter { baby ->
                val serviceKeys = state.services.values
                    .mapNotNull { service ->
                        val isCompatibleService = isCompatibleService(service.getServiceType(), state, baby.id)
                        if (isCompatibleService && service.id != serviceKey) {
                            service.getServiceUserKey()
                        } else {
                            null
                        }
                    }
                !serviceKeys.contains(baby.id)
            }
    }

    private fun hasSelectionChanged(): Boolean {
        return selectedMonitoreeId != previousMonitoreeId
    }

    private fun isCompatibleService(
        currentService: ServiceType?,
        database: FirebaseDatabase2,
        newUserKey: String,
    ): Boolean {
        // Any sock service type matches a sock selection in either direction: with SmartSock3
        // selected, a SmartSock service linked to child B hides B. A camera service counts only
        // when the selection is not a sock or PrileNix and ServiceQueries.hasCamera reports a
        // camera among that child's services. Any other type must equal the selected type exactly.
        val hasServiceSock = currentService is ServiceType.SmartSock || currentService is ServiceType.SmartSock3

        if (hasServiceSock) {
            val selectedServiceType = selectedService?.getServiceType()
            return (
                selectedServiceType is ServiceType.SmartSock ||
                    selectedServiceType is ServiceType.SmartSock3
                )
        }

        if (currentService is ServiceType.Camera || currentService is ServiceType.CameraV2) {
            val selectedServiceType = selectedService?.getServiceType()
            val isSock = (selectedServiceType is ServiceType.SmartSock || selectedServiceType is ServiceType.SmartSock3) || selectedServiceType is ServiceType.PrileNix
            return !isSock && ServiceQueries.hasCamera(
                ServiceQueries.findServicesForBaby(database.services, newUserKey),
            )
        }

        val selectedServiceType = selectedService?.getServiceType()

        return currentService == selectedServiceType
    }

    private class MonitoreeNameComparator : Comparator<Any> {
        override fun compare(a: Any?, b: Any?): Int {
            // Any element that is not a ChildMonitoree makes these casts throw ClassCastException.
            val aMon = a as Monitoree.ChildMonitoree
            val bMon = b as Monitoree.ChildMonitoree
            // The key is the lower-cased first name followed by dueDate's string form, so "Ava"
            // sorts before "ben". Equal names are then ordered by due date text. Lower-casing
            // follows the device's default locale.
            val aName = aMon.firstName.lowercase(Locale.getDefault()) + aMon.dueDate
            val bName = bMon.firstName.lowercase(Locale.getDefault()) + bMon.dueDate
            return compareValues(aName, bName)
        }
    }

    private fun loadAvatar(monitoree: Monitoree, holder: ChildViewHolder) {
        val app = GalbeLiaApp.store().getState() as AppState2
        // Without a Firebase app in the current state, no image is requested.
        val firebaseApp = app.core.getFirebaseApp() ?: return
        // Most recent avatar by timestamp
        val avatar = monitoree.avatars.values.maxByOrNull { it.timestamp }
        if (avatar != null) {
            getAvatarStorageReference(firebaseApp, monitoree.id, avatar.filename)
                .downloadUrl.addOnSuccessListener {
                    ImageLoader.with(holder.imageView)
                        .load(it)
                        .apply(RequestOptions.circleCropTransform())
                        .placeholder(R.drawable.ic_babyface_placeholder_small)
                        .error(R.drawable.ic_babyface_placeholder_small)
                        .into(holder.imageView)
                }
        }
    }
}
