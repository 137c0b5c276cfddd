/*
 * Bundles one event clip: its profile, event name and type, start time, source info, settings and
 * status, with the URL defaulting to empty and the file stream to null.
 */
package app.clip

import java.util.Date

data class VideoClip(
    val profileId: ProfileId,
    val eventName: EventName,
    val eventType: EventType,
    val clipUrl: ClipUrlState = ClipUrlState.UrlEmpty,
    val eventStartTime: Date,
    val clipInfo: ClipInfo,
    val clipSettings: ClipSettings,
    val clipStatus: ClipStatus,
    val clipFileStream: ClipFileStream? = null
)
