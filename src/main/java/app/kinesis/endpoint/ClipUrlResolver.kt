/*
 * Turns a stream's clip info into an HLS playback URL state or a clip file state. It first gets
 * the stream's data endpoint from DataEndpointManager, then passes it to StreamClipService. The
 * cached endpoint is tried first, and only an Empty URL lookup triggers one retry against a
 * refreshed endpoint. Every endpoint failure or other lookup result becomes a pending or empty
 * state rather than an error.
 */
package app.kinesis.endpoint

import app.clip.ClipFileState
import app.clip.ClipInfo.AWSClipInfo
import app.clip.ClipUrlState

class ClipUrlResolver(
    private val awsDataEndpointManager: DataEndpointManager,
    private val archivedMediaManager: StreamClipService
) {

    // Resolves the clip url against a freshly fetched data endpoint
    private suspend fun resolveClipUrl(
        clipInfo: AWSClipInfo
    ): ClipUrlState {

        // This runs at most once per getClipUrl call, so a second Empty or an Unavailable result
        // still ends as UrlPending with no further retry.
        when (val endpointResult = awsDataEndpointManager.refreshDataEndpoint(clipInfo.streamName)) {
            is EndpointResult.Success -> {
                when (val result = archivedMediaManager.fetchHlsUrl(clipInfo, endpointResult.url)) {
                    is ClipUrlResult.Found -> {
                        return ClipUrlState.UrlRetrieved(result.url)
                    }
                    else -> {
                        return ClipUrlState.UrlPending
                    }
                }
            }
            is EndpointResult.Failure -> {
                return ClipUrlState.UrlPending
            }
        }
    }



    suspend fun getClipInfo(clipInfo: AWSClipInfo) : ClipFileState {
        // Uses the cached endpoint when present; an endpoint failure returns ClipFileEmpty without
        // calling fetchClip.
        when (val endpoint = awsDataEndpointManager.getDataEndpoint2(clipInfo.streamName)) {
            EndpointResult.Failure -> {
                return ClipFileState.ClipFileEmpty
            }
            is EndpointResult.Success -> {
                return archivedMediaManager.fetchClip(clipInfo, endpoint.url)
            }
        }
    }


    suspend fun getClipUrl(clipInfo: AWSClipInfo) : ClipUrlState {

        when (val endpointResult = awsDataEndpointManager.getDataEndpoint2(clipInfo.streamName)) {
            is EndpointResult.Success -> {

                when (val result = archivedMediaManager.fetchHlsUrl(clipInfo, endpointResult.url)) {

                    // An empty result with the cached endpoint is retried with a refreshed one
                    ClipUrlResult.Empty -> {
                        val clipUrlState = resolveClipUrl(clipInfo)
                        return clipUrlState
                    }

                    is ClipUrlResult.Found -> {
                        return ClipUrlState.UrlRetrieved(result.url)
                    }

                    else -> {
                        // Reached for Unavailable, where the endpoint is not refreshed.
                        return ClipUrlState.UrlPending
                    }
                }
            }
            is EndpointResult.Failure -> {
                return ClipUrlState.UrlPending
            }
        }

    }

    /**
     * Cancels only the clip service's work; the endpoint cache in DataEndpointManager is left as
     * it is.
     */
    fun release() {
        archivedMediaManager.cancel()
    }
}
