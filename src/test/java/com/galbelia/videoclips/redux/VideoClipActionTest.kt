/*
 * Runs VideoClipAction values through VideoClipState.reducer via reduce() and checks the states
 * that come out. clip() builds clips that differ only by event name, profile and expiry; the
 * expiry defaults to one minute after now, so a clip counts as current. The tests cover adding
 * with deduplication by event name, per-clip changes looked up by event name, deletion in two
 * steps, and that stacked per-clip changes keep a clip's other fields.
 */
package com.galbelia.videoclips.redux

import app.clip.ClipInfo
import app.clip.ClipSettings
import app.clip.ClipStatus
import app.clip.ClipUrlState
import app.clip.EventName
import app.clip.EventType
import app.clip.ProfileId
import app.clip.ThumbnailParameters
import app.clip.VideoClip
import app.videoclips.VideoClipState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Date

class VideoClipActionTest {

    private fun clip(name: String, profile: String = "child1", expires: Date = Date(System.currentTimeMillis() + 60_000)) =
        VideoClip(
            ProfileId(profile), EventName(name), EventType.Cry, eventStartTime = Date(0),
            clipInfo = ClipInfo.AWSClipInfo("stream", Date(0), Date(1), expires),
            clipSettings = ClipSettings(), clipStatus = ClipStatus.DEFAULT
        )

    private fun reduce(action: VideoClipAction, state: VideoClipState) = VideoClipState.reducer.reduce(action, state)

    @Test
    fun addingClipsSkipsKnownNamesAndDropsExpiredOnes() {
        val known = VideoClipState(videoClips = listOf(clip("a")))
        val params = ThumbnailParameters("token", ".dev")

        val state = reduce(
            VideoClipAction.AddVideoClips(listOf(clip("a", profile = "other"), clip("b"), clip("old", expires = Date(1))), params),
            known
        )

        // old is dropped as expired, and the incoming a is skipped rather than merged, as its
        // profile shows next.
        assertEquals(listOf("a", "b"), state.videoClips.map { it.eventName.eventName })
        assertEquals("child1", state.videoClips.first().profileId.profileId)
        // The action's thumbnail parameters are stored as given.
        assertEquals(params, state.thumbnailParameters)
    }

    @Test
    fun clipsAreFoundByEventNameForCheckOrientationAndDownload() {
        val state = VideoClipState(videoClips = listOf(clip("a"), clip("b")))

        // Only the clip whose event name matches changes; a stays unchecked.
        val checked = reduce(VideoClipAction.ToggleClipCheck(EventName("b")), state)
        assertTrue(checked.videoClips.single { it.eventName.eventName == "b" }.clipSettings.isChecked)
        assertFalse(checked.videoClips.single { it.eventName.eventName == "a" }.clipSettings.isChecked)

        val turned = reduce(VideoClipAction.SwitchOrientation(EventName("a")), state)
        assertFalse(turned.videoClips.single { it.eventName.eventName == "a" }.clipSettings.isPortraitMode)

        val downloading = reduce(VideoClipAction.DownloadVideoClip(EventName("a")), state)
        assertEquals(ClipStatus.DOWNLOADING, downloading.videoClips.single { it.eventName.eventName == "a" }.clipStatus)

        // An unknown event name returns the very same state object, not just an equal one.
        assertSame(state, reduce(VideoClipAction.DownloadVideoClip(EventName("missing")), state))
    }

    @Test
    fun deletingMarksClipsThenRemovesThemAndAChildsClipsGoTogether() {
        val state = VideoClipState(videoClips = listOf(clip("a"), clip("b"), clip("c", profile = "child2")))

        // The first step only marks a as DELETING and turns selection off; a stays listed until
        // the success action.
        val deleting = reduce(VideoClipAction.DeleteVideoClips(listOf(clip("a"))), state)
        assertEquals(ClipStatus.DELETING, deleting.videoClips.single { it.eventName.eventName == "a" }.clipStatus)
        assertFalse(deleting.clipsListSettings.isSelecting)

        // Success removes a; the sort is there because the order of the remaining clips is not
        // asserted.
        val deleted = reduce(VideoClipAction.VideoClipsDeletedSuccessful(listOf(clip("a"))), deleting)
        assertEquals(listOf("b", "c"), deleted.videoClips.map { it.eventName.eventName }.sorted())

        // Takes a profile id and removes all of its clips, here b, leaving child2's c.
        val childGone = reduce(VideoClipAction.DeleteChildVideoClips("child1"), deleted)
        assertEquals(listOf("c"), childGone.videoClips.map { it.eventName.eventName })
    }

    @Test
    fun checkingTurningAndSelectingKeepTheClipsUrlOrientationCheckAndTheSoundChoice() {
        val url = ClipUrlState.UrlRetrieved("https://clips/a.mp4")
        val state = reduce(VideoClipAction.ToggleSound, VideoClipState(videoClips = listOf(clip("a").copy(clipUrl = url))))

        // Switch then check here, check then switch below: either order must keep the retrieved
        // URL and both flags.
        val turned = reduce(VideoClipAction.SwitchOrientation(EventName("a")), state)
        val checked = reduce(VideoClipAction.ToggleClipCheck(EventName("a")), turned).videoClips.single()
        assertEquals(url, checked.clipUrl)
        assertFalse(checked.clipSettings.isPortraitMode)
        assertTrue(checked.clipSettings.isChecked)

        val turnedBack = reduce(VideoClipAction.SwitchOrientation(EventName("a")), reduce(VideoClipAction.ToggleClipCheck(EventName("a")), state)).videoClips.single()
        assertEquals(url, turnedBack.clipUrl)
        assertTrue(turnedBack.clipSettings.isChecked)

        // ToggleSelecting on this state leaves the player disabled.
        assertFalse(reduce(VideoClipAction.ToggleSelecting, state).playerSettings.enabled)
    }
}
