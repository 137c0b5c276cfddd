/*
 * Supplies how-to cards for the monitoree selected in navigation state. The adapter subscribes to
 * the whole app state while attached to a RecyclerView. Each new state is checked for a change of
 * selected monitoree id, and only then are the cards reloaded from that monitoree's services and
 * the list refreshed. Each card is bound by VideoViewHolder.
 */
package app.inbox

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.HowToRecycleViewHolderBinding
import app.state2.StateSubscriber
import app.state3.AppState2
import app.ui.adapters.HowToCard
import app.util.ServiceQueries as DeviceSelectors
import com.galbelia.galbelia.GalbeLiaApp

/**
 * Displays the how-to cards for the selected monitoree
 */
class VideoListAdapter : RecyclerView.Adapter<VideoViewHolder>(), StateSubscriber<AppState2> {

    private var recyclerView: View? = null
    private var videos: List<HowToCard> = ArrayList()
    /**
     * Monitoree id the current cards were loaded for; newState compares against it so unrelated
     * state updates do not reload.
     */
    private var selectedId = ""

    /**
     * Each lookup counts as present only if it returns a non-empty result; null counts as absent.
     */
    private fun loadVideos(state: AppState2, monitoreeId: String): List<HowToCard> {
        val anyStatuses = DeviceSelectors.findSmartSockServicesForMonitoree(state.core.firebaseDatabase, monitoreeId)
            ?.isNotEmpty() ?: false
        val anyEvents = DeviceSelectors.findCameraServicesByBabyId(state.core.firebaseDatabase, monitoreeId)?.isNotEmpty() ?: false
        val anyInsights = DeviceSelectors.findPrileNixServicesForMonitoree(state.core.firebaseDatabase, monitoreeId)?.isNotEmpty() ?: false
        val anyBamAlerts = DeviceSelectors.findSmartSock1ServicesForMonitoree(state.core.firebaseDatabase, monitoreeId)?.isNotEmpty() ?: false

        // Only sock services produce cards, and they take priority: a monitoree with sock and
        // camera services still gets SockHowTos, while every other case returns an empty list.
        return when {
            anyStatuses -> HowToCard.SockHowTos
            anyBamAlerts -> emptyList()
            anyEvents -> emptyList()
            anyInsights -> emptyList()
            else -> emptyList()
        }
    }

    override fun newState(state: AppState2) {
        val monitoree = state.app.navigationState.selectedMonitoree
        val id = monitoree?.id ?: ""
        if (id != selectedId) {
            selectedId = id
            videos = loadVideos(state, id)
            notifyDataSetChanged()
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Subscribing without a selector delivers the full AppState2 on each update.
        GalbeLiaApp.store().subscribe(this)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        GalbeLiaApp.store().unsubscribe(this)
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = HowToRecycleViewHolderBinding.inflate(layoutInflater, parent, false)
        return VideoViewHolder(binding)
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        holder.bind(videos[position])
    }

    override fun getItemCount(): Int {
        return videos.size
    }
}
