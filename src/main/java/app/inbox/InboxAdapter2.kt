/*
 * Turns a map of app inbox messages into an ordered list of RecyclerView sections and keeps that
 * list in step with the attached RecyclerView. Callers pass messages to updateMessages, which
 * posts applyMessages to the view's queue; applyMessages rebuilds the section list through
 * updateSections and triggers a full redraw. Each section pairs a GuideType with the message it
 * shows, or with null for sections that carry no message of their own. A GuideType's ordinal is
 * both the section's sort key and the RecyclerView view type, so onCreateViewHolder can turn it
 * back into the matching holder.
 */
package app.inbox

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FeaturedViewHolderBinding
import app.databinding.NpsSurveyBinding
import app.databinding.PromoImageBinding
import app.databinding.PromoViewHolderBinding
import app.databinding.SideScrollViewHolderBinding
import app.state3.AppState2
import app.util.ServiceQueries
import com.leanplum.appinbox.InboxDeviceType
import com.leanplum.appinbox.InboxMessage
import com.leanplum.appinbox.NpsSurveyStatus
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.ui.TipsAndMilestonesView
import java.util.Date
import java.util.Locale

class InboxAdapter2 : RecyclerView.Adapter<InboxViewHolder>() {

    /**
     * Set on attach and cleared on detach; while it is null, updates are dropped.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * The last map given to updateSections; compared against incoming maps and searched for the
     * survey status.
     */
    private var currentMessages: Map<String, InboxMessage>? = null
    /**
     * Starts as a no-op and is replaced by the survey holder's status listener once that holder is
     * created, so a status found before then is discarded.
     */
    private var npsCallback: (NpsSurveyStatus) -> Unit = { }

    /**
     * False when no monitoree is selected or it has no id; otherwise true only if the smart sock
     * service lookup returns at least one entry.
     */
    private fun hasMonitoredDevice(): Boolean {
       return GalbeLiaApp.store.state.app.navigationState.selectedMonitoree?.id?.let {
           ServiceQueries.findSmartSockServicesForMonitoree(GalbeLiaApp.store.state.core.firebaseDatabase, it).orEmpty().isNotEmpty()
       } ?: false
    }

    /**
     * A null map returns at once and leaves both currentMessages and sections unchanged.
     */
    private fun updateSections(value: Map<String, InboxMessage>?) {
        if (value == null) { return }

        currentMessages = value

        @Suppress("UNCHECKED_CAST")
        sections =
            value.values.filter {
                // Only these four message kinds become sections of their own, one per message;
                // every other message kind only decides whether its grouped section appears.
                it is InboxMessage.Featured
                        || it is InboxMessage.PromoWithImage
                        || it is InboxMessage.Promo
                        || it is InboxMessage.NpsSurvey
            }
                .map { it.guideViewType() to it }
                    as ArrayList<Pair<GuideType, InboxMessage?>>

        // For example, in an English locale, a single Promo message yields its own section plus
        // TipsAndMilestones and HowTos, which carry a null message, before sorting.
        if (Locale.getDefault().language == Locale.ENGLISH.language) {
            sections.add(GuideType.TipsAndMilestones to null)
        }

        // HowTos is added on every rebuild, whatever the messages are.
        sections.add(GuideType.HowTos to null)

        if (value.values.any { it.guideViewType() == GuideType.Articles }) {
            sections.add(GuideType.Articles to null)
        }

        if (value.values.any { it.guideViewType() == GuideType.Education }) {
            sections.add(GuideType.Education to null)
        }

        if (value.values.any { it.guideViewType() == GuideType.DeviceBasics }) {
            sections.add(GuideType.DeviceBasics to null)
        }

        // Sections end up ordered by GuideType ordinal. The sort is stable, so several promos keep
        // the order in which the map yielded them.
        if (sections.count() > 1) {
            sections.sortWith(SectionComparator())
        }
    }
    private var sections = arrayListOf<Pair<GuideType, InboxMessage?>>()

