/*
 * Keeps a RecyclerView list of child monitorees in step with app state. While attached to a
 * RecyclerView, the adapter subscribes to the dispatcher with the database slice. Each newState
 * call either applies a pending deletion or re-sorts the child monitorees and swaps them in when
 * they differ. Refreshes are posted to the attached view and are skipped once it is detached. Each
 * row shows the full name and avatar, and a tap dispatches a full-screen child profile.
 */
package app.ui.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ChildProfileItemBinding as ChildProfileListItemBinding
import app.navigation.Destination
import app.state.AppState as FirebaseDatabase2
import app.state.childMonitorees
import app.state2.StateSubscriber
import app.util.latestAvatar
import app.util.loadAvatar
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.navigation.NavigationAction.ShowFullScreen
import com.galbelia.galbelia.redux.DeletedMonitoreeAction
import com.galbelia.owletcore.firebase.Reference
import kotlin.comparisons.compareValues

/**
 * Shows child monitorees sorted by lowercased first name, then due date. The just-deleted
 * monitoree is excluded when updateFromDatabase replaces the list.
 */
class ChildListAdapter : RecyclerView.Adapter<ChildListAdapter.ChildViewHolder>(),
        StateSubscriber<FirebaseDatabase2> {

    /**
     * Rows in display order. The list is replaced wholesale, never changed in place, and is read
     * by binding, counting and item ids.
     */
    private var monitorees = listOf<Reference.Monitoree>()
    private var attachedView: View? = null
    /**
     * selectionChanged compares these two maps, and newState refreshes when they differ even if
     * the monitorees did not.
     */
    private var previousSelection = hashMapOf<String, Boolean>()
    private var currentSelection = hashMapOf<String, Boolean>()

    override fun newState(state: FirebaseDatabase2) {
        val monitorees: MutableCollection<Reference.Monitoree.ChildMonitoree> =
                state.childMonitorees.values
        // Sorted before the deletion check, but used only if that check leaves the list alone.
        val sortedNames = monitorees.sortedWith(ChildNameComparator())

        // Passes the list already shown, not the new state. A true result means the shown list was
        // just trimmed, so this update stops here.
        if (updateFromDatabase(this.monitorees)) {
            return
        }

        // A refresh happens only when the sorted list or a compared field differs, so identical
        // states cause no redraw.
        if (hasMonitoreeChanged(sortedNames) || selectionChanged()) {
            this.monitorees = sortedNames
            // The notify is posted to the view's queue and rechecks attachedView, because a detach
            // between post and run clears it.
            attachedView?.post {
                if (attachedView != null) {
                    notifyDataSetChanged()
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ChildViewHolder, position: Int) {
        val monitoree = monitorees[position]
        holder.nameView.text = "${monitoree.firstName} ${monitoree.lastName}"
        // Stores the monitoree id on the image under the monitoreeId key before the avatar load
        // starts.
        holder.imageView.setTag(R.string.monitoreeId, monitoree.id)
        loadAvatar(monitoree, holder.imageView)
        // The row root carries the whole monitoree as its tag.
        holder.binding.root.tag = monitoree

        // Captures this row's monitoree, so a recycled holder gets a fresh listener on each bind.
        holder.binding.root.setOnClickListener {
            onMonitoreeClicked(monitoree, it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ChildProfileListItemBinding.inflate(inflater, parent, false)
        return ChildViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return monitorees.size
    }

    override fun getItemId(position: Int): Long {
        // Uses the monitoree's hashCode as the id, and a position outside the list gives 0.
        return monitorees.getOrNull(position)?.hashCode()?.toLong() ?: 0
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        // Set before subscribing, so any state delivered after subscribing finds a view to post
        // to.
        attachedView = recyclerView
        // The selector passes state.core.database, which newState receives as its argument.
        GalbeLiaApp.dispatcher.subscribe(this) { state -> state.core.database }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Unsubscribing first stops further newState calls, and clearing attachedView makes
        // refreshes already posted skip their notify.
        GalbeLiaApp.dispatcher.unsubscribe(this)
        attachedView = null

        super.onDetachedFromRecyclerView(recyclerView)
    }

    inner class ChildViewHolder(val binding: ChildProfileListItemBinding) :
            RecyclerView.ViewHolder(binding.root) {
        val nameView: TextView = binding.childProfileName
        val imageView: ImageView = binding.childProfileImage
    }

    private fun hasMonitoreeChanged(newList: List<Reference.Monitoree>): Boolean {
        // List inequality alone counts as a change. When the lists are equal, the loop still
        // compares first name, due date and latest avatar at each index, and equal sizes keep
        // newList[index] in bounds.
        var hasChanged = this.monitorees != newList

        if (!hasChanged) {
            monitorees.forEachIndexed { index, monitoree ->
                if (monitoree.firstName != newList[index].firstName ||
                        monitoree.dueDate != newList[index].dueDate ||
                        monitoree.latestAvatar() != newList[index].latestAvatar()) {
                    hasChanged = true
                }
            }
        }
        return hasChanged
    }

    private class ChildNameComparator : Comparator<Any> {
        override fun compare(first: Any, second: Any): Int {
            // Orders by the string of the lowercased first name followed by the due date, so names
            // differing only in case tie on the name part and fall through to the due date. For
            // example, "Bo" and "al" give keys starting "bo" and "al", which puts "al" first.
            return compareValues((first as Reference.Monitoree).firstName.lowercase() + first.dueDate
                    , (second as Reference.Monitoree).firstName.lowercase() + second.dueDate)
        }
    }

    private fun selectionChanged(): Boolean {
        return previousSelection != currentSelection
    }

    // Drops the just-deleted monitoree from the given list; returns true if the shown list was replaced.
    private fun updateFromDatabase(monitoreesFromDatabase: List<Reference.Monitoree>): Boolean {
        // With no deleted monitoree, nothing is filtered and the result is false.
        if (GalbeLiaApp.dispatcher.state.app.deletedMonitoree.monitoreeId.isNotEmpty()) {
            // The marker id is read again from dispatcher state for each element.
            val filtered = monitoreesFromDatabase.filter {
                it.id != GalbeLiaApp.dispatcher.state.app.deletedMonitoree.monitoreeId
            }

            // Only a size difference counts as a replacement, meaning the deleted monitoree was
            // in the shown list.
            if (filtered.size != monitorees.size) {
                monitorees = filtered
                attachedView?.post {
                    if (attachedView != null) {
                        notifyDataSetChanged()
                    }
                }
                // Example: three rows are shown and the marker names one of them, so two remain,
                // the sizes differ, the list is replaced and true is returned. On the next call
                // both sizes are two, so the marker is cleared and false lets newState carry on.
                return true
            }
            // The sizes match, so the deleted monitoree was absent from the shown list and the
            // marker is cleared.
            GalbeLiaApp.dispatcher.dispatch(DeletedMonitoreeAction.ClearAddedMonitoree())
        }
        return false
    }
}

private fun onMonitoreeClicked(monitoree: Reference.Monitoree, view: View) {
    // Dispatches a full-screen navigation to the child profile for this monitoree.
    GalbeLiaApp.dispatcher.dispatch(ShowFullScreen(Destination.ChildProfile(monitoree)))
}
