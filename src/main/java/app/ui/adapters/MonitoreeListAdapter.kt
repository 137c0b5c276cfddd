/*
 * Shows each child monitoree as a row in a RecyclerView, using one of two row layouts depending on
 * whether the child has a PrileNix service. The adapter subscribes to the app store through
 * register and unregister, and the store calls newState with each new AppState. newState diffs the
 * child list against the local sorted copy and sends fine-grained insert and remove notifications.
 * It then refreshes every row when services or socks change. Each view holder binds the avatar,
 * click handlers, the no-device prompt and status views, and every tap is turned into actions
 * dispatched to the global store.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import app.analytics.EntryPoint
import app.databinding.PrileNixMonitoreeListItemBinding
import app.databinding.MonitoreeListItemBinding
import app.databinding.MonitoreeSelectionChildStatusBinding
import app.state3.AppState2 as AppState
import app.navigation.Destination
import app.state.AppReducer
import app.state.DeviceKey
import app.state2.StateSubscriber
import app.util.ServiceQueries as DeviceSelectors
import app.util.deviceDsn
import app.util.servicesChanged as equalToServices
import app.util.hasService
import app.util.loadAvatar

import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.history.HistoryAction
import com.galbelia.galbelia.navigation.DeviceSetupAction
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.Reference.Monitoree
import com.galbelia.smartsock.sock.SmartSockHistoryAction

class MonitoreeListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    StateSubscriber<AppState> {

    /**
     * Local copy of the children, kept sorted by lowercase first name so that indexes here match
     * the positions RecyclerView was told about.
     */
    private val monitorees = ArrayList<Monitoree.ChildMonitoree>()
    /**
     * Mirror of the store's smart sock device list, compared in newState to detect device changes.
     */
    private val socks = ArrayList<DeviceKey>()
    /**
     * Snapshot of the last seen services map; it is replaced by a copy in newState so later store
     * changes don't alter it.
     */
    private var services = HashMap<String, Reference.Service>()
    /**
     * Set only while attached, so posted refreshes are skipped when no RecyclerView holds this
     * adapter.
     */
    private var recyclerView : RecyclerView? = null

    companion object {
        @JvmStatic
        fun isAnySockPresent(hasSocks : Boolean, camDsn : String, hasPrileNix : Boolean) : Boolean {
            // True when any one of the three holds: a service, a camera DSN that is not empty, or
            // the PrileNix flag.
            return hasSocks || camDsn != "" || hasPrileNix
        }
    }

    class MonitoreeViewHolder(private val binding: MonitoreeListItemBinding, parent: ViewGroup) : RecyclerView.ViewHolder(binding.root) {

        private val babyImage: ImageView = binding.babyImage

        /**
         * Inflated against the parent's context without being attached; bind only changes its
         * feetWiggling visibility.
         */
        private val childStatusBinding = MonitoreeSelectionChildStatusBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false)

        /**
         * Dispatches in a fixed order: navigate to the monitoree, make its id the current one for
         * sock history, then create the history.
         */
        private fun openMonitoree(monitoree: Monitoree) {
            //monitoree is actually a ChildMonitoree
            GalbeLiaApp.store.dispatch(NavigationAction.MonitoreeNavigationAction(monitoree))
            GalbeLiaApp.store.dispatch(SmartSockHistoryAction.UpdateCurrentMonitoreeId(monitoree.id))
            GalbeLiaApp.store.dispatch(HistoryAction.CreateHistory())
        }

        private fun bindAvatar(monitoree: Monitoree) {
            // maxByOrNull returns null only for an empty avatars map, so this tests whether any
            // avatar exists.
            when (monitoree.avatars.maxByOrNull { (_, image) ->
                image.timestamp
            } != null) {
                true -> {
                    loadAvatar(monitoree, babyImage, R.drawable.ic_babyface_placeholder_big_dark)
                }
                false -> {
                    babyImage.setImageResource(R.drawable.child_profile_add_picture_dark)
                }
            }
            // The listener is reinstalled on each bind, so it always refers to the monitoree last
            // bound to this recycled row.
            babyImage.setOnClickListener {
                // With no avatar, a tap opens the child profile screen; with one, it opens the
                // monitoree like the rest of the row.
                when (monitoree.avatars.isEmpty()) {
                    true -> {
                        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.ChildProfile(monitoree)))
                    }
                    false -> {
                        openMonitoree(monitoree)
                    }
                }
            }
        }

        /**
         * Every branch sets visibility explicitly, so a recycled row doesn't keep state from the
         * child it showed before.
         */
        fun bind(monitoree: Monitoree.ChildMonitoree) {
            bindAvatar(monitoree)
            bindClickListeners(monitoree)

            when (isConfigured(monitoree)) {
                true -> {
                    binding.noDeviceLayout.visibility = View.GONE
                }
                false -> {
                    binding.noDeviceLayout.visibility = View.VISIBLE
                    // The setup flow is reset first, then tagged with this child's id, and only
                    // then shown, starting from the home tab.
                    binding.noDeviceLayout.setOnClickListener {
                        GalbeLiaApp.store.dispatch(DeviceSetupAction.ResetDeviceSetup)
                        GalbeLiaApp.store.dispatch(DeviceSetupAction.SetServiceUserId(monitoree.id))
                        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(
                            Destination.WhichDeviceDoYouHave(
                                EntryPoint.HOME_TAB)
                            )
                        )
                    }
                }
            }
            binding.childStatusLayout.monitoree = monitoree
            when (monitoree.hasService()) {
                true -> {
                    // The camera is looked up in the current global store state, not in the state
                    // passed to newState; a missing camera gives an empty DSN to both layouts.
                    val cam = DeviceSelectors.findCameraForMonitoree(GalbeLiaApp.store.state, monitoree.id)
                    binding.vitalsLayout.visibility =  View.VISIBLE
                    binding.vitalsLayout.sockDsn = cam?.dsn ?: ""
                    binding.childStatusLayout.sockDsn = cam?.dsn ?: ""
                }
                false -> {
                    binding.vitalsLayout.visibility = View.GONE
                    childStatusBinding.feetWiggling.visibility = View.GONE
                }
            }
        }

        private fun bindClickListeners(monitoree: Monitoree.ChildMonitoree) {
            binding.root.setOnClickListener {
                openMonitoree(monitoree)
            }

            binding.navigationButton.setOnClickListener {
                openMonitoree(monitoree)
            }
        }

        /**
         * hasDS is false here, so the row counts as configured only if the child has a service or
         * a DSN that is not empty.
         */
        fun isConfigured(monitoree: Monitoree.ChildMonitoree) : Boolean {

            val hasSockService = monitoree.hasService()
            val camDsn  = monitoree.deviceDsn()

            val hasDS = false
            return isAnySockPresent(hasSockService, camDsn, hasDS)
        }
    }

    /**
     * Row for children with a PrileNix service; it binds the same avatar and click behaviour but
     * shows prileNixStatus instead of the vitals views.
     */
    inner class DreamViewHolder(private val binding: PrileNixMonitoreeListItemBinding) : RecyclerView.ViewHolder(binding.root) {

        private val babyImage: ImageView = binding.babyImage

        private fun openMonitoree(monitoree: Monitoree) {
            //monitoree is actually a ChildMonitoree
            GalbeLiaApp.store.dispatch(NavigationAction.MonitoreeNavigationAction(monitoree))
            GalbeLiaApp.store.dispatch(SmartSockHistoryAction.UpdateCurrentMonitoreeId(monitoree.id))
            GalbeLiaApp.store.dispatch(HistoryAction.CreateHistory())
        }

        private fun bindAvatar(monitoree: Monitoree) {
            when (monitoree.avatars.maxByOrNull { (_, image) ->
                image.timestamp
            } != null) {
                true -> {
                    loadAvatar(monitoree, babyImage, R.drawable.ic_babyface_placeholder_big_dark)
                }
                false -> {
                    babyImage.setImageResource(R.drawable.child_profile_add_picture_dark)
                }
            }
            babyImage.setOnClickListener {
                when (monitoree.avatars.isEmpty()) {
                    true -> {
                        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.ChildProfile(monitoree)))
                    }
                    false -> {
                        openMonitoree(monitoree)
                    }
                }
            }
        }

        fun bind(monitoree : Monitoree.ChildMonitoree) {
            bindAvatar(monitoree)
            bindClickListeners(monitoree)

            when (isConfigured(monitoree)) {
                true -> {
                    binding.noDeviceLayout.visibility = View.GONE
                }
                false -> {
                    binding.noDeviceLayout.visibility = View.VISIBLE
                    binding.noDeviceLayout.setOnClickListener {
                        GalbeLiaApp.store.dispatch(DeviceSetupAction.ResetDeviceSetup)
                        GalbeLiaApp.store.dispatch(DeviceSetupAction.SetServiceUserId(monitoree.id))
                        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(
                                Destination.WhichDeviceDoYouHave(
                                        EntryPoint.HOME_TAB))
                        )
                    }
                }
            }
            // Assigned after the no-device handling, on every bind, so the status view always
            // reflects the bound child.
            binding.prileNixStatus.monitoree = monitoree
        }

        fun isConfigured(monitoree: Monitoree.ChildMonitoree) : Boolean {

            val hasSockService = monitoree.hasService()
            val camDsn  = monitoree.deviceDsn()

            // hasDS is true, so isAnySockPresent returns true for every row of this type and
            // noDeviceLayout is hidden.
            val hasDS = true
            return isAnySockPresent(hasSockService, camDsn, hasDS)
        }
        private fun bindClickListeners(monitoree: Monitoree.ChildMonitoree) {
            binding.root.setOnClickListener {
                openMonitoree(monitoree)
            }

            binding.navigationButton.setOnClickListener{
                openMonitoree(monitoree)
            }
        }
    }

    /**
     * viewType comes from getItemViewType: 1 gives the PrileNix row and any other value gives the
     * standard row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                val binding = PrileNixMonitoreeListItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false)
                DreamViewHolder(binding)
            }

            else -> {
                val binding = MonitoreeListItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false)
                MonitoreeViewHolder(binding, parent)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Both holder types read the same list; position indexes the sorted monitorees list.
        return when(holder) {
            is DreamViewHolder -> {
                holder.bind(monitorees[position])
            }
            is MonitoreeViewHolder -> {
                holder.bind(monitorees[position])
            }
            else -> {

            }
        }
    }

    // 1 for monitorees with a Dream Sock service, 0 otherwise
    override fun getItemViewType(position: Int): Int {
        // A null result from the query is treated the same as an empty list, so such a child gets
        // type 0.
        val prileNixServices = DeviceSelectors.findPrileNixServicesForMonitoree(
                GalbeLiaApp.store.state.core.firebaseDatabase, monitorees[position].id)
        val hasPrileNixService = prileNixServices?.isNotEmpty() ?: false
        val hasSmartSockService = DeviceSelectors.findCameraForMonitoree(GalbeLiaApp.store.state, monitorees[position].id) != null
        return when (hasPrileNixService) {
            true -> {
                1
            }
            false -> {
                0
            }
        }
    }
    override fun getItemCount(): Int {
        return monitorees.size
    }

    override fun newState(state: AppState) {

        // Only the values of the children map are kept; the list is compared with the local copy
        // as a whole before any diffing.
        val newMonitorees = AppReducer.getChildMonitorees(state.core.firebaseDatabase).map { entry -> entry.value}
        if (newMonitorees != this.monitorees) {

            //Determine which items to insert/delete first
            val toRemove = ArrayList<Monitoree.ChildMonitoree>()
            // Each new child is appended, the list is re-sorted, and its sorted index is reported
            // at once. For example, adding "ben" to [Ava, Zoe] gives [Ava, ben, Zoe] and
            // notifyItemInserted(1). Matching uses contains, so it depends on the monitoree's
            // equals.
            for (m in newMonitorees) {
                if (!this.monitorees.contains(m)) {
                    this.monitorees.add(m)
                    monitorees.sortBy { it.firstName.lowercase() }
                    notifyItemInserted(this.monitorees.indexOf(m))
                }
            }
            // Removals are gathered first because removing from an ArrayList while looping over it
            // with for would throw ConcurrentModificationException.
            for (m in this.monitorees) {
                if (!newMonitorees.contains(m)) {
                    toRemove.add(m)
                }
            }
            // Each item leaves the list as it is reported, so every indexOf matches the positions
            // RecyclerView currently holds.
            for (m in toRemove) {
                val index = this.monitorees.indexOf(m)
                this.monitorees.removeAt(index)
                notifyItemRemoved(index)
            }

            this.monitorees.removeAll { m ->
                !newMonitorees.contains(m)
            }
        }

        // A full refresh is triggered when the services check passes or when the sock device list
        // differs from the mirror.
        if (state.core.firebaseDatabase.services.equalToServices(services) || state.sock.smartSocks.devices != socks) {
            // The mirror is synced in place by adding devices it lacks and then dropping those no
            // longer in the state.
            socks.addAll(state.sock.smartSocks.devices.filter { !socks.contains(it) })
            socks.removeAll { !state.sock.smartSocks.devices.contains(it) }
            // The refresh is posted to run after the current call instead of inside it; if the
            // adapter is detached, nothing is posted.
            recyclerView?.post {
                notifyDataSetChanged()
            }
            // The snapshot is taken after the comparison, so the next newState compares against
            // this state's services.
            services = HashMap(state.core.firebaseDatabase.services)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The base call runs before the reference is stored; on detach the reference is cleared
        // before the base call, so the reference exists only while attached.
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
        super.onDetachedFromRecyclerView(recyclerView)
    }

    fun unregister() {
        // Stops newState calls; without it the store keeps a reference to this adapter after its
        // screen is gone.
        GalbeLiaApp.store.unsubscribe(this)
    }

    fun register() {
        // Subscribing makes the store call newState, which fills the list; until then getItemCount
        // is zero.
        GalbeLiaApp.store.subscribe(this)
    }
}
