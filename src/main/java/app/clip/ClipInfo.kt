/*
 * The one shown variant holds a stream name, a clip start-end window and an expiration date.
 */
package app.clip

import java.util.Date

sealed class ClipInfo {
    data class AWSClipInfo(
        val streamName: String,
        val startTime: Date,
        val endTime: Date,
        val expiration: Date
    ) : ClipInfo()
}
