/*
 * Keeps a list of monitoree rows plus one trailing add-child button in step with the app store.
 * Attaching creates a fresh Job and subscribes. Each new state first updates the remembered
 * selection, then re-sorts the monitorees and, only if the list differs, swaps in rebuilt rows on
 * the main thread. Detaching cancels the Job, unsubscribes and drops the view reference, so
 * pending swaps are discarded.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.BabySwitcherItemBinding
import app.navigation.NavigationState
import app.state.AppReducer
import app.state.AppState as FirebaseDatabase2
import app.state2.StateSubscriber
import app.state3.AppState2
import app.ui.adapters.BabySwitchItem.ButtonSwitchItem
import app.ui.adapters.BabySwitchItem.MonitoreeSwitchItem
import app.util.loadAvatar
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.owletcore.firebase.Reference.Monitoree
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class BabySwitchAdapter : RecyclerView.Adapter<BabySwitchAdapter.BabySwitchViewHolder>(), StateSubscriber<AppState2> {
    inner class BabySwitchViewHolder(private val binding: BabySwitcherItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val childNameView: TextView = binding.childName
        val avatarView: ImageView = binding.avatar

        var item : BabySwitchItem? = null
    }

    /**
     * Rows currently shown; replaced only inside the main-thread coroutine, together with
     * monitorees.
     */
    private var items: List<BabySwitchItem> = emptyList()
    /**
     * Last sorted list applied to the rows, compared against each new list to decide whether to
     * rebuild.
     */
    private var monitorees: List<Monitoree> = emptyList()
    /**
     * Held only while attached, to read the button text from its context.
     */
    private var recyclerView: View? = null
    /**
     * Index of the selected monitoree in the sorted list, and so also in items, since rows keep
     * that order; -1 when it is absent, which highlights no row.
     */
    private var selectedPosition = 0
    private var selectedMonitoree: Monitoree? = null
    /**
     * Created fresh on every attach, so uiScope must not be called before the first attach.
     */
    private lateinit var uiJob: Job

    /**
     * Keeps monitoree order and appends the button last; e.g. two monitorees give three rows with
     * the button at index 2. Before attach the button text is empty.
     */
    private fun buildItems(value: List<Monitoree>): List<BabySwitchItem> {
        val result = mutableListOf<BabySwitchItem>()
        value.forEach {
            result.add(MonitoreeSwitchItem(it))
        }
        val text: String = recyclerView?.context?.getString(R.string.account_add_child_link) ?: ""
        result.add(ButtonSwitchItem(text))
        return result
    }

    /**
     * For lists that are equal, it also compares first name and due date index by index; both
     * lists have the same size in that branch.
     */
    private fun monitoreesChanged(value: List<Monitoree>): Boolean {
        var changed = this.monitorees != value
        if(!changed) {
            this.monitorees.forEachIndexed { index, monitoree ->
                if (monitoree.firstName != value[index].firstName ||
                    monitoree.dueDate != value[index].dueDate
                ) {
                    changed = true
                }
            }
        }

        return changed
    }

    private fun bindItem(holder: BabySwitchViewHolder, item: BabySwitchItem) {
        when (item) {
            is MonitoreeSwitchItem -> {
                holder.avatarView.setTag(R.string.monitoreeId, item.monitoree.id)
                loadAvatar(item.monitoree, holder.avatarView, R.drawable.ic_babyface_placeholder_big)
            }
            is ButtonSwitchItem -> {
                holder.avatarView.setImageResource(R.drawable.ic_child_plus)
            }
        }
    }

    private fun updateFromState(value: FirebaseDatabase2) {
        // Sorting before the comparison means a change in the map's iteration order alone does not
        // count as a change.
        val newItems = AppReducer.getChildMonitorees(value).values.sortedWith(ChildNameDateComparator())
        val monitoreesChanged = monitoreesChanged(newItems)
        selectedPosition = newItems.indexOf(selectedMonitoree)
        if (monitoreesChanged) {
            val builtItems = buildItems(newItems)
            // The list swap and notify run on the main thread under uiJob, so both are dropped once
            // the adapter is detached.
            uiScope().launch {
                items = builtItems
                monitorees = newItems
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Selection is updated first, so the position computed in updateFromState uses this state's
     * selection.
     */
    override fun newState(value: AppState2) {
        updateSelectedMonitoree(value.app.navigationState)
        updateFromState(value.core.database)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BabySwitchViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = BabySwitcherItemBinding.inflate(inflater, parent, false)
        return BabySwitchViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BabySwitchViewHolder, position: Int) {
        val item = items[position]
        holder.childNameView.text = item.title
        holder.item = item
        bindItem(holder, item)

        holder.itemView.isSelected = (selectedPosition == position)
        // The handler uses the position captured at bind time.
        holder.itemView.setOnClickListener {
            holder.item?.select(items[position])
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        // The job exists before subscribing, so a state delivered during subscribe can already
        // launch on it.
        uiJob = Job()
        GalbeLiaApp.store.subscribe(this, StateIdentityFunction)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        uiJob.cancel()
        GalbeLiaApp.store.unsubscribe(this)
        this.recyclerView = null
        super.onDetachedFromRecyclerView(recyclerView)
    }

    private fun updateSelectedMonitoree(navState: NavigationState?) {
        // A null navigation state or a null selection keeps the previous monitoree rather than
        // clearing it.
        selectedMonitoree = navState?.selectedMonitoree ?: selectedMonitoree
    }

    fun uiScope() : CoroutineScope = CoroutineScope (Dispatchers.Main + uiJob)

    /**
     * Compares lowercase first name followed by the due date's string form as one string, so
     * "Anna" sorts before "ben".
     */
    class ChildNameDateComparator : Comparator<Monitoree.ChildMonitoree> {
        override fun compare(
            a: Monitoree.ChildMonitoree,
            b: Monitoree.ChildMonitoree
        ): Int = compareValues(
            a.firstName.lowercase() + a.dueDate,
            b.firstName.lowercase() + b.dueDate
        )
    }

    /**
     * Passes the whole state through, so newState receives every full AppState2.
     */
    private object StateIdentityFunction : (AppState2) -> AppState2 {
        override fun invoke(state: AppState2): AppState2 = state
    }
}
