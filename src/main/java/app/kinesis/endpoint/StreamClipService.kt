/*
 * Fetches archived video from a Kinesis Video Streams stream for a clip's time range, either as a
 * downloaded clip or as an on-demand HLS session URL. Both fetches build a request from the clip
 * info, then set the endpoint on the one shared client and call it while holding a lock on that
 * client, so concurrent fetches for different endpoints cannot interleave. Clip downloads run in a
 * private scope that cancel() can stop, and both methods turn failures into result values instead
 * of throwing.
 */
package app.kinesis.endpoint

import app.clip.ClipFileState
import app.clip.ClipInfo
import app.coroutines.createScope
import app.coroutines.CoroutineType
import com.amazonaws.services.kinesisvideoarchivedmedia.AWSKinesisVideoArchivedMediaClient
import com.amazonaws.services.kinesisvideoarchivedmedia.model.ClipFragmentSelector
import com.amazonaws.services.kinesisvideoarchivedmedia.model.ClipTimestampRange
import com.amazonaws.services.kinesisvideoarchivedmedia.model.GetClipRequest
import com.amazonaws.services.kinesisvideoarchivedmedia.model.GetHLSStreamingSessionURLRequest
import com.amazonaws.services.kinesisvideoarchivedmedia.model.HLSFragmentSelector
import com.amazonaws.services.kinesisvideoarchivedmedia.model.HLSTimestampRange
import com.amazonaws.services.kinesisvideoarchivedmedia.model.InvalidArgumentException
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

class StreamClipService(
    private val client: AWSKinesisVideoArchivedMediaClient
) {
    companion object

    /**
     * Runs each clip download on one dedicated thread, so downloads queue behind each other.
     */
    private val executor = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    /**
     * As a SupervisorJob, one failed download does not cancel the others or the scope.
     */
    private var job = SupervisorJob()
    private var scope = createScope(executor, job, CoroutineType.DownloadVideoClip)

    /**
     * Cancels running downloads but not the job itself, so the scope stays usable for later
     * fetchClip calls.
     */
    fun cancel(){
        if(job.isActive){
            job.cancelChildren()
        }
    }

    /**
     * Returns FileStreamRetrieved holding the GetClip result, or ClipFileEmpty if the call fails,
     * is cancelled through cancel(), or takes longer than 30 seconds.
     */
    suspend fun fetchClip(
        clipInfo: ClipInfo.AWSClipInfo,
        endpoint: String
    ): ClipFileState {
        return withContext(Dispatchers.IO){
            val clipTimeStampRanges = ClipTimestampRange().apply {
                startTimestamp = clipInfo.startTime
                endTimestamp = clipInfo.endTime
            }
            val clipFragmentSelector = ClipFragmentSelector().apply {
                // Selects fragments by producer timestamp, so startTime and endTime are matched
                // against the timestamps the producer recorded.
                fragmentSelectorType = "PRODUCER_TIMESTAMP"
                timestampRange = clipTimeStampRanges
            }
            val getVideoClipRequest = GetClipRequest().apply {
                streamName = clipInfo.streamName
                this.clipFragmentSelector = clipFragmentSelector
            }
            try {
                val deferred = scope.async {
                    // Sets the endpoint on the shared client and sends the request under one lock,
                    // so a request for another endpoint cannot change it in between.
                    synchronized(client) {
                        client.setEndpoint(endpoint)
                        // If the download was cancelled while this blocking call ran, closes the
                        // returned stream so it is not left open.
                        client.getClip(getVideoClipRequest).also { if (!isActive) it.payload?.close() }
                    }
                }
                val getHlsClipResponse = try {
                    // Waits at most 30000 ms; a timeout throws, and the catch below then cancels
                    // the download.
                    withTimeout(30000) { deferred.await() }
                } catch (exception: Exception) {
                    // Cancelling makes the isActive check close the stream if the result arrives
                    // later; the rethrow then reaches the outer catch.
                    deferred.cancel()
                    throw exception
                }
                ClipFileState.FileStreamRetrieved(getHlsClipResponse)
            }catch (exception: Exception){
                // Any failure, including the timeout, yields an empty result rather than an
                // exception.
                ClipFileState.ClipFileEmpty
            }
        }
    }

    /**
     * Unlike fetchClip, calls the client directly on the IO dispatcher without the scope or a
     * timeout, so cancel() does not stop it.
     */
    suspend fun fetchHlsUrl(
        clipInfo: ClipInfo.AWSClipInfo,
        endpoint: String
    ): ClipUrlResult {
        return withContext(Dispatchers.IO){
            val hlsFragmentSelector = HLSFragmentSelector().apply {
                fragmentSelectorType = "PRODUCER_TIMESTAMP"
                timestampRange = HLSTimestampRange().apply {
                    startTimestamp = clipInfo.startTime
                    endTimestamp = clipInfo.endTime
                }
            }

            val getHlsUrlRequest = GetHLSStreamingSessionURLRequest().apply {
                // ON_DEMAND asks for a playlist that covers the whole fixed time range.
                playbackMode = "ON_DEMAND"
                streamName = clipInfo.streamName
                this.hlsFragmentSelector = hlsFragmentSelector
            }
            try{
                val getHlsUrlResult = synchronized(client) {
                    client.setEndpoint(endpoint)
                    client.getHLSStreamingSessionURL(getHlsUrlRequest)
                }
                ClipUrlResult.Found(getHlsUrlResult.hlsStreamingSessionURL)
            }catch (exception: Exception){
                // Separates a request the service rejected as invalid (Empty) from every other
                // failure (Unavailable), so callers can react to each differently.
                when(exception){
                    is InvalidArgumentException -> ClipUrlResult.Empty
                    else -> ClipUrlResult.Unavailable
                }

            }

        }
    }
}
