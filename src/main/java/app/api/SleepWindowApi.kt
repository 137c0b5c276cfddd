/*
 * Retrofit endpoint that suspends while fetching one profile's sleep window, addressed by account
 * and profile IDs in the path.
 */
package app.api

import com.galbelia.api.ApiSleepWindow
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface SleepWindowApi {
    @GET("v2/accounts/{accountId}/profiles/{profileId}/sleep-window")
    suspend fun fetchSleepWindow(
        @Path("accountId") accountId: String,
        @Path("profileId") profileId: String
    ): Response<ApiSleepWindow>
}
