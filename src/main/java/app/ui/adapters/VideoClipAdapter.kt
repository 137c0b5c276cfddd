/*
 * Turns a list of video clips into a mixed list of date headers and clip rows, shown with two view
 * types. submitClips stores the clips and rebuilds the entries, adding a header wherever a clip
 * falls on a different day from the clip before it. dispatchEntries then diffs the old entries
 * against the new ones, so only changed rows update. Selection mode swaps each row's type icon for
 * a checkbox, and getSelectedClips reads the checked state back from each clip's clipSettings.
 * Thumbnails load with the endpoint and token given through their setters, which are read when
 * each row binds.
 */
package app.ui.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.clip.ClipStatus
import app.clip.EventType
import app.clip.VideoClip
import app.databinding.CameraClipEntryBinding
import app.databinding.DateEntryBinding
import app.glide.loadThumbnail
import app.network.dayOfMonth
import app.network.formatTime12HourLowerCase
import app.network.isSameDay
import app.network.toMonthString
import app.ui.adapters.VideoClipListEntry.DateEntry
import app.ui.adapters.VideoClipListEntry.VideoClipEntry
import com.galbelia.galbelia.R

class VideoClipAdapter(
    val onClipClickListener: (String, EventType) -> Unit,
    val onClipCheckedListener: (eventId: String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read by every clip row when it binds; changed only by enterSelectionMode and
     * exitSelectionMode, which both redraw all rows.
     */
    private var selectionMode: Boolean = false

    /**
     * Last submitted clips; this is the list that filterByType filters.
     */
    private var clips: List<VideoClip> = emptyList()
    /**
     * Flattened rows in display order; getItemViewType and onBindViewHolder index this list, and
     * it serves as the old list while diffing.
     */
    private var entries: List<VideoClipListEntry> = mutableListOf()

    fun submitClips(clips: List<VideoClip>) {
        this.clips = clips
        buildEntries(clips)
    }

    /**
     * Compares eventType by equality, so a null type keeps only clips whose eventType is null; the
     * result goes through submitClips and becomes the stored clips.
     */
    fun filterByType(type: EventType?) {
        submitClips(clips.filter { it.eventType == type })
    }

    //If a new date is encountered, add a date header to the entries list
    private fun buildEntries(clips: List<VideoClip>) {
        // Example: clips at Mon 09:00, Mon 14:00 and Tue 08:00 give [Date Mon, clip, clip, Date
        // Tue, clip] if isSameDay groups them by day; a header depends only on the clip before it,
        // so the input order decides the grouping.
        val newEntries: MutableList<VideoClipListEntry> = mutableListOf()

        clips.forEach { clip ->
            if (needsDateHeader(newEntries, clip)) {
                // The header takes its date from the first clip of its group.
                val dateEntry = DateEntry(clip.eventStartTime.toCalendar())
                newEntries.add(dateEntry)
            }
            val clipEntry = VideoClipEntry(clip)
            newEntries.add(clipEntry)
        }
        dispatchEntries(newEntries)
    }

    private fun dispatchEntries(entries: List<VideoClipListEntry>) {
        // calculateDiff runs right away, reading the old list from the field and the new list from
        // the parameter, so the field must still hold the old entries here.
        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = this@VideoClipAdapter.entries.size

            override fun getNewListSize(): Int = entries.size

            override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
                val old = this@VideoClipAdapter.entries[oldPosition]
                val new = entries[newPosition]
                return when {
                    // Clips match when eventName is equal, which lets DiffUtil move or update a
                    // row instead of removing and inserting it; a header never matches a clip.
                    old is VideoClipEntry && new is VideoClipEntry ->
                        old.clip.eventName == new.clip.eventName

                    old is DateEntry && new is DateEntry ->
                        old.date.isSameDay(new.date)

                    else -> false
                }
            }

            override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
                val old = this@VideoClipAdapter.entries[oldPosition]
                val new = entries[newPosition]
                return when {
                    // Equality of the two entries decides whether a matched clip row gets rebound.
                    old is VideoClipEntry && new is VideoClipEntry -> old == new

                    // A header carries only its date, so a matched header never needs rebinding.
                    old is DateEntry && new is DateEntry -> old.date.isSameDay(new.date)

                    else -> false
                }
            }
        })
        // Assigned after the diff and before dispatching, so rows rebound by the dispatched
        // updates read the new entries.
        this.entries = entries.toMutableList()
        result.dispatchUpdatesTo(this)
    }


    /**
     * Reads each clip's clipSettings flag rather than the checkbox views, skipping headers, so it
     * reflects whatever state the callback owner keeps on the clips.
     */
    fun getSelectedClips(): List<VideoClip> {
        return entries.filterIsInstance<VideoClipEntry>().map { it.clip }
            .filter { it.clipSettings.isChecked }
    }

    /**
     * Redraws every row, so each clip holder switches back to its type icon when it rebinds.
     */
    fun exitSelectionMode(){
        selectionMode = false
        notifyDataSetChanged()
    }

    /**
     * Redraws every row, so each clip holder shows its checkbox when it rebinds.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun enterSelectionMode() {
        selectionMode = true
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        // Any view type other than TYPE_VIDEO_CLIP gets a date holder, which matches
        // getItemViewType marking every non-clip entry as TYPE_DATE.
        return if (viewType == TYPE_VIDEO_CLIP) {
            val binding = CameraClipEntryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            VideoClipViewHolder(binding)
        } else {
            val binding = DateEntryBinding.inflate(LayoutInflater.from(parent.context),parent,false)
            DateViewHolder(binding)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int
    ) {
        // The casts rely on getItemViewType having chosen the holder type for the same entry at
        // this position.
        if (holder is VideoClipViewHolder) {
            val entry = entries[position] as VideoClipEntry
            holder.bind(entry)
        } else if (holder is DateViewHolder) {
            val dateEntry = entries[position] as DateEntry
            holder.bindDate(dateEntry)
        }

    }

    //Check if the clip falls on another day than the clip before it
    private fun needsDateHeader(
        entries: List<VideoClipListEntry>,
        clip: VideoClip,
    ): Boolean {
        // The first clip always gets a header.
        if (entries.isEmpty()) {
            return true
        }

        // In buildEntries every header is followed by its clip before the next check, so the last
        // entry here is a clip and its start time is compared with the new clip's.
        val lastEntry = entries[entries.lastIndex]
        val lastEntryDate = (lastEntry as? VideoClipEntry)?.clip?.eventStartTime?.toCalendar()

        return lastEntryDate != null && !lastEntryDate.isSameDay(
            clip.eventStartTime.toCalendar()
        )
    }

    override fun getItemCount(): Int = entries.size

    override fun getItemViewType(position: Int): Int {
        return if (entries[position] is VideoClipEntry) TYPE_VIDEO_CLIP else TYPE_DATE
    }

    private inner class VideoClipViewHolder(private val binding: CameraClipEntryBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Labels are resolved once per holder; an eventType outside these four yields a null
         * label, which the TextView shows as empty.
         */
        private val reasonLabels = mapOf(
            EventType.Cry to binding.root.context.getString(R.string.cry_detected),
            EventType.Motion to binding.root.context.getString(R.string.motion_detected),
            EventType.RoomComfort to binding.root.context.getString(R.string.sleep_assist),
            EventType.Sound to binding.root.context.getString(R.string.sound_detected),
        )


        fun bind(videoClipEntry: VideoClipEntry) {
            val clip = videoClipEntry.clip
            // Any event type not listed falls back to the placeholder icon.
            when (clip.eventType) {
                EventType.Sound -> binding.clipTypeIcon.setImageResource(R.drawable.ic_hearing)
                EventType.RoomComfort -> binding.clipTypeIcon.setImageResource(R.drawable.ic_waves)
                EventType.Motion -> binding.clipTypeIcon.setImageResource(R.drawable.ic_foot)
                EventType.Cry -> binding.clipTypeIcon.setImageResource(R.drawable.ic_speaking)
                else -> binding.clipTypeIcon.setImageResource(R.drawable.ic_babyface_placeholder_small)
            }
            binding.clipTypeLabel.text = reasonLabels[clip.eventType]
            binding.clipTimeLabel.text = clip.eventStartTime.formatTime12HourLowerCase()
            when (clip.clipStatus) {
                ClipStatus.DELETING, ClipStatus.DOWNLOADING -> binding.progressIndicator.visibility =
                    View.VISIBLE

                ClipStatus.DEFAULT, ClipStatus.COMPLETED -> binding.progressIndicator.visibility =
                    View.GONE

                else -> {}
            }
            // Uses the endpoint and token held at the moment this row binds; changing them later
            // affects only rows bound afterwards.
            loadThumbnail(binding.clipThumbnail, clip.eventName.eventName, token, endpoint)

            // Keep the listener from firing during binding.
            binding.deleteCheckbox.setOnCheckedChangeListener(null)
            // Because the listener has been cleared, neither this assignment nor the unchecking in
            // showTypeIcon below calls onClipCheckedListener.
            binding.deleteCheckbox.isChecked = clip.clipSettings.isChecked

            if (selectionMode) {
                showCheckbox()
            } else {
                showTypeIcon()
            }
            // Reports only the event id and ignores the new checked value, so any change to the
            // clip's isChecked is left to the callback owner.
            binding.deleteCheckbox.setOnCheckedChangeListener { _, _ ->
                onClipCheckedListener(clip.eventName.eventName)
            }


            binding.clipLayout.setOnClickListener {
                onClipClickListener(clip.eventName.eventName, clip.eventType)
            }
        }

        /**
         * Unchecks only the view and leaves clipSettings alone, so leaving selection mode does not
         * change what getSelectedClips returns.
         */
        fun showTypeIcon() {
            binding.deleteCheckbox.visibility = View.GONE
            binding.deleteCheckbox.isChecked = false
            binding.clipTypeIcon.visibility = View.VISIBLE
        }

        fun showCheckbox() {
            binding.deleteCheckbox.visibility = View.VISIBLE
            binding.clipTypeIcon.visibility = View.GONE
        }
    }

    private inner class DateViewHolder(private val binding: DateEntryBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindDate(dateEntry: DateEntry) {
            // Month text and day number both come from the header's Calendar.
            binding.monthField.text = dateEntry.date.toMonthString()
            binding.dayField.text = dateEntry.date.dayOfMonth.toString()
        }
    }

    /**
     * View type ids returned by getItemViewType and tested in onCreateViewHolder.
     */
    companion object {
        private const val TYPE_VIDEO_CLIP = 0
        private const val TYPE_DATE = 1
    }

    private var endpoint = ""
    /**
     * Read by loadThumbnail on each clip bind; rows that are already bound keep their thumbnails.
     */
    fun setEndpoint(endpoint: String) {
        this.endpoint = endpoint
    }

    private var token = ""
    /**
     * Like the endpoint, this is read only when a clip row binds.
     */
    fun setToken(token: String) {
        this.token = token
    }

}
