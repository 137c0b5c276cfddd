/*
 * Feeds three clips to VideoClipAdapter and reads back the kind of each row, counting view type 0
 * as a clip and any other type as a date header. The same adapter is then filtered by event type,
 * which rebuilds the rows and headers from the remaining clips.
 */
package app.ui.adapters

import app.clip.ClipInfo
import app.clip.ClipSettings
import app.clip.ClipStatus
import app.clip.EventName
import app.clip.EventType
import app.clip.ProfileId
import app.clip.VideoClip
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar
import java.util.Date

/** The clips list: clips are grouped under one date header per day, and the filter narrows the list. */
@RunWith(RobolectricTestRunner::class)
class VideoClipAdapterTest {

    /**
     * Local time in March 2024; hours, minutes and seconds are set, but the milliseconds come from
     * the current time.
     */
    private fun at(day: Int, hour: Int): Date = Calendar.getInstance().apply { set(2024, Calendar.MARCH, day, hour, 0, 0) }.time

    private fun clip(name: String, start: Date, type: EventType = EventType.Cry, checked: Boolean = false) =
        VideoClip(
            ProfileId("child1"), EventName(name), type, eventStartTime = start,
            clipInfo = ClipInfo.AWSClipInfo("stream", start, start, start),
            clipSettings = ClipSettings(isChecked = checked), clipStatus = ClipStatus.DEFAULT
        )

    /**
     * Any view type other than 0 is counted as a date header.
     */
    private fun VideoClipAdapter.types() = (0 until itemCount).map { if (getItemViewType(it) == 0) "clip" else "date" }

    @Test
    fun clipsGetADateHeaderForEachNewDayAndTheFilterNarrowsThem() {
        val adapter = VideoClipAdapter({ _, _ -> }, { })
        adapter.submitClips(
            listOf(
                clip("a", at(5, 20), checked = true),
                clip("b", at(5, 9), EventType.Motion),
                clip("c", at(4, 22))
            )
        )
        // a and b share 5 March, giving one header and then two clips; c on 4 March gets its own
        // header.
        assertEquals(listOf("date", "clip", "clip", "date", "clip"), adapter.types())
        // Only a was created with isChecked, so it is the one selected clip.
        assertEquals(listOf("a"), adapter.getSelectedClips().map { it.eventName.eventName })

        adapter.filterByType(EventType.Cry)
        // b is Motion and drops out; a and c stay, each still under its own day's header.
        assertEquals(listOf("date", "clip", "date", "clip"), adapter.types())
    }
}
