/*
 * Lookup helpers over the clip list in VideoClipState.
 */
package app.videoclips

import app.clip.VideoClip
import app.clip.extractKey

/**
 * Returns the first clip whose event name matches, or null.
 */
fun VideoClipState.videoClipByName(eventName: String): VideoClip? =
    videoClips.find { it.eventName.eventName == eventName }

fun VideoClipState.clipsForProfileId(profileId: String?): List<VideoClip> {
    // Compares the extracted key of each clip's profile id, whereas videoClipsByChild compares the
    // raw id.
    return videoClips.filter { it.profileId.profileId.extractKey() == profileId }
}

fun VideoClipState.videoClipsByChild(profileId: String) = videoClips.filter { it.profileId.profileId == profileId }