    class SectionComparator : Comparator<Pair<GuideType, InboxMessage?>> {
        override fun compare(
            o1: Pair<GuideType, InboxMessage?>,
            o2: Pair<GuideType, InboxMessage?>
        ) = compareValues(o1.first.ordinal, o2.first.ordinal)
    }

    private fun applyMessages(newMessages: Map<String, InboxMessage>) {
        // Returns when no RecyclerView is attached, so messages that arrive then are not stored.
        if (null == recyclerView) { return }

        // With the flag on, only survey messages are kept, and the list is rebuilt and redrawn on
        // every call, even if nothing has changed.
        if (isSurveyEnabled()) {
            val ofType = newMessages.filterValues { it is InboxMessage.NpsSurvey }.toMutableMap()
            if(hasMonitoredDevice()) {
                // Adds a synthetic entry under the key DeviceBasics to the filtered map before the
                // sections are rebuilt.
                ofType["DeviceBasics"] = InboxMessage.DeviceBasics("DeviceBasics", Date(), "", InboxDeviceType.unspecified, "")
            }

            updateSections(ofType)
            notifyDataSetChanged()
        } else if (currentMessages != newMessages) {
            updateSections(newMessages)
            notifyDataSetChanged()
        }

        // Reads from currentMessages, which in the survey branch is the filtered map, so the
        // status still reaches the callback when no rebuild took place.
        val surveyMessage = currentMessages?.values?.firstOrNull { it is InboxMessage.NpsSurvey } as? InboxMessage.NpsSurvey
        surveyMessage?.status?.let { npsCallback(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InboxViewHolder {
        // viewType comes from getItemViewType as an ordinal, so indexing values() gives back the
        // section's GuideType.
        return when (GuideType.values()[viewType]) {
            GuideType.TipsAndMilestones -> {
                val view = TipsAndMilestonesView(parent.context)
                InboxViewHolder.EmptyViewHolder(view)
            }
            GuideType.HowTos -> {
                val binding = SideScrollViewHolderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                InboxViewHolder.ArticlesCarouselHolder(binding)
            }

            GuideType.Promo -> {
                val binding = PromoViewHolderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                InboxViewHolder.PromoHolder(binding)
            }

            GuideType.ImagePromo -> {
                val binding = PromoImageBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                InboxViewHolder.PromoWithImageHolder(binding)
            }

            GuideType.Featured -> {
                val binding = FeaturedViewHolderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                InboxViewHolder.FeaturedHolder(binding)
            }

            GuideType.NpsSurvey -> {
                val binding = NpsSurveyBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                val holder = InboxViewHolder.NpsSurveyHolder(binding)
                // Only the most recently created survey holder receives status updates.
                npsCallback = holder.statusListener
                holder
            }

            GuideType.Articles -> {
                val binding = SideScrollViewHolderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                InboxViewHolder.ArticlesByAgeHolder(binding)
            }

            GuideType.DeviceBasics -> {
                val binding = SideScrollViewHolderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                // The device basics holder also gets the feature flag that applyMessages branches
                // on.
                InboxViewHolder.BasicsHolder(binding, isSurveyEnabled())
            }

            GuideType.Education -> {
                val binding = SideScrollViewHolderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )

                InboxViewHolder.DevicesHolder(binding)
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    /**
     * Casts the store's current state to AppState2 and reads the hardcoded educational content
     * flag.
     */
    private fun isSurveyEnabled() = (GalbeLiaApp.store.stateFlow.value as AppState2).sock.featureFlagState.hardcodedEducationalContent.value

    override fun onBindViewHolder(holder: InboxViewHolder, position: Int) {
        // Sections without their own message bind null.
        holder.bind(sections[position].second)
    }

    fun updateMessages(newMessages: Map<String, InboxMessage>) {
        // Applying the update on the view's message queue keeps section changes and
        // notifyDataSetChanged together; with no view attached, nothing is posted.
        recyclerView?.post { applyMessages(newMessages) }
    }

    override fun getItemCount() = sections.count()

    override fun getItemViewType(position: Int) = sections[position].first.ordinal
}
