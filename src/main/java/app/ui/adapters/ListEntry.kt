package app.ui.adapters

import app.clip.VideoClip
import java.util.Calendar

/**
 * An entry in a list of video clips: either a clip or a date.
 */
sealed class VideoClipListEntry {
    /**
     * Sealed, so a when over entries can cover both cases without an else branch.
     */
    data class VideoClipEntry(val clip: VideoClip) : VideoClipListEntry()
    data class DateEntry(val date: Calendar) : VideoClipListEntry()
}
