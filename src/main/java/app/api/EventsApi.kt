/*
 * Retrofit calls for the events under one account: list, create, update and delete. Every call
 * takes the account id as a path segment, and each returns the raw Response for the caller to
 * check.
 */
package app.api

import com.galbelia.api.ApiCreateEventRequest
import com.galbelia.api.ApiEvent
import com.galbelia.api.ApiEventPatch
import com.galbelia.api.ApiListEventsResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface EventsApi {
    /**
     * Retrofit leaves a null filter out of the query string, while totalSize is always sent.
     */
    @GET("v2/accounts/{accountId}/events")
    suspend fun listEvents(
        @Path("accountId") accountId: String,
        @Query("filter") filter: String?,
        @Query("totalSize") totalSize: Int,
    ): Response<ApiListEventsResponse>

    @POST("v2/accounts/{accountId}/events")
    suspend fun createEvent(
        @Path("accountId") accountId: String,
        @Body eventRequestBody: ApiCreateEventRequest,
    ): Response<ApiEvent>

    /**
     * Response<Unit> because only the status matters, not the body.
     */
    @DELETE("v2/accounts/{accountId}/events/{eventId}")
    suspend fun deleteEvent(
        @Path("accountId") accountId: String,
        @Path("eventId") eventId: String,
    ): Response<Unit>

    @PATCH("v2/accounts/{accountId}/events/{eventId}")
    suspend fun updateEvent(
        @Path("accountId") accountId: String,
        @Path("eventId") eventId: String,
        @Body apiEvent: ApiEventPatch,
    ): Response<ApiEvent>
}
