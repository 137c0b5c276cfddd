/*
 * Lists the inbox's education messages that match devices the given child has, and hides the
 * enclosing row when none match. While attached to a RecyclerView the adapter subscribes to the
 * inbox slice of the app store, and it unsubscribes on detach. Each new inbox state is handled on
 * the view's message queue: the child's device services are looked up there and the education list
 * is rebuilt. Binding and item count read that rebuilt list, and EducationViewHolder renders each
 * entry.
 */
package app.inbox

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.databinding.EducationViewHolderBinding
import app.state3.AppState2 as GalbeLiaState
import app.state2.StateSubscriber
import app.util.ServiceQueries as DeviceSelectors
import com.leanplum.appinbox.InboxDeviceType
import com.leanplum.appinbox.InboxMessage
import com.leanplum.appinbox.InboxMessages
import com.galbelia.galbelia.GalbeLiaApp
import android.view.View

class EducationAdapter(private val viewHolder: RecyclerView.ViewHolder, private val childID: String) :
    RecyclerView.Adapter<EducationViewHolder>(), StateSubscriber<InboxMessages> {

    /**
     * Set only while attached. newState posts through it and does nothing while it is null.
     */
    private var recyclerView: View? = null

    private var messagesById: Map<String, InboxMessage> = emptyMap()

    private var visibleEducation: List<InboxMessage.Education> = emptyList()

    /**
     * At construction recyclerView is still null, so this newState call posts nothing. The list
     * fills only from a state that arrives after attachment.
     */
    init {
        val rootState = GalbeLiaApp.store.getState()
        newState(rootState.core.appInbox)
    }

    /**
     * Maps a message's target device type to whether the child has that device. smartSocks accepts
     * either sock generation, so a child with only v3 socks still sees it, and unspecified is
     * always shown.
     */
    private fun isEducationVisible(
        deviceType: InboxDeviceType,
        hasV2Socks: Boolean,
        hasV3Socks: Boolean,
        hasV3SocksSleep: Boolean,
        hasCams: Boolean
    ): Boolean = when (deviceType) {
        InboxDeviceType.owletCam -> hasCams
        InboxDeviceType.smartSock -> hasV2Socks
        InboxDeviceType.smartSock3 -> hasV3Socks
        InboxDeviceType.smartSock3Sleep -> hasV3SocksSleep
        InboxDeviceType.smartSocks -> hasV2Socks || hasV3Socks
        InboxDeviceType.unspecified -> true
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        GalbeLiaApp.store.subscribe(this, EducationAdapter.EducationMessagesSelector)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        GalbeLiaApp.store.unsubscribe(this)
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    override fun newState(state: InboxMessages) {
        recyclerView?.post {
            // Re-checks recyclerView because a detach can run before the posted block, and skips
            // the work when the message map equals the last one seen.
            if ((recyclerView != null) && (messagesById != state.messages)) {
                notifyDataSetChanged()
                messagesById = state.messages

                val rootState = GalbeLiaApp.store.getState()
                // Each flag is true only when its lookup returns a non-empty list; a null result
                // counts as false.
                val hasV2Socks = DeviceSelectors.findSmartSock1ServicesForMonitoree(
                    rootState.core.firebaseDatabase,
                    childID
                )?.isNotEmpty() ?: false
                val hasV3Socks = DeviceSelectors.findSmartSock3ServicesForMonitoree(
                    rootState.core.firebaseDatabase,
                    childID
                )?.isNotEmpty() ?: false
                val hasV3SocksSleep = DeviceSelectors.findPrileNixServicesForMonitoree(
                    rootState.core.firebaseDatabase,
                    childID
                )?.isNotEmpty() ?: false
                val hasCams = DeviceSelectors.findCameraServicesByBabyId(
                    rootState.core.firebaseDatabase,
                    childID
                )?.isNotEmpty() ?: false

                // Keeps only Education messages, in the map's value order, then applies the device
                // filter.
                visibleEducation = messagesById.values.mapNotNull { it as? InboxMessage.Education }
                    .filter { education ->
                        isEducationVisible(education.deviceType, hasV2Socks, hasV3Socks, hasV3SocksSleep, hasCams)
                    }
                // Hides the enclosing row, passed in as viewHolder, when no education entry
                // remains.
                viewHolder.itemView.isVisible = visibleEducation.isNotEmpty()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EducationViewHolder {
        val itemBinding = EducationViewHolderBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return EducationViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: EducationViewHolder, position: Int) {
        holder.bind(visibleEducation[position])
    }

    override fun getItemCount(): Int = visibleEducation.size

    /**
     * Selects the appInbox slice so that newState receives InboxMessages rather than the whole
     * state.
     */
    private object EducationMessagesSelector : (GalbeLiaState) -> InboxMessages {
        override fun invoke(state: GalbeLiaState): InboxMessages = state.core.appInbox
    }
}
