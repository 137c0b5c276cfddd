/*
 * Fills the child's basics row in one of two modes, chosen by the hardcodedEducationalContent
 * feature flag. With the flag on, the list is five fixed guide cards built from string, drawable
 * and destination resources, shown only when the child has smart sock services. With the flag off,
 * the list is the inbox's DeviceBasics messages, filtered by which devices the child has and
 * rebuilt as store updates arrive while attached. getItemViewType, onCreateViewHolder and
 * onBindViewHolder pair each mode with PrileNixGuideViewHolder or DeviceBasicsViewHolder, and both
 * holders use the same layout binding.
 */
package app.inbox

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.databinding.DeviceBasicsBinding
import app.navigation.Destination
import app.state3.AppState2 as GalbeLiaState
import app.state2.StateSubscriber
import app.util.ServiceQueries as DeviceSelectors
import com.leanplum.appinbox.InboxDeviceType
import com.leanplum.appinbox.InboxMessage
import com.leanplum.appinbox.InboxMessages
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R

class InboxAdapter(
    private val viewHolder: RecyclerView.ViewHolder,
    private val childID: String
) : RecyclerView.Adapter<BindingViewHolder>(), StateSubscriber<InboxMessages> {

    /**
     * Non-null only between attach and detach; newState posts its work through it.
     */
    private var recyclerView: View? = null

    private var messagesById: Map<String, InboxMessage> = emptyMap()

    private var visibleDevices: List<InboxMessage.DeviceBasics> = emptyList()

    /**
     * Depends only on the flag, not on position, so every row in a pass has the same type.
     */
    override fun getItemViewType(position: Int): Int {
        return if (isFeatureEnabled()) DREAM_SOCK_BASICS_GUIDES else DEFAULT_BASICS_DEVICES
    }

    /**
     * Reads the flag's current value from the state flow on each call, so a flag change alters
     * later type, count and bind results.
     */
    private fun isFeatureEnabled(): Boolean {
        val prileNixBasicsState = GalbeLiaApp.store.stateFlow.value.sock.featureFlagState.hardcodedEducationalContent
        val isFeaturePrileNixBasicsV2Enabled = prileNixBasicsState.value

        return isFeaturePrileNixBasicsV2Enabled
    }

    /**
     * Returns the dsn of the child's camera, or null when there is none. The value goes into the
     * finding-home destination.
     */
    private fun getDeviceImageUrl(): String? {
        val rootState = GalbeLiaApp.store.stateFlow.value
        return DeviceSelectors.findCameraForMonitoree(rootState, childID)?.dsn
    }

    /**
     * Each has* helper is true only when its service lookup for childID returns a non-empty list;
     * null counts as false.
     */
    private fun hasBasicsMessages(): Boolean {
        val state = GalbeLiaApp.store.getState()
        return DeviceSelectors.findSmartSockServicesForMonitoree(state.core.firebaseDatabase, childID)?.isNotEmpty() ?: false
    }

    private fun hasCamMessages(): Boolean {
        val state = GalbeLiaApp.store.getState()
        return DeviceSelectors.findCameraServicesByBabyId(state.core.firebaseDatabase, childID)?.isNotEmpty() ?: false
    }

    private fun hasV2Socks(): Boolean {
        val state = GalbeLiaApp.store.getState()
        return DeviceSelectors.findSmartSock1ServicesForMonitoree(state.core.firebaseDatabase, childID)?.isNotEmpty() ?: false
    }

    private fun hasV3Socks(): Boolean {
        val state = GalbeLiaApp.store.getState()
        return DeviceSelectors.findSmartSock3ServicesForMonitoree(state.core.firebaseDatabase, childID)?.isNotEmpty() ?: false
    }

    private fun hasV3SocksSleep(): Boolean {
        val state = GalbeLiaApp.store.getState()
        return DeviceSelectors.findPrileNixServicesForMonitoree(state.core.firebaseDatabase, childID)?.isNotEmpty() ?: false
    }

    /**
     * Uses the same matching as the education filter: smartSocks passes with either sock
     * generation, and unspecified always passes.
     */
    private fun isDeviceVisible(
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

    private fun buildFindingHomeGuide(): PrileNixBasicsGuideType {
        return PrileNixBasicsGuideType(
            guideTitleStringResId = R.string.sock_dream_tutorial_finding_home_title,
            imageDrawableResId = R.drawable.finding_home_fetus_sock_image,
            fullScreenNavigationScreen = Destination.GuideFindingHomeEducationalContent(
                getDeviceImageUrl()
            )
        )
    }

    private fun buildPlacementGuide(): PrileNixBasicsGuideType {
        return PrileNixBasicsGuideType(
            guideTitleStringResId = R.string.sock_dream_guide_placement_title,
            imageDrawableResId = R.drawable.ic_sock_placement_foot_green_mark,
            fullScreenNavigationScreen = Destination.ArchiveView
        )
    }

    private fun buildIrritationGuide(): PrileNixBasicsGuideType {
        return PrileNixBasicsGuideType(
            guideTitleStringResId = R.string.sock_dream_tutorial_irritation_step_title,
            imageDrawableResId = R.drawable.ic_sock_irritation_foot_red_mark,
            fullScreenNavigationScreen = Destination.ExportStart
        )
    }

    private fun buildReplacingSensorsGuide(): PrileNixBasicsGuideType {
        return PrileNixBasicsGuideType(
            guideTitleStringResId = R.string.sock_guide_replacing_sensors_title,
            imageDrawableResId = R.drawable.sock_sensor_image,
            fullScreenNavigationScreen = Destination.ArchiveDone
        )
    }

    private fun buildCleaningGuide(): PrileNixBasicsGuideType {
        return PrileNixBasicsGuideType(
            guideTitleStringResId = R.string.sock_dream_guide_cleaning_sock_title,
            imageDrawableResId = R.drawable.dream_sock_guide_cleaning_sock,
            fullScreenNavigationScreen = Destination.ExportDone
        )
    }

    /**
     * Builds new guide objects on each call. List order sets each guide's position, so the
     * finding-home guide comes first.
     */
    private fun buildGuides(): List<PrileNixBasicsGuideType> {
        return listOf(
            buildFindingHomeGuide(),
            buildPlacementGuide(),
            buildIrritationGuide(),
            buildReplacingSensorsGuide(),
            buildCleaningGuide()
        )
    }

    /**
     * For example, with the flag on and sock services present the count is 5. Otherwise it is the
     * filtered message count, which newState leaves untouched while the flag is on.
     */
    override fun getItemCount(): Int {
        return if (isFeatureEnabled() && hasBasicsMessages()) {
            buildGuides().size
        } else {
            visibleDevices.size
        }
    }

    /**
     * With the flag off, this newState call posts nothing yet, since recyclerView is null until
     * attachment.
     */
    init {
        if (isFeatureEnabled()) {
            if (hasBasicsMessages()) {
                notifyDataSetChanged()
            }
        } else {
            val rootState = GalbeLiaApp.store.getState()
            newState(rootState.core.appInbox)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        GalbeLiaApp.store.subscribe(this, InboxAdapter.MessagesSelector)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        GalbeLiaApp.store.unsubscribe(this)
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    override fun newState(state: InboxMessages) {
        // In guide mode inbox updates are ignored, so visibleDevices and the enclosing row's
        // visibility keep their earlier values.
        if (isFeatureEnabled()) {
            return
        }
        recyclerView?.post {
            // Re-checks recyclerView in case a detach ran before the posted block, and skips
            // message maps that have not changed.
            if ((recyclerView != null) && (messagesById != state.messages)) {
                notifyDataSetChanged()
                messagesById = state.messages
                visibleDevices = messagesById.values.mapNotNull { it as? InboxMessage.DeviceBasics }

                // The has* helpers run once per message, and each one reads the store again.
                visibleDevices = visibleDevices.filter { device ->
                    isDeviceVisible(device.deviceType, hasV2Socks(), hasV3Socks(), hasV3SocksSleep(), hasCamMessages())
                }
                // Hides the enclosing row when no device message matches the child's devices.
                viewHolder.itemView.isVisible = visibleDevices.isNotEmpty()
            }
        }
    }

    /**
     * The casts hold because onCreateViewHolder builds the holder class that matches the same view
     * type.
     */
    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        if (getItemViewType(position) == DREAM_SOCK_BASICS_GUIDES) {
            val deviceBasics = buildGuides()[position]
            (holder as PrileNixGuideViewHolder).bind(deviceBasics)
        } else {
            val deviceBasics = visibleDevices[position]
            (holder as DeviceBasicsViewHolder).bind(deviceBasics)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        // Both branches inflate the same layout without attaching it, since RecyclerView adds item
        // views itself; only the holder class differs.
        return if (viewType == DREAM_SOCK_BASICS_GUIDES) {
            val itemBinding = DeviceBasicsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            PrileNixGuideViewHolder(itemBinding)
        } else {
            val itemBinding = DeviceBasicsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            DeviceBasicsViewHolder(itemBinding)
        }
    }

    private object MessagesSelector : (GalbeLiaState) -> InboxMessages {
        override fun invoke(state: GalbeLiaState): InboxMessages = state.core.appInbox
    }

    /**
     * View type ids returned by getItemViewType.
     */
    companion object {
        private const val DEFAULT_BASICS_DEVICES = 0
        private const val DREAM_SOCK_BASICS_GUIDES = 1
    }
}
