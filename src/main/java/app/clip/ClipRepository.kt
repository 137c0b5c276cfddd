/*
 * Turns the backend's clip list into VideoClip values, deletes clips, and loads clip URLs.
 * fetchClips and deleteClips each tag their request with a fresh random UUID and send it through
 * the shared CloudApiClient instance. They report back through the callbacks they are given, and
 * fetchClips sends successful results through toVideoClips. The two suspend loaders pick the
 * resolver call by the clip's ClipInfo subtype, and refreshClips calls release on that same
 * resolver.
 */
package app.clip

import androidx.annotation.VisibleForTesting
import app.kinesis.endpoint.ClipUrlResolver
import app.state.BackendStage
import app.state.CloudApiClient
import com.galbelia.owletcore.core.Clip
import com.galbelia.owletcore.core.ClipListResponse
import com.galbelia.owletcore.core.DeleteClipsResponse
import java.text.SimpleDateFormat
import java.util.UUID

/**
 * The resolver is the only field, so one instance can serve repeated fetch, delete and load calls.
 */
class ClipRepository(
    private val awsClipProvider: ClipUrlResolver
) {

    /** Maps the clip list from the backend to [VideoClip]s.
     * @param eventData The clips returned by the backend, may be null.
     * @return The unique [VideoClip]s whose dates could all be parsed.
     */
    @VisibleForTesting
    fun toVideoClips(eventData: List<Clip>?): List<VideoClip> {

        // Use a set to drop duplicate clips
        val uniqueVideoClips = mutableSetOf<VideoClip>()

        // Return no videos if there is no event data.
        if (eventData == null) {
            // A null list gives an empty result, just as a list gives one when no clip has four
            // dates that parse.
            return emptyList()
        }
        else
        {
            // Loop and map the event data that was passed from the backend.
            eventData.forEach {
                    (startDateTime,
                     eventDetails,
                     endDateTime,
                     filePrefix,
                     eventName,
                     thumbnailClipPrefix,
                     _,
                     expirationTime
                    ) ->

                val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")

                // The pattern ends in Z, so each timestamp must carry a numeric offset such as
                // +0000. runCatching turns any parse exception into null, so one bad clip cannot
                // abort the whole loop.
                val parsedExpirationDate = runCatching { dateFormat.parse(expirationTime) }.getOrNull()
                val parsedStartDate = runCatching { dateFormat.parse(startDateTime) }.getOrNull()
                val parsedEndDate = runCatching { dateFormat.parse(endDateTime) }.getOrNull()
                val parsedEventDate = runCatching { dateFormat.parse(eventDetails.startTime) }.getOrNull()

                // A clip is kept only if all four dates parsed; otherwise it is skipped without
                // any error.
                if (parsedExpirationDate != null &&
                    parsedStartDate != null &&
                    parsedEndDate != null &&
                    parsedEventDate != null) {
                    // The profile id is the last path segment of the thumbnail prefix, and the URL
                    // starts empty. The set drops any clip equal, by VideoClip's equality, to one
                    // already added, and the rest keep backend order.
                    uniqueVideoClips.add(
                        VideoClip(
                            ProfileId.create(thumbnailClipPrefix.extractKey()),
                            EventName.create(eventName),
                            eventDetails.eventType.toEventType(),
                            ClipUrlState.UrlEmpty,
                            parsedEventDate,
                            ClipInfo.AWSClipInfo(filePrefix, parsedExpirationDate, parsedStartDate, parsedEndDate),
                            ClipSettings(),
                            ClipStatus.DEFAULT)
                    )
                }
            }
        }

        // Return the unique list of VideoClips
        return uniqueVideoClips.toList()
    }

    fun deleteClips(
        clipsToDelete: List<VideoClip>,
        accountId: String,
        environment: BackendStage,
        firebaseToken: String,
        signalDeletionSuccessful: (List<VideoClip>) -> Unit,
        signalDeletionFailure: (List<VideoClip>) -> Unit
    ) {
        // A new random id on each call keeps every delete request distinct.
        val requestId = UUID.randomUUID().toString()

        // Clips are identified to the backend by event name, so only that field is sent.
        val clipEventsForDeletion = clipsToDelete.map { it.eventName.eventName }



        CloudApiClient.getInstance().deleteClips(clipEventsForDeletion, accountId, requestId, environment, firebaseToken) {
            when (it) {
                is DeleteClipsResponse.Success -> {
                    // Both outcomes hand back the full input list; there is no result per clip.
                    signalDeletionSuccessful(clipsToDelete)
                }
                is DeleteClipsResponse.Failure -> {
                    signalDeletionFailure(clipsToDelete)
                }
            }
        }
    }

    suspend fun loadPlaybackUrl(videoClip: VideoClip): ClipFileState {
        // The resolver call is chosen by ClipInfo subtype, and because this when is an expression,
        // every subtype needs a branch here.
        return when(val clipInfo = videoClip.clipInfo)
        {
            is ClipInfo.AWSClipInfo -> awsClipProvider.getClipInfo(clipInfo)
        }
    }

    fun fetchClips(
        accountId: String,
        environment: BackendStage,
        firebaseToken: String,
        completion: (List<VideoClip>) -> Unit
    ) {
        val requestId = UUID.randomUUID().toString()

        // A failed request completes with an empty list, the same result a caller gets for an
        // account with no clips.
        CloudApiClient.getInstance().getClips(accountId, requestId, environment, firebaseToken) {
                when (it) {
                is ClipListResponse.Success -> completion(this.toVideoClips(it.clips))
                is ClipListResponse.Failure -> completion(emptyList())

            }
        }
    }

    suspend fun loadThumbnail(videoClip: VideoClip): ClipUrlState {
        return when(val clipInfo = videoClip.clipInfo)
        {
            is ClipInfo.AWSClipInfo -> awsClipProvider.getClipUrl(clipInfo)
        }
    }

    /**
     * Only delegates to the resolver's release; nothing held by this class is cleared.
     */
    fun refreshClips() {
        awsClipProvider.release()
    }
}
