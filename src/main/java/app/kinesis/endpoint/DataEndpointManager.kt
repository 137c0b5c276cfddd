/*
 * Looks up and caches, per stream name, the Kinesis Video data endpoint used for HLS streaming
 * session URLs. getDataEndpoint2 serves the cache and falls back to a network fetch.
 * refreshDataEndpoint evicts the entry first, so its fetch always runs. Only successful fetches
 * are stored, so a failure is retried on the next call.
 */
package app.kinesis.endpoint

import app.logging3.LogRouter
import com.amazonaws.services.kinesisvideo.AWSKinesisVideoClient
import com.amazonaws.services.kinesisvideo.model.APIName
import com.amazonaws.services.kinesisvideo.model.GetDataEndpointRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DataEndpointManager(
    private val client: AWSKinesisVideoClient) {

    /**
     * Maps stream name to endpoint URL. Entries never expire; they are only replaced by a later
     * fetch or removed by refreshDataEndpoint.
     */
    private val endpointCache = mutableMapOf<String,String>()


    // Drops the cached endpoint for the stream and fetches it again
    suspend fun refreshDataEndpoint(streamName: String): EndpointResult {
        endpointCache.remove(streamName)

        val result = fetchDataEndpoint(streamName)

        if (result is EndpointResult.Success) {
            endpointCache[streamName] = result.url
        }
        return result
    }

    suspend fun getDataEndpoint2(streamName: String): EndpointResult {

        return endpointCache[streamName]?.let {
            EndpointResult.Success(it)
        } ?: fetchDataEndpoint(streamName)
    }


    private suspend fun fetchDataEndpoint(streamName: String) : EndpointResult {

        // The SDK call blocks, so it runs on the IO dispatcher. Any exception is logged and mapped
        // to Failure without writing to the cache.
        return withContext(Dispatchers.IO) {

            val request = GetDataEndpointRequest()
            request.withAPIName(APIName.GET_HLS_STREAMING_SESSION_URL)
            request.withStreamName(streamName)

            try {
                val response = client.getDataEndpoint(request)
                val dataEndpoint = response.dataEndpoint
                endpointCache[streamName] = dataEndpoint
                EndpointResult.Success(dataEndpoint)
            } catch (exception: Exception) {
                LogRouter.logError(
                    "DataEndpointManager",
                    hashMapOf("data endpoint error" to exception)
                )
                EndpointResult.Failure
            }
        }
    }


}
